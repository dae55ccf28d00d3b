/*
 * TimedDialog calls this on the main thread when a dialog that is still showing times out.
 */
package com.iflytek.dialog;

/**
 * 加载对话框超时的回调
 */
public interface TimeoutListener {

	public void onTimeout(TimedDialog dialog);
}
