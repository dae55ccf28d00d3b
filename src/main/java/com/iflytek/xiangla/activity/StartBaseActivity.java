/*
 * Builds the start screen around one StartEntity, either the guide or a web page, and forwards
 * Activity callbacks, the menu key, menu calls and results to it. The web page path reports back
 * through showStartPage, showRetryState and loadFailed, which drive the splash and error views.
 * onClick retries the load.
 */
package com.iflytek.xiangla.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.iflytek.monitor.PreferenceStore;
import com.iflytek.xiangla.R;
import com.iflytek.xiangla.ui.start.GuideEntity;
import com.iflytek.xiangla.ui.start.StartEntity;
import com.iflytek.xiangla.ui.start.StartWebViewEntity;

import org.galdavex.xiangla.share.ShareDialogHost;

/**
 * 启动界面：首次运行显示引导页，否则在启动图后显示首页；带参数启动时显示参数指定的H5页面
 */
public class StartBaseActivity extends AppCompatActivity implements ShareDialogHost, View.OnClickListener {

	/**
	 * 页面加载出错，等待重试
	 */
	public boolean loadFailed = false;

	/**
	 * 当前显示的视图实体
	 */
	private StartEntity entity;

	private View splash;

	private View errorPage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_base);
		this.splash = findViewById(R.id.start_splash_layout);
		this.errorPage = findViewById(R.id.error_page);
		findViewById(R.id.reload_btn).setOnClickListener(this);

		Intent intent = getIntent();
		// A launcher intent has no extras, so it counts as a start.
		boolean isStart = intent.getBooleanExtra("TAG_IS_START", true);
		String loginStatus = new PreferenceStore(this).preferences.getString("loginstatus", "");
		// The guide shows only on a start before loginstatus has been saved as "1"; an intent with
		// TAG_IS_START false always gets the web page.
		if (isStart && !"1".equals(loginStatus)) {
			this.entity = new GuideEntity(this, getApplication(), this);
		} else {
			String url = intent.getStringExtra("USER_URL");
			// Without USER_URL the default index path is used. The dialog flag defaults to off and
			// the delay flag defaults to on.
			this.entity = new StartWebViewEntity(this, getApplication(), this,
					url == null ? "/pinpai.webapp/index#/index" : url,
					intent.getBooleanExtra("TAG_IS_SHOW_DIALOG", false),
					intent.getBooleanExtra("TAG_IS_DELAY", true));
			// The splash covers only a launch start, so pages opened from inside the app appear
			// without it.
			if (isStart) {
				this.splash.setVisibility(View.VISIBLE);
			}
		}
		((ViewGroup) findViewById(R.id.start_webview_layout)).addView(this.entity.getView());
	}

	/**
	 * 页面加载完成：未出错时去掉启动图，显示页面
	 */
	public void showStartPage() {
		// After a failed load, showRetryState has already hidden the splash, so this does nothing
		// until a retry clears the flag.
		if (!this.loadFailed) {
			this.splash.setVisibility(View.GONE);
		}
	}

	/**
	 * 页面加载出错：显示重试按钮
	 */
	public void showRetryState() {
		this.splash.setVisibility(View.GONE);
		this.errorPage.setVisibility(View.VISIBLE);
	}

	/**
	 * Blocks the calling thread for a full second; SystemClock.sleep does not return early on
	 * interrupt.
	 */
	public static void pauseOneSecond() {
		SystemClock.sleep(1000L);
	}

	/**
	 * 点击重试，重新加载页面
	 */
	@Override
	public void onClick(View v) {
		// The flag is cleared before reloading, so the next finished load is treated as a success.
		this.loadFailed = false;
		this.errorPage.setVisibility(View.GONE);
		((StartWebViewEntity) this.entity).reload();
	}

	@Override
	public void showShareDialog(final String url, final String content, final String tip,
			final String titleTip) {
		// Built through runOnUiThread so it works for callers off the UI thread. The positive
		// button shares content and url, joined by one space, as plain text through a chooser
		// titled titleTip.
		runOnUiThread(() -> new AlertDialog.Builder(this).setTitle(titleTip).setMessage(tip)
				.setPositiveButton(R.string.share_title, (dialog, which) -> startActivity(
						Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
								.putExtra(Intent.EXTRA_TEXT, content + " " + url), titleTip)))
				.show());
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
		// The entity already holds this request's code when the result comes back.
		this.entity.setRequestCode(requestCode);
		super.startActivityForResult(intent, requestCode, options);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		this.entity.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the menu key, so the platform's default handling never sees it.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			this.entity.onMenuClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStart() {
		// This override and the lifecycle overrides after it call super first and then the entity.
		super.onStart();
		this.entity.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.entity.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.entity.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.entity.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.entity.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.entity.onNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		this.entity.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Here the entity writes into outState before super saves the activity's own state into
		// the same bundle.
		this.entity.onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The entity sees the menu first; only the result from super is returned.
		this.entity.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		this.entity.onPrepareOptionsMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		this.entity.onOptionsItemSelected(item);
		return super.onOptionsItemSelected(item);
	}
}
