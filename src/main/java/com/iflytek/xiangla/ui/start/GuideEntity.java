/*
 * Builds the guide screen. createView inflates the guide layout, creates one ViewPager page per
 * entry of pageLayouts, adds a dot per page when there are two or more, and starts
 * AutoScrollHandler's 2000 ms cycle. AutoScrollHandler and onPageSelected both call
 * updateIndicator, which highlights the current dot and shows the two start controls only on the
 * last page. Tapping either control saves a login flag, opens H5Activity with a start route and
 * finishes the start activity.
 */
package com.iflytek.xiangla.ui.start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iflytek.monitor.PreferenceStore;
import com.iflytek.view.adapter.PageAdapter;
import com.iflytek.xiangla.R;
import com.iflytek.xiangla.activity.H5Activity;
import com.iflytek.xiangla.activity.StartBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导界面的视图实体类
 */
public final class GuideEntity extends StartEntity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	/**
	 * 引导图视图对象
	 */
	private LayoutInflater inflater;

	/**
	 * 可左右滚动的ViewPager对象
	 */
	ViewPager viewPager;

	/**
	 * 标识几张引导图
	 */
	private ImageView[] dots;

	/**
	 * 几张引导图页面
	 */
	private int[] pageLayouts = { R.layout.guide_page1, R.layout.guide_page2,
			R.layout.guide_page3 };

	/**
	 * 当前页码
	 */
	int currentPage = 0;

	/**
	 * 页面总数
	 */
	int pageCount;

	/**
	 * 几页引导页面集合
	 */
	private List<View> pages;

	/**
	 * 适配器
	 */
	private PageAdapter pagerAdapter;

	/**
	 * 引导图片容器
	 */
	private LinearLayout dotContainer;

	/**
	 * 自动循环滚动
	 */
	Handler autoScrollHandler = new AutoScrollHandler(this);

	/**
	 * 按钮控件
	 */
	private Button newUserButton;

	/**
	 * 进入首页的文字
	 */
	private TextView enterText;

	public GuideEntity(Context context, Application application, StartBaseActivity activity) {
		super(context, application, activity);
	}

	@Override
	protected final View createView() {
		View view = LayoutInflater.from(this.context).inflate(R.layout.guide, null);
		this.inflater = LayoutInflater.from(this.activity);

		// 创建引导图片控件
		this.dotContainer = view.findViewById(R.id.dotsLineLayout);
		this.viewPager = view.findViewById(R.id.vPager);
		this.dotContainer.removeAllViews();

		// pageCount comes from pageLayouts, 3 here; AutoScrollHandler takes currentPage modulo it,
		// so it must not be 0.
		this.pageCount = this.pageLayouts.length;
		this.pages = new ArrayList<>();
		for (int i = 0; i < this.pageCount; i++) {
			View pageView = this.inflater.inflate(this.pageLayouts[i], null);
			this.pages.add(pageView);
		}

		// Both start controls live on the last page, so they are looked up only after all pages
		// are inflated.
		this.newUserButton = this.pages.get(this.pages.size() - 1)
				.findViewById(R.id.newUserStartBtn);
		this.newUserButton.setOnClickListener(this);
		this.enterText = this.pages.get(this.pages.size() - 1)
				.findViewById(R.id.oldUserStartBtn);
		this.enterText.setOnClickListener(this);

		// 初始化视图
		this.dots = new ImageView[this.pageCount];
		// dots always has pageCount slots but is filled only when there are two or more pages;
		// updateIndicator requires length > 1, so unfilled slots are never read.
		if (this.pageCount > 1) {
			for (int i = 0; i < this.pageCount; i++) {
				ImageView dotImage = (ImageView) this.inflater.inflate(R.layout.dot_image, null);
				if (i == 0) {
					dotImage.setImageResource(R.drawable.dot_hot);
				} else {
					dotImage.setImageResource(R.drawable.dot);
				}
				this.dots[i] = dotImage;
				this.dotContainer.addView(dotImage);
			}
			this.currentPage = 0;
			// Applies the first-page state: dot 0 is highlighted, and the start controls stay
			// hidden unless page 0 is the last.
			this.updateIndicator(this.currentPage);
		}

		// 加载界面
		this.pagerAdapter = new PageAdapter(pages);
		this.viewPager.setAdapter(this.pagerAdapter);
		this.viewPager.addOnPageChangeListener(this);
		// First auto-scroll tick; each tick then schedules the next one in AutoScrollHandler.
		this.autoScrollHandler.sendEmptyMessageDelayed(0, 2000L);
		return view;

	}

	@Override
	public final void onPageSelected(int position) {
		// Keeps the dots and start controls in step with manual swipes; currentPage, which
		// auto-scroll advances, is not changed here.
		this.updateIndicator(position);
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	/**
	 * 更新指示器
	 * 
	 * @param position
	 *            视图下标
	 */
	final void updateIndicator(int position) {
		int length = this.dots.length;
		// Positions outside 0..length-1 and single-page guides are ignored. With length 3,
		// position 2 is the last page, so both controls become visible and only dot 2 is
		// highlighted.
		if ((length > 1) && (position >= 0) && (position < length)) {
			int page = position % length;
			if (page == (length - 1)) {
				this.newUserButton.setVisibility(View.VISIBLE);
				this.enterText.setVisibility(View.VISIBLE);
			} else {
				this.newUserButton.setVisibility(View.INVISIBLE);
				this.enterText.setVisibility(View.INVISIBLE);
			}

			for (int i = 0; i < length; i++) {
				if (i == page) {
					this.dots[i].setImageResource(R.drawable.dot_hot);
				} else {
					this.dots[i].setImageResource(R.drawable.dot);
				}
			}
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {

	}

	@Override
	public final void onNewIntent(Intent intent) {

	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, H5Activity.class);
		// A click from any other view keeps this newer route and saves no login flag.
		String url = "/pinpai.webapp/index#/newer";
		if (v == this.newUserButton) {
			url = "/pinpai.webapp/index#/newer";
			saveLoginStatus();
		}
		// The enter text switches to the index route; both controls save the login flag before
		// navigating.
		if (v == this.enterText) {
			url = "/pinpai.webapp/index#/index";
			saveLoginStatus();
		}
		// Extras given to H5Activity: the route under USER_URL plus three boolean flags.
		Bundle bundle = new Bundle();
		bundle.putString("USER_URL", url);
		bundle.putBoolean("TAG_IS_SHOW_DIALOG", true);
		bundle.putBoolean("TAG_IS_START", false);
		bundle.putBoolean("TAG_IS_DELAY", false);
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
		// 关闭启动界面，
		this.activity.finish();

	}

	private void saveLoginStatus() {
		// 将登陆标识保存到系统
		PreferenceStore store = new PreferenceStore(activity);
		// Stores "loginstatus" = "1"; commit writes synchronously, so the flag is saved before the
		// activity finishes.
		SharedPreferences.Editor spEditor = store.preferences.edit();
		spEditor.putString("loginstatus", "1");
		spEditor.commit();
	}
}
