/*
 * Robolectric tests for H5Activity opened the way the guide opens it. They cover the loading
 * dialog, the error page with its optional pause and retry, and the Cordova engine's disabled back
 * history. They also check that activity events and the menu key are forwarded into Cordova
 * plug-ins and the page.
 */
package com.iflytek.xiangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;

import com.iflytek.dialog.TimedDialog;
import com.iflytek.xiangla.activity.H5Activity;
import com.iflytek.xiangla.activity.StartBaseActivity;
import com.iflytek.xiangla.ui.XiangLaWebViewEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

	/**
	 * The absolute form of the USER_URL that h5 passes, resolved against the app.example host.
	 */
	static final String URL = "http://app.example/pinpai.webapp/index#/newer";

	/** H5Activity as the guide starts it. */
	static ActivityController<H5Activity> h5(boolean showDialog, boolean delay) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class)
				.putExtra("USER_URL", "/pinpai.webapp/index#/newer").putExtra("TAG_IS_SHOW_DIALOG", showDialog)
				.putExtra("TAG_IS_START", false).putExtra("TAG_IS_DELAY", delay);
		// setup drives the activity through create, start and resume, so the page already has its
		// URL when the controller is returned.
		return Robolectric.buildActivity(H5Activity.class, intent).setup();
	}

	@Test
	public void loadingDialogShowsFromPageStartToFinishWhenAsked() {
		SystemWebView view = LaunchTest.page(h5(true, false).get());
		assertEquals(URL, view.getUrl());
		WebViewClient client = shadowOf(view).getWebViewClient();
		client.onPageStarted(view, URL, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With the dialog flag on, page start shows a TimedDialog and page finish closes it.
		assertTrue(dialog instanceof TimedDialog && dialog.isShowing());
		client.onPageFinished(view, URL);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loadErrorPausesWhenAskedThenRetryReloads() {
		// Runs once with the delay flag and once without it.
		for (boolean delay : new boolean[] { true, false }) {
			StartBaseActivity activity = h5(false, delay).get();
			SystemWebView view = LaunchTest.page(activity);
			WebViewClient client = shadowOf(view).getWebViewClient();
			client.onPageStarted(view, URL, null);
			// SystemClock here is Robolectric's, so the one-second pause moves it forward without
			// real waiting.
			long before = SystemClock.uptimeMillis();
			client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
			// At least 1000 ms must pass exactly when the delay flag is on.
			assertEquals(delay, SystemClock.uptimeMillis() - before >= 1000);
			assertTrue(activity.loadFailed);
			View errorPage = activity.findViewById(R.id.error_page);
			assertEquals(View.VISIBLE, errorPage.getVisibility());

			// Moving off the page first lets the URL check prove that the retry loaded the failing
			// page again.
			view.loadUrl("about:blank");
			activity.findViewById(R.id.reload_btn).performClick();
			assertFalse(activity.loadFailed);
			assertEquals(View.GONE, errorPage.getVisibility());
			// Retry clears loadFailed, hides the error page and reloads the same URL.
			assertEquals(URL, view.getUrl());
		}
	}

	@Test
	public void engineNeverStepsBack() {
		SystemWebView view = LaunchTest.page(h5(false, false).get());
		CordovaWebView cordova = view.getCordovaWebView();
		assertTrue(cordova.getEngine() instanceof XiangLaWebViewEngine);
		for (String page : new String[] { URL + "/a", URL + "/b" }) {
			cordova.loadUrl(page);
			// Each page is both loaded and pushed into the shadow's history list.
			shadowOf(view).pushEntryToHistory(page);
		}
		assertTrue("the WebView itself has history", view.canGoBack());
		// The XiangLaWebViewEngine reports no back step and refuses backHistory, although the
		// WebView has history.
		assertFalse(cordova.canGoBack());
		assertFalse(cordova.backHistory());
	}

	@Test
	public void activityHandsItsEventsToCordova() {
		ActivityController<H5Activity> controller = h5(false, false);
		H5Activity activity = controller.get();
		SystemWebView view = LaunchTest.page(activity);
		List<String> seen = new ArrayList<>();
		// The probe plug-in records, by name, every callback Cordova forwards to it.
		CordovaPlugin probe = new CordovaPlugin() {
			@Override
			public void onStart() {
				seen.add("start");
			}

			@Override
			public void onResume(boolean multitasking) {
				seen.add("resume");
			}

			@Override
			public void onPause(boolean multitasking) {
				seen.add("pause");
			}

			@Override
			public void onStop() {
				seen.add("stop");
			}

			@Override
			public void onDestroy() {
				seen.add("destroy");
			}

			@Override
			public void onNewIntent(Intent intent) {
				seen.add("newIntent");
			}

			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				seen.add("configuration");
			}

			@Override
			public Bundle onSaveInstanceState() {
				seen.add("saveState");
				return null;
			}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent intent) {
				seen.add("result " + requestCode + " " + resultCode);
			}

			@Override
			public Object onMessage(String id, Object data) {
				// Menu callbacks arrive as messages whose ids are the menu method names.
				seen.add(id);
				return null;
			}
		};
		// Registering the probe as a service makes Cordova forward activity events to it along
		// with the built-in plug-ins.
		view.getCordovaWebView().getPluginManager().addService(new PluginEntry("Probe", probe));

		// a second request cancels the first with the request code the activity passed on
		Intent second = new Intent("second");
		probe.cordova.startActivityForResult(probe, new Intent("first"), 7);
		probe.cordova.startActivityForResult(probe, second, 8);
		// receiveResult answers the second intent. The probe should see 7 with resultCode 0
		// (cancelled) and 8 with -1 (RESULT_OK).
		shadowOf(activity).receiveResult(second, Activity.RESULT_OK, new Intent());

		controller.newIntent(new Intent());
		activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		// A bare RoboMenuItem is enough, because only delivery is checked.
		activity.onOptionsItemSelected(new RoboMenuItem());
		// restart brings a second start and resume, so each lifecycle event is recorded at least
		// once.
		controller.pause().saveInstanceState(new Bundle()).stop().restart().resume().pause().stop().destroy();

		// containsAll ignores order and repeats; the recorded list serves as the failure message.
		assertTrue(seen.toString(), seen.containsAll(Arrays.asList("result 7 0", "result 8 -1", "newIntent",
				"configuration", "onCreateOptionsMenu", "onPrepareOptionsMenu", "onOptionsItemSelected", "pause",
				"saveState", "stop", "start", "resume", "destroy")));
	}

	@Test
	public void menuKeyRunsMenuClickInPage() {
		H5Activity activity = h5(false, false).get();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The menu key reaches the page as a javascript: call to MenuClick.
		assertEquals("javascript:MenuClick()", shadowOf(LaunchTest.page(activity)).getLastLoadedUrl());
	}
}
