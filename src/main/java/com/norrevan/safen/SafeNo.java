package com.norrevan.safen;

/**
 * Checks numeric fields and then hands off to SocketBiz. Every method returns either a "Check
 * ...!" message or SocketBiz's result string, so callers must tell the two apart.
 */
public class SafeNo {
	public SafeNo(){
	}
	
	/**
	 * 안심번호 등록
	 * @param corpCode 기업코드 (4자리)
	 * @param telNum1 실제 전화번호 A
	 * @param telNum2 실제 전화번호 B
	 * @param groupCode 그룹코드 (10자리)
	 * @param remark 소유자 정보
	 * @param mgCode 관리코드
	 * @return 안심번호
	 * @throws Exception
	 */
	public String SafeNoMap(String corpCode, String telNum1, String telNum2, String groupCode, String remark, String mgCode) throws Exception{
		String result = "";
		
		// The checks run in order and each failure overwrites result, so only the last failing
		// field is named. groupCode, remark and mgCode are passed on unchecked.
		if( !StringUtil.numberCheck(corpCode) ){
			result = "Check corpCode!";
		}
		if( !StringUtil.numberCheck(telNum1) ){
			result = "Check telNum1!";
		}
		if( !StringUtil.numberCheck(telNum2) ){
			result = "Check telNum2!";
		}
		
		// A non-empty result means a check failed, and in that case no connection is opened.
		if( result.length() > 0 ){
			return result;
		}else{
			return SocketBiz.getAdd(corpCode, telNum1, telNum2, groupCode, remark, mgCode);
		}
	}
	
	/**
	 * 안심번호 해지
	 * @param corpCode 기업코드
	 * @param safeNum 안심번호
	 * @param groupCode 그룹코드
	 * @return 결과코드
	 * @throws Exception
	 */
	public String SafeNoCan(String corpCode, String safeNum, String groupCode) throws Exception{
		String result = "";
		
		if( !StringUtil.numberCheck(corpCode) ){
			result = "Check corpCode!";
		}
		if( !StringUtil.numberCheck(safeNum) ){
			result = "Check safeNum!";
		}
		
		if( result.length() > 0 ){
			return result;
		}else{
			return SocketBiz.getDel(corpCode, safeNum, groupCode);
		}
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
	 * @param remark 소유자 정보
	 * @param mgCode 관리코드
	 * @return 결과코드
	 * @throws Exception
	 */
	public String SafeNoMod(String corpCode, String safeNum, String telNum1, String newNum1, String telNum2, String newNum2, String groupCode, String remark, String mgCode) throws Exception{
		String result = "";
		
		// With several bad fields, the message names the last one checked, so newNum2 wins over
		// every earlier field.
		if( !StringUtil.numberCheck(corpCode) ){
			result = "Check corpCode!";
		}
		if( !StringUtil.numberCheck(safeNum) ){
			result = "Check safeNum!";
		}
		if( !StringUtil.numberCheck(telNum1) ){
			result = "Check telNum1!";
		}
		if( !StringUtil.numberCheck(newNum1) ){
			result = "Check newNum1!";
		}
		if( !StringUtil.numberCheck(telNum2) ){
			result = "Check telNum2!";
		}
		if( !StringUtil.numberCheck(newNum2) ){
			result = "Check newNum2!";
		}
		
		if( result.length() > 0 ){
			return result;
		}else{
			return SocketBiz.getMod(corpCode, safeNum, telNum1, newNum1, telNum2, newNum2, groupCode, remark, mgCode);
		}
	}
	
	/**
	 * 안심번호 조회
	 * @param corpCode 기업코드
	 * @param safeNum 안심번호
	 * @return 연결된 실제번호 두 개(쉼표 구분) 또는 결과코드
	 * @throws Exception
	 */
	public String SafeNoAsk(String corpCode, String safeNum) throws Exception{
		String result = "";
		
		if( !StringUtil.numberCheck(corpCode) ){
			result = "Check corpCode!";
		}
		if( !StringUtil.numberCheck(safeNum) ){
			result = "Check safeNum!";
		}
		
		if( result.length() > 0 ){
			return result;
		}else{
			// On success the result is the two linked numbers joined by a comma. Otherwise it is a
			// 4-char result code.
			return SocketBiz.getAsk(corpCode, safeNum);
		}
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
	public String PhonePayAdd(String corpCode, String safeNum, String groupCode) throws Exception{
		String result = "";
		
		if( !StringUtil.numberCheck(corpCode) ){
			result = "Check corpCode!";
		}
		if( !StringUtil.numberCheck(safeNum) ){
			result = "Check safeNum!";
		}
		
		if( result.length() > 0 ){
			return result;
		}else{
			return SocketBiz.getPhonePayAdd(corpCode, safeNum, groupCode);
		}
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
	public String PhonePayDel(String corpCode, String safeNum, String groupCode) throws Exception{
		String result = "";
		
		if( !StringUtil.numberCheck(corpCode) ){
			result = "Check corpCode!";
		}
		if( !StringUtil.numberCheck(safeNum) ){
			result = "Check safeNum!";
		}
		
		if( result.length() > 0 ){
			return result;
		}else{
			return SocketBiz.getPhonePayDel(corpCode, safeNum, groupCode);
		}
	}
}
