/*
 * Shows a dialog holding only a spinner, and calls the listener on the main thread once the dialog
 * has stayed shown for timeoutSeconds. onStart arms the timer and onStop cancels it, so set
 * timeoutSeconds before show().
 */
package com.iflytek.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * 加载动画对话框，显示满timeoutSeconds秒仍未关闭时通知listener
 */
public class TimedDialog extends Dialog implements Runnable {

	/**
	 * 超时秒数，0表示不超时
	 */
	public int timeoutSeconds = 30;

	/**
	 * 超时回调
	 */
	public TimeoutListener listener;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public TimedDialog(Context context, int theme) {
		super(context, theme);
		setContentView(new ProgressBar(context));
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (this.timeoutSeconds > 0) {
			// The long factor keeps seconds times 1000 from overflowing int; a zero or negative
			// value posts nothing.
			this.handler.postDelayed(this, this.timeoutSeconds * 1000L);
		}
	}

	@Override
	protected void onStop() {
		this.handler.removeCallbacks(this);
		super.onStop();
	}

	@Override
	public void run() {
		if (isShowing() && this.listener != null) {
			this.listener.onTimeout(this);
		}
	}
}
