package com.app.weixinpay;

/** How a GenericTask ended. */
public enum TaskResult {
	OK
}
