/*
 * Drives the shayari list screen against the Realtime Database replacement, which AppTest points
 * at a JSON file. records() writes a node of numbered records, and openList() waits until the read
 * shows rows or a toast. Each test writes its file first, opens the list, then checks rows,
 * toasts, dialogs, started intents or the ad counters. The counters and the interstitial are
 * static, and AppTest's setup resets them. That keeps a test's tap counts from carrying into the
 * next.
 */
package com.fenlaro.judai_shayari_in_hindi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiFavouriteActivity;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiFullShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.util.SharePref;
import com.fenlaro.judai_shayari_in_hindi.util.Util;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShayariListTest extends AppTest {
    /** A database whose node holds count records "shayari 1", "shayari 2", ... */
    private void records(int count) throws Exception {
        // For count 3 this builds {"Judai Shayari in Hindi": {"1": "shayari 1","2": "shayari
        // 2","3": "shayari 3"}}. A comma goes before every record but the first, and a count of 0
        // leaves the node empty.
        StringBuilder json = new StringBuilder("{\"Judai Shayari in Hindi\": {");
        for (int i = 1; i <= count; i++) {
            json.append(i > 1 ? "," : "").append("\"").append(i).append("\": \"shayari ").append(i).append("\"");
        }
        database(json.append("}}").toString());
    }

    private static RecyclerView recycler(JudaiShayariActivity list) {
        return list.findViewById(R.id.idJudaiRecycler);
    }

    /**
     * Reads the shayari text of a bound row; the holder must not be null.
     */
    private static String text(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.idJudaiAdapterShayariText)).getText().toString();
    }

    /**
     * The node's values carry an @, an escaped newline, escaped quotes and an escaped backslash.
     * The screen turns @ and newlines into line breaks and drops quotes and backslashes, while the
     * apostrophe, = and & stay. So "one@two" shows as "one\ntwo" and "back\\slash" as "backslash".
     * The "other" node is never shown. Rows are sorted before comparing, so their order does not
     * matter.
     */
    @Test
    public void loadsTheNodeWithItsLineBreaksAndWithoutQuotesOrBackslashes() throws Exception {
        database("{\"Judai Shayari in Hindi\": {\"a\": \"one@two\", \"b\": \"three\\nfour\","
                + " \"c\": \"she said \\\"stay\\\"\", \"d\": \"back\\\\slash\", \"e\": \"don't = you & me\"},"
                + " \"other\": {\"x\": \"not this\"}}");
        RecyclerView recycler = recycler(openList());

        List<String> shown = new ArrayList<>();
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            shown.add(text(row(recycler, i)));
        }
        Collections.sort(shown);
        assertEquals(Arrays.asList("backslash", "don't = you & me", "one\ntwo", "she said stay", "three\nfour"), shown);
        // The loading dialog is dismissed once rows are shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Three failures each give the same toast and no adapter: a file without the node, a file that
     * does not exist, and an empty node.
     */
    @Test
    public void aMissingEmptyOrUnreadableNodeClosesTheDialogWithAToast() throws Exception {
        database("{\"other\": {\"x\": \"not this\"}}");
        assertNull(recycler(openList()).getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went Wrong , try after some time", ShadowToast.getTextOfLatestToast());

        // Clearing the toast count makes openList wait for this read's toast rather than stop at
        // once on the earlier one.
        ShadowToast.reset();
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, folder.getRoot() + "/absent.json");
        assertNull(recycler(openList()).getAdapter());
        // The missing file takes the cancel path, which logs "onCancelled: " under the tag before
        // the toast.
        assertTrue(ShadowLog.getLogsForTag("TAG~~~").get(0).msg.startsWith("onCancelled: "));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went Wrong , try after some time", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        database("{\"Judai Shayari in Hindi\": {}}");
        assertNull(recycler(openList()).getAdapter());
        assertEquals("Something went Wrong , try after some time", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Copy puts the text on the clipboard with a toast. Share starts a chooser whose inner intent
     * has the text and no package. Send's inner intent has the same text but names the messaging
     * app's package.
     */
    @Test
    public void rowsCopyShareAndSendToWhatsApp() throws Exception {
        records(1);
        JudaiShayariActivity list = openList();
        View row = row(recycler(list), 0).itemView;

        tap(row.findViewById(R.id.idAdapterCopy));
        ClipboardManager clipboard = (ClipboardManager) list.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shayari 1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text Copy..", ShadowToast.getTextOfLatestToast());

        tap(row.findViewById(R.id.idAdapterShare));
        Intent share = nextStarted(list).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("shayari 1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertNull(share.getPackage());

        tap(row.findViewById(R.id.idAdapterWp));
        Intent whatsApp = nextStarted(list).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("shayari 1", whatsApp.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("com.whatsapp", whatsApp.getPackage());
    }

    /**
     * After one add and one remove, the favourites screen shows its empty text, so removing the
     * last favourite leaves nothing saved.
     */
    @Test
    public void theFavouriteToggleAddsOnceAndTheNextTapRemoves() throws Exception {
        records(1);
        View toggle = row(recycler(openList()), 0).itemView.findViewById(R.id.idAdapterFavourite);

        assertTogglesFavourite(toggle, "shayari 1");

        JudaiFavouriteActivity favourites = Robolectric.buildActivity(JudaiFavouriteActivity.class).setup().get();
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.idJudaiNoFavText).getVisibility());
    }

    /**
     * The first tap, on row 1 of 3, opens the pager with all 3 shayari and position 1. Taps 2 to 6
     * leave the interstitial null, and the seventh sets it.
     */
    @Test
    public void aRowTapOpensThePagerAndEverySeventhTapTriesAFullScreenAd() throws Exception {
        records(3);
        JudaiShayariActivity list = openList();
        RecyclerView.ViewHolder row = row(recycler(list), 1);

        tap(row.itemView.findViewById(R.id.idShayariRel));
        Intent pager = nextStarted(list);
        assertEquals(JudaiFullShayariActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("position", -1));
        ArrayList<String> shayari = pager.getStringArrayListExtra("shayari");
        assertEquals(3, shayari.size());
        assertEquals(text(row), shayari.get(1));

        // Plain clicks with no idle between them; the count reaches 6 here, so the next click is
        // the seventh.
        for (int tap = 2; tap <= 6; tap++) {
            row.itemView.findViewById(R.id.idShayariRel).performClick();
        }
        assertNull(Util.mInterstitialAd);
        row.itemView.findViewById(R.id.idShayariRel).performClick();
        assertNotNull(Util.mInterstitialAd);
    }

    /** Opens the toolbar menu and picks the item at position; what it starts is left to run. */
    private static void menu(JudaiShayariActivity list, int position) {
        // tap() opens the popup, whose content is the ListView of items. performItemClick then
        // runs the item listener for the given position.
        tap(list.findViewById(R.id.idToolbarMenu));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        items.performItemClick(items.getChildAt(position), position, items.getItemIdAtPosition(position));
    }

    /**
     * Item 0 opens the store page, item 1 the publisher search, and item 2 the favourites screen.
     * The list finishes after opening favourites.
     */
    @Test
    public void theMenuRatesShowsMoreAppsAndOpensFavouritesEveryThirdThroughTheAd() throws Exception {
        records(1);
        JudaiShayariActivity list = openList();

        menu(list, 0);
        assertEquals(Uri.parse("market://details?id=com.fenlaro.judai_shayari_in_hindi"), nextStarted(list).getData());
        menu(list, 1);
        assertEquals("http://play.google.com/store/search?q=pub:Example Publisher",
                nextStarted(list).getData().toString());

        for (int time = 1; time <= 3; time++) {
            menu(list, 2);
            // The first two favourites picks start it at once. The third goes through the
            // full-screen ad, so nothing starts until the looper runs the ad's failure.
            if (time == 3) {
                assertNull(nextStarted(list));
                idle(100);
            }
            assertEquals(JudaiFavouriteActivity.class.getName(), nextStarted(list).getComponent().getClassName());
        }
        assertTrue(list.isFinishing());
    }

    /**
     * Back shows an exit dialog holding a native ad container. No dismisses it and keeps the list
     * open, while Yes on a second dialog finishes the list.
     */
    @Test
    public void backAsksBeforeClosingTheTask() throws Exception {
        records(1);
        JudaiShayariActivity list = openList();

        list.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertTrue(exit.findViewById(R.id.nativeAdContainer) instanceof NativeAdLayout);
        tap(exit.findViewById(R.id.textNo));
        assertFalse(exit.isShowing());
        assertFalse(list.isFinishing());

        list.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.textYes));
        assertTrue(list.isFinishing());
    }

    /**
     * Writes 15 records to fill positions 0 to 14. Only positions 7 and 14 show the native ad
     * slot, and every row keeps its text visible.
     */
    @Test
    public void nativeAdsShowAtPositionsSevenAndFourteenWithTheirShayari() throws Exception {
        records(15);
        RecyclerView recycler = recycler(openList());
        for (int position = 0; position < 15; position++) {
            View row = row(recycler, position).itemView;
            boolean ad = position == 7 || position == 14;
            assertEquals("row " + position, ad ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.idAdapterNativeLayout).getVisibility());
            assertEquals("row " + position, View.VISIBLE, row.findViewById(R.id.idJudaiAdapterTextRel).getVisibility());
        }
    }

    /**
     * Reaching the last of 20 rows swaps in a new adapter instance. It still holds 20 items, so
     * the rebuild reuses the same list rather than adding records.
     */
    @Test
    public void reachingTheLastRowRebuildsTheAdapterOverTheSameList() throws Exception {
        records(20);
        RecyclerView recycler = recycler(openList());
        RecyclerView.Adapter<?> first = recycler.getAdapter();

        // 100 000 pixels is more than 20 rows can fill, so the scroll stops at the last row.
        recycler.scrollBy(0, 100_000);
        idle(100);
        assertNotSame(first, recycler.getAdapter());
        assertEquals(20, recycler.getAdapter().getItemCount());
    }
}
