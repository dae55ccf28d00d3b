/*
 * Base for views shown by the start activity. getView builds the content once through the
 * subclass's createView and caches it. The lifecycle and menu hooks do nothing unless a subclass
 * overrides them. showDialog and dismissDialog manage one TimedDialog at a time, with this object
 * as its cancel and timeout listener.
 */
package com.iflytek.xiangla.ui.start;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.iflytek.dialog.TimedDialog;
import com.iflytek.dialog.TimeoutListener;
import com.iflytek.xiangla.activity.StartBaseActivity;

/**
 * 启动界面的实体类
 * 
 */
public abstract class StartEntity implements DialogInterface.OnCancelListener, TimeoutListener {

	/**
	 * 显示View对象
	 */
	protected View rootView;

	/**
	 * 用于启动加载动画
	 */
	protected TimedDialog dialog = null;

	/**
	 * 上下文
	 */
	protected Context context;

	/**
	 * 应用程序实体
	 */
	protected Application application;

	/**
	 * 启动的Activity
	 */
	protected StartBaseActivity activity;

	/**
	 * 构造器
	 * 
	 * @param context
	 */
	public StartEntity(Context context, Application application, StartBaseActivity activity) {
		this.context = context;
		this.application = application;
		this.activity = activity;
	}

	/**
	 * 加载视图时调用(子类一般不能重写)
	 * 
	 * @return 内容View
	 */
	public final View getView() {
		// A garbage collection is requested on every call, before the cached-view check.
		System.gc();
		// createView runs only on the first call; later calls return the same View.
		if (this.rootView == null) {
			// 创建View
			this.rootView = this.createView();
		}
		// 返回当前窗口内容
		return this.rootView;
	}

	/**
	 * 获取配置的View
	 * 
	 * @return 要显示的View实体
	 */
	protected abstract View createView();

	public void onResume() {

	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void onPause() {

	}

	public void onDestroy() {

	}

	public abstract void onNewIntent(Intent intent);

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {

	}

	public abstract void onConfigurationChanged(Configuration newConfig);

	public void onSaveInstanceState(Bundle outState) {

	}

	public void onCreateOptionsMenu(Menu menu) {

	}

	public void onPrepareOptionsMenu(Menu menu) {

	}

	public void onOptionsItemSelected(MenuItem item) {

	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * 显示加载动画
	 */
	public final void showDialog(int theme) {
		// A dialog already on screen is kept, so repeated calls show only one; a dismissed or
		// cancelled one is replaced.
		if (this.dialog == null || !this.dialog.isShowing()) {
			this.dialog = new TimedDialog(this.context, theme);
			// Every dialog made here gets timeoutSeconds 0, and onTimeout below does nothing.
			this.dialog.timeoutSeconds = 0;
			this.dialog.setCancelable(true);
			this.dialog.setOnCancelListener(this);
			this.dialog.listener = this;
			this.dialog.show();
		}
	}

	/**
	 * 关闭加载动画
	 */
	public final void dismissDialog() {
		if (this.dialog != null) {
			this.dialog.dismiss();
			// Clearing the field makes the next showDialog build a fresh dialog.
			this.dialog = null;
		}
	}

	@Override
	public final void onTimeout(TimedDialog dialog) {

	}

	public void setRequestCode(int code) {

	}

	public void onMenuClick() {
	}

	public final void showLoadingDialog(boolean isShowLoadingDialog) {
		// Passing false does nothing; it never dismisses a dialog that is already showing.
		if (isShowLoadingDialog) {
			this.showDialog(0);
		}
	}

}
