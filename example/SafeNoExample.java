import com.norrevan.safen.SafeNo;

/**
 * SafeNo 의 여섯 가지 일을 한 번씩 부르고 답을 찍는 예제
 * (서버 주소는 -Dsafen.server.ip, -Dsafen.server.ip2 로 준다)
 */
public class SafeNoExample {
	public static void main(String[] args) throws Exception{
		SafeNo safeNo = new SafeNo();
		
		// 안심번호는 20자리로 채워져 오므로 공백을 떼고 쓴다
		String safeNum = safeNo.SafeNoMap("1234", "01012345678", "01087654321", "GROUP01", "owner", "MG01").trim();
		System.out.println("SafeNoMap   : " + safeNum);
		System.out.println("SafeNoAsk   : " + safeNo.SafeNoAsk("1234", safeNum));
		System.out.println("SafeNoMod   : " + safeNo.SafeNoMod("1234", safeNum, "01012345678", "01011112222", "01087654321", "01033334444", "GROUP01", "owner", "MG01"));
		System.out.println("SafeNoAsk   : " + safeNo.SafeNoAsk("1234", safeNum));
		System.out.println("PhonePayAdd : " + safeNo.PhonePayAdd("1234", safeNum, "GROUP01"));
		System.out.println("PhonePayDel : " + safeNo.PhonePayDel("1234", safeNum, "GROUP01"));
		System.out.println("SafeNoCan   : " + safeNo.SafeNoCan("1234", safeNum, "GROUP01"));
	}
}
