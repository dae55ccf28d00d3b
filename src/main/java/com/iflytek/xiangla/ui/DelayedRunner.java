/*
 * Runs a Runnable 100 ms later through one shared Handler, which is bound to the Looper of the
 * thread that first loads this class.
 */
package com.iflytek.xiangla.ui;

import android.os.Handler;

final class DelayedRunner {
	private static final Handler handler = new Handler();

	public static void post(Runnable runnable) {
		handler.postDelayed(runnable, 100L);
	}
}
