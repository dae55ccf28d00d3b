/*
 * Receives SMS codes as the application's SmsCodeListener and hands each one to
 * StartWebViewEntity.returnSmsCode, which passes it into the page's JavaScript.
 */
package com.iflytek.xiangla.ui.start;

import com.iflytek.monitor.SmsCodeListener;

final class SmsCodeForwarder implements SmsCodeListener {
	final StartWebViewEntity owner;

	SmsCodeForwarder(StartWebViewEntity entity) {
		this.owner = entity;
	}

	@Override
	public final void onCodeReceived(String code) {
		this.owner.returnSmsCode(code);
	}
}
