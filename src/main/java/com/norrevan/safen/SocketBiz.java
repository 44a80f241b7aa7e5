package com.norrevan.safen;

import java.util.Random;

import org.apache.log4j.Logger;

/**
 * Each static call opens its own connection, sends one fixed-width request and reads a reply of
 * fixed length. It returns "E101" when neither server accepts a connection or the call raises an
 * exception.
 */
public class SocketBiz {
	private static Logger logger = Logger.getLogger(SocketBiz.class);
	
	/**
	 * 안심번호 등록
	 * 
	 * @param corpCode 기업코드 (4자리)
	 * @param telNum1 실제 전화번호 A
	 * @param telNum2 실제 전화번호 B
	 * @param groupCode 그룹코드 (10자리)
	 * @param remark 소유자 정보
	 * @param mgCode 관리코드
	 * @return 안심번호 또는 결과코드
	 * @throws Exception
	 */
	public static String getAdd(String corpCode, String telNum1, String telNum2, String groupCode, String remark, String mgCode) throws Exception{
		SocketManager sock = new SocketManager();
		String retMsg = "";
		StringBuffer sb = new StringBuffer();
		try{
			String svr1 = "";
			String svr2 = "";
			// The random order spreads requests over both servers. The second server is tried only
			// if the first connect fails.
			Random rdm = new Random();
			if(rdm.nextBoolean()){
				svr1 = SocketObject.SERVER_IP;
				svr2 = SocketObject.SERVER_IP2;
			}else{
				svr1 = SocketObject.SERVER_IP2;
				svr2 = SocketObject.SERVER_IP;
			}
			
			boolean check = sock.Connect(svr1, Integer.parseInt(SocketObject.SERVER_PORT));
			if(!check){
				check = sock.Connect(svr2, Integer.parseInt(SocketObject.SERVER_PORT));
			}
			if(check){
				// 한글은 2바이트로 전송되므로 remark 길이를 줄이고 mgCode 길이를 늘려 전체 길이를 맞춘다
				int chk = CheckKorean(remark);
				//12글자
				sb.append("01101001"+StringUtil.rightPadStr(corpCode, 4, " "));
				
				//40글자
				sb.append(StringUtil.rightPadStr(telNum1, 20, " ")+StringUtil.rightPadStr(telNum2, 20, " "));
				
				//60글자
				sb.append(StringUtil.rightPadStr(groupCode, 10, " ")+StringUtil.rightPadStr(remark, 50-chk, " "));
				// With chk Hangul syllables, remark is padded to 50-chk and mgCode to 10+chk, so
				// the two widths always sum to 60. For example, chk=3 gives 47 and 13.
				sb.append(StringUtil.rightPadStr(mgCode, 10+chk, " "));
				
				// The first four header digits equal the body length in chars: 40 + 10 + 50 + 10 =
				// 110, hence "0110". The last four match MATCH_CODE, and corpCode fills the rest
				// of the 12-char header.
				sock.SendData(sb);
				retMsg = sock.ReturnData(SocketObject.MATCH_RET_LEN);
				// A reply of any other length, such as "E102" from a read error, is returned
				// unchanged.
				if(retMsg.length() == SocketObject.MATCH_RET_LEN){
					// Reply chars 32-36 hold the result code. On "0000", chars 12-32 hold the
					// 20-char safe number with its padding.
					if("0000".equals(retMsg.substring(32, 36))){
						retMsg = retMsg.substring(12, 32);
					}else{
						retMsg = retMsg.substring(32, 36);
					}
				}
			}else{
				retMsg = "E101";
			}
		}catch(Exception e){
			// As in the other calls, any exception yields "E101".
			e.printStackTrace();
			retMsg = "E101";
		}finally{
			// This runs even when both connects failed, and Disconnect skips streams that were
			// never opened.
			sock.Disconnect();
		}
		
		return retMsg;
	}
	
