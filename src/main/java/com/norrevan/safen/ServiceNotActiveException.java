/*
 * Checked exception type with no fields, constructors or messages of its own.
 */
package com.norrevan.safen;

@SuppressWarnings("serial")
public class ServiceNotActiveException extends Exception {
	
}
