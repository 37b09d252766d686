/*
 * Holds a delegate given to its constructor and forwards enabling and event logging to the object
 * returned by the delegate's m(); the static factory obtains an instance from bx.
 */
package com.google.firebase.a;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.b.bx;
import com.google.android.gms.common.internal.e;

public final class a_2 {
	private final bx a;

	public static a_2 a(Context context) {
		return bx.a(context).n();
	}

	public a_2(bx delegate) {
		e.a(delegate);
		this.a = delegate;
	}

	public void a(boolean enabled) {
		a.m().a(enabled);
	}

	public void a(String name, Bundle params) {
		a.m().a(name, params);
	}
}
