/*
 * Robolectric tests for the three-page guide shown on first launch. They check its two last-page
 * buttons, and the dots and buttons that follow the pager, whether moved by hand or by its
 * auto-scroll.
 */
package com.iflytek.xiangla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.iflytek.monitor.PreferenceStore;
import com.iflytek.xiangla.activity.H5Activity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

	@Test
	public void lastPageButtonAndTextSaveLoginAndOpenH5() throws Exception {
		// Each case pairs a button's resource name with the USER_URL that button must open.
		String[][] cases = { { "newUserStartBtn", "/pinpai.webapp/index#/newer" },
				{ "oldUserStartBtn", "/pinpai.webapp/index#/index" } };
		for (String[] c : cases) {
			Activity guide = LaunchTest.launch();
			PreferenceStore store = new PreferenceStore(guide);
			((ViewPager) guide.findViewById(R.id.vPager)).setCurrentItem(2);
			// Page 2 is the last page, the only one where the buttons show; getIdentifier turns
			// the case's name into the button's id.
			guide.findViewById(guide.getResources().getIdentifier(c[0], "id", guide.getPackageName())).performClick();

			// The click saves loginstatus "1", so later launches skip the guide.
			assertEquals("1", store.preferences.getString("loginstatus", null));
			Intent next = shadowOf(guide).getNextStartedActivity();
			assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
			assertEquals(c[1], next.getStringExtra("USER_URL"));
			assertTrue(next.getBooleanExtra("TAG_IS_SHOW_DIALOG", false));
			// The H5 page opens as a non-start page without the delay, so it gets no splash and no
			// pause after a load error.
			assertFalse(next.getBooleanExtra("TAG_IS_START", true));
			assertFalse(next.getBooleanExtra("TAG_IS_DELAY", true));
			assertTrue(guide.isFinishing());
			// Clearing the store lets the next case launch into the guide again within the same
			// test.
			store.preferences.edit().clear().commit();
		}
	}

	@Test
	public void dotsAndLastPageControlsFollowSwipeAndAutoScroll() throws Exception {
		Activity guide = LaunchTest.launch();
		ViewPager pager = guide.findViewById(R.id.vPager);
		pager.setCurrentItem(2);
		View[] controls = { guide.findViewById(R.id.newUserStartBtn), guide.findViewById(R.id.oldUserStartBtn) };
		// Both directions are checked; jumping back from the last page hides the buttons again.
		assertCurrent(guide, controls, 2);
		pager.setCurrentItem(0);
		assertCurrent(guide, controls, 0);

		// every 2 s the handler moves one page on, from the page it last showed, and wraps
		int[] expected = { 1, 2, 0 };
		for (int page : expected) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertEquals(page, pager.getCurrentItem());
			assertCurrent(guide, controls, page);
		}
	}

	/**
	 * Dot i must show dot_hot exactly when i is the current page. Off the last page the buttons
	 * stay in the layout but are INVISIBLE.
	 */
	private static void assertCurrent(Activity guide, View[] controls, int page) {
		ViewGroup dots = guide.findViewById(R.id.dotsLineLayout);
		for (int i = 0; i < dots.getChildCount(); i++) {
			int shown = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			assertEquals(i == page ? R.drawable.dot_hot : R.drawable.dot, shown);
		}
		for (View control : controls) {
			assertEquals(page == 2 ? View.VISIBLE : View.INVISIBLE, control.getVisibility());
		}
	}
}
