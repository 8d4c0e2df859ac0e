package com.app.weixinpay;

/** What a GenericTask is started with. */
public class TaskParams {
}
