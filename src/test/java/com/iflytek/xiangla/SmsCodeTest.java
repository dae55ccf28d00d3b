/*
 * Robolectric test that delivers raw SMS broadcasts and checks that only the verification code
 * reaches the open web page, as a JavaScript call.
 */
package com.iflytek.xiangla;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;

import java.util.HexFormat;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeTest {

	// 3GPP SMS-DELIVER PDUs from 10690000, GSM 7-bit text
	static final String CODE = "000408810196000000006221611000000020D9775D0E1ABFC965507A0EA2E164B9D88C05B287D96932A8066AA7DD"; // "Your code is 482913, valid 5 min"
	static final String NO_CODE = "000408810196000000006221611000000012D7327BFC6E9741F437089B0EBBCFCC30"; // "Welcome to XiangLa"
	static final String LONG_NUMBER_FIRST = "00040881019600000000622161100000001A4F39B92C07C564335ACD76C3E558A0F19B5C06D56C371C"; // "Order 123456789, code 5678"

	@Test
	public void verificationCodeOfIncomingSmsReachesPage() {
		SystemWebView view = LaunchTest.page(WebPageTest.h5(false, false).get());
		receive(NO_CODE);
		// A message without a code leaves the page on its own URL.
		assertEquals(WebPageTest.URL, shadowOf(view).getLastLoadedUrl());
		receive(CODE);
		// The code reaches the page as a javascript: URL that calls clientReturnSmsCode.
		assertEquals("javascript:clientReturnSmsCode('482913')", shadowOf(view).getLastLoadedUrl());
		receive(LONG_NUMBER_FIRST);
		// The leading long number is skipped and the later four-digit code wins.
		assertEquals("javascript:clientReturnSmsCode('5678')", shadowOf(view).getLastLoadedUrl());
	}

	private static void receive(String pdu) {
		// The pdus and format extras are what getMessagesFromIntent reads back into SmsMessage
		// parts.
		Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
				.putExtra("pdus", new Object[] { HexFormat.of().parseHex(pdu) }).putExtra("format", "3gpp");
		RuntimeEnvironment.getApplication().sendBroadcast(sms);
		// Idling delivers the broadcast to the receiver that the application registered.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
