/*
 * Wraps service binding behind a lazily created singleton guarded by a static lock object. Binding
 * first passes the target component's package to an external helper; when that returns true a
 * warning is logged and nothing is bound, otherwise the call goes to Context.bindService.
 * Unbinding passes straight to Context.unbindService, while the remaining tracking methods are
 * empty and the four lists are always empty.
 */
package com.google.android.gms.common.a;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Collections;
import java.util.List;

public class a_2 {
	private static final Object a = new Object();
	private static a_2 b;
	private final List c = Collections.EMPTY_LIST;
	private final List d = Collections.EMPTY_LIST;
	private final List e = Collections.EMPTY_LIST;
	private final List f = Collections.EMPTY_LIST;

	private a_2() {
	}

	/**
	 * An intent without a component returns false here, so it is never refused and goes straight
	 * to bindService.
	 */
	private boolean a(Context context, Intent intent) {
		ComponentName component = intent.getComponent();
		return component == null ? false : com.google.android.gms.common.util.a_2.a(context, component.getPackageName());
	}

	public static a_2 a() {
		synchronized(a) {
			if (b == null) b = new a_2();
		}

		return b;
	}

	public boolean a(Context context, Intent intent, ServiceConnection connection, int flags) {
		// The context's class name is passed as contextName, which the five-argument overload
		// never reads.
		return a(context, context.getClass().getName(), intent, connection, flags);
	}

	@SuppressLint({"UntrackedBindService"})
	public boolean a(Context context, String contextName, Intent intent, ServiceConnection connection, int flags) {
		boolean bound;
		if(this.a(context, intent))  {
			Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
			bound = false;
		} else {
			bound = context.bindService(intent, connection, flags);
		}

		return bound;
	}

	public void b(Context context, ServiceConnection connection) {
	}

	@SuppressLint({"UntrackedBindService"})
	public void a(Context context, ServiceConnection connection) {
		context.unbindService(connection);
	}

	public void a(Context context, ServiceConnection connection, String receiverName, Intent intentUsed) {
	}
}
