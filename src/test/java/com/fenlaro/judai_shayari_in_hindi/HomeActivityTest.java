/*
 * Drives the home screen, which each test instance builds through its lifecycle in a field
 * initializer. The tests tap the start, rate, share and privacy options and check the started
 * intents, the theme, the offline snackbar and which option is highlighted. tint and color compare
 * a view's background tint with a resource color, so a highlight is checked as an exact color
 * match.
 */
package com.fenlaro.judai_shayari_in_hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlaro.judai_shayari_in_hindi.activity.JudaiHomeActivity;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiShayariActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

public class HomeActivityTest extends AppTest {
    /**
     * The market link the rate option opens first; the web store link is the fallback.
     */
    private static final String STORE = "market://details?id=com.fenlaro.judai_shayari_in_hindi";

    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity. It is built before
     * AppTest's setup runs, but tap() idles past the debounce before clicking anyway.
     */
    private final JudaiHomeActivity home = Robolectric.buildActivity(JudaiHomeActivity.class).setup().get();

    /**
     * Reads the default color of the view's background tint list; this throws if the view has no
     * tint list set.
     */
    private int tint(int id) {
        return home.findViewById(id).getBackgroundTintList().getDefaultColor();
    }

    private int color(int id) {
        return home.getResources().getColor(id);
    }

    /**
     * After a second on the looper, the activity runs under AppTheme, the theme after the splash.
     * Each of the three options is found by its text and is visible.
     */
    @Test
    public void launchShowsTheOptionsUnderThePostSplashTheme() {
        idle(1000);
        assertEquals(R.style.AppTheme, home.getThemeResId());
        assertEquals("Start", ((TextView) home.findViewById(R.id.idMainStartBtn)).getText().toString());
        for (String option : new String[]{"Rate App", "Share App", "Privacy Policy"}) {
            ArrayList<View> found = new ArrayList<>();
            home.getWindow().getDecorView().findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
            assertEquals(option, View.VISIBLE, found.get(0).getVisibility());
        }
        // No ad network: the native slot stays empty.
        assertEquals(0, ((ViewGroup) home.findViewById(R.id.idMainNativeAdLayout)).getChildCount());
    }

    /**
     * With Robolectric's default active network, Start opens the list and finishes home. A second
     * activity with its active network info cleared starts nothing, stays open, and shows the
     * no-connection snackbar exactly once.
     */
    @Test
    public void startOpensTheListWithANetworkAndASnackbarWithout() {
        tap(home.findViewById(R.id.idMainStartBtn));
        assertEquals(JudaiShayariActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertTrue(home.isFinishing());

        JudaiHomeActivity offline = Robolectric.buildActivity(JudaiHomeActivity.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) offline.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connectivity check reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(offline.findViewById(R.id.idMainStartBtn));
        assertNull(nextStarted(offline));
        assertFalse(offline.isFinishing());
        ArrayList<View> snackbar = new ArrayList<>();
        offline.getWindow().getDecorView().findViewsWithText(snackbar, "Couldn't open. No internet connection.",
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, snackbar.size());
    }

    /**
     * Each tap opens its target and tints the tapped option and its icon in that option's colors.
     * Tapping share puts the rate option and its icon back to the plain option and icon colors, so
     * only the latest tap stays highlighted.
     */
    @Test
    public void rateShareAndPrivacyOpenTheirTargetsAndHighlightTheTappedOption() {
        tap(home.findViewById(R.id.idMainRateApp));
        Intent rate = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(STORE), rate.getData());
        assertEquals(color(R.color.rate_txt_color), tint(R.id.idMainRateApp));
        assertEquals(color(R.color.white), tint(R.id.idMainRateImg));

        tap(home.findViewById(R.id.idMainShareApp));
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share App Link", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the end of the shared text, the app id query, is checked.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.fenlaro.judai_shayari_in_hindi"));
        assertEquals(color(R.color.share_txt_color), tint(R.id.idMainShareApp));
        assertEquals(color(R.color.home_option_bg_color), tint(R.id.idMainRateApp));
        assertEquals(color(R.color.home_icon_color), tint(R.id.idMainRateImg));

        // The third tap goes through the full-screen ad, which fails here: the target opens after.
        idle(1100);
        // A plain performClick leaves the looper unrun, so the tint is already applied while the
        // ad's failure callback, and the start it triggers, wait for the idle below.
        home.findViewById(R.id.idMainPrivacyPolicy).performClick();
        assertNull(nextStarted(home));
        assertEquals(color(R.color.privacy_txt_color), tint(R.id.idMainPrivacyPolicy));
        idle(100);
        assertEquals(Uri.parse("https://privacy-policy.example/home"), nextStarted(home).getData());
    }

    /**
     * checkActivities(true) makes starting an intent that no activity resolves fail. Only the web
     * store URL is given a resolver, so the market link fails and the rate option falls back to
     * the web link.
     */
    @Test
    public void rateFallsBackToTheWebStoreWhenNothingHandlesMarketLinks() {
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.fenlaro.judai_shayari_in_hindi"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        tap(home.findViewById(R.id.idMainRateApp));
        assertEquals(web.getData(), nextStarted(home).getData());
    }

    @Test
    public void backClosesTheTask() {
        // Back on home finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
