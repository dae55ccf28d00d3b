/*
 * Joins the bodies of all SMS parts in order, so a code split across parts is still found. It then
 * passes the first matching run to the listener if one is set.
 */
package com.iflytek.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接收短信，取出其中的验证码（第一段4到8位的数字）交给smsCodeListener
 */
public class SmsCodeReceiver extends BroadcastReceiver {

	/**
	 * The lookarounds reject runs inside longer numbers. In "No. 123456789, code 0042" every
	 * window of the nine digits touches another digit, so 0042 is found.
	 */
	private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

	public SmsCodeListener smsCodeListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		StringBuilder text = new StringBuilder();
		for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			text.append(message.getMessageBody());
		}
		Matcher matcher = CODE.matcher(text);
		if (matcher.find() && this.smsCodeListener != null) {
			this.smsCodeListener.onCodeReceived(matcher.group());
		}
	}
}
