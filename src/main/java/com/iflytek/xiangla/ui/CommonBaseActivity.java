/*
 * Hosts subclass content in a shared frame. onCreate sets the common layout, inflates the
 * subclass's layout into the content_frame FrameLayout, and then calls initContent. The subclass
 * can then fill that area or add fragments to the same frame.
 */
package com.iflytek.xiangla.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.iflytek.xiangla.R;

/**
 * 通用的fragment容器activity, 可动态加载Fragment
 * 
 */
public abstract class CommonBaseActivity extends FragmentActivity {
	/**
	 * 用于放置fragment
	 */
	private FrameLayout container;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 配置内容区域
		setContentView(R.layout.activity_common_base);

		// 初始化内容区域
		this.container = this.findViewById(R.id.content_frame);
		// Returning -1 from getLayoutId skips the inflation, but initContent still runs. Because
		// the parent is null, the inflated root loses its own layout params, and addView gives it
		// FrameLayout's default match-parent size.
		if (getLayoutId() != -1) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View contentView = inflater.inflate(getLayoutId(), null);
			container.addView(contentView);
		}
		initContent();
	}

	/**
	 * 获取当前需要加载的内容区域的布局资源
	 * 
	 * @return 布局资源，R.layout.XXX类型
	 */
	public abstract int getLayoutId();

	/*
	 * 初始化页面内容区域
	 */
	public abstract void initContent();
}
