/*
 * Robolectric tests that call the Permission and Share plug-ins through the same Cordova bridge
 * the page uses, and read the callback JavaScript that Cordova evaluates. A fake contacts provider
 * decides how many contacts the permission check sees. The share test follows the dialog through
 * to the chooser intent it starts.
 */
package com.iflytek.xiangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.widget.TextView;

import com.iflytek.xiangla.activity.H5Activity;

import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PluginsTest {

	/**
	 * Calls a plug-in as the page's cordova.js does: it opens the bridge (gap_init, eval mode) from
	 * the page's origin, then execs; returns the JavaScript that Cordova runs in the page.
	 */
	static String call(SystemWebView view, String service, String action, String args) {
		// The prompt result callback is empty, because only opening the bridge matters here.
		shadowOf(view).getWebChromeClient().onJsPrompt(view, "http://app.example/", "", "gap_init:3",
				new JsPromptResult(result -> { }));
		// cb1 is the callback id that the assertions look for in the returned JavaScript.
		view.getCordovaWebView().getPluginManager().exec(service, action, "cb1", args);
		return shadowOf(view).getLastEvaluatedJavascript();
	}

	@Test
	public void permissionPluginAnswersThePage() {
		SystemWebView view = LaunchTest.page(WebPageTest.h5(false, false).get());
		// With no provider registered yet, the contact check answers "0".
		assertTrue(call(view, "Permission", "checkContactPermission", "[]").contains("'cb1',true,1,[\"0\"]"));
		contacts(0);
		// An empty contacts table still answers "0"; one row turns the answer into "1".
		assertTrue(call(view, "Permission", "checkContactPermission", "[]").contains("'cb1',true,1,[\"0\"]"));
		contacts(1);
		assertTrue(call(view, "Permission", "checkContactPermission", "[]").contains("'cb1',true,1,[\"1\"]"));
		// checkCameraPermission answers "OK" in the same success form.
		assertTrue(call(view, "Permission", "checkCameraPermission", "[]").contains("'cb1',true,1,[\"OK\"]"));
		// An unknown action gets a failure callback whose message names the action.
		assertTrue(call(view, "Permission", "openDoor", "[]")
				.contains("'cb1',false,9,[\"error:acion is not matching[openDoor]\"]"));
	}

	@Test
	public void sharePluginShowsDialogThatSharesContentAndUrl() {
		H5Activity activity = WebPageTest.h5(false, false).get();
		SystemWebView view = LaunchTest.page(activity);
		String js = call(view, "Share", "showShareDialog",
				"[{\"url\":\"http://app.example/p\",\"content\":\"Look\",\"tip\":\"Tell friends\",\"titleTip\":\"Share it\"}]");
		// Passing js as the message shows the actual callback if the check fails.
		assertTrue(js, js.contains("'cb1',true,1,[\"OK\"]"));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Tell friends", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals("Share it", shadowOf(dialog).getTitle().toString());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling delivers any work the click posted before the started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text is content, one space, then url.
		assertEquals("Look http://app.example/p", send.getStringExtra(Intent.EXTRA_TEXT));

		// Only content is given, so the dialog's message comes out empty.
		call(view, "Share", "showShareDialog", "[{\"content\":\"Look\"}]");
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	/** A contacts provider that yields the given number of rows. */
	private static void contacts(int rows) {
		ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				// The cursor has one _id column, with values 0 up to rows minus 1. Only query is
				// used; the other overrides are stubs.
				MatrixCursor cursor = new MatrixCursor(new String[] { "_id" });
				for (int i = 0; i < rows; i++) {
					cursor.addRow(new Object[] { i });
				}
				return cursor;
			}

			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}
}
