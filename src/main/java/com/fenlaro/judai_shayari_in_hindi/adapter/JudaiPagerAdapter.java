/*
 * Supplies a ViewPager with one inflated page per shayari text, loading a native ad into the
 * page's ad container at ad positions. Each page view is added to the container and returned as
 * its own key, and destroyItem removes that same view.
 */
package com.fenlaro.judai_shayari_in_hindi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.ads.NativeAdLayout;
import com.fenlaro.judai_shayari_in_hindi.R;
import com.fenlaro.judai_shayari_in_hindi.activity.JudaiFullShayariActivity;
import com.fenlaro.judai_shayari_in_hindi.util.Util;

import java.util.ArrayList;

/**
 * Pager over the shayari list. Every seventh page shows a native ad below the text, without
 * changing the page count.
 */
public class JudaiPagerAdapter extends PagerAdapter {
    JudaiFullShayariActivity activity;
    ArrayList<String> shayariList;

    public int TYPE_AD = 0;
    public int TYPE_DATA = 1;
    /**
     * Pages 7, 14, 21 and so on get an ad; page 0 never does, since it is checked before the
     * modulo.
     */
    public int flagPos = 7;

    public JudaiPagerAdapter(JudaiFullShayariActivity activity, ArrayList<String> shayariList) {
        this.activity = activity;
        this.shayariList = shayariList;
    }

    @Override
    public int getCount() {
        return shayariList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity holds because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pager_shayri_layout, container, false);
        TextView shayari = inflate.findViewById(R.id.idJudaiPagerShayariTxt);
        // Text is set and shown on ad pages too.
        shayari.setText(shayariList.get(position));

        NativeAdLayout nativeLayout = inflate.findViewById(R.id.idJudaiNativeLayout);

        if (getItemViewType(position) == TYPE_AD) {
            nativeLayout.setVisibility(View.VISIBLE);
            shayari.setVisibility(View.VISIBLE);
            // Requested on every instantiateItem for an ad page, so a page recreated after
            // destroyItem loads its ad again.
            Util.showPagerNativeFb(activity, nativeLayout);
        } else {
            nativeLayout.setVisibility(View.GONE);
            shayari.setVisibility(View.VISIBLE);
        }

        // The pager expects the adapter to add the page, which is why inflate used attachToRoot
        // false.
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because the object is the view instantiateItem returned.
        container.removeView((View) object);
    }

    // Every flagPos-th page after the first is shown as a native ad
    public int getItemViewType(int position) {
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
}
