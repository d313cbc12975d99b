/*
 * Static helpers that place Facebook native, banner and interstitial ads, plus Unity full-screen
 * ads, into the caller's views. nativeAd, mInterstitialAd and countAds are shared across all
 * callers. Each native-show call displays the ad that finished loading from an earlier request and
 * then starts the next request. Interstitials appear only on every seventh showFullScreen call.
 */
package com.fenlaro.judai_shayari_in_hindi.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;
import com.fenlaro.judai_shayari_in_hindi.R;
import com.unity3d.ads.UnityAds;

public class Util {

    /**
     * Counts calls to showFullScreen. Calls 1 to 6 do nothing, call 7 shows an ad and resets the
     * count, and then calls 8 to 14 repeat the cycle.
     */
    static int countAds = 0;
    /**
     * Replaced on every loadNativeFb call, so the show methods render whatever the previous
     * request loaded.
     */
    public static com.facebook.ads.NativeAd nativeAd;
    public static com.facebook.ads.InterstitialAd mInterstitialAd;

    public static void showNativeFb(Context context, NativeAdLayout nativeViewLay) {
        if (nativeAd != null && nativeAd.isAdLoaded()) {

            View adView = NativeAdView.render(context, nativeAd, NativeAdView.Type.HEIGHT_300);
            nativeViewLay.removeAllViews();
            nativeViewLay.addView(adView);
        }
        // The fresh request replaces nativeAd right away, so the first call shows nothing unless
        // loadNativeFb has already run and finished loading.
        loadNativeFb(context);
    }

    public static void showPagerNativeFb(Context context, NativeAdLayout nativeViewLay) {
        if (nativeAd != null && nativeAd.isAdLoaded()) {

            // Same flow as showNativeFb, but it uses the SDK's default template size instead of
            // HEIGHT_300.
            View adView = NativeAdView.render(context, nativeAd);
            nativeViewLay.removeAllViews();
            nativeViewLay.addView(adView);
        }
        loadNativeFb(context);
    }

    public static void loadNativeFb(Context context) {
        nativeAd = new com.facebook.ads.NativeAd(context, context.getResources().getString(R.string.Facebook_Native));
        // Every callback is empty, so a finished load is only noticed later through isAdLoaded()
        // in the show methods. A failed load is simply never shown.
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    public static void showFullScreen(Activity activity, boolean isUnitySdk) {
        countAds += 1;
        if (countAds == 7) {
            if (isUnitySdk) {
                // The Unity path calls show straight away. The Facebook path only starts a load
                // and shows the ad once loading completes.
                UnityAds.show(activity, activity.getString(R.string.fullPlacement));
            } else {
                FullScreenAdLoadFb(activity);
            }
            // The counter resets when the ad is requested, whether or not an ad actually appears.
            countAds = 0;
        }
    }

    public static void FullScreenAdLoadFb(Activity activity) {
        String facebookInter = activity.getResources().getString(R.string.Facebook_Full);
        // A new interstitial replaces the shared field each time, and the listener below shows
        // that latest instance.
        mInterstitialAd = new com.facebook.ads.InterstitialAd(activity, facebookInter);

        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

            }

            // An error shows nothing and does not retry, so the next try waits for the next
            // seventh call.
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                mInterstitialAd.show();
                // Resetting again here also clears any calls counted while the load was running.
                // For example, two calls made during loading would raise the count to 2, and it
                // goes back to 0 here.
                countAds = 0;
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

            }
        };

        mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    public static void BannerAdLoadFb(LinearLayout ll_banner, Activity activity) {
        String bannerAdUnit = activity.getResources().getString(R.string.Facebook_Banner);
        // An empty banner ID skips the banner entirely and leaves the container unchanged.
        if (!bannerAdUnit.equalsIgnoreCase("")) {
            AdView adView = new AdView(activity, bannerAdUnit, AdSize.BANNER_HEIGHT_50);
            // Clearing the container first stops repeated calls from stacking banners.
            ll_banner.removeAllViews();
            ll_banner.addView(adView);
            com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
                @Override
                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {

                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    adView.isShown();
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {

                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {

                }
            };
            // The view is already in the layout, so it takes up space there while the request is
            // running.
            adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        }

    }
}
