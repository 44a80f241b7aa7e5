package com.norrevan.safen;

/**
 * SafeNo 와 SocketBiz 가 쓰는 문자열 도구
 */
public class StringUtil {
	
	/**
	 * 숫자 확인
	 * @param value
	 * @return 0-9 로만 된 비어 있지 않은 문자열이면 true
	 */
	public static boolean numberCheck( String value ){
		return value != null && value.matches("[0-9]+");
	}
	
	/**
	 * 오른쪽 채우기
	 * @param value 값
	 * @param width 채울 길이
	 * @param pad 채울 문자
	 * @return width 글자까지 오른쪽을 pad 로 채운 문자열
	 */
	public static String rightPadStr( String value, int width, String pad ){
		StringBuffer sb = new StringBuffer(value);
		while( sb.length() < width ){
			sb.append(pad);
		}
		return sb.toString();
	}
	
	/**
	 * 문자열 바꾸기
	 * @param src 원본
	 * @param from 찾을 문자열
	 * @param to 바꿀 문자열
	 * @return from 을 모두 to 로 바꾼 문자열
	 */
	public static String replace( String src, String from, String to ){
		return src.replace(from, to);
	}
}
