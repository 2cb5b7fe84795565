/*
 * Checks ViewPagerNewAdapter with two drawables. It expects one page per image, with
 * instantiateItem adding an ImageView that shows that image to the pager. destroyItem removes the
 * view, and instantiating the same position again returns the same ImageView rather than a new
 * one.
 */
package com.mm.android.phone.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.mm.android.direct.watashiphoneplus2.R;
import com.mm.android.phone.more.adapter.ViewPagerNewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerNewAdapterTest {

    @Test
    public void showsOnePagePerImageAndReusesItsView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        int[] images = {R.drawable.common_no_content_image_bg, R.drawable.common_no_content_nowifi_bg};
        ViewPager pager = new ViewPager(activity);
        ViewPagerNewAdapter adapter = new ViewPagerNewAdapter(images, activity);
        pager.setAdapter(adapter);
        assertEquals(2, adapter.getCount());
        ImageView first = (ImageView) adapter.instantiateItem(pager, 0);
        ImageView second = (ImageView) adapter.instantiateItem(pager, 1);
        // getCreatedFromResId gives the resource a drawable was loaded from, so each page is
        // checked by its resource id rather than by its pixels.
        assertEquals(images[0], shadowOf(first.getDrawable()).getCreatedFromResId());
        assertEquals(images[1], shadowOf(second.getDrawable()).getCreatedFromResId());
        assertEquals(2, pager.getChildCount());
        adapter.destroyItem(pager, 0, first);
        assertEquals(1, pager.getChildCount());
        // The view outlives destroyItem, so the adapter keeps one view for each position and hands
        // that view back.
        assertSame(first, adapter.instantiateItem(pager, 0));
    }
}
