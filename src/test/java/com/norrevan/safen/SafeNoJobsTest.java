/*
 * Runs SafeNo's six requests against the SafeNoServer program, started once per class as a child
 * JVM on SocketObject.SERVER_IP and SERVER_PORT. A daemon thread feeds every line the server
 * prints into serverLines, which startup and the Hangul test both read. Server records persist
 * across tests, so each test registers its own number through register().
 */
package com.norrevan.safen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * SafeNo 의 일들을 루프백의 대체 서버(stubs/SafeNoServer.java)에 대고 확인한다.
 * SERVER_IP 는 127.0.0.1, SERVER_IP2 는 아무것도 없는 127.0.0.2 (pom.xml)
 */
public class SafeNoJobsTest {
	private static Process server;
	private static BlockingQueue<String> serverLines = new LinkedBlockingQueue<String>();
	private SafeNo safeNo = new SafeNo();
	
	@BeforeClass
	public static void startServer() throws Exception{
		// The relative source path resolves from the working directory, and merged stderr lets a
		// compile or bind error arrive as the first line and show in the assert message.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/SafeNoServer.java",
			SocketObject.SERVER_IP, SocketObject.SERVER_PORT).redirectErrorStream(true).start();
		final BufferedReader reader = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// Keeps the child's output pipe drained; the read ends or fails once the process is
		// destroyed, and that is ignored.
		Thread thread = new Thread(() -> {
			try{
				for ( String line = reader.readLine() ; line != null ; line = reader.readLine() ) {
					serverLines.add(line);
				}
			}catch(Exception e){
			}
		});
		thread.setDaemon(true);
		thread.start();
		String first = serverLines.poll(60, TimeUnit.SECONDS);
		assertTrue(first, first != null && first.contains("listening"));
	}
	
	@AfterClass
	public static void stopServer() throws Exception{
		// waitFor lets the port be released before later tests, such as SafeNoTest, bind the same
		// address.
		server.destroy();
		server.waitFor();
	}
	
	/**
	 * The server issues numbers like 050400000001 space-padded to 20; callers get the trimmed 12
	 * digits.
	 */
	private String register(String telNum1, String telNum2, String remark) throws Exception{
		String safeNum = safeNo.SafeNoMap("1234", telNum1, telNum2, "GROUP01", remark, "MG01");
		assertEquals(20, safeNum.length());
		assertTrue(safeNum, StringUtil.numberCheck(safeNum.trim()));
		return safeNum.trim();
	}
	
	@Test
	public void registerThenAskGivesTheTwoNumbers() throws Exception{
		String safeNum = register("01012345678", "01087654321", "owner");
		assertEquals("01012345678,01087654321", safeNo.SafeNoAsk("1234", safeNum));
	}
	
	@Test
	public void modPutsTheNewNumbersInPlace() throws Exception{
		String safeNum = register("01012345678", "01087654321", "owner");
		assertEquals("0000", safeNo.SafeNoMod("1234", safeNum, "01012345678", "01011112222", "01087654321", "01033334444", "GROUP01", "owner", "MG01"));
		assertEquals("01011112222,01033334444", safeNo.SafeNoAsk("1234", safeNum));
	}
	
	@Test
	public void cancelThenAskGivesTheServersCode() throws Exception{
		String safeNum = register("01012345678", "01087654321", "owner");
		assertEquals("0000", safeNo.SafeNoCan("1234", safeNum, "GROUP01"));
		// Cancel deletes the record, and the server answers an ask on a missing record with 9001
		// and blank numbers; SafeNoAsk must give back just the code.
		assertEquals("9001", safeNo.SafeNoAsk("1234", safeNum));
	}
	
	@Test
	public void phonePayAdd() throws Exception{
		assertEquals("0000", safeNo.PhonePayAdd("1234", register("01012345678", "01087654321", "owner"), "GROUP01"));
	}
	
	@Test
	public void phonePayDel() throws Exception{
		assertEquals("0000", safeNo.PhonePayDel("1234", register("01012345678", "01087654321", "owner"), "GROUP01"));
	}
	
	@Test
	public void theOtherServerAnswersWhenTheFirstRefuses() throws Exception{
		// 서버는 무작위로 고르므로 여러 번 불러 127.0.0.2 를 먼저 고르는 경우도 지나게 한다
		String safeNum = register("01012345678", "01087654321", "owner");
		for ( int i = 0 ; i < 10 ; i ++ ) {
			assertEquals("01012345678,01087654321", safeNo.SafeNoAsk("1234", safeNum));
		}
	}
	
	@Test
	public void hangulRemarkKeepsMgCodeInPlace() throws Exception{
		serverLines.clear();
		register("01099990000", "01087654321", "홍길동");
		String line;
		// Skips other lines until one shows this test's unique telNum1; five seconds without a
		// line leaves line null.
		while( (line = serverLines.poll(5, TimeUnit.SECONDS)) != null && !line.contains("telNum1=[01099990000]") ){
		}
		assertNotNull("the server read no such registration", line);
		// The server cuts fields by KSC5601 byte width and logs mgCode last, so this holds only if
		// the three two-byte Hangul characters keep mgCode at its byte offset.
		assertTrue(line, line.endsWith("mgCode=[MG01]"));
	}
}
