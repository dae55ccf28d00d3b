/*
 * Prints the visible view tree of the launch screen, one view per line, indented two spaces per
 * level. Each line gives the view's class, its id name, and its text or URL.
 */
package com.iflytek.xiangla;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the manifest's launcher activity in Robolectric and prints
 * the views its screen shows. Not a test (Surefire's default includes leave it out).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// android.R.id.content is the root that holds the activity's layout.
		print(LaunchTest.launch().findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		// An invisible or gone view is left out together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		String line = indent + view.getClass().getSimpleName();
		// A view without an id has a non-positive one, so only real ids are named.
		if (view.getId() > 0) {
			line += " #" + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		if (view instanceof WebView) {
			line += " " + ((WebView) view).getUrl();
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
