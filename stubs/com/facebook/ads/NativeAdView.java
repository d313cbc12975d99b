// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
// app calls. There is no ad network here, so every load fails through its listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    /**
     * An empty view: there is no ad content to draw.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new NativeAdLayout(context);
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return render(context, nativeAd);
    }
}
