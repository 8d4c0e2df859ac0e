package com.app.weixinpay;

import android.app.Application;

import com.app.ssdj.BuildConfig;

/** The app's Application: it makes the client of the order server that the screens use. */
public class FunsApplication extends Application {

	public static Funs mFuns;

	@Override
	public void onCreate() {
		super.onCreate();
		mFuns = new Funs(BuildConfig.SERVER_URL);
	}
}
