/*
 * Keeps a static reference to the running application and, on startup, registers one SMS receiver
 * for the whole process.
 */
package com.iflytek.xiangla.application;

import android.app.Application;
import android.content.IntentFilter;
import android.provider.Telephony;

import com.iflytek.monitor.SmsCodeReceiver;

/**
 * 应用程序实体，持有短信验证码接收器
 */
public class XiangLaApplication extends Application {

	private static XiangLaApplication instance;

	/**
	 * 短信接收器，页面通过它的smsCodeListener取得验证码
	 */
	public SmsCodeReceiver smsCodeReceiver;

	public static XiangLaApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// getInstance returns null until this line runs.
		instance = this;
		this.smsCodeReceiver = new SmsCodeReceiver();
		registerReceiver(this.smsCodeReceiver, new IntentFilter(Telephony.Sms.Intents.SMS_RECEIVED_ACTION));
	}
}
