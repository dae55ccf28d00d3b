/*
 * Cordova system WebView engine that always reports no back history, so back navigation through
 * this engine never happens.
 */
package com.iflytek.xiangla.ui;

import android.content.Context;

import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;

public class XiangLaWebViewEngine extends SystemWebViewEngine {

	public XiangLaWebViewEngine(Context context, CordovaPreferences preferences) {
		super(context, preferences);
	}

	public XiangLaWebViewEngine(SystemWebView webView) {
		super(webView);
	}

	/**
	 * 默认禁止返回
	 */
	@Override
	public boolean canGoBack() {
		return false;
	}

	@Override
	public boolean goBack() {
		// canGoBack always returns false here, so the && stops before super.goBack and the result
		// is false.
		return canGoBack() && super.goBack();
	}

}
