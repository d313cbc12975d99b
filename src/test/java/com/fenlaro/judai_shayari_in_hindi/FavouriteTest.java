/*
 * Drives the favourites screen over favourites saved through SharePref. Each test saves a list,
 * builds the activity through its lifecycle, then taps rows, toggles and the back arrow. It checks
 * the clipboard, the started intents, the toasts and the saved list. Rows come from AppTest.row,
 * which scrolls before looking a holder up, so rows below the fold can be reached. AppTest's setup
 * swaps in fresh preferences before each test, so one test's favourites do not reach the next.
 */
package com.fenlaro.judai_shayari_in_hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdView;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiFavouriteActivity;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiFullShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.util.SharePref;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class FavouriteTest extends AppTest {
    /**
     * Saves only when favourites are given, so open() with no arguments sees the fresh preferences
     * as they are; the no-favourites test needs nothing ever saved. The given strings are wrapped
     * in an ArrayList before saving.
     */
    private static JudaiFavouriteActivity open(String... favourites) {
        if (favourites.length > 0) {
            SharePref.setFavShayari(new ArrayList<>(Arrays.asList(favourites)));
        }
        return Robolectric.buildActivity(JudaiFavouriteActivity.class).setup().get();
    }

    /**
     * Returns the item view of the holder bound at position. It throws a NullPointerException if
     * no holder is bound there even after the scroll, since findViewHolderForAdapterPosition then
     * returns null.
     */
    private static View row(JudaiFavouriteActivity favourites, int position) {
        return AppTest.row((RecyclerView) favourites.findViewById(R.id.idJudaiFavRecycler), position).itemView;
    }

    /**
     * With two saved favourites, the empty text is hidden, the adapter holds both, and the banner
     * container's first child is the ad library's AdView. The copy, send and open actions on row 1
     * all act on "two". Opening passes the whole list with position 1, so the pager starts on that
     * row.
     */
    @Test
    public void listsTheFavouritesAndUnfavouritingARowReloadsTheList() {
        JudaiFavouriteActivity favourites = open("one", "two");
        RecyclerView recycler = favourites.findViewById(R.id.idJudaiFavRecycler);
        assertEquals(View.GONE, favourites.findViewById(R.id.idJudaiNoFavText).getVisibility());
        assertEquals(2, recycler.getAdapter().getItemCount());
        ViewGroup banner = favourites.findViewById(R.id.idFavBannerLn);
        assertTrue(banner.getChildAt(0) instanceof AdView);

        tap(row(favourites, 1).findViewById(R.id.idAdapterCopy));
        ClipboardManager clipboard = (ClipboardManager) favourites.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("two", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The send action starts a chooser, so the package is read from the inner intent under
        // EXTRA_INTENT.
        tap(row(favourites, 1).findViewById(R.id.idAdapterWp));
        assertEquals("com.whatsapp",
                ((Intent) nextStarted(favourites).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        tap(row(favourites, 1).findViewById(R.id.idShayariRel));
        Intent pager = nextStarted(favourites);
        assertEquals(JudaiFullShayariActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(Arrays.asList("one", "two"), pager.getStringArrayListExtra("shayari"));
        assertEquals(1, pager.getIntExtra("position", -1));

        // Unfavouriting row 0 removes "one" from the saved list and reloads the adapter. The
        // former row 1, "two", now sits at position 0, and the count drops from 2 to 1.
        tap(row(favourites, 0).findViewById(R.id.idAdapterFavourite));
        assertEquals("Remove Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList("two"), SharePref.getFavShayari());
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("two", ((TextView) row(favourites, 0).findViewById(R.id.idJudaiAdapterShayariText)).getText());
    }

    /**
     * Both the back arrow and system back start the list screen and finish this one. A second
     * activity is built for the back press because the first is already finishing.
     */
    @Test
    public void theBackArrowAndBackReturnToTheList() {
        JudaiFavouriteActivity favourites = open("one");
        tap(favourites.findViewById(R.id.idFavBack));
        assertEquals(JudaiShayariActivity.class.getName(), nextStarted(favourites).getComponent().getClassName());
        assertTrue(favourites.isFinishing());

        JudaiFavouriteActivity again = open("one");
        again.onBackPressed();
        assertEquals(JudaiShayariActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /**
     * With nothing saved, the empty text shows and the recycler is gone rather than merely empty.
     */
    @Test
    public void nothingEverSavedShowsTheNoFavouritesText() {
        JudaiFavouriteActivity favourites = open();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.idJudaiNoFavText).getVisibility());
        assertEquals(View.GONE, favourites.findViewById(R.id.idJudaiFavRecycler).getVisibility());
    }

    /**
     * Saves 21 favourites to fill positions 0 to 20. Of the checked rows 9, 10, 11 and 20, only 10
     * and 20 show the native ad slot. Every checked row keeps its text visible next to the ad.
     */
    @Test
    public void nativeAdsShowAtPositionsTenAndTwentyWithTheirFavourites() {
        String[] saved = new String[21];
        for (int i = 0; i < saved.length; i++) {
            saved[i] = "shayari " + i;
        }
        JudaiFavouriteActivity favourites = open(saved);
        for (int position : new int[]{9, 10, 11, 20}) {
            // For the positions checked, 10 % 10 and 20 % 10 give 0, while 9 and 11 do not.
            boolean ad = position % 10 == 0;
            assertEquals("row " + position, ad ? View.VISIBLE : View.GONE,
                    row(favourites, position).findViewById(R.id.idAdapterNativeLayout).getVisibility());
            assertEquals("row " + position, View.VISIBLE,
                    row(favourites, position).findViewById(R.id.idJudaiAdapterTextRel).getVisibility());
        }
    }
}
