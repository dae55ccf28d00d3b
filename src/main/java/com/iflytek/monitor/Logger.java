/*
 * Static helper that writes each message to logcat at debug level.
 */
package com.iflytek.monitor;

import android.util.Log;

/**
 * 日志输出
 */
public final class Logger {

	private Logger() {
	}

	public static void log(String tag, String message) {
		Log.d(tag, message);
	}
}
