/*
 * Reads Alipay's raw auth result: the status comes straight from the map, and the two codes come
 * from the &-joined key=value pairs of its result text.
 */
package com.app.alipay;

import java.util.Map;

/** Alipay's auth result: the status from its map, the codes from its result's key=value pairs. */
public class AuthResult {

	private final String resultStatus;
	private String resultCode;
	private String authCode;

	public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
		resultStatus = rawResult.get("resultStatus");
		// A missing result becomes the text "null", which matches neither key. A pair with no =
		// gets an empty value, and a repeated key keeps its last value.
		for (String pair : String.valueOf(rawResult.get("result")).split("&")) {
			String[] keyValue = pair.split("=", 2);
			String value = keyValue.length < 2 ? "" : keyValue[1];
			if (removeBrackets) {
				// Strips one double quote at each end, so "200" becomes 200.
				value = value.replaceAll("^\"|\"$", "");
			}
			if (keyValue[0].equals("result_code")) {
				resultCode = value;
			} else if (keyValue[0].equals("auth_code")) {
				authCode = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getAuthCode() {
		return authCode;
	}
}
