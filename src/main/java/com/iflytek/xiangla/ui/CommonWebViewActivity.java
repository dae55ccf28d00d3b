/*
 * Opens a URL in a WebViewFragment. launch stores the URL under the Intent extra "urlKey". When
 * CommonBaseActivity.onCreate calls initContent, the URL is read back from that extra and handed
 * to WebViewFragment.show, which adds the fragment to the shared content frame.
 */
package com.iflytek.xiangla.ui;

import android.content.Context;
import android.content.Intent;

import com.iflytek.xiangla.R;

/**
 * 通用的webview容器Activity
 * 在Intent.mExtra中放入"urlKey" 
 */
public class CommonWebViewActivity extends CommonBaseActivity {
	/**
	 * 要加载的URL
	 */
	private String url;
	
	/**
	 * 根据url加载一个WebViewActivity
	 * @param context 上下文
	 * @param url 要加载的网址
	 */
	public static void launch(Context context, String url) {
		Intent intent = new Intent(context, CommonWebViewActivity.class);
		intent.putExtra("urlKey", url);
		context.startActivity(intent);
	}
	
	@Override
	public final void initContent() {
		// 获取参数
		final Intent intent = this.getIntent();
		// Null if the activity was started without the "urlKey" extra; that null is passed on into
		// the fragment's arguments.
		this.url = intent.getStringExtra("urlKey");
		// 显示webviewFragment
		WebViewFragment.show(this.getSupportFragmentManager(), url);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_common_web_view;
	}
}
