/*
 * Runnable that loads a fixed URL into its fragment's webView field when run; WebViewFragment
 * posts it through DelayedRunner.
 */
package com.iflytek.xiangla.ui;

final class LoadUrlTask implements Runnable {
	final WebViewFragment owner;
	final String url;

	LoadUrlTask(WebViewFragment fragment, String url) {
		this.owner = fragment;
		this.url = url;
	}

	@Override
	public final void run() {
		this.owner.webView.loadUrl(this.url);
	}
}
