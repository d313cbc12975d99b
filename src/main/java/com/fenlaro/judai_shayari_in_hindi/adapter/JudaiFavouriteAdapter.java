/*
 * Binds a list of saved favourite shayari texts into RecyclerView rows, each with WhatsApp share,
 * general share, copy, favourite and open-full-screen actions. The one list passed in is both what
 * the rows show and what the favourite toggle edits: a tap removes or re-adds the text in that
 * list, saves it through SharePref, then calls the JudaiInterface given at construction. Every
 * tenth row after the first also shows a native ad under its text. All click listeners share one
 * timestamp, so an accepted tap on any row blocks taps on every row for one second.
 */
package com.fenlaro.judai_shayari_in_hindi.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.fenlaro.judai_shayari_in_hindi.R;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiFavouriteActivity;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiFullShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.util.JudaiInterface;
import com.fenlaro.judai_shayari_in_hindi.util.SharePref;
import com.fenlaro.judai_shayari_in_hindi.util.Util;

import java.util.ArrayList;

public class JudaiFavouriteAdapter extends RecyclerView.Adapter<JudaiFavouriteAdapter.MyViewHolder> {
    Activity activity;
    /**
     * Shown rows and favourites at once; the favourite toggle mutates this same list, so its size
     * and order can change while the adapter still uses it.
     */
    ArrayList<String> shayariList;
    JudaiInterface listInterface;
    /**
     * Time of the last accepted tap from SystemClock.elapsedRealtime, shared by every listener in
     * every row; a later tap under 1000 ms after it is dropped.
     */
    private long mLastClickTime = 0;
    /**
     * Passed unchanged to Util.showFullScreen on each row tap.
     */
    boolean full;

    public JudaiFavouriteAdapter(JudaiFavouriteActivity activity, ArrayList<String> shayariList, JudaiInterface listInterface, boolean full) {
        this.activity = activity;
        this.shayariList = shayariList;
        this.listInterface = listInterface;
        this.full = full;
    }

    /**
     * View type codes returned by getItemViewType; onCreateViewHolder ignores them and inflates
     * the same layout for both.
     */
    public int TYPE_AD = 0;
    public int TYPE_DATA = 1;
    /**
     * Ad spacing: rows 10, 20, 30 and so on get an ad, and row 0 never does.
     */
    public int flagPos = 10;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shayari_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // An ad row shows the native ad below the item at that index rather than being inserted.
        // The shayari there stays visible, and the item count stays the list size.
        if (getItemViewType(position) == TYPE_AD) {
            holder.nativeLayout.setVisibility(View.VISIBLE);
            holder.textRel.setVisibility(View.VISIBLE);
            Util.showNativeFb(activity, holder.nativeLayout);
        } else {
            // Hiding the ad container is needed because holders are recycled: a holder last bound
            // at row 10 may be rebound at row 11.
            holder.nativeLayout.setVisibility(View.GONE);
            holder.textRel.setVisibility(View.VISIBLE);
        }

        holder.shayariText.setText(shayariList.get(position));
        // Captured as final for the listeners below; a rebind of this holder replaces every
        // listener with ones holding the new text.
        final String str = shayariList.get(position);

        if (shayariList != null) {
            // Since str was just read from this list, contains is true here, so the toggle starts
            // checked on every row.
            holder.favourite.setChecked(shayariList.contains(str));
        }

        holder.wpShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mLastClickTime shared, a share tap 500 ms after a copy tap on another row
                // is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent wpShareIntent = new Intent();
                wpShareIntent.setAction(Intent.ACTION_SEND);
                wpShareIntent.putExtra(Intent.EXTRA_TEXT, str);
                // setPackage limits the send intent to that one package before it is wrapped in a
                // chooser.
                wpShareIntent.setPackage("com.whatsapp");
                wpShareIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(wpShareIntent, "Share Shayari"));
            }
        });
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only str becomes the clip content; the first argument is just the clip's label.
                ClipData clipData = ClipData.newPlainText("hii", str);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(activity, "Text Copy..", Toast.LENGTH_SHORT).show();
            }
        });
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_TEXT, str);
                share.setType("text/plain");
                activity.startActivity(Intent.createChooser(share, "Share Shayari"));
            }
        });
        holder.favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    // The toggle has already flipped; a dropped tap flips it back.
                    holder.favourite.toggle();
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                if (shayariList != null) {
                    // Because each shown text is in the list, the first tap removes it; the else
                    // branch re-adds a text an earlier tap removed while this row was still bound.
                    // remove drops only the first matching entry if duplicates exist.
                    if (shayariList.contains(str)) {
                        shayariList.remove(str);
                        Toast.makeText(activity, "Remove Favourite", Toast.LENGTH_SHORT).show();
                    } else {
                        shayariList.add(str);
                        Toast.makeText(activity, "Add Favourite", Toast.LENGTH_SHORT).show();
                    }
                    // Saves the whole list after each change, then calls the listener; this
                    // adapter itself calls no notify method after the change.
                    SharePref.setFavShayari(shayariList);
                    listInterface.judaiInterface();
                }
            }
        });
        holder.shayariRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs before the debounce check, so it happens even for a tap that is then
                // dropped.
                Util.showFullScreen(activity, full);
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent in = new Intent(activity, JudaiFullShayariActivity.class);
                // Both extras carry this same list; position is the index captured at bind, so the
                // tenth row sends 9.
                in.putExtra("shayari", shayariList);
                in.putExtra("favouriteList", shayariList);
                in.putExtra("position", position);
                activity.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Ad rows reuse data rows, so the count is exactly the list size.
        return shayariList.size();
    }

    // Every flagPos-th item after the first is shown as a native ad
    @Override
    public int getItemViewType(int position) {
        // Row 0 is checked first because 0 % 10 is 0 and would otherwise count as an ad row; row
        // 25 gives 5 and is data, row 30 gives 0 and is an ad.
        if (position == 0) {
            return TYPE_DATA;
        } else {
            int remainder = position % flagPos;

            if (remainder == 0) {
                return TYPE_AD;
            } else {
                return TYPE_DATA;
            }
        }
    }

    /**
     * One layout holds both the text block and the native-ad container below it. Binding decides
     * whether the ad container is visible.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView shayariText;
        ImageView wpShare, copy, share;
        ToggleButton favourite;
        RelativeLayout shayariRel, textRel;
        NativeAdLayout nativeLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            // Every id must exist in adapter_shayari_layout, the only layout inflated; a missing
            // one leaves its field null.
            shayariText = itemView.findViewById(R.id.idJudaiAdapterShayariText);
            wpShare = itemView.findViewById(R.id.idAdapterWp);
            copy = itemView.findViewById(R.id.idAdapterCopy);
            share = itemView.findViewById(R.id.idAdapterShare);
            favourite = itemView.findViewById(R.id.idAdapterFavourite);
            shayariRel = itemView.findViewById(R.id.idShayariRel);
            textRel = itemView.findViewById(R.id.idJudaiAdapterTextRel);
            nativeLayout = itemView.findViewById(R.id.idAdapterNativeLayout);
        }
    }
}
