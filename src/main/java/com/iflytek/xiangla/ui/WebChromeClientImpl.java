/*
 * Chrome client attached to WebViewFragment's WebView; it keeps its owning fragment and passes
 * progress updates straight to the default handling.
 */
package com.iflytek.xiangla.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebChromeClientImpl extends WebChromeClient {
	final WebViewFragment owner;

	WebChromeClientImpl(WebViewFragment fragment) {

		this.owner = fragment;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
	}
}
