/*
 * Robolectric tests for the plain web view screen opened by CommonWebViewActivity.launch. They
 * cover the delayed first load, the loading dialog, the error and timeout toasts, and the
 * CommonBaseActivity content hook.
 */
package com.iflytek.xiangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iflytek.xiangla.ui.CommonBaseActivity;
import com.iflytek.xiangla.ui.CommonWebViewActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

	static final String URL = "http://app.example/help.html";

	/** launch(context, url) and the activity that it starts; returns the fragment's WebView. */
	static WebView open() {
		Application app = RuntimeEnvironment.getApplication();
		CommonWebViewActivity.launch(app, URL);
		// launch only records the intent on the application, so the test takes that intent and
		// builds the activity itself.
		Intent intent = shadowOf(app).getNextStartedActivity();
		return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get().findViewById(R.id.webView1);
	}

	@Test
	public void launchLoadsUrlWithDialogWhileLoading() {
		WebView view = open();
		// Nothing loads during setup; the URL appears only after the main looper advances 100 ms.
		assertNull(shadowOf(view).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(URL, shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		assertNotNull(shadowOf(view).getJavascriptInterface("Android"));
		assertFalse("pages reached by links get no file access", view.getSettings().getAllowFileAccess());

		WebViewClient client = shadowOf(view).getWebViewClient();
		// The client callbacks are called directly, because Robolectric's WebView fetches nothing.
		client.onPageStarted(view, URL, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		client.onPageFinished(view, URL);
		assertFalse(dialog.isShowing());
		// A minute of idle time would reach any pending timeout, so no toast proves that closing
		// the dialog cancelled it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals("no timeout once the dialog is closed", 0, ShadowToast.shownToastCount());
	}

	@Test
	public void loadErrorAndDialogTimeoutToastTheNetworkString() {
		WebView view = open();
		String network = view.getContext().getString(R.string.network_timeout);
		WebViewClient client = shadowOf(view).getWebViewClient();
		// A failed load toasts network_timeout at once.
		client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
		assertEquals(network, ShadowToast.getTextOfLatestToast());

		// Clearing the toasts makes the next check see only what the timeout produced.
		ShadowToast.reset();
		client.onPageStarted(view, URL, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Nothing finishes the page here, so the dialog runs into its timeout, which closes it and
		// toasts the same string.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertFalse(dialog.isShowing());
		assertEquals(network, ShadowToast.getTextOfLatestToast());
	}

	/** A content screen that looks up its views in initContent, as CommonBaseActivity's hook invites. */
	public static class LookupActivity extends CommonBaseActivity {
		/**
		 * Set by initContent, so a non-null value means the layout was already inflated when the
		 * hook ran.
		 */
		WebView found;

		@Override
		public int getLayoutId() {
			return R.layout.fragment_common_web_view_frg;
		}

		@Override
		public void initContent() {
			found = findViewById(R.id.webView1);
		}
	}

	@Test
	public void contentViewsCanBeFoundInInitContent() {
		// setup runs the full start-up sequence before the field is read.
		assertNotNull(Robolectric.buildActivity(LookupActivity.class).setup().get().found);
	}
}
