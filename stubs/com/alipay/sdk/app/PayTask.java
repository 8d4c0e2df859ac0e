/*
 * Stand-in for Alipay's SDK PayTask, which no registry serves. Nothing is paid: payV2 answers
 * 6001 (the user left without paying) unless a test's own call sets resultStatus.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	/** What payV2 answers; only a test sets it. */
	public static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", resultStatus);
		result.put("result", "");
		return result;
	}
}
