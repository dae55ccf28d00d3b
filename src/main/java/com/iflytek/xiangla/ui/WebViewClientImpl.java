/*
 * Ties page loading to WebViewFragment's loading dialog: a page start calls showDialog, a page
 * finish cancels the dialog, and a load error shows a short network_timeout toast. Every
 * navigation is loaded back into the same WebView.
 */
package com.iflytek.xiangla.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.iflytek.xiangla.R;

final class WebViewClientImpl extends WebViewClient {
	final WebViewFragment owner;

	WebViewClientImpl(WebViewFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		System.out.println("onPageFinished------------------>");
		// Uses the fragment's package-private dialog field, which showDialog set when the page
		// started.
		this.owner.dialog.cancel();
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		System.out.println("onPageStarted------------------>");
		this.owner.showDialog();
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		System.out.println("onReceivedError------------------>errorCode" + errorCode);
		Toast.makeText(this.owner.getActivity(), R.string.network_timeout, Toast.LENGTH_SHORT).show();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps the navigation inside this WebView instead
		// of handing it to another app.
		view.loadUrl(url);
		return true;
	}
}