	/**
	 * 안심번호 해지
	 * @param corpCode 기업코드
	 * @param safeNum 안심번호
	 * @param groupCode 그룹코드
	 * @return 결과코드
	 * @throws Exception
	 */
	public static String getDel(String corpCode, String safeNum, String groupCode) throws Exception{
		SocketManager sock = new SocketManager();
		String retMsg = "";
		StringBuffer sb = new StringBuffer();
		
		try{
			String svr1 = "";
			String svr2 = "";
			Random rdm = new Random();
			if(rdm.nextBoolean()){
				svr1 = SocketObject.SERVER_IP;
				svr2 = SocketObject.SERVER_IP2;
			}else{
				svr1 = SocketObject.SERVER_IP2;
				svr2 = SocketObject.SERVER_IP;
			}
			
			boolean check = sock.Connect(svr1, Integer.parseInt(SocketObject.SERVER_PORT));
			if(!check){
				check = sock.Connect(svr2, Integer.parseInt(SocketObject.SERVER_PORT));
			}
			if(check){
				//시작
				sb.append("00301002"+StringUtil.rightPadStr(corpCode, 4, " "));
				
				//30글자
				sb.append(StringUtil.rightPadStr(safeNum, 20, " ")+StringUtil.rightPadStr(groupCode, 10, " "));
						
				sock.SendData(sb);
				// The body is 20 + 10 = 30 chars, matching the "0030" prefix. The 16-char reply
				// carries the result code at chars 12-16.
				retMsg = sock.ReturnData(SocketObject.NOT_MATCH_RET_LEN);
				if(retMsg.length() == SocketObject.NOT_MATCH_RET_LEN){
					retMsg = retMsg.substring(12, 16);
				}
			}else{
				retMsg = "E101";
			}
		}catch(Exception e){
			e.printStackTrace();
			retMsg = "E101";
		}finally{
			sock.Disconnect();
		}
		
		return retMsg;
	}
	
	/**
	 * 안심번호 접속변경
	 * @param corpCode 기업코드
	 * @param safeNum 안심번호
	 * @param telNum1 기존 실제번호 A
	 * @param newNum1 변경 실제번호 A
	 * @param telNum2 기존 실제번호 B
	 * @param newNum2 변경 실제번호 B
	 * @param groupCode 그룹코드
	 * @param remark 소유자정보
	 * @param mgCode 관리코드
	 * @return 결과코드
	 * @throws Exception
	 */
	public static String getMod(String corpCode, String safeNum, String telNum1, String newNum1, String telNum2, String newNum2, String groupCode, String remark, String mgCode) throws Exception{
		SocketManager sock = new SocketManager();
		String retMsg = "";
		StringBuffer sb = new StringBuffer();
		
		try{
			String svr1 = "";
			String svr2 = "";
			Random rdm = new Random();
			if(rdm.nextBoolean()){
				svr1 = SocketObject.SERVER_IP;
				svr2 = SocketObject.SERVER_IP2;
			}else{
				svr1 = SocketObject.SERVER_IP2;
				svr2 = SocketObject.SERVER_IP;
			}
			
			boolean check = sock.Connect(svr1, Integer.parseInt(SocketObject.SERVER_PORT));
			if(!check){
				check = sock.Connect(svr2, Integer.parseInt(SocketObject.SERVER_PORT));
			}
			if(check){
				// 한글은 2바이트로 전송되므로 remark 길이를 줄이고 mgCode 길이를 늘려 전체 길이를 맞춘다
				int chk = CheckKorean(remark);
				//12글자
				sb.append("01701003"+StringUtil.rightPadStr(corpCode, 4, " "));
				
				// The body is 20 for the safe number, 80 for the old and new numbers and 70 for
				// the trailing fields, so 170 in all, matching "0170".
				sb.append(StringUtil.rightPadStr(safeNum, 20, " "));
				
				//40글자
				sb.append(StringUtil.rightPadStr(telNum1, 20, " ")+StringUtil.rightPadStr(newNum1, 20, " "));
				sb.append(StringUtil.rightPadStr(telNum2, 20, " ")+StringUtil.rightPadStr(newNum2, 20, " "));
				
				//60글자
				sb.append(StringUtil.rightPadStr(groupCode, 10, " ")+StringUtil.rightPadStr(remark, 50-chk, " "));
				sb.append(StringUtil.rightPadStr(mgCode, 10+chk, " "));
						
				sock.SendData(sb);
				retMsg = sock.ReturnData(SocketObject.NOT_MATCH_RET_LEN);
				if(retMsg.length() == SocketObject.NOT_MATCH_RET_LEN){
					retMsg = retMsg.substring(12, 16);
				}
			}else{
				retMsg = "E101";
			}
		}catch(Exception e){
			e.printStackTrace();
			retMsg = "E101";
		}finally{
			sock.Disconnect();
		}
		
		return retMsg;
	}
	
