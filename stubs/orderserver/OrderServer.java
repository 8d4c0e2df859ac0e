/*
 * Stand-in for the app's order server: a small working replacement on loopback that makes and signs
 * orders from what it is sent. POST /weixin (body, total_fee in fen, attach) answers a prepaid WeChat
 * order as JSON; POST /alipay (total_amount in yuan, body, subject) answers a signed app-pay order
 * string. Its RSA key is made anew at each start. Run: java stubs/orderserver/OrderServer.java [port]
 */
package orderserver;

import com.sun.net.httpserver.HttpServer;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class OrderServer {

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
	}

	public static HttpServer start(int port) throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		PrivateKey key = generator.generateKeyPair().getPrivate();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			Map<String, String> in = new TreeMap<>();
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] keyValue = pair.split("=", 2);
				in.put(keyValue[0], URLDecoder.decode(keyValue.length < 2 ? "" : keyValue[1], StandardCharsets.UTF_8));
			}
			int status = 200;
			String answer;
			try {
				answer = exchange.getRequestURI().getPath().equals("/weixin") ? weixin(in, key) : alipay(in, key);
			} catch (IllegalArgumentException e) {
				status = 400;
				answer = e.getMessage();
			}
			byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	static String weixin(Map<String, String> in, PrivateKey key) {
		String fee = in.getOrDefault("total_fee", "");
		if (!fee.matches("[1-9][0-9]{0,8}")) {
			return "{\"result_code\":\"FAIL\",\"retmsg\":\"total_fee must be a whole number of fen above 0, not " + fee + "\"}";
		}
		Map<String, String> order = new TreeMap<>();
		order.put("appid", "WX_APP_ID_PLACEHOLDER");
		order.put("partnerid", "PARTNER_ID_PLACEHOLDER");
		order.put("prepayid", "wx" + newId());
		order.put("noncestr", newId());
		order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		order.put("package", "Sign=WXPay");
		order.put("sign", sign(join(order, false), key));
		order.put("result_code", "SUCCESS");
		StringBuilder json = new StringBuilder();
		order.forEach((name, value) -> json.append(json.length() == 0 ? "{" : ",").append('"').append(name).append("\":\"").append(value).append('"'));
		return json.append('}').toString();
	}

	static String alipay(Map<String, String> in, PrivateKey key) {
		BigDecimal amount;
		try {
			amount = new BigDecimal(in.getOrDefault("total_amount", ""));
		} catch (NumberFormatException e) {
			amount = BigDecimal.ZERO;
		}
		if (amount.signum() <= 0 || amount.scale() > 2) {
			throw new IllegalArgumentException("total_amount must be a positive amount of yuan");
		}
		Map<String, String> order = new TreeMap<>();
		order.put("app_id", "ALIPAY_APP_ID_PLACEHOLDER");
		order.put("biz_content", "{\"out_trade_no\":\"" + newId() + "\",\"total_amount\":\"" + amount.toPlainString()
				+ "\",\"subject\":\"" + in.get("subject") + "\",\"body\":\"" + in.get("body") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}");
		order.put("charset", "utf-8");
		order.put("method", "alipay.trade.app.pay");
		order.put("sign_type", "RSA2");
		order.put("timestamp", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		order.put("version", "1.0");
		return join(order, true) + "&sign=" + URLEncoder.encode(sign(join(order, false), key), StandardCharsets.UTF_8);
	}

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The fields as name=value pairs in name order, joined by &amp;. */
	static String join(Map<String, String> fields, boolean encode) {
		StringBuilder text = new StringBuilder();
		fields.forEach((name, value) -> text.append(text.length() == 0 ? "" : "&").append(name).append('=')
				.append(encode ? URLEncoder.encode(value, StandardCharsets.UTF_8) : value));
		return text.toString();
	}

	static String sign(String text, PrivateKey key) {
		try {
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initSign(key);
			signature.update(text.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
