/*
 * Fixed settings for the socket calls: timeout, reply lengths, server addresses, port and request
 * codes.
 */
package com.norrevan.safen;

public class SocketObject {
	public static final int TIME_OUT = 5000;
	public static final int HEAD_LEN = 12;
	/**
	 * getAdd reads 36 chars: a 12-char header, a 20-char safe number, then a 4-char result code.
	 */
	public static final int MATCH_RET_LEN = 36;
	public static final int NOT_MATCH_RET_LEN = 16;
	/**
	 * getAsk reads a 12-char header, a 4-char code, then two 20-char numbers.
	 */
	public static final int ASK_RET_LEN = 56;
	
	// 시스템 속성 safen.server.ip, safen.server.ip2 로 바꿀 수 있다
	public static final String SERVER_IP = System.getProperty("safen.server.ip", "203.0.113.64");
	public static final String SERVER_IP2 = System.getProperty("safen.server.ip2", "203.0.113.65");
	public static final String SERVER_PORT = "48880";
	
	/**
	 * Each code equals the last four characters of a SocketBiz header prefix, such as 1001 in
	 * 01101001.
	 */
	public static final String MATCH_CODE = "1001"; // 매칭 등록
	public static final String CANCEL_CODE = "1002"; // 매칭 해지
	public static final String UPDATE_CODE = "1003";
	public static final String ASK_CODE = "1004";
	public static final String PHONEPAY_ADD_CODE = "1005";
	public static final String PHONEPAY_DEL_CODE = "1006";
	
	public static final String MATCH_REQ_BODY_LEN = "0040";
	public static final String CANCEL_REQ_BODY_LEN = "0020";
	public static final String UPDATE_REQ_BODY_LEN = "0100";
}
