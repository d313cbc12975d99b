// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
// app calls. There is no ad network here, so every load fails through its listener.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
