/*
 * Runs a Cordova WebView as the start screen's content, doing the set-up a CordovaActivity would.
 * createView reads the config.xml preferences and plugins, builds and initializes the web view,
 * and loads homeUrl followed by path. The overrides here forward the activity's lifecycle, result,
 * menu and configuration calls to the web view, its plugin manager or the CordovaInterfaceImpl.
 * Cordova's page events come back through handleCordovaMessage, which drives the loading dialog
 * and the activity's retry or start-page display.
 */
package com.iflytek.xiangla.ui.start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.iflytek.monitor.Logger;
import com.iflytek.xiangla.activity.StartBaseActivity;
import com.iflytek.xiangla.application.XiangLaApplication;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.cordova.Config;
import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.LOG;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.PluginManager;

/**
 * 将CordovaActivity的逻辑搬到这里，用于代替欢迎界面
 * 欢迎页面
 */
public final class StartWebViewEntity extends StartEntity {

	/**
	 * 跟踪日志的标记
	 */
	public static String TAG = "CordovaActivity";

	/**
	 * 页面要加载的主URL
	 */
	protected String launchUrl;

	/**
	 * Cordova WebView 实例
	 */
	protected CordovaWebView webView;

	/**
	 * 配置信息 (来自config.xml)
	 */
	protected CordovaPreferences preferences;

	/**
	 * 插件列表
	 */
	protected ArrayList<PluginEntry> pluginEntries;

	/**
	 * 表示activity暂停时是否保持运行
	 */
	protected boolean keepRunning = true;

	/**
	 * 是否显示加载动画
	 */
	private boolean showLoading = false;

	/**
	 * 表示当前页面出错时是否先暂停
	 */
	private boolean pauseOnError = true;

	/**
	 * 表示当前要访问的资源路径
	 */
	private String path;

	/**
	 * Set in createView; onActivityResult, onSaveInstanceState and setRequestCode use it directly,
	 * so createView must run first.
	 */
	protected CordovaInterfaceImpl cordovaInterface;

	private String homeUrl = "http://app.example";

	/**
	 * 构造Entity
	 * 
	 * @param context
	 * @param application
	 * @param activity
	 */
	public StartWebViewEntity(Context context, Application application,
			StartBaseActivity activity, String url, boolean showLoading, boolean pauseOnError) {
		super(context, application, activity);
		this.path = url;
		this.showLoading = showLoading;
		this.pauseOnError = pauseOnError;
	}

	@Override
	protected final View createView() {
		LOG.i(TAG, "Apache Cordova native platform version 4.0.2 is starting");
		LOG.d(TAG, "CordovaActivity.onCreate()");

		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(activity);
		preferences = parser.getPreferences();
		// The starting Intent's extras are layered onto the config.xml preferences as a bundle.
		preferences.setPreferencesBundle(activity.getIntent().getExtras());
		// launchUrl from config.xml is stored, but the page loaded below is homeUrl + path.
		launchUrl = parser.getLaunchUrl();
		pluginEntries = parser.getPluginEntries();
		Config.init(activity);

		// Cordova's messages arrive through onMessage and are handled by handleCordovaMessage.
		this.cordovaInterface = new CordovaInterfaceImpl(this.activity) {
			@Override
			public Object onMessage(String id, Object data) {
				return handleCordovaMessage(id, data);
			}
		};

		// 设置短信验证返回
		XiangLaApplication.getInstance().smsCodeReceiver.smsCodeListener = new SmsCodeForwarder(this);

		// homeUrl and path are joined with no separator, so path must start with "/". The SMS
		// listener assigned above replaces any earlier listener on the shared receiver.
		String starter = this.homeUrl + this.path;
		// An existing web view is kept if createView runs again.
		if (this.webView == null) {
			this.webView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(activity,
					preferences));
			if (preferences.contains("BackgroundColor")) {
				int backgroundColor = preferences.getInteger("BackgroundColor", Color.BLACK);
				// Background of activity:
				this.webView.getView().setBackgroundColor(backgroundColor);
			}

			this.webView.getView().requestFocusFromTouch();

			// init creates the plugin manager that onCordovaInit is given next, so it must come
			// first.
			if (!this.webView.isInitialized()) {
				this.webView.init(cordovaInterface, pluginEntries, preferences);
			}
			cordovaInterface.onCordovaInit(webView.getPluginManager());

			// Wire the hardware volume controls to control media if desired.
			String volumePref = preferences.getString("DefaultVolumeStream", "");
			// Only "media", in any letter case, routes the volume keys to music volume; the
			// default "" leaves them unchanged.
			if ("media".equals(volumePref.toLowerCase(Locale.ENGLISH))) {
				this.activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			}
		}
		// Read even when the web view already existed; onPause and onResume pass it to handlePause
		// and handleResume.
		this.keepRunning = this.preferences.getBoolean("KeepRunning", true);

