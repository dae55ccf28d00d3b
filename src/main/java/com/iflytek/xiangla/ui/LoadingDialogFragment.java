/*
 * Fragment base that shows a TimedDialog while work is in progress and registers itself as the
 * dialog's cancel and timeout listener. showDialog builds a new dialog only when none is showing.
 * It displays the dialog at once when resumed is true; otherwise it sets pendingShow, and onResume
 * displays the dialog later. WebViewFragment inherits this, and its WebViewClientImpl calls
 * showDialog on page start and cancels dialog on page finish.
 */
package com.iflytek.xiangla.ui;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.iflytek.dialog.TimedDialog;
import com.iflytek.dialog.TimeoutListener;
import com.iflytek.xiangla.R;

/**
 * 带有loading状态的fragment
 */
public class LoadingDialogFragment extends Fragment implements DialogInterface.OnCancelListener, TimeoutListener {

	/**
	 * 显示当前是否处于处理中
	 */
	TimedDialog dialog = null;

	/**
	 * 表示显示动画是否在resume以后
	 */
	private boolean resumed = true;

	/**
	 * 是否有等待显示的dialog(resume时再显示)
	 */
	private boolean pendingShow = false;

	@Override
	public void onCancel(DialogInterface dialog) {

	}

	@Override
	public final void onTimeout(TimedDialog dialog) {
		// Cancels the timed-out dialog and shows a long network_timeout toast.
		if (dialog != null) {
			dialog.cancel();
			Toast.makeText(this.getActivity(), R.string.network_timeout, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * activity切换到前台时，显示加载动画
	 */
	@Override
	public final void onResume() {
		this.resumed = true;
		if (this.pendingShow && this.dialog != null) {
			this.dialog.show();
		}
		super.onResume();
	}

	/**
	 * 要求显示加载动画(有pendingShow 和 resume 控制真正弹出dialog)
	 */
	public final void showDialog() {
		if (dialog == null || !dialog.isShowing()) {
			this.pendingShow = true;
			this.dialog = new TimedDialog(this.getActivity(), 0);
			this.dialog.setCancelable(true);
			this.dialog.setOnCancelListener(this);
			this.dialog.listener = this;
			if (this.resumed) {
				this.dialog.show();
				this.pendingShow = false;
			}
		}
	}
}
