package com.app.weixinpay;

/** Base of the listeners the screens write. */
public abstract class TaskAdapter implements TaskListener {
}
