/*
 * Binds the full shayari list into animated RecyclerView rows with WhatsApp share, general share,
 * copy, favourite and open-full-screen actions. Favourites live in a separate list: each toggle's
 * start state comes from it, and a tap adds or removes the text there and saves the whole list
 * through SharePref. Every seventh row after the first also shows a native ad under its text. All
 * listeners share one timestamp, so an accepted tap on any row blocks every tap for one second.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.fenlaro.judai_shayari_in_hindi.R;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiFullShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.util.JudaiInterface;
import com.fenlaro.judai_shayari_in_hindi.util.SharePref;
import com.fenlaro.judai_shayari_in_hindi.util.Util;

import java.util.ArrayList;

public class JudaiShayariAdapter extends RecyclerView.Adapter<JudaiShayariAdapter.MyViewHolder> {
    Activity activity;
    /**
     * shayariList is only read here; favouriteList is edited in place by the favourite toggle, and
     * the bind step checks it for null before reading it.
     */
    ArrayList<String> shayariList, favouriteList;
    JudaiInterface listInterface;
    /**
     * Last accepted tap time from SystemClock.elapsedRealtime, shared by all listeners in all
     * rows; a tap under 1000 ms later is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Passed unchanged to Util.showFullScreen on each row tap.
     */
    boolean full;

    public JudaiShayariAdapter(JudaiShayariActivity activity, ArrayList<String> shayariList,
                               ArrayList<String> favouriteList, JudaiInterface listInterface, boolean full) {
        this.activity = activity;
        this.shayariList = shayariList;
        this.favouriteList = favouriteList;
        this.listInterface = listInterface;
        this.full = full;
    }

    /**
     * View type codes from getItemViewType; onCreateViewHolder inflates one layout whatever the
     * type.
     */
    public int TYPE_AD = 0;
    public int TYPE_DATA = 1;
    /**
     * Rows 7, 14, 21 and so on get an ad; row 0 never does.
     */
    public int flagPos = 7;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_shayari_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // An ad shows below the shayari of the row at that index. The shayari stays visible, and
        // the count stays the list size.
        if (getItemViewType(position) == TYPE_AD) {
            holder.nativeLayout.setVisibility(View.VISIBLE);
            holder.textRel.setVisibility(View.VISIBLE);
            Util.showNativeFb(activity, holder.nativeLayout);
        } else {
            // Needed because holders are recycled: one last bound at row 7 may be rebound at row 8
            // and must lose the ad.
            holder.nativeLayout.setVisibility(View.GONE);
            holder.textRel.setVisibility(View.VISIBLE);
        }

        // A new animation is loaded and attached on every bind, including rebinds of recycled
        // holders.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.recycler_item_animation);
        holder.shayariRel.setAnimation(animation);

        holder.shayariText.setText(shayariList.get(position));
        // Captured as final for the listeners; a rebind replaces every listener with ones holding
        // the new text.
        final String str = shayariList.get(position);

        if (favouriteList != null) {
            // Setting the state on each bind keeps a recycled holder from showing the check of its
            // previous row.
            holder.favourite.setChecked(favouriteList.contains(str));
        }

        holder.wpShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the timestamp is shared, a WhatsApp tap 500 ms after a copy tap on
                // another row is dropped.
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
                // Only str becomes the clip content; the first argument is the clip's label.
                ClipData clipData = ClipData.newPlainText("Shayari", str);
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

                // The toggle has already flipped when onClick runs, so checked means the tap asked
                // to add; tapping an unchecked row lands here and adds str.
                if (holder.favourite.isChecked()) {
                    if (favouriteList != null) {
                        // Even when checked, a text already in the list is removed rather than
                        // added a second time.
                        if (favouriteList.contains(str)) {
                            favouriteList.remove(str);
                            Toast.makeText(activity, "Remove Favourite", Toast.LENGTH_SHORT).show();
                        } else {
                            favouriteList.add(str);
                            Toast.makeText(activity, "Add Favourite", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        favouriteList.add(str);
                        Toast.makeText(activity, "Add Favourite", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Unchecked means the tap asked to remove; remove drops the first matching
                    // entry and leaves the list unchanged if the text is absent.
                    favouriteList.remove(str);
                    Toast.makeText(activity, "Remove Favourite", Toast.LENGTH_SHORT).show();
                }
                // Saves the whole list after every accepted tap, whichever branch ran.
                SharePref.setFavShayari(favouriteList);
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
                // Sends the full list and the bind-time index; unlike JudaiFavouriteAdapter, no
                // favouriteList extra is added.
                in.putExtra("shayari", shayariList);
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
        // Row 0 is checked first because 0 % 7 is 0; row 14 gives 0 and is an ad, row 15 gives 1
        // and is data.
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
     * One layout serves both data and ad rows. Visibility of nativeLayout, below textRel, selects
     * whether the ad shows.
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
