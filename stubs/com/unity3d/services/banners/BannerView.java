// Stand-in for the Unity Ads SDK, which no registry serves: only the members this app calls. There
// is no ad network here, so initialisation and every load fail through their listeners.
package com.unity3d.services.banners;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A banner: an empty view group. Its load fails later on the main looper, and the listener set by
 * then hears of it.
 */
public class BannerView extends FrameLayout {
    public interface Listener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerView);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private Listener listener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("No ad network is reachable"));
            }
        });
    }
}