	/**
	 * 안심번호 조회
	 * 
	 * @param corpCode 기업코드
	 * @param safeNum 안심번호
	 * @return 연결된 실제번호 두 개(쉼표 구분) 또는 결과코드
	 * @throws Exception
	 */
	public static String getAsk(String corpCode, String safeNum) throws Exception{
		SocketManager sock = new SocketManager();
		String retMsg = "";
		StringBuffer sb =  new StringBuffer();
		
		try{
			String svr1 = "";
			String svr2 = "";
			Random rdm = new Random();
			if(rdm.nextBoolean()){
				svr1 = SocketObject.SERVER_IP;
				svr2 = SocketObject.SERVER_IP2;
			}else{
				svr1 = SocketObject.SERVER_IP2;
				svr2 = SocketObject.SERVER_IP;
			}
			
			boolean check = sock.Connect(svr1, Integer.parseInt(SocketObject.SERVER_PORT));
			if(!check){
				check = sock.Connect(svr2, Integer.parseInt(SocketObject.SERVER_PORT));
				System.out.println("check2 = "+check);
			}
			if(check){
				//12글자
				sb.append("00201004"+StringUtil.rightPadStr(corpCode, 4, " "));
				
				//20글자
				sb.append(StringUtil.rightPadStr(safeNum, 20, " "));
						
				sock.SendData(sb);
				// The reply holds the code at 12-16, number A at 16-36 and number B at 36-56. The
				// body is only the 20-char safe number, matching "0020".
				retMsg = sock.ReturnData(SocketObject.ASK_RET_LEN);
				if(retMsg.length() == SocketObject.ASK_RET_LEN){
					if("0000".equals(retMsg.substring(12, 16))){
						String retMsg1 = retMsg.substring(16, 36);
						String retMsg2 = retMsg.substring(36, 56);
						// Spaces are stripped, including NUL chars that ReturnData turned into
						// spaces, leaving both numbers joined by a comma.
						retMsg = StringUtil.replace(retMsg1, " ", "")+","+StringUtil.replace(retMsg2, " ", "");
					}else{
						retMsg = retMsg.substring(12, 16);
					}
				}
			}else{
				retMsg = "E101";
			}
		}catch(Exception e){
			e.printStackTrace();
			retMsg = "E101";
		}finally{
			sock.Disconnect();
		}
		
		return retMsg;
	}
	
