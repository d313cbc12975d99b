// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
// app calls. There is no ad network here, so every load fails through its listener.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
