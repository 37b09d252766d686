/*
 * Stand-in for the Play services analytics core (outside code that can't be had here): one
 * instance, with the analytics object built on it and a recorder that keeps and logs each event
 * while collection is on.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class bx {
	private static bx instance;
	private final a_2 analytics;
	private final Recorder recorder = new Recorder();

	private bx() {
		analytics = new a_2(this);
	}

	public static synchronized bx a(Context context) {
		if (instance == null) {
			instance = new bx();
		}
		return instance;
	}

	public a_2 n() {
		return analytics;
	}

	public Recorder m() {
		return recorder;
	}

	public static class Recorder {
		private final List<String> events = new ArrayList<>();
		private boolean enabled;

		public synchronized void a(boolean enabled) {
			this.enabled = enabled;
		}

		public synchronized void a(String name, Bundle params) {
			if (enabled) {
				events.add(name);
				Log.i("Analytics", name + " " + params);
			}
		}

		/**
		 * The names of the events recorded so far, oldest first.
		 */
		public synchronized List<String> getEvents() {
			return new ArrayList<>(events);
		}
	}
}
