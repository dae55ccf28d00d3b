/*
 * Shows a URL in a configured WebView. show puts the URL in the arguments under "urlKey" and adds
 * the fragment to R.id.content_frame. onCreateView reads the URL back, applies the WebView
 * settings, the "Android" JavaScript bridge and both clients, then posts a LoadUrlTask through
 * DelayedRunner. The clients call the inherited loading-dialog methods, and LoadUrlTask reads the
 * package-private webView field, so that field must be set before the task runs.
 */
package com.iflytek.xiangla.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.iflytek.xiangla.R;

/**
 * 根据URL显示webView的Fragment
 */
public final class WebViewFragment extends LoadingDialogFragment {
	/**
	 * 根View
	 */
	private View rootView;
	/**
	 * 要显示的URL
	 */
	private String url;
	/**
	 * webview控件
	 */
	WebView webView;

	/**
	 * 将当前Fragment内容加载到容器上
	 * 
	 * @param manager
	 *            fragment管理器
	 * @param url
	 *            要显示的URL
	 */
	public static void show(FragmentManager manager, String url) {
		// 创建fragment
		final WebViewFragment fragment = new WebViewFragment();
		// 传递参数
		final Bundle bundle = new Bundle();
		// This key must match the one read in onCreateView.
		bundle.putString("urlKey", url);
		fragment.setArguments(bundle);
		// 显示fragment
		manager.beginTransaction().add(R.id.content_frame, fragment).commit();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// inflate根View
		this.rootView = inflater.inflate(R.layout.fragment_common_web_view_frg, container, false);
		// 获取输入参数
		this.url = this.getArguments().getString("urlKey");
		// 获得webview
		this.webView = this.rootView.findViewById(R.id.webView1);
		// 初始化webview
		// 取消竖直滚动条
		webView.setVerticalScrollBarEnabled(false);
		// 取消水平滚动条
		webView.setHorizontalScrollBarEnabled(false);
		// 启用JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// 注册JavaScript接口
		webView.addJavascriptInterface(new JsBridge(this, this.getActivity()), "Android");
		// 不使用缓存，每次都从网络加载
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 可使用localStorage 和 sessionStorage
		webView.getSettings().setDomStorageEnabled(true);
		// 设置缓存
		webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
		// Application cache files go under the app's private cache directory, capped above at
		// 1024*1024*8 = 8,388,608 bytes.
		String appCachePath = this.getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
		webView.getSettings().setAppCachePath(appCachePath);
		// 禁止文件访问
		webView.getSettings().setAllowFileAccess(false);
		// 启用缓存
		webView.getSettings().setAppCacheEnabled(true);
		// 设置背景透明
		webView.setBackgroundColor(Color.TRANSPARENT);
		// 设置webView客户端
		webView.setWebViewClient(new WebViewClientImpl(this));
		// 设置chromeClient（用于处理对话框、滚动条、标题等）
		webView.setWebChromeClient(new WebChromeClientImpl(this));
		// 延迟加载URL地址
		try {
			// The load starts 100 ms later, after onCreateView has returned, so every setting and
			// client above is already in place when the first page request begins.
			DelayedRunner.post(new LoadUrlTask(this, this.url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 返回根View
		return this.rootView;
	}
}
