package com.app.weixinpay;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/** Client of the app's order server, which makes and signs the orders the pay SDKs are given. */
public class Funs {

	private final String serverUrl;

	public Funs(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	/** Asks for a prepaid WeChat order; total_fee is in fen. */
	public Lb_Order_WXpay putweixindata(String body, String total_fee, String attach)
			throws HttpException, JSONException {
		return new Lb_Order_WXpay(new JSONObject(post("weixin", "body", body, "total_fee", total_fee, "attach", attach)));
	}

	/** Asks for a signed Alipay order string; total_amount is in yuan. */
	public String getorderInfo(String total_amount, String body, String subject)
			throws ResponseException, HttpException {
		return post("alipay", "total_amount", total_amount, "body", body, "subject", subject);
	}

	/** Posts the name/value pairs as a form and returns the answer's text. */
	private String post(String path, String... pairs) throws HttpException {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < pairs.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + path).openConnection();
			conn.setDoOutput(true);
			conn.getOutputStream().write(form.toString().getBytes("UTF-8"));
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new ResponseException("order server answered " + conn.getResponseCode());
			}
			return new String(conn.getInputStream().readAllBytes(), "UTF-8");
		} catch (IOException e) {
			throw new HttpException(e);
		}
	}
}
