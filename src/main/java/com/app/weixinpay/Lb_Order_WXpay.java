/*
 * Wraps the order server's JSON answer for a WeChat prepay. result_code and retmsg are copied when
 * it is built, while each getter reads its field from the kept JSON when called and gives an empty
 * string if the field is absent.
 */
package com.app.weixinpay;

import org.json.JSONObject;

/** A prepaid WeChat order as the order server answers it. */
public class Lb_Order_WXpay {

	public String result_code;
	public String retmsg;
	private final JSONObject json;

	public Lb_Order_WXpay(JSONObject json) {
		this.json = json;
		result_code = json.optString("result_code");
		retmsg = json.optString("retmsg");
	}

	public String getAppid() {
		return json.optString("appid");
	}

	public String getPartnerid() {
		return json.optString("partnerid");
	}

	public String getPrepayid() {
		return json.optString("prepayid");
	}

	public String getNoncestr() {
		return json.optString("noncestr");
	}

	public String getTimestamp() {
		return json.optString("timestamp");
	}

	public String getPackageString() {
		return json.optString("package");
	}

	public String getSign() {
		return json.optString("sign");
	}
}
