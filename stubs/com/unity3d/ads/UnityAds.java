/*
 * Stand-in for the Unity Ads SDK (an ad service, not rebuilt here): initialising makes it ready,
 * and showing an ad tells the listener that it started and finished, or of an error. No ad is
 * fetched or drawn.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
	public enum FinishState { ERROR, SKIPPED, COMPLETED }

	public enum UnityAdsError { SHOW_ERROR }

	private static final String PLACEMENT = "video";
	private static IUnityAdsListener listener;
	private static boolean initialized;

	private UnityAds() {
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener) {
		listener = adsListener;
		initialized = true;
		// In this stub ready is reported at once, inside initialize, unlike Unity Ads, which
		// reports it later, once an ad has loaded.
		listener.onUnityAdsReady(PLACEMENT);
	}

	public static boolean isReady() {
		return initialized;
	}

	/**
	 * Shows an ad over the activity: the listener hears that it started and finished, or of an
	 * error when the activity is finishing.
	 */
	public static void show(Activity activity) {
		if (!isReady()) {
			return;
		}
		if (activity.isFinishing()) {
			listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "the activity is finishing");
			return;
		}
		listener.onUnityAdsStart(PLACEMENT);
		listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
	}
}
