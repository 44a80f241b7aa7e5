/*
 * Checks SafeNo with no SafeNoServer running: field validation, E101 when nothing listens, and
 * E102 when a listener never replies.
 */
package com.norrevan.safen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;

import org.junit.Test;

/**
 * 서버 없이 확인하는 SafeNo 의 규칙: 필드 검사, E101, E102
 */
public class SafeNoTest {
	
	/**
	 * Binds SafeNo's own address and port but never accepts, so the OS completes connections
	 * without any reply being sent.
	 */
	private ServerSocket listen() throws Exception{
		return new ServerSocket(Integer.parseInt(SocketObject.SERVER_PORT), 50, InetAddress.getByName(SocketObject.SERVER_IP));
	}
	
	@Test
	public void fieldChecksNameTheLastBadFieldAndOpenNoConnection() throws Exception{
		ServerSocket server = listen();
		try{
			SafeNo safeNo = new SafeNo();
			assertEquals("Check corpCode!", safeNo.SafeNoMap("", "01012345678", "01087654321", "GROUP01", "owner", "MG01"));
			// Both corpCode and telNum2 are bad here; the message must name telNum2, the later
			// field.
			assertEquals("Check telNum2!", safeNo.SafeNoMap("12a4", "01012345678", "010-8765-4321", "GROUP01", "owner", "MG01"));
			server.setSoTimeout(500);
			// A queued connection would make accept return and reach fail; a 500 ms timeout means
			// none was opened.
			server.accept();
			fail("a connection was opened");
		}catch(SocketTimeoutException e){
		}finally{
			server.close();
		}
	}
	
	@Test
	public void noServerAcceptingGivesE101() throws Exception{
		assertEquals("E101", new SafeNo().SafeNoAsk("1234", "050400000001"));
	}
	
	@Test
	public void serverNotAnsweringGivesE102() throws Exception{
		ServerSocket server = listen();
		try{
			assertEquals("E102", new SafeNo().SafeNoCan("1234", "050400000001", "GROUP01"));
		}finally{
			server.close();
		}
	}
}
