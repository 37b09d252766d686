/*
 * Stand-in for a Play services precondition helper (outside code that can't be had here).
 */
package com.google.android.gms.common.internal;

public final class e {
	private e() {
	}

	public static <T> T a(T reference) {
		if (reference == null) {
			throw new NullPointerException("null reference");
		}
		return reference;
	}
}
