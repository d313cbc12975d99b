/*
 * Shows a shuffled list of shayari, read once from a Firebase Realtime Database node, in a
 * vertical RecyclerView, with Unity and Facebook Audience Network ads around it. onCreate starts
 * both ad SDKs, shows a progress dialog, loads saved favourites, and wires the toolbar menu and
 * scroll listener. It then starts the Firebase read through an RxJava Observable that is
 * subscribed on the io scheduler and observed on the main thread. The observer turns each child
 * into display text, fills judaiList and calls setAdapter, which builds a fresh adapter over the
 * shared judaiList and judaiFavouriteList; scrolling to the end and the JudaiInterface callback
 * rebuild it the same way. The favourites menu item counts taps and loads a Facebook interstitial
 * on every third tap before opening the favourites screen, and the back button opens an exit
 * dialog with a native ad.
 */
package com.fenlaro.judai_shayari_in_hindi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.fenlaro.judai_shayari_in_hindi.adapter.JudaiShayariAdapter;
import com.fenlaro.judai_shayari_in_hindi.util.JudaiInterface;
import com.fenlaro.judai_shayari_in_hindi.util.SharePref;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.GsonBuilder;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;

public class JudaiShayariActivity extends AppCompatActivity implements JudaiInterface {

    /**
     * Passed to UnityAds.initialize as its test-mode argument.
     */
    private final boolean adsTestMode=true;
    ImageView toolMenu;
    RecyclerView judaiView;
    /**
     * Static, so it is shared by every instance of this activity; FullScreenAdLoadFb assigns it
     * and its listener shows it once loaded.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * Becomes true only when the Unity full placement finishes loading. setAdapter passes the
     * current value, so adapters built before that load completes receive false.
     */
    private boolean fullAds=false;
    /**
     * Static, so the tap count survives this activity being finished and recreated within the same
     * process; showFull resets it to 0 when it reaches 3.
     */
    static int adsCount=0;

    /**
     * Filled by the Firebase observer and shuffled once; every setAdapter call hands this same
     * list instance to the new adapter.
     */
    ArrayList<String> judaiList = new ArrayList<>();
    /**
     * Replaced by an empty list in onCreate when SharePref returns null, so the adapter never
     * receives null.
     */
    ArrayList<String> judaiFavouriteList = new ArrayList<>();

    ProgressDialog progressDialog;
    FirebaseDatabase judaiDatabase;
    DatabaseReference judaiReferenceList;
    Animation animation;
    LinearLayoutManager linearLayoutManager;
    Dialog dialogExit;

