package com.app.weixinpay;

/** Hears how a GenericTask ends. */
public interface TaskListener {

	void onPostExecute(GenericTask task, TaskResult result);

	String getName();
}
