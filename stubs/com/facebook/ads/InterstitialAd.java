// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
// app calls. There is no ad network here, so every load fails through its listener.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    public AdLoadConfig.Builder<InterstitialAdListener> buildLoadAdConfig() {
        return new AdLoadConfig.Builder<>();
    }

    public void loadAd(AdLoadConfig<InterstitialAdListener> config) {
        config.load(this);
    }

    /**
     * Shows nothing: an interstitial never loads here.
     */
    public boolean show() {
        return false;
    }
}
