/*
 * Receives the digit run that SmsCodeReceiver picks out of an incoming message.
 */
package com.iflytek.monitor;

/**
 * 收到短信验证码时的回调
 */
public interface SmsCodeListener {

	public void onCodeReceived(String code);
}