    /**
     * Scratch values for the scroll listener, refreshed on each downward scroll.
     */
    int pastVisibleItems;
    int totalItemCount;
    int visibleItemCount ;
    /**
     * Holds the partly cleaned text of the current child inside onNext only.
     */
    String value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_judai_shayari);

        // Both initialization outcomes are ignored; the Unity load at the end of onCreate is
        // requested either way.
        UnityAds.initialize(this, getString(R.string.unityGameID), adsTestMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {}
            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {}
        });
        AudienceNetworkAds.initialize(this);

        // The dialog stays up until the observer's onNext or onError cancels it, and tapping
        // outside does not close it.
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Preparing to shayari");
        progressDialog.show();
        progressDialog.setCanceledOnTouchOutside(false);

        judaiDatabase = FirebaseDatabase.getInstance();

        judaiFavouriteList = SharePref.getFavShayari();
        if (judaiFavouriteList==null){
            judaiFavouriteList = new ArrayList<>();
        }

        toolMenu = findViewById(R.id.idToolbarMenu);
        judaiView = findViewById(R.id.idJudaiRecycler);
        // This layout manager is attached to the RecyclerView only in setAdapter, and the scroll
        // listener reads its counts.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        judaiView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls are checked.
                if (dy > 0) {
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    // Example: 5 visible children with the first at position 15 of 20 gives 5 + 15
                    // >= 20, so setAdapter builds a new adapter over the same list; no items are
                    // added. The size check keeps this from running before data arrives.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount && judaiList.size() != 0) {
                        setAdapter();
                    }
                }
            }
        });
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.recycler_anim);

        toolMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(JudaiShayariActivity.this, toolMenu);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.setting_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.rate) {
                            // Tries the store app's scheme first; if no activity handles it, the
                            // catch opens the store's web page instead.
                            Uri uri = Uri.parse("market://details?id=" + getPackageName());
                            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW,uri);
                            try {
                                startActivity(myAppLinkToMarket);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                            }
                        }
                        else if (id == R.id.more_apps) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:" + "Example Publisher"));
                            startActivity(intent);
                        } else if(id==R.id.favourite){
                            // Favourites is not opened directly; showFull decides whether an
                            // interstitial comes first.
                            showFull(JudaiShayariActivity.this);
                        }
                        return true;
                    }
                });
                popup.show();
            }
        });
        // Started after the views and listeners exist, because the observer fills the RecyclerView
        // and cancels the dialog.
        getShayariData();

        // A successful load only flips fullAds; a failed load leaves it false.
        UnityAds.load(getString(R.string.fullPlacement), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                fullAds = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {

            }
        });
    }

    private void getShayariData()
    {
        // Wraps one Firebase read. A result is emitted only when the node exists. A missing node
        // or a cancelled read emits an error, which closes the progress dialog with a toast.
        Observable<Object> shayariObservable = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) throws Exception {

                // Obtained inside subscribe, so the reference is created on the io scheduler
                // thread when the Observable is subscribed.
                judaiReferenceList = judaiDatabase.getReference("Judai Shayari in Hindi");
                judaiReferenceList.addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The list is cleared in the callback, before onNext adds the children of
                        // this snapshot.
                        judaiList.clear();
                        if (snapshot.exists()) {
                            // A single-value listener calls back once, so exactly one snapshot is
                            // emitted, followed by completion.
                            emitter.onNext(snapshot);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception("Node not found"));
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        Log.d("TAG~~~", "onCancelled: " + error);
                        emitter.onError(new Exception("onCancelled: " + error));
                    }
                });
            }
        });

        Observer<Object> shayariObserver = new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Object o) {
                // The only value this Observable emits is the DataSnapshot from onDataChange.
                DataSnapshot dataSnapshot =(DataSnapshot) o;
                for(DataSnapshot ss:dataSnapshot.getChildren()){
                    Object shayariValue = ss.getValue(Object.class);
                    // Each child is turned into JSON text, so a string value arrives quoted and
                    // with escaped newlines, e.g. a@b becomes "a@b". HTML escaping is off, so ' = &
                    // stay as they are.
                    String data = new GsonBuilder().disableHtmlEscaping().create().toJson(shayariValue);
                    Log.d("TAG~~~", "onNext: "+data);
                    // Example: a child stored as line1@line2 serialises to "line1@line2" with
                    // quotes, and this branch turns the @ into a real newline. Text without @
                    // takes the else branch, where Gson's escaped \n pairs become real newlines.
                    if(data.contains("@")){
                        value = data.replace("@","\n");
                    }
                    else{
                        value = data.replace("\\n","\n");
                    }

                    // Removes every double quote and backslash, including any that were part of
                    // the stored text itself.
                    String formattedValue = value.replace("\"", "").replace("\\", "");

                    judaiList.add(formattedValue);
                }

                // A node that exists but has no children reaches this check with an empty list and
                // gets the same toast as an error.
                if (judaiList.size()!=0){
                    // Shuffled once per load, so the order changes per launch while later
                    // setAdapter calls keep that order.
                    Collections.shuffle(judaiList);
                    setAdapter();
                    progressDialog.cancel();
                }else {
                    progressDialog.cancel();
                    Toast.makeText(JudaiShayariActivity.this, "Something went Wrong , try after some time", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(Throwable e) {
                progressDialog.cancel();
                Toast.makeText(JudaiShayariActivity.this, "Something went Wrong , try after some time", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onComplete() {
            }
        };
        // observeOn moves the observer to the main thread, which it needs because it touches the
        // RecyclerView, dialog and toasts.
        shayariObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(shayariObserver);
    }

    /**
     * The activity passes itself to each adapter as its JudaiInterface, and this callback rebuilds
     * the adapter only when data is present.
     */
    @Override
    public void judaiInterface() {
        if (judaiList.size()!= 0){
            setAdapter();
        }
    }

    /**
     * Each call creates a new adapter around the same two lists and the current fullAds value.
     */
    private void setAdapter() {
        JudaiShayariAdapter customAdaptor = new JudaiShayariAdapter(JudaiShayariActivity.this,
                judaiList, judaiFavouriteList,
                JudaiShayariActivity.this
                ,fullAds);

        judaiView.setLayoutManager(linearLayoutManager);
        judaiView.setAdapter(customAdaptor);
        customAdaptor.notifyDataSetChanged();

        // The list animation is attached only the first time, so later rebuilds do not set it
        // again.
        if (judaiView.getAnimation() == null) {
            judaiView.setAnimation(animation);
        }
    }

    /**
     * finish removes this activity, so leaving the favourites screen does not return here through
     * the back stack.
     */
    public void goToFavScreen(){
        startActivity(new Intent(this,JudaiFavouriteActivity.class));
        finish();
    }

    /**
     * Example: with adsCount at 0, taps one and two open favourites directly, and tap three loads
     * an interstitial and resets the count to 0.
     */
    public void showFull(final Activity activity) {
        adsCount++;
        if (adsCount == 3) {
            FullScreenAdLoadFb(activity);
            adsCount=0;
        } else {
            goToFavScreen();
        }
    }

    public void FullScreenAdLoadFb(final Activity activity) {
        String facebookFullAdsId;
        facebookFullAdsId = activity.getResources().getString(R.string.Facebook_Full);

        // Each call builds a new interstitial and stores it in the static field that the listener
        // below shows.
        mInterstitialAd = new InterstitialAd(activity, facebookFullAdsId);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a load error the user still reaches favourites, only without the ad.
                goToFavScreen();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shown as soon as it loads; navigation waits for onInterstitialDismissed.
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
                goToFavScreen();
            }
        };
        mInterstitialAd.loadAd(mInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    @Override
    public void onBackPressed() {
        customExitDialog();
    }

    /**
     * A new dialog, with a new native ad request, is built on each back press.
     */
    public void customExitDialog() {
        dialogExit = new Dialog(JudaiShayariActivity.this);
        dialogExit.setContentView(R.layout.exit_dialog);

        TextView textYes = dialogExit.findViewById(R.id.textYes);
        TextView textNo = dialogExit.findViewById(R.id.textNo);
        NativeAdLayout nativeAdLn= dialogExit.findViewById(R.id.nativeAdContainer);

        // The native ad load starts before the dialog is shown, and the ad view is added to the
        // container only when the load finishes.
        loadNativeAd(nativeAdLn);
        textNo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogExit.dismiss();
            }
        });
        textYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialogExit.dismiss();
                // finishAffinity closes this activity and those below it in the same task.
                finishAffinity();
            }
        });

        // A transparent window background lets the exit_dialog layout's own shape show.
        dialogExit.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogExit.setCanceledOnTouchOutside(false);
        dialogExit.show();
    }

    /**
     * Kept in a field so onAdLoaded can compare the callback's ad with the latest request; an
     * older request's callback returns early once a newer one has replaced it.
     */
    private NativeAd nativeAd;
    private void loadNativeAd(NativeAdLayout nativeAdLn) {

        nativeAd = new NativeAd(this, getResources().getString(R.string.Facebook_Native));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }
            @Override
            public void onError(Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                View adView = NativeAdView.render(JudaiShayariActivity.this, nativeAd, NativeAdView.Type.HEIGHT_300);
                nativeAdLn.addView(adView);
            }
            @Override
            public void onAdClicked(Ad ad) {
            }
            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is cancelled here so it does not outlive the activity's window when
        // the activity is destroyed before the read finishes.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }
}
