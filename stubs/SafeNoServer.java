// Stand-in for the safe-number server: the real one is an outside service that can't be reached
// here. It speaks the wire format that SocketBiz writes and reads, and keeps its records in memory.
// Run: java stubs/SafeNoServer.java [host] [port]   (127.0.0.1 48880 by default)
//
// Result codes of its own:
//   0000  success
//   9001  no record under this corpCode and safe number
//   9002  the old numbers sent (1003) don't match those kept
//   9003  unknown request code

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class SafeNoServer {
	static final Charset KSC = Charset.forName("KSC5601");

	// Each request body: field names and byte widths, in the order SocketBiz writes them.
	static final Map<String, String> LAYOUTS = Map.of(
		"1001", "telNum1 20 telNum2 20 groupCode 10 remark 50 mgCode 10",
		"1002", "safeNum 20 groupCode 10",
		"1003", "safeNum 20 telNum1 20 newNum1 20 telNum2 20 newNum2 20 groupCode 10 remark 50 mgCode 10",
		"1004", "safeNum 20",
		"1005", "safeNum 20 groupCode 10",
		"1006", "safeNum 20 groupCode 10");

	// corpCode + "/" + safe number -> the fields registered, plus phonePay
	static final Map<String, Map<String, String>> records = new HashMap<>();
	static long lastNo = 0;

	public static void main(String[] args) throws Exception {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 48880;
		try (ServerSocket server = new ServerSocket()) {
			server.setReuseAddress(true);
			server.bind(new InetSocketAddress(host, port));
			System.out.println("SafeNoServer listening on " + host + ":" + port);
			while (true) {
				try (Socket socket = server.accept()) {
					socket.setSoTimeout(5000);
					serve(socket);
				} catch (Exception e) {
					System.out.println("connection failed: " + e);
				}
			}
		}
	}

	static void serve(Socket socket) throws Exception {
		InputStream in = socket.getInputStream();
		String head = new String(in.readNBytes(12), KSC);
		String code = head.substring(4, 8);
		String corpCode = head.substring(8, 12).stripTrailing();
		byte[] body = in.readNBytes(Integer.parseInt(head.substring(0, 4)));
		Map<String, String> req = new HashMap<>();
		StringBuilder line = new StringBuilder(code + " corpCode=[" + corpCode + "]");
		String[] layout = LAYOUTS.getOrDefault(code, "").split(" ");
		for (int i = 0, at = 0; i + 1 < layout.length; at += Integer.parseInt(layout[i + 1]), i += 2) {
			String value = new String(body, at, Integer.parseInt(layout[i + 1]), KSC).stripTrailing();
			req.put(layout[i], value);
			line.append(" " + layout[i] + "=[" + value + "]");
		}
		System.out.println(line);
		socket.getOutputStream().write(answer(code, corpCode, req).getBytes(KSC));
		socket.getOutputStream().flush();
		// With Hangul in remark the client sends bytes past the header's length: read on until it
		// closes, so that closing here doesn't reset the reply.
		while (in.read() != -1) {
		}
	}

	static String answer(String code, String corpCode, Map<String, String> req) {
		String key = corpCode + "/" + req.get("safeNum");
		Map<String, String> rec = records.get(key);
		String result = rec == null ? "9001" : "0000";
		switch (code) {
		case "1001":
			String safeNum = String.format("0504%08d", ++lastNo);
			records.put(corpCode + "/" + safeNum, req);
			return head(24, code, corpCode) + pad(safeNum, 20) + "0000";
		case "1004":
			return head(44, code, corpCode) + result + pad(rec == null ? "" : rec.get("telNum1"), 20)
				+ pad(rec == null ? "" : rec.get("telNum2"), 20);
		case "1002":
			records.remove(key);
			break;
		case "1003":
			if (rec == null) {
				break;
			}
			if (!rec.get("telNum1").equals(req.get("telNum1")) || !rec.get("telNum2").equals(req.get("telNum2"))) {
				result = "9002";
			} else {
				rec.put("telNum1", req.get("newNum1"));
				rec.put("telNum2", req.get("newNum2"));
			}
			break;
		case "1005":
		case "1006":
			if (rec != null) {
				rec.put("phonePay", code.equals("1005") ? "Y" : "N");
			}
			break;
		default:
			result = "9003";
		}
		return head(4, code, corpCode) + result;
	}

	// 12-char reply header: 4-digit body length, request code, corpCode
	static String head(int bodyLen, String code, String corpCode) {
		return pad(String.format("%04d", bodyLen) + code + corpCode, 12);
	}

	static String pad(String value, int width) {
		return String.format("%-" + width + "s", value);
	}
}
