package com.app.weixinpay;

/** An answer of the order server that the client can't use. */
public class ResponseException extends HttpException {

	public ResponseException(String message) {
		super(message);
	}
}
