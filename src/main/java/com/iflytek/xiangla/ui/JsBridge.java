/*
 * Object registered with the WebView as the JavaScript interface "Android"; it keeps its fragment
 * and a context.
 */
package com.iflytek.xiangla.ui;

import android.content.Context;

public final class JsBridge {
	final WebViewFragment owner;
	public Context context;

	public JsBridge(WebViewFragment fragment, Context context) {
		this.owner = fragment;
		this.context = context;
	}
}
