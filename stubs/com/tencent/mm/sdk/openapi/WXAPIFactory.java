/*
 * Stand-in for WeChat's SDK, which no registry serves. There is no WeChat here: nothing is paid,
 * sendReq logs the request it was given and answers that WeChat did not take it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String appId) {
				return false;
			}

			@Override
			public boolean sendReq(PayReq req) {
				Log.i("WXAPI", "PayReq appId=" + req.appId + " partnerId=" + req.partnerId + " prepayId=" + req.prepayId
						+ " nonceStr=" + req.nonceStr + " timeStamp=" + req.timeStamp + " packageValue=" + req.packageValue
						+ " sign=" + req.sign + ": not taken, no WeChat here");
				return false;
			}
		};
	}
}
