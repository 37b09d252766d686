/*
 * Stand-in for the Unity Ads SDK's listener (outside code that can't be had here): the calls the
 * ad stand-in UnityAds makes to the app.
 */
package com.unity3d.ads;

public interface IUnityAdsListener {
	void onUnityAdsReady(String placementId);

	void onUnityAdsStart(String placementId);

	void onUnityAdsFinish(String placementId, UnityAds.FinishState state);

	void onUnityAdsError(UnityAds.UnityAdsError error, String message);
}
