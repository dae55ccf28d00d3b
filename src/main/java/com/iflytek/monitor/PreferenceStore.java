/*
 * Opens the private shared preferences file named xiangla; callers read and edit it through the
 * public preferences field.
 */
package com.iflytek.monitor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的本地配置（如登录标识loginstatus）
 */
public class PreferenceStore {

	public final SharedPreferences preferences;

	public PreferenceStore(Context context) {
		this.preferences = context.getSharedPreferences("xiangla", Context.MODE_PRIVATE);
	}
}
