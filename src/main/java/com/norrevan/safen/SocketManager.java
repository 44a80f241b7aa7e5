package com.norrevan.safen;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;

import org.apache.log4j.Logger;

/**
 * Each instance holds one socket. Connect replaces the earlier socket fields, and Disconnect
 * closes whatever is set.
 */
public class SocketManager {
	private static Logger logger = Logger.getLogger(SocketManager.class);
	
	Socket socket = null;
	BufferedReader br = null;
	DataOutputStream bw = null ;
	StringBuffer sb = new StringBuffer();
	
	/**
	 * 소켓 연결
	 * 
	 * @param ip
	 * @param port
	 * @return 연결 성공 여부
	 * @throws Exception
	 */
	public boolean Connect( String ip , int port ) throws Exception{
		boolean result = false;
		
		try{
			InetSocketAddress socketAddress = new InetSocketAddress(ip, port);
			socket = new Socket();
			// Both the connect and each read time out after SocketObject.TIME_OUT ms. Any failure
			// returns false instead of throwing.
			socket.connect(socketAddress, SocketObject.TIME_OUT);
			socket.setSoTimeout(SocketObject.TIME_OUT);
			br = new BufferedReader(new InputStreamReader(socket.getInputStream(), "KSC5601"));
			bw = new DataOutputStream(socket.getOutputStream());
			result = true;
		}catch(Exception e){
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 소켓 끊기
	 * @return 성공 여부
	 * @throws Exception
	 */
	public boolean Disconnect() throws Exception{
		boolean result = false;
		
		try{
			if( br != null ) br.close();
			if( bw != null ) bw.close();
			if( socket != null ) socket.close();
			result = true;
		}catch(Exception e){
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 소켓 전송
	 * @param sData
	 * @return 성공 여부
	 * @throws Exception
	 */
	public boolean SendData( String sData ) throws Exception{
		boolean result = false;
		
		try{
			// The String, char and char[] overloads empty the field sb first, so each call sends
			// only its own data.
			sb.setLength(0);
			sb.append(sData) ;
			String str = sb.toString();
			byte[] data = str.getBytes("KSC5601");
			bw.write(data);
			bw.flush();
			result = true;
		}catch(Exception e){
			result = false;
		}
		
		return result;
	}
	
	public boolean SendStrData( String sData ) throws Exception{
		boolean result = false;
		
		try {         
			// This writes KSC5601, as the other sends do. PrintWriter hides write errors, so
			// checkError decides the result.
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "KSC5601"));        
			writer.print(sData);      
			writer.flush();
			result = !writer.checkError();
		} catch (IOException ex) {
			result = false;
		}
		
		return result;
	}	
	
	/**
	 * 소켓 전송 - StringBuffer
	 * @param sData
	 * @return 성공 여부
	 * @throws Exception
	 */
	public boolean SendData( StringBuffer sData ) throws Exception{
		boolean result = false;
		
		try{
			String str = sData.toString();
			// KSC5601 encodes each Hangul syllable as two bytes, which is why callers shrink
			// remark by the syllable count.
			byte[] data = str.getBytes("KSC5601");
			bw.write(data);
			bw.flush();
			result = true;
		}catch(Exception e){
			result = false;
		}
		
		return result;
	}


	
	/**
	 * 소켓 전송 - Char
	 * @param sData
	 * @return 성공 여부
	 * @throws Exception
	 */
	public boolean SendData( char sData ) throws Exception{
		boolean result = false;
		
		try{
			sb.setLength(0);
			sb.append(sData) ;
			String str = sb.toString();
			byte[] data = str.getBytes("KSC5601");
			bw.write(data);
			bw.flush();
			result = true;
		}catch(Exception e){
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 소켓 전송 - Char Array
	 * @param sData
	 * @return 성공 여부
	 * @throws Exception
	 */
	public boolean SendData( char[] sData ) throws Exception{
		boolean result = false;
		
		try{
			sb.setLength(0);
			sb.append(sData) ;
			String str = sb.toString();
			byte[] data = str.getBytes("KSC5601");
			bw.write(data);
			bw.flush();
			result = true;
		}catch(Exception e){
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 소켓 정해진 길이만큼만 돌려받기 (0 문자는 공백으로 바꿈)
	 * @param retLen
	 * @return 받은 문자열, 읽기 오류 시 E102
	 * @throws Exception
	 */
	public String ReturnData( int retLen ) throws Exception{
		String retStr = "";
		int retInt = 0;
		
		try{
			for ( int i = 0 ; i < retLen ; i ++ ) {
				// retLen counts decoded chars, not bytes. A read timeout or the end of the stream
				// yields "E102".
				retInt			=	br.read();
				if ( retInt == -1 ) throw new IOException("end of stream");
				if ( retInt == 0 ) retStr += " ";
				else retStr += (char)retInt;
			}
		}catch(IOException e){
			retStr = "E102";
		}
		
		return retStr;
	}
}
