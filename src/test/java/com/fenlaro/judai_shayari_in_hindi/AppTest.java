package com.fenlaro.judai_shayari_in_hindi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlaro.judai_shayari_in_hindi.activity.JudaiHomeActivity;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.util.SharePref;
import com.fenlaro.judai_shayari_in_hindi.util.Util;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

/**
 * What the tests share: a fresh start for the app's statics, which Robolectric keeps from one test
 * to the next while it makes a new Application for each, and ways to drive the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void freshApp() throws Exception {
        setStatic(SharePref.class, "ShayariSharedPrefs",
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
        setStatic(Util.class, "countAds", 0);
        setStatic(JudaiHomeActivity.class, "countAds", 0);
        setStatic(JudaiShayariActivity.class, "adsCount", 0);
        Util.mInterstitialAd = null;
        // SystemClock starts near 0, inside the screens' one-second tap debounce.
        idle(2000);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Lets the main looper run for the given time. */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap as a person makes it: past the last tap's debounce, then its callbacks run. */
    static void tap(View view) {
        idle(1100);
        view.performClick();
        idle(100);
    }

    /** Points the Realtime Database replacement at a file holding json. */
    void database(String json) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, file.getPath());
    }

    /** The list screen, once its database read has shown rows or a toast, or after 2 s. */
    static JudaiShayariActivity openList() throws InterruptedException {
        JudaiShayariActivity list = Robolectric.buildActivity(JudaiShayariActivity.class).setup().get();
        RecyclerView recycler = list.findViewById(R.id.idJudaiRecycler);
        // The read is registered on an Rx io thread and answers on the main looper.
        for (int i = 0; i < 100 && recycler.getAdapter() == null && ShadowToast.shownToastCount() == 0; i++) {
            Thread.sleep(20);
            idle(20);
        }
        return list;
    }

    static RecyclerView.ViewHolder row(RecyclerView recycler, int position) {
        recycler.scrollToPosition(position);
        idle(100);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    /** Taps a favourite toggle twice: the first tap saves shayari once, the next removes it. */
    static void assertTogglesFavourite(View toggle, String shayari) {
        tap(toggle);
        assertEquals(Collections.singletonList(shayari), SharePref.getFavShayari());
        assertEquals("Add Favourite", ShadowToast.getTextOfLatestToast());
        tap(toggle);
        assertEquals(Collections.emptyList(), SharePref.getFavShayari());
        assertEquals("Remove Favourite", ShadowToast.getTextOfLatestToast());
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
