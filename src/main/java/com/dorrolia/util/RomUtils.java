/*
 * Opens a ROM-specific permission screen for this app when the system reports the matching UI
 * version property, and otherwise does nothing.
 */
package com.dorrolia.util;

import android.content.Context;
import android.content.Intent;

public class RomUtils {

	/**
	 * MIUI 系统上打开本应用的权限设置页，其他系统不做处理
	 */
	public static void openMiuiPermissionActivity(Context context) {
		if (!isMiui()) {
			return;
		}
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.putExtra("extra_pkgname", context.getPackageName());
		context.startActivity(intent);
	}

	/**
	 * MIUI 的系统属性 ro.miui.ui.version.name 不为空
	 */
	private static boolean isMiui() {
		try {
			// SystemProperties is a hidden class, so it is reached by reflection; any failure
			// there counts as not matching.
			Class<?> c = Class.forName("android.os.SystemProperties");
			String name = (String) c.getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
			return name != null && name.length() > 0;
		} catch (Exception e) {
			return false;
		}
	}
}
