// Stand-in for the Unity Ads SDK, which no registry serves: only the members this app calls. There
// is no ad network here, so initialisation and every load fail through their listeners.
package com.unity3d.services.banners;

public class UnityBannerSize {
    public UnityBannerSize(int width, int height) {
    }
}
