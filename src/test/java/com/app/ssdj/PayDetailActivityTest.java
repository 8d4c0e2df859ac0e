/*
 * Robolectric tests of PayDetailActivity's pay screen, run against an order server started before
 * each test on the port of BuildConfig.SERVER_URL and stopped after. Each pay test checks a radio
 * button, taps pay and waits for the toast that ends the flow. tearDown resets the static
 * PayTask.resultStatus so a test that sets it does not leak into the next.
 */
package com.app.ssdj;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.app.weixinpay.FunsApplication;
import com.app.weixinpay.ResponseException;
import com.sun.net.httpserver.HttpServer;

import java.net.URI;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import orderserver.OrderServer;

@RunWith(RobolectricTestRunner.class)
public class PayDetailActivityTest {

	private HttpServer server;
	private PayDetailActivity activity;

	@Before
	public void setUp() throws Exception {
		server = OrderServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
		activity = Robolectric.buildActivity(PayDetailActivity.class, new Intent().putExtra("order", "市一医院 心内科")).setup().get();
	}

	@After
	public void tearDown() {
		server.stop(0);
		PayTask.resultStatus = "6001";
	}

	/** Checks the radio button (0: none), taps pay and waits up to 5 s for the toast expected. */
	private void assertPayShows(int radio, String expected) throws InterruptedException {
		if (radio != 0) {
			((RadioButton) activity.findViewById(radio)).setChecked(true);
		}
		activity.findViewById(R.id.btn_pay).performClick();
		// String.valueOf turns "no toast" into "null", so when null is expected the loop runs all
		// 50 rounds (about 5 s), and the assert then passes only if no toast was shown.
		for (int i = 0; i < 50 && !String.valueOf(ShadowToast.getTextOfLatestToast()).equals(expected); i++) {
			// Robolectric does not run main-looper messages on its own, so each round idles the
			// looper before checking again.
			shadowOf(getMainLooper()).idle();
			Thread.sleep(100);
		}
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	private String log(String tag) {
		// Throws if nothing was logged under the tag.
		return ShadowLog.getLogsForTag(tag).get(0).msg;
	}

	@Test
	public void showsTheOrderAndFee() {
		for (int id : new int[] {R.id.text_fee, R.id.howmuch}) {
			assertEquals("￥1", ((TextView) activity.findViewById(id)).getText().toString());
		}
		assertEquals("市一医院 心内科", ((TextView) activity.findViewById(R.id.text_hospital)).getText().toString());
		// Started without the order extra, the hospital text is empty.
		activity = Robolectric.buildActivity(PayDetailActivity.class).setup().get();
		assertEquals("", ((TextView) activity.findViewById(R.id.text_hospital)).getText().toString());
	}

	@Test
	public void payWithNoWayChosenDoesNothing() throws Exception {
		assertPayShows(0, null);
		assertTrue(ShadowLog.getLogsForTag("orderInfo").isEmpty());
	}

	@Test
	public void weixinSendsTheServersOrder() throws Exception {
		assertPayShows(R.id.radio_weixin, "正常调起支付");
		assertTrue(log("WXAPI"), log("WXAPI").matches(".*prepayId=wx\\w+ .* sign=\\S+.*"));
	}

	@Test
	public void weixinShowsTheServersRefusal() throws Exception {
		// Sets the private howMuch to 0 by reflection; the server refuses it, and the toast is
		// 返回错误 followed by its retmsg.
		java.lang.reflect.Field howMuch = PayDetailActivity.class.getDeclaredField("howMuch");
		howMuch.setAccessible(true);
		howMuch.set(activity, "0");
		assertPayShows(R.id.radio_weixin, "返回错误total_fee must be a whole number of fen above 0, not 0");
	}

	@Test
	public void weixinWithNoServerShowsError() throws Exception {
		// A first successful pay before the server stops shows that the later 返回错误 comes from the
		// failed request.
		assertPayShows(R.id.radio_weixin, "正常调起支付");
		server.stop(0);
		assertPayShows(R.id.radio_weixin, "返回错误");
	}

	@Test
	public void alipayPaysTheServersOrderUnpaid() throws Exception {
		// PayTask answers 6001 unless a test sets it, so the signed order is fetched but payment
		// fails.
		assertPayShows(R.id.radio_zhifu, "支付失败");
		assertTrue(ShadowToast.showedToast("获取订单sign成功"));
		// The order string is URL-encoded, so the JSON quotes and colons appear as %22 and %3A.
		assertTrue(log("orderInfo"), log("orderInfo").matches(".*out_trade_no%22%3A%22\\w+.*total_amount%22%3A%220.01.*&sign=\\S+.*"));
	}

	@Test
	public void alipayShowsPaid() throws Exception {
		PayTask.resultStatus = "9000";
		assertPayShows(R.id.radio_zhifu, "支付成功");
	}

	@Test
	public void alipayWithNoServerShowsSignFailure() throws Exception {
		server.stop(0);
		assertPayShows(R.id.radio_zhifu, "获取订单sign失败");
	}

	@Test
	public void refusedAlipayAmountIsResponseException() {
		// The server answers 400 for an amount of 0, and post turns a non-200 answer into
		// ResponseException.
		assertThrows(ResponseException.class, () -> FunsApplication.mFuns.getorderInfo("0", "专家号", "我的旁听"));
	}
}
