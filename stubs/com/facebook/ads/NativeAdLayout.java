// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
// app calls. There is no ad network here, so every load fails through its listener.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container that layouts hold for a native ad.
 */
public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
