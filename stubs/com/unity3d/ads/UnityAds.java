// Stand-in for the Unity Ads SDK, which no registry serves: only the members this app calls. There
// is no ad network here, so initialisation and every load fail through their listeners.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UnityAds {
    public enum UnityAdsInitializationError {
        INTERNAL_ERROR
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, boolean testMode,
                                  IUnityAdsInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationFailed(
                UnityAdsInitializationError.INTERNAL_ERROR, "No ad network is reachable"));
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onUnityAdsFailedToLoad(
                placementId, UnityAdsLoadError.NO_FILL, "No ad network is reachable"));
    }

    /**
     * Shows nothing: no placement ever loads here.
     */
    public static void show(Activity activity, String placementId) {
    }
}
