/*
 * Drives the full-screen pager, built from the same intent extras a row tap sends: the list under
 * "shayari" and the start index under "position". The tests check that the favourite toggle and
 * the copy, share and send buttons follow the page being shown. They also check that a single
 * native ad sits on the page at index 7, and trace the page transformer's fade, shrink and slide.
 * Saved favourites go through SharePref, which AppTest replaces with fresh preferences before each
 * test.
 */
package com.fenlaro.judai_shayari_in_hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdView;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiFullShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.util.SharePref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FullShayariTest extends AppTest {
    /** The pager as a row tap opens it. */
    private static JudaiFullShayariActivity open(int position, String... shayari) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JudaiFullShayariActivity.class)
                .putExtra("shayari", new ArrayList<>(Arrays.asList(shayari)))
                .putExtra("position", position);
        // setup() runs create, start and resume, so the pager and its buttons are laid out before
        // the test reads them.
        return Robolectric.buildActivity(JudaiFullShayariActivity.class, intent).setup().get();
    }

    /**
     * "two" is saved before the pager opens at index 1, so the toggle starts checked. Moving to
     * index 2 ("three", not saved) unchecks it with no tap, so the toggle follows page changes.
     * Copy, share and send then all act on "three".
     */
    @Test
    public void opensAtThePositionAndActsOnThePageShown() {
        SharePref.setFavShayari(new ArrayList<>(Collections.singletonList("two")));
        JudaiFullShayariActivity full = open(1, "one", "two", "three");
        ViewPager pager = full.findViewById(R.id.idJudaiViewpager);
        ToggleButton favourite = full.findViewById(R.id.idFullFavourite);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(favourite.isChecked());

        pager.setCurrentItem(2);
        assertFalse(favourite.isChecked());
        tap(full.findViewById(R.id.idFullCopyImg));
        ClipboardManager clipboard = (ClipboardManager) full.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("three", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Share and send both start a chooser, so the text and package are read from the inner
        // intent under EXTRA_INTENT.
        tap(full.findViewById(R.id.idFullShareImg));
        Intent share = nextStarted(full).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("three", share.getStringExtra(Intent.EXTRA_TEXT));
        tap(full.findViewById(R.id.idFullWpImg));
        Intent whatsApp = nextStarted(full).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("three", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.whatsapp", whatsApp.getPackage());

        // The Unity banner fails, and the Facebook banner takes its container.
        ViewGroup banner = full.findViewById(R.id.idFullBannerLn);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    /**
     * Opening at index 1 makes "two" the page the toggle acts on.
     */
    @Test
    public void theFavouriteToggleAddsOnceAndTheNextTapRemoves() {
        JudaiFullShayariActivity full = open(1, "one", "two");
        View favourite = full.findViewById(R.id.idFullFavourite);

        assertTogglesFavourite(favourite, "two");
    }

    /**
     * Opens 15 pages at index 7. The pager keeps the current page and one neighbour on each side,
     * so there are 3 children, pages 6, 7 and 8. Only the child showing "shayari 7" has its native
     * ad slot visible, and all three keep their text.
     */
    @Test
    public void pageSevenShowsANativeAdWithItsShayariAndIncomingPagesFadeAndShrink() {
        String[] shayari = new String[15];
        for (int i = 0; i < shayari.length; i++) {
            shayari[i] = "shayari " + i;
        }
        ViewPager pager = open(7, shayari).findViewById(R.id.idJudaiViewpager);
        int ads = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            TextView text = page.findViewById(R.id.idJudaiPagerShayariTxt);
            // Child index is not page index, so the page's text is what picks out the ad page.
            boolean ad = text.getText().toString().equals("shayari 7");
            ads += ad ? 1 : 0;
            assertEquals(View.VISIBLE, text.getVisibility());
            assertEquals(ad ? View.VISIBLE : View.GONE, page.findViewById(R.id.idJudaiNativeLayout).getVisibility());
        }
        assertEquals(3, pager.getChildCount());
        assertEquals(1, ads);

        // Traces the transformer at three positions. At 0.5, halfway in from the right, alpha and
        // scale are 0.5 and translationX is minus half the width, so the page stays in place while
        // it fades. At -0.5 the page is left at full alpha, scale 1 and no shift. At 1.5, off
        // screen, alpha is 0.
        View page = pager.getChildAt(0);
        JudaiFullShayariActivity.JudaiTransformation transformation = new JudaiFullShayariActivity.JudaiTransformation();
        transformation.transformPage(page, 0.5f);
        assertEquals(0.5f, page.getAlpha(), 0f);
        assertEquals(0.5f, page.getScaleX(), 0f);
        assertEquals(-0.5f * page.getWidth(), page.getTranslationX(), 0f);
        transformation.transformPage(page, -0.5f);
        assertEquals(1f, page.getAlpha(), 0f);
        assertEquals(1f, page.getScaleY(), 0f);
        assertEquals(0f, page.getTranslationX(), 0f);
        transformation.transformPage(page, 1.5f);
        assertEquals(0f, page.getAlpha(), 0f);
    }
}
