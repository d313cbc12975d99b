// Stand-in for the Unity Ads SDK, which no registry serves: only the members this app calls. There
// is no ad network here, so initialisation and every load fail through their listeners.
package com.unity3d.services.banners;

public class BannerErrorInfo {
    private final String message;

    BannerErrorInfo(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "BannerErrorInfo: " + message;
    }
}
