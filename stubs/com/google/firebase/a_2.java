/*
 * Stand-in for the analytics app's start-up (outside code that can't be had here): the one app
 * instance, made on the first call.
 */
package com.google.firebase;

import android.content.Context;

public final class a_2 {
	private static a_2 app;

	private a_2() {
	}

	public static synchronized a_2 a(Context context) {
		if (app == null) {
			app = new a_2();
		}
		return app;
	}
}