	/**
	 * 안심번호 결제연동 등록
	 * 
	 * @param corpCode 기업코드
	 * @param safeNum 안심번호
	 * @param groupCode 그룹코드
	 * @return 결과코드
	 * @throws Exception
	 */
	public static String getPhonePayAdd(String corpCode, String safeNum, String groupCode) throws Exception{
		SocketManager sock = new SocketManager();
		String retMsg = "";
		StringBuffer sb = new StringBuffer();
		try{
			String svr1 = "";
			String svr2 = "";
			Random rdm = new Random();
			if(rdm.nextBoolean()){
				svr1 = SocketObject.SERVER_IP;
				svr2 = SocketObject.SERVER_IP2;
			}else{
				svr1 = SocketObject.SERVER_IP2;
				svr2 = SocketObject.SERVER_IP;
			}
			
			boolean check = sock.Connect(svr1, Integer.parseInt(SocketObject.SERVER_PORT));
			if(!check){
				check = sock.Connect(svr2, Integer.parseInt(SocketObject.SERVER_PORT));
			}
			if(check){
				//시작
				sb.append("00301005"+StringUtil.rightPadStr(corpCode, 4, " "));
				
				//30글자
				sb.append(StringUtil.rightPadStr(safeNum, 20, " ")+StringUtil.rightPadStr(groupCode, 10, " "));
						
				sock.SendData(sb);
				// This uses the same 30-char body as getDel, and only the code in the header
				// differs.
				retMsg = sock.ReturnData(SocketObject.NOT_MATCH_RET_LEN);
				if(retMsg.length() == SocketObject.NOT_MATCH_RET_LEN){
					retMsg = retMsg.substring(12, 16);
				}
			}else{
				retMsg = "E101";
			}
		}catch(Exception e){
			e.printStackTrace();
			retMsg = "E101";
		}finally{
			sock.Disconnect();
		}
		
		return retMsg;
	}
	
	/**
	 * 안심번호 결제연동 해지
	 * 
	 * @param corpCode 기업코드
	 * @param safeNum 안심번호
	 * @param groupCode 그룹코드
	 * @return 결과코드
	 * @throws Exception
	 */
	public static String getPhonePayDel(String corpCode, String safeNum, String groupCode) throws Exception{
		SocketManager sock = new SocketManager();
		String retMsg = "";
		StringBuffer sb = new StringBuffer();
		
		try{
			String svr1 = "";
			String svr2 = "";
			Random rdm = new Random();
			if(rdm.nextBoolean()){
				svr1 = SocketObject.SERVER_IP;
				svr2 = SocketObject.SERVER_IP2;
			}else{
				svr1 = SocketObject.SERVER_IP2;
				svr2 = SocketObject.SERVER_IP;
			}
			
			boolean check = sock.Connect(svr1, Integer.parseInt(SocketObject.SERVER_PORT));
			if(!check){
				check = sock.Connect(svr2, Integer.parseInt(SocketObject.SERVER_PORT));
			}
			if(check){
				//시작
				sb.append("00301006"+StringUtil.rightPadStr(corpCode, 4, " "));
				
				//30글자
				sb.append(StringUtil.rightPadStr(safeNum, 20, " ")+StringUtil.rightPadStr(groupCode, 10, " "));
						
				sock.SendData(sb);
				retMsg = sock.ReturnData(SocketObject.NOT_MATCH_RET_LEN);
				if(retMsg.length() == SocketObject.NOT_MATCH_RET_LEN){
					retMsg = retMsg.substring(12, 16);
				}
			}else{
				retMsg = "E101";
			}
		}catch(Exception e){
			e.printStackTrace();
			retMsg = "E101";
		}finally{
			sock.Disconnect();
		}
		
		return retMsg;
	}
	

	/**
	 * 한글(완성형 음절) 개수 세기
	 * @param msg
	 * @return 한글 글자 수
	 * @throws Exception
	 */
	public static int CheckKorean(String msg) throws Exception{
		int retInt = 0;
		for ( int i = 0 ; i < msg.length() ; i ++ ) {
			// The range 44032-55203 is U+AC00-U+D7A3, the precomposed Hangul syllable block, so
			// standalone jamo are not counted. A null msg throws.
			if (msg.charAt(i) >= 44032 && msg.charAt(i) <= 55203)
				retInt ++;
		}
		return retInt;
	}

}
