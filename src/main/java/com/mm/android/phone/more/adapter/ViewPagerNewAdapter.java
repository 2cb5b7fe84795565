/*
 * Supplies guide pages from an array of image resource ids, one page per id. Each position's view
 * is inflated once and cached in a map. Later visits reuse that view and only set its image again.
 * destroyItem detaches the view from the pager but keeps it cached.
 */
package com.mm.android.phone.more.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.mm.android.direct.watashiphoneplus2.R;

import java.util.HashMap;

/**
 * 引导信息item数据提供器
 */
public class ViewPagerNewAdapter extends PagerAdapter {

    private int[] guideImages;

    /**
     * Keyed by page position and never cleared, so it ends up holding one view for each page that
     * has been shown.
     */
    private HashMap<Integer, View> viewCache;

    private LayoutInflater inflater;

    public ViewPagerNewAdapter(int[] list, Activity act) {

        this.guideImages = list;

        viewCache = new HashMap<>();

        inflater = LayoutInflater.from(act);
    }

    @Override
    public int getCount() {

        // A null array yields zero pages instead of an exception.
        return guideImages == null ? 0 : guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View childView, Object obj) {

        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return childView == obj;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView(viewCache.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {

        View v = null;

        // Views are added to the cache but never removed, which is why a page coming back can
        // reuse its earlier view.
        if (viewCache.get(position) == null) {
            v = inflater.inflate(R.layout.guide_new_item, null);
            viewCache.put(position, v);
        } else {
            v = viewCache.get(position);
        }
        ImageView iv = v.findViewById(R.id.guide);
        iv.setImageResource(guideImages[position]);

        ((ViewPager) container).addView(v, 0);

        return v;
    }

}
