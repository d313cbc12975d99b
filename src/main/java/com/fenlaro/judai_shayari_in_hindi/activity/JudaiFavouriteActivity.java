/*
 * Shows the saved favourite shayari in a vertical list, or a no-favourites message when there are
 * none, with a Unity Ads banner above it. onCreate binds the views and builds the list through
 * setFavAdapter. It then starts Unity Ads, loads the banner and asks for a full-screen placement;
 * a successful load sets fullAds. judaiInterface is the JudaiInterface callback, and it rebuilds
 * the list from preferences so the caller sees the current favourites and the current fullAds
 * value. Back, from either the on-screen button or the system key, opens JudaiShayariActivity and
 * finishes this screen.
 */
package com.fenlaro.judai_shayari_in_hindi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlaro.judai_shayari_in_hindi.R;
import com.fenlaro.judai_shayari_in_hindi.adapter.JudaiFavouriteAdapter;
import com.fenlaro.judai_shayari_in_hindi.util.JudaiInterface;
import com.fenlaro.judai_shayari_in_hindi.util.SharePref;
import com.fenlaro.judai_shayari_in_hindi.util.Util;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;
import java.util.Collections;

public class JudaiFavouriteActivity extends AppCompatActivity implements JudaiInterface {

    ImageView favBackBtn;
    TextView noJudaiFavText;
    RecyclerView judaiFavRecycler;
    /**
     * Replaced on every setFavAdapter call by whatever SharePref.getFavShayari returns, which may
     * be null.
     */
    ArrayList<String> judaiFavList = new ArrayList<>();
    //banner
    LinearLayout favBannerLn;
    BannerView topBanner;
    //Ads
    private boolean fullAds;
    private final boolean adsTestMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judai_favourite);
        fullAds = false;

        favBackBtn = findViewById(R.id.idFavBack);
        noJudaiFavText = findViewById(R.id.idJudaiNoFavText);
        judaiFavRecycler = findViewById(R.id.idJudaiFavRecycler);
        favBannerLn = findViewById(R.id.idFavBannerLn);
        setFavAdapter();
        favBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JudaiFavouriteActivity.this, JudaiShayariActivity.class);
                startActivity(intent);
                finish();
            }
        });

        UnityAds.initialize(this, getString(R.string.unityGameID), adsTestMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() 
            {
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) 
            {
            }
        });

        topBanner = new BannerView(this, getString(R.string.bannerPlacement), new UnityBannerSize(320,50));
        favBannerLn.addView(topBanner);
        topBanner.load();
        topBanner.setListener(new BannerView.Listener() 
        {
            @Override
            public void onBannerLoaded(BannerView bannerView) 
            {
            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) 
            {
                // When the Unity banner fails, the same container is handed to Util.BannerAdLoadFb
                // along with this activity.
                Util.BannerAdLoadFb(favBannerLn, JudaiFavouriteActivity.this);
            }

            @Override
            public void onBannerClick(BannerView bannerView) 
            {
            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) 
            {
            }
        });

        UnityAds.load(getString(R.string.fullPlacement),new IUnityAdsLoadListener() 
        {
            @Override
            public void onUnityAdsAdLoaded(String s) 
            {                
                // Arrives after onCreate has returned, so only adapters built later through
                // judaiInterface see true.
                fullAds = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) 
            {
            }
        });
    }

    @Override
    public void judaiInterface() 
    {
        setFavAdapter();

    }

    /**
     * A null list and an empty list both show the no-favourites text and hide the RecyclerView.
     * The adapter is still created and attached in every case, even when the list is null.
     */
    private void setFavAdapter() 
    {
        judaiFavList = SharePref.getFavShayari();
        if (judaiFavList != null) 
        {
            if (judaiFavList.size() == 0) 
            {
                noJudaiFavText.setVisibility(View.VISIBLE);
                judaiFavRecycler.setVisibility(View.GONE);
                Collections.sort(judaiFavList, Collections.reverseOrder());
            } else 
            {
                noJudaiFavText.setVisibility(View.GONE);
                judaiFavRecycler.setVisibility(View.VISIBLE);
            }
        } else {
            noJudaiFavText.setVisibility(View.VISIBLE);
            judaiFavRecycler.setVisibility(View.GONE);
        }

        JudaiFavouriteAdapter judaiFavouriteAdapter = new JudaiFavouriteAdapter(this, judaiFavList, this, fullAds);
        judaiFavRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        judaiFavRecycler.setAdapter(judaiFavouriteAdapter);
    }

    @Override
    public void onBackPressed() 
    {
        // After the default back handling, opens JudaiShayariActivity and finishes, the same as
        // favBackBtn does.
        super.onBackPressed();
        Intent intent = new Intent(this, JudaiShayariActivity.class);
        startActivity(intent);
        finish();
    }
}
