/*
 * Stand-in for a Play services package helper (outside code that can't be had here): whether a
 * package is installed and stopped, from the PackageManager.
 */
package com.google.android.gms.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class a_2 {
	private a_2() {
	}

	public static boolean a(Context context, String packageName) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
			return (info.flags & ApplicationInfo.FLAG_STOPPED) != 0;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
