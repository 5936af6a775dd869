/*
 * String checks and joining, plus a dialog that asks for one line of text and hands it to a
 * callback.
 */
package com.dorrolia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dorrolia.base.R;

public class StringUtil {

	/**
	 * A string of only whitespace is not empty.
	 */
	public static boolean isEmpty(String str) {
		if (str == null) {
			return true;
		}
		if (str.length() == 0) {
			return true;
		}
		return false;
	}

	public static boolean isMobilePhone(String phone) {
		// Only the length is checked, so any 11 characters pass.
		if (isEmpty(phone))
			return false;
		if (phone.length() != 11) {
			return false;
		}
		return true;
	}

	public static String safeString(String str) {
		if (str == null) {
			return "";
		}
		return str;
	}

	public static boolean isEqual(String str1, String str2) {
		// Null and empty count as equal; if only str1 is empty, str2 is non-empty and the result
		// is false.
		if (isEmpty(str1) && isEmpty(str2)) {
			return true;
		}
		if (isEmpty(str1)) {
			return str2.equals(str1);
		}
		return str1.equals(str2);
	}

	public static String join(String[] sarr) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < sarr.length; i++) {
			String s = sarr[i];
			// Null elements are written as "null", and an empty array yields an empty string.
			sb.append(s);
			if (i < sarr.length - 1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	public static String getTrim(EditText et) {
		return et.getText().toString().trim();
	}

	public static interface InputTextListener {
		void onInputTextResult(String result);
	}

	public static void showInputText(Context con, String cap, String hint, String oldText, final InputTextListener listener) {
		LayoutInflater li = LayoutInflater.from(con);
		View promptsView = li.inflate(R.layout.layout_edit, null);
		// The layout must contain an EditText with this id, or the cast or setHint fails.
		final EditText edit = (EditText) promptsView.findViewById(R.id.editText1);
		edit.setHint(hint);
		edit.setText(oldText);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(con);
		alertDialogBuilder.setTitle(cap);
		alertDialogBuilder.setView(promptsView);
		alertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (listener != null) {
					// Passes the raw, untrimmed text; the negative button just dismisses the
					// dialog.
					listener.onInputTextResult(edit.getText().toString());
				}
			}
		});
		alertDialogBuilder.setNegativeButton("取消", null);
		alertDialogBuilder.create().show();
	}
}
