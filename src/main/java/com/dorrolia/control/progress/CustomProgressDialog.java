/*
 * A plain ProgressDialog; getInstance makes a new dialog on every call, so callers never share one
 * instance.
 */
package com.dorrolia.control.progress;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的等待对话框
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	public static CustomProgressDialog getInstance(Context context) {
		return new CustomProgressDialog(context);
	}
}