		// Passing true asks Cordova to recreate the plugins for this load.
		this.webView.loadUrlIntoView(starter, true);

		return this.webView.getView();
	}

	/**
	 * Called when a response to an intent comes back.
	 * 
	 * @param requestCode
	 *            The request code originally supplied to startActivityForResult(), allowing you to
	 *            identify who this result came from.
	 * @param resultCode
	 *            The integer result code returned by the child activity through its setResult().
	 * @param intent
	 *            An Intent, which can return result data to the caller (various data can be attached
	 *            to Intent "extras").
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
		LOG.d(TAG, "Incoming Result. Request code = " + requestCode);
		// Passes the result to the CordovaInterfaceImpl, which dispatches it on the plugin side.
		cordovaInterface.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		if (this.webView != null) {
			this.webView.onNewIntent(intent);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		if (this.webView != null) {
			PluginManager pm = this.webView.getPluginManager();
			if (pm != null) {
				pm.onConfigurationChanged(newConfig);
			}
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		cordovaInterface.onSaveInstanceState(outState);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu) {
		if (this.webView != null) {
			this.webView.getPluginManager().postMessage("onCreateOptionsMenu", menu);
		}
	}

	@Override
	public final void onOptionsItemSelected(MenuItem item) {
		if (this.webView != null) {
			this.webView.getPluginManager().postMessage("onOptionsItemSelected", item);
		}
	}

	/**
	 * 重新加载当前页面
	 */
	public final void reload() {
		// Reloads the starting URL rather than the page currently shown, recreating plugins;
		// webView must already be set by createView.
		this.webView.loadUrlIntoView(this.homeUrl + this.path, true);
	}

	/**
	 * Escapes backslashes first, then single quotes, line feeds and carriage returns, so the code
	 * stays one single-quoted JavaScript string. Escaping backslashes later would double the ones
	 * just added. For example, a'b becomes a\'b, and a null code becomes "null".
	 */
	public final void returnSmsCode(String code) {
		// 转义后放入JavaScript字符串，避免注入
		String escaped = String.valueOf(code).replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
		this.webView.loadUrl("javascript:clientReturnSmsCode('" + escaped + "')");
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {
		if (this.webView != null) {
			this.webView.getPluginManager().postMessage("onPrepareOptionsMenu", menu);
		}
	}

	@Override
	public final void onResume() {
		LOG.d(TAG, "Resumed the activity.");

		if (this.webView != null) {
			// Force window to have focus
			this.activity.getWindow().getDecorView().requestFocus();
			// Focus goes to the decor view before Cordova resumes the web view.
			this.webView.handleResume(this.keepRunning);
		}
	}

	@Override
	public final void setRequestCode(int code) {
		this.cordovaInterface.setActivityResultRequestCode(code);
	}

	@Override
	public final void onPause() {
		LOG.d(TAG, "Paused the activity.");

		if (this.webView != null) {
			this.webView.handlePause(this.keepRunning);
		}
	}

	@Override
	public final void onDestroy() {
		LOG.d(TAG, "CordovaActivity.onDestroy()");
		// super.onDestroy does nothing in StartEntity; handleDestroy then tears down the web view.
		super.onDestroy();
		if (this.webView != null) {
			this.webView.handleDestroy();
		}
	}

	@Override
	public final void onStart() {
		LOG.d(TAG, "Started the activity.");
		if (this.webView != null) {
			this.webView.handleStart();
		}
	}

	@Override
	public final void onStop() {
		LOG.d(TAG, "Stopped the activity.");
		if (this.webView != null) {
			this.webView.handleStop();
		}
	}

	public final Object handleCordovaMessage(String id, Object data) {
		// id selects the event; data is used only through toString for logging, so it must be
		// non-null for these three ids.
		if ("onReceivedError".equals(id)) {
			Logger.log(id, data.toString());
			this.activity.loadFailed = true;
			// The activity's loadFailed flag is set, then pauseOneSecond is called only when
			// pauseOnError was true, and then showRetryState is called.
			if (this.pauseOnError) {
				StartBaseActivity.pauseOneSecond();
			}
			this.activity.showRetryState();
		} else if ("onPageStarted".equals(id)) {
			Logger.log(id, data.toString());
			// Shows the dialog only if the constructor's showLoading was true.
			this.showLoadingDialog(this.showLoading);
		} else if ("onPageFinished".equals(id)) {
			Logger.log(id, data.toString());
			// Dismisses only when showLoading was true, matching the start branch; showStartPage
			// runs for every finished page.
			if (this.showLoading) {
				this.dismissDialog();
			}
			// 如果可以则显示
			this.activity.showStartPage();
		}
		// null is returned for every id, handled or not.
		return null;
	}

	@Override
	public final void onMenuClick() {
		// Calls the page's global MenuClick function.
		this.webView.loadUrl("javascript:MenuClick()");
	}
}
