/*
 * Checks SocketManager against a plain ServerSocket on a free loopback port chosen by binding port
 * 0, covering what it writes and how ReturnData reads.
 */
package com.norrevan.safen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class SocketManagerTest {
	
	@Test
	public void eachSendReachesThePeerOnce() throws Exception{
		ServerSocket peer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		try{
			SocketManager sock = new SocketManager();
			assertTrue(sock.Connect("127.0.0.1", peer.getLocalPort()));
			Socket socket = peer.accept();
			assertTrue(sock.SendData("ab"));
			assertTrue(sock.SendData('c'));
			assertTrue(sock.SendData(new char[]{'d', 'e'}));
			assertTrue(sock.SendStrData("f가"));
			// Closing lets the peer read to end of stream, so the comparison sees every byte sent,
			// duplicates included.
			sock.Disconnect();
			
			InputStream in = socket.getInputStream();
			ByteArrayOutputStream got = new ByteArrayOutputStream();
			for ( int b = in.read() ; b != -1 ; b = in.read() ) {
				got.write(b);
			}
			assertEquals("abcdef가", got.toString("KSC5601"));
		}finally{
			peer.close();
		}
	}
	
	@Test
	public void replyIsReadAsKsc5601AndCutShortIsE102() throws Exception{
		ServerSocket peer = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		try{
			SocketManager sock = new SocketManager();
			assertTrue(sock.Connect("127.0.0.1", peer.getLocalPort()));
			Socket socket = peer.accept();
			socket.getOutputStream().write("0000가나".getBytes("KSC5601"));
			socket.close();
			// The peer sent eight bytes, 0000 plus two two-byte Hangul characters; six is the
			// character count, so ReturnData counts decoded characters, and the next read at end
			// of stream gives E102.
			assertEquals("0000가나", sock.ReturnData(6));
			assertEquals("E102", sock.ReturnData(1));
			sock.Disconnect();
		}finally{
			peer.close();
		}
	}
}
