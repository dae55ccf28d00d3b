package com.iflytek.xiangla.activity;

/**
 * 显示H5页面的Activity，页面由Intent中的USER_URL等参数指定
 */
public class H5Activity extends StartBaseActivity {
}
