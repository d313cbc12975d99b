/*
 * Runs the app's home screen, which offers a start button plus rate, share and privacy options and
 * fills spare space with ads. onCreate picks a splash or normal theme, binds the views, starts
 * both ad SDKs, renders a native ad and preloads a full-screen Unity placement whose success sets
 * fullAds. Each option tap is debounced, highlights its option and goes through showFull, which on
 * every third call shows a full-screen ad instead of acting at once. The Audience Network
 * interstitial then runs the option's action once it is dismissed or fails. The start button
 * checks connectivity and replaces this screen with the shayari screen.
 */
package com.fenlaro.judai_shayari_in_hindi.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.fenlaro.judai_shayari_in_hindi.R;
import com.google.android.material.snackbar.Snackbar;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public class JudaiHomeActivity extends AppCompatActivity implements View.OnClickListener{
    private final boolean adsTestMode = true;
    TextView startApp;
    LinearLayout rateLn, shareLn, privacyLn,adFrame;
    ImageView rateImg,shareImg,privacyImg;
    /**
     * Static, so the count outlives re-creation of this activity and is shared by every instance
     * in the process; showFull sets it back to zero each time it reaches 3.
     */
    static int countAds=0;
    /**
     * Time of the last accepted tap from elapsedRealtime. All four buttons share it, so a tap on
     * any button within 1000 ms of another accepted tap is ignored.
     */
    private long mLastClickTime=0;
    /**
     * Replaced on each FullScreenAdLoadFb call. Its load listener shows whatever instance this
     * field holds when loading ends.
     */
    public static InterstitialAd mInterstitialAd;
    private NativeAd nativeAd;
    RelativeLayout homeRel;
    /**
     * Set to true only by the Unity load callback and never set back to false in this class.
     */
    private boolean fullAds=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setContentView so the layout inflates with it. On API 31 and up,
        // the splash theme and the compat splash screen are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setTheme(R.style.AppSplash);
            SplashScreen.installSplashScreen(this);
        } else {
            setTheme(R.style.AppTheme);
        }
        setContentView(R.layout.activity_judai_home);
        startApp=findViewById(R.id.idMainStartBtn);
        rateLn=findViewById(R.id.idMainRateApp);
        shareLn=findViewById(R.id.idMainShareApp);
        privacyLn=findViewById(R.id.idMainPrivacyPolicy);
        rateImg=findViewById(R.id.idMainRateImg);
        shareImg=findViewById(R.id.idMainShareImg);
        privacyImg=findViewById(R.id.idMainPrivacyImg);
        homeRel=findViewById(R.id.idMainFirstRel);
        adFrame=findViewById(R.id.idMainAdLinear);

        // Both initialization callbacks are empty. Whether a Unity full-screen ad is available is
        // tracked only through the load callback below.
        UnityAds.initialize(this, getString(R.string.unityGameID), adsTestMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

            }
        });

        startApp.setOnClickListener(this);
        rateLn.setOnClickListener(this);
        shareLn.setOnClickListener(this);
        privacyLn.setOnClickListener(this);

        // Initialized before loadNativeAd creates its NativeAd.
        AudienceNetworkAds.initialize(this);
        loadNativeAd();

        // Preloads the Unity full-screen placement. Success sets fullAds, which showFull checks to
        // choose Unity over Audience Network. A failure leaves fullAds false.
        UnityAds.load(getString(R.string.fullPlacement), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                fullAds=true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {

            }
        });

    }

    @Override
    public void onClick(View view) {
        // Every button branch applies the same 1000 ms debounce. For example, a tap at 5000 ms is
        // accepted, one at 5600 ms returns early, and one at 6100 ms is accepted and becomes the
        // new reference.
        switch (view.getId()){
            case R.id.idMainStartBtn:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                if(isNetworkAvailable(JudaiHomeActivity.this)){
                    gotoNextScreen();
                }else {
                    showSnackBar();
                }
                break;
            case R.id.idMainRateApp:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                // showFull runs before the highlight calls. When no ad is due, goToIntent runs
                // synchronously and resets this option's tint to inactive, and the calls that
                // follow set it to active again.
                showFull(JudaiHomeActivity.this,"Rate");
                ChangeBtnBackground("rate",true);
                ChangeBtnBackground("share",false);
                ChangeBtnBackground("privacy",false);

                break;
            case R.id.idMainShareApp:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                showFull(JudaiHomeActivity.this,"Share");
                ChangeBtnBackground("share",true);
                ChangeBtnBackground("rate",false);
                ChangeBtnBackground("privacy",false);

                break;
            case R.id.idMainPrivacyPolicy:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                    return;
                }else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                showFull(JudaiHomeActivity.this,"Privacy");
                ChangeBtnBackground("privacy",true);
                ChangeBtnBackground("rate",false);
                ChangeBtnBackground("share",false);

                break;

            default:
                break;
        }
    }
    /**
     * Tints one option's icon and container. When active, it uses a white icon and the option's
     * own color; when inactive, it uses the shared home icon and background colors. A res value
     * other than "privacy", "share" or "rate" matches no case and changes nothing.
     */
    private void ChangeBtnBackground(String res, boolean act) {
        if(act){
            switch (res){
                case "privacy":
                    privacyImg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    privacyLn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.privacy_txt_color)));
                    break;
                case "share":
                    shareImg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    shareLn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.share_txt_color)));
                    break;

                case "rate":
                    rateImg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                    rateLn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.rate_txt_color)));
                    break;

            }
        }else {
            switch (res){
                case "privacy":
                    privacyImg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.home_icon_color)));
                    privacyLn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.home_option_bg_color)));
                    break;
                case "share":
                    shareImg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.home_icon_color)));
                    shareLn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.home_option_bg_color)));
                    break;

                case "rate":
                    rateImg.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.home_icon_color)));
                    rateLn.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.home_option_bg_color)));
                    break;

            }
        }
    }
    public void showSnackBar() {
        Snackbar.make(homeRel, "Couldn't open. No internet connection.", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
    }
    /**
     * Returns false when there is no active network. getActiveNetworkInfo is called twice: once
     * for the null check and once to read the connected state.
     */
    public boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnected();

    }

    /**
     * finish removes the home screen from the back stack, so going back from the shayari screen
     * does not return here.
     */
    private void gotoNextScreen(){
        startActivity(new Intent(JudaiHomeActivity.this,JudaiShayariActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also closes the other activities in this task that share its affinity, so
        // the whole app exits.
        finishAffinity();
    }

    private void loadNativeAd(){
        nativeAd = new NativeAd(JudaiHomeActivity.this, getResources().getString(R.string.Facebook_Native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one held in nativeAd. On error
                // nothing is rendered and the container stays empty.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                View adView = NativeAdView.render(JudaiHomeActivity.this, nativeAd);
                // The rendered view is appended to this container each time a matching load
                // callback arrives.
                NativeAdLayout nativeAdLayout = findViewById(R.id.idMainNativeAdLayout);
                nativeAdLayout.addView(adView);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Starting from countAds 0, the first call makes it 1 and runs goToIntent, and the second
     * makes it 2 and does the same. The third makes it 3, so an ad is shown and the counter
     * returns to 0. Unity is used when fullAds is true; otherwise an Audience Network interstitial
     * is loaded now and later calls goToIntent with the same res.
     */
    public void showFull(Activity activity, String res){
        countAds +=1;
        if (countAds == 3) {
            if(fullAds){
                UnityAds.show(activity,getString(R.string.fullPlacement));
            }else {
                FullScreenAdLoadFb(activity,res);
            }
            countAds = 0;
        }else {
            goToIntent(res);
        }
    }
    /**
     * res must be exactly "Rate", "Share" or "Privacy", capitalized; any other value does nothing.
     * Each branch first resets its option's tint to inactive.
     */
    private void goToIntent(String res){
        switch (res){
            case "Rate":
                ChangeBtnBackground("rate",false);
                String urlRate = getPackageName();
                // The market scheme targets a store app. If no activity handles it,
                // ActivityNotFoundException triggers the web store URL with the same package name.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + urlRate)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + urlRate)));
                }
                break;
            case "Share":
                ChangeBtnBackground("share",false);
                String shareBody = "Share Unlimited Amazing Shayari from this url: https://play.google.com/store/apps/details?id="+ getPackageName();
                // Builds a plain-text send with the app name as subject and a store link to this
                // package as body, and offers it through a chooser titled Share App Link.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(intent, "Share App Link"));
                break;
            case "Privacy":
                ChangeBtnBackground("privacy",false);
                // Opens the fixed policy page in any app that handles view intents for web URLs.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://privacy-policy.example/home"));
                startActivity(i);
                break;
        }
    }

    /**
     * Creates and loads a fresh interstitial on every call. The listener captures res so the
     * pending option's action runs after the ad is dismissed or when loading fails.
     */
    public void FullScreenAdLoadFb(Activity activity, String res) {
        String facebookAdFullId = activity.getResources().getString(R.string.Facebook_Full);
        mInterstitialAd = new InterstitialAd(activity, facebookAdFullId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // A load or show error still performs the requested action, so the tap is not lost
                // when no ad can be shown.
                goToIntent(res);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as loading finishes, so the ad appears after the network load
                // delay following the tap.
                mInterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Dismissal is the point where the option's action finally runs on the ad path.
                goToIntent(res);
            }
        };
        mInterstitialAd.loadAd(
                mInterstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }
}
