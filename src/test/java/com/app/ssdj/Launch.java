package com.app.ssdj;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part: starts the app from its manifest with -Dorder, prints the screen, checks the
 * radio button -Dpay names (weixin, alipay or none), taps pay and prints the toasts and logs that follow.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		Intent intent = new Intent();
		if (System.getProperty("order") != null) {
			intent.putExtra("order", System.getProperty("order"));
		}
		Activity activity = Robolectric.buildActivity(PayDetailActivity.class, intent).setup().get();
		for (int id : new int[] {R.id.text_hospital, R.id.text_fee, R.id.howmuch}) {
			System.out.println(activity.getResources().getResourceEntryName(id) + ": " + ((TextView) activity.findViewById(id)).getText());
		}
		String pay = System.getProperty("pay", "none");
		int radio = pay.equals("weixin") ? R.id.radio_weixin : pay.equals("alipay") ? R.id.radio_zhifu : 0;
		if (radio != 0) {
			((RadioButton) activity.findViewById(radio)).setChecked(true);
		}
		ShadowLog.stream = System.out;
		activity.findViewById(R.id.btn_pay).performClick();
		// Waits up to 5 s for a toast, then a second more after each one.
		int shown = 0;
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(getMainLooper()).idle();
			if (ShadowToast.shownToastCount() > shown) {
				shown = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				end = System.currentTimeMillis() + 1000;
			}
		}
	}
}
