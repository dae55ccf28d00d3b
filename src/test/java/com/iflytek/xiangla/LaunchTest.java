/*
 * Robolectric tests and helpers that start the app as the launcher does. They check that the saved
 * loginstatus decides between the guide and the start page.
 */
package com.iflytek.xiangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.iflytek.monitor.PreferenceStore;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstRunShowsGuideLaterRunsStartPageBehindSplash() throws Exception {
		Activity guide = launch();
		// A fresh install has no loginstatus, so the guide with its pager appears.
		assertNotNull(guide.findViewById(R.id.vPager));

		// commit writes synchronously, so the next launch already reads "1".
		new PreferenceStore(guide).preferences.edit().putString("loginstatus", "1").commit();
		Activity start = launch();
		assertNull(start.findViewById(R.id.vPager));
		SystemWebView view = page(start);
		// The default relative index path is loaded against the app.example host.
		assertEquals("http://app.example/pinpai.webapp/index#/index", shadowOf(view).getLastLoadedUrl());

		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageStarted(view, view.getUrl(), null);
		assertNull("no loading dialog unless asked", ShadowDialog.getLatestDialog());
		// The splash stays up while the page loads and goes away when the page finishes.
		assertEquals(View.VISIBLE, start.findViewById(R.id.start_splash_layout).getVisibility());
		client.onPageFinished(view, view.getUrl());
		assertEquals(View.GONE, start.findViewById(R.id.start_splash_layout).getVisibility());
	}

	/** Starts the activity that the manifest's launcher intent names, as the launcher does. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass fails if the manifest names a class that is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The Cordova web view that the screen shows. */
	static SystemWebView page(Activity activity) {
		// onCreate appends the entity's view to this layout; this helper takes child 0 as that
		// view.
		return (SystemWebView) ((ViewGroup) activity.findViewById(R.id.start_webview_layout)).getChildAt(0);
	}
}
