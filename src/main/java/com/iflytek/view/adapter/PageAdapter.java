/*
 * Shows a fixed list of views as ViewPager pages. Each page is added to the container when it is
 * created and removed when it is destroyed.
 */
package com.iflytek.view.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 在ViewPager中显示给定的页面
 */
public class PageAdapter extends PagerAdapter {

	private final List<View> pages;

	public PageAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page view is its own key, because instantiateItem returns the view itself.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = this.pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
