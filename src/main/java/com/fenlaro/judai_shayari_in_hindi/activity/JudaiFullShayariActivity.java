/*
 * Shows one shayari at a time in a swipeable ViewPager, starting at the position passed in the
 * launching intent. Buttons copy it, share it generally, share it to one fixed app package, or
 * mark it as a favourite. judaiShayariSingle tracks the text of the visible page: onCreate sets
 * it, onPageSelected replaces it, and every onClick branch acts on it. favouriteList is loaded
 * once from SharePref, kept in memory and written back whole after each accepted favourite tap,
 * while a Unity Ads banner fills bannerLn and JudaiTransformation fades and shrinks pages during
 * swipes.
 */
package com.fenlaro.judai_shayari_in_hindi.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenlaro.judai_shayari_in_hindi.R;
import com.fenlaro.judai_shayari_in_hindi.adapter.JudaiPagerAdapter;
import com.fenlaro.judai_shayari_in_hindi.util.SharePref;
import com.fenlaro.judai_shayari_in_hindi.util.Util;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

public class JudaiFullShayariActivity extends AppCompatActivity implements View.OnClickListener {

    ViewPager judaiViewPager;
    /**
     * The whole list the pager shows, taken from the "shayari" extra; null if the launching intent
     * did not supply it.
     */
    ArrayList<String> judaiShayari;
    /**
     * Index from the "position" extra, defaulting to 0. It only picks the starting page and is not
     * updated on swipes.
     */
    int currentPosition;
    String judaiShayariSingle;
    //Favourites
    ArrayList<String> favouriteList = new ArrayList<>();
    ToggleButton favouriteTg;
    //DoubleClick
    private long mLastClickTime = 0;
    ImageView wpI, copyI, shareI;
    //banner
    LinearLayout bannerLn;
    BannerView topBanner;
    //Ads
    private final boolean adsTestMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judai_full_shayari);

        favouriteList = SharePref.getFavShayari();
        judaiShayari = getIntent().getStringArrayListExtra("shayari");
        currentPosition = getIntent().getIntExtra("position", 0);

        judaiViewPager = findViewById(R.id.idJudaiViewpager);
        wpI = findViewById(R.id.idFullWpImg);
        copyI = findViewById(R.id.idFullCopyImg);
        shareI = findViewById(R.id.idFullShareImg);
        favouriteTg = findViewById(R.id.idFullFavourite);
        bannerLn = findViewById(R.id.idFullBannerLn);

     
        UnityAds.initialize(this, getString(R.string.unityGameID), adsTestMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {

            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

            }
        });
        
        topBanner = new BannerView(this, getString(R.string.bannerPlacement), new UnityBannerSize(320,50));
        bannerLn.addView(topBanner);
        topBanner.load();
        topBanner.setListener(new BannerView.Listener() {
            @Override
            public void onBannerLoaded(BannerView bannerView) {

            }

            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                Util.BannerAdLoadFb(bannerLn, JudaiFullShayariActivity.this);
            }

            @Override
            public void onBannerClick(BannerView bannerView) {

            }

            @Override
            public void onBannerLeftApplication(BannerView bannerView) {

            }
        });

        if (judaiShayari != null) 
        {
            judaiShayariSingle = judaiShayari.get(currentPosition);
        }
        // When nothing was stored, an empty list replaces null so the add and remove calls in
        // onClick have a list to work on. The toggle then keeps its layout default.
        if (favouriteList != null) 
        {
            favouriteTg.setChecked(favouriteList.contains(judaiShayari.get(currentPosition)));

        } else {
            favouriteList = new ArrayList<>();
        }


        wpI.setOnClickListener(this);
        copyI.setOnClickListener(this);
        shareI.setOnClickListener(this);
        favouriteTg.setOnClickListener(this);

        JudaiPagerAdapter judaiPagerAdapter = new JudaiPagerAdapter(this, judaiShayari);
        judaiViewPager.setAdapter(judaiPagerAdapter);
        judaiViewPager.setCurrentItem(currentPosition);
        JudaiTransformation judaiTransformation = new JudaiTransformation();
        // The true argument makes the ViewPager draw pages from last to first. The page sliding
        // out to the left at full size is therefore drawn over the shrinking page behind it.
        judaiViewPager.setPageTransformer(true, judaiTransformation);
        judaiViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() 
        {
            @Override
            public void onPageScrolled(int i, float v, int i1) 
            {
            }

            @Override
            public void onPageSelected(int i) 
            {
               
                if (judaiShayari != null) 
                {
                    judaiShayariSingle = judaiShayari.get(i);
                    if (favouriteList != null) 
                    {
                        favouriteTg.setChecked(favouriteList.contains(judaiShayariSingle));

                    } 
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) 
            {
            }
        });
    }

    /**
     * Maps each page's offset from the centre (0 centred, -1 one page left, 1 one page right) to
     * alpha, translation and scale.
     */
    public static class JudaiTransformation implements ViewPager.PageTransformer 
    {
        @Override
        public void transformPage(View page, float position) 
        {

            // Example: for a 1080 px wide page at position 0.5, the third branch gives
            // translationX -540, alpha 0.5 and scale 0.5. At -0.5 the page just slides normally at
            // full size.
            if (position < -1)                            // [-Infinity,-1)
            {
                // View is to left of screen
                page.setAlpha(0);
            } else if (position <= 0) {                  // [-1,0]
                // Use the default slide transition
                page.setAlpha(1);
                // The reset is needed because view properties persist: a page that was shrunk in
                // (0,1] would otherwise keep its reduced size once it becomes the centred page.
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            } else if (position <= 1) {                  // (0,1]
                // Counter the slide to the right and out of view
                page.setTranslationX(-position * page.getWidth());
                // Reduce the alpha contribution
                page.setAlpha(1 - Math.abs(position));
                // Shrink the view
                page.setScaleX(1 - Math.abs(position));
                page.setScaleY(1 - Math.abs(position));
            } else                                        // (1,+Infinity]
            {
                // View is off-screen to the right
                page.setAlpha(0);
            }
        }
    }


    @Override
    public void onClick(View v) 
    {

        switch (v.getId()) {
            case R.id.idFullCopyImg:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // "Shayari" is only the clip's label; the text placed on the clipboard is
                // judaiShayariSingle.
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("Shayari", judaiShayariSingle);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(JudaiFullShayariActivity.this, "Text Copy..", Toast.LENGTH_SHORT).show();
                break;
            case R.id.idFullWpImg:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent i = new Intent();
                i.setAction(Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_TEXT, judaiShayariSingle);
                // setPackage limits the send intent to activities in that one package, unlike the
                // general share branch below.
                i.setPackage("com.whatsapp");
                i.setType("text/plain");
                startActivity(Intent.createChooser(i, "Share Shayari"));
                break;
            case R.id.idFullShareImg:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, judaiShayariSingle);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Share Shayari"));
                break;
            case R.id.idFullFavourite:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    // The toggle has already flipped; a dropped tap flips it back.
                    favouriteTg.toggle();
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // isChecked already holds the new state. Checked adds the text unless it is
                // already listed, in which case it is removed and the toast says so. Unchecked
                // removes it, and List.remove(Object) drops only the first equal entry.
                if (favouriteTg.isChecked()) 
                {
                    if (favouriteList != null) 
                    {
                        if (favouriteList.contains(judaiShayariSingle)) 
                        {
                            favouriteList.remove(judaiShayariSingle);
                            Toast.makeText(JudaiFullShayariActivity.this, "Remove Favourite", Toast.LENGTH_SHORT).show();
                        } else 
                            {
                            favouriteList.add(judaiShayariSingle);
                            Toast.makeText(JudaiFullShayariActivity.this, "Add Favourite", Toast.LENGTH_SHORT).show();

                            }
                    } else 
                        {
                        favouriteList.add(judaiShayariSingle);
                        Toast.makeText(JudaiFullShayariActivity.this, "Add Favourite", Toast.LENGTH_SHORT).show();
                        }
                } else 
                    {
                    favouriteList.remove(judaiShayariSingle);
                    Toast.makeText(JudaiFullShayariActivity.this, "Remove Favourite", Toast.LENGTH_SHORT).show();
                    }

                // Writes the whole in-memory list back after each accepted tap, not only the entry
                // that changed.
                SharePref.setFavShayari(favouriteList);
                break;
        }
    }

}
