// Stand-in for the Facebook Audience Network SDK, which no registry serves: only the members this
// app calls. There is no ad network here, so every load fails through its listener.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * What buildLoadAdConfig().withAdListener(listener).build() gives to loadAd.
 */
public final class AdLoadConfig<L extends AdListener> {
    private final L listener;

    private AdLoadConfig(L listener) {
        this.listener = listener;
    }

    /**
     * Reports the load's failure later on the main looper, as the SDK calls back there, never
     * inside loadAd.
     */
    void load(Ad ad) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, AdError.NO_NETWORK));
        }
    }

    public static final class Builder<L extends AdListener> {
        private L listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public AdLoadConfig<L> build() {
            return new AdLoadConfig<>(listener);
        }
    }
}
