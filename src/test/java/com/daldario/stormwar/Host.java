/*
 * Drives the app under Robolectric for the tests and for Launcher. registerBilling must come
 * before launch, so that the activity's bind to the store's billing service reaches the stub.
 * launch, frame and tap each let the main looper run 50 ms, so queued handler messages and the
 * views' posted redraws take effect. frame renders the whole window into a bitmap, and touch turns
 * screen-view coordinates into window ones before dispatching.
 */
package com.daldario.stormwar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vending.billing.service.BillingServiceStub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The host's part, as a device would do it: the store's billing service, the activity's start,
 * frames drawn about every 50 ms, and touches delivered to the window.
 */
public final class Host {
	private Host() {
	}

	/**
	 * Registers a billing binder as the store's service for the bind intent and returns it.
	 */
	public static BillingServiceStub registerBilling() {
		BillingServiceStub billing = new BillingServiceStub(RuntimeEnvironment.getApplication());
		// The shadow matches later bindService calls on this intent's action and package.
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), billing);
		return billing;
	}

	public static MainActivity launch() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return activity;
	}

	/**
	 * Runs what is due on the main looper after 50 ms.
	 */
	public static void idle() {
		// Advancing the main looper's clock also runs messages posted with delays that fall inside
		// the 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * The screen that the activity shows.
	 */
	public static View screen(Activity activity) {
		// The content frame's first child is the view the activity set as its content.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Draws the window once, as the host does for a frame, and returns the picture.
	 */
	public static Bitmap frame(Activity activity) {
		idle();
		View decor = activity.getWindow().getDecorView();
		// Drawing the decor view renders the whole window, so pixel positions are window
		// positions.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Delivers one touch event to the window, at a point on the current screen.
	 */
	public static void touch(Activity activity, int action, float x, float y) {
		int[] origin = new int[2];
		screen(activity).getLocationInWindow(origin);
		long now = SystemClock.uptimeMillis();
		// Adding the screen's offset in the window makes x and y arrive at the screen view's
		// onTouchEvent as given.
		MotionEvent event = MotionEvent.obtain(now, now, action, x + origin[0], y + origin[1], 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public static void tap(Activity activity, float x, float y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		// The idle lets the handler run the message that a control's release sent.
		touch(activity, MotionEvent.ACTION_UP, x, y);
		idle();
	}
}
