/*
 * Checks the open-source screen. The list has 24 rows in a fixed order, a header only above the
 * first row, and backgrounds alternating between two colours. The title's back button closes the
 * screen with a slide. Tapping a name or licence opens CommonWebViewActivity with that link and
 * title, and that activity is checked too. row binds a new holder directly instead of relying on
 * layout, so any position can be read without scrolling.
 */
package com.mm.android.phone.opensource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.base.views.CommonWebViewActivity;
import com.mm.android.direct.watashiphoneplus2.R;
import com.mm.android.mobilecommon.widget.CommonTitle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenSourceActivityTest {

    /**
     * JUnit creates a new instance for every test method, so these initializers give each test a
     * freshly set-up activity.
     */
    private final OpenSourceActivity activity = Robolectric.setupActivity(OpenSourceActivity.class);
    private final RecyclerView list = activity.findViewById(R.id.rv_open_source);

    /** Binds the row at this position as the list does. */
    private View row(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A new holder is created and bound directly, so the row does not depend on which
        // positions the RecyclerView has laid out.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheComponentsInOrderWithHeaderAndStripes() {
        assertEquals(24, list.getAdapter().getItemCount());
        String[] expected = {"openssl", "curl", "freetype", "libpng", "libvorbis", "expat", "zlib", "boringssl",
                "libjpeg", "libwebp", "okhttp", "skia", "actionbarsherlock", "android-support", "commons-lang",
                "cryptopp", "design", "gson", "jsoncpp", "message-common", "ormlite", "tinyxml",
                "universal-image-loader", "zxing"};
        int page = activity.getColor(R.color.color_common_all_page_bg);
        int listBg = activity.getColor(R.color.color_common_all_page_list_bg);
        for (int i = 0; i < 24; i++) {
            View row = row(i);
            assertEquals(expected[i], text(row, R.id.tv_name));
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.ll_title).getVisibility());
            // Backgrounds alternate by position: even rows use the page colour and odd rows the
            // list colour, so rows 0, 1 and 2 go page, list, page.
            assertEquals(i % 2 == 0 ? page : listBg,
                    ((ColorDrawable) row.findViewById(R.id.ll_item).getBackground()).getColor());
            assertEquals("No", text(row, R.id.tv_modify));
        }
        assertEquals("curl", text(row(1), R.id.tv_name));
        assertEquals("MIT", text(row(1), R.id.tv_licence));
    }

    @Test
    public void titleBackClosesWithTheSlide() {
        CommonTitle title = activity.findViewById(R.id.title);
        // The title's first child works as back: clicking it finishes the activity with
        // activity_right_back as the enter animation and activity_left_back as the exit animation.
        title.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.activity_right_back, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.activity_left_back, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void tappingANameOrLicenceOpensItsPageAndAnEmptyUrlNothing() {
        // Tapping row 1's name opens its home page in CommonWebViewActivity, with the link in the
        // URL extra and the component name in title_center.
        row(1).findViewById(R.id.tv_name).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://curl.haxx.se/", page.getStringExtra("URL"));
        assertEquals("curl", page.getStringExtra("title_center"));

        // Tapping the licence opens the licence page instead, titled with the licence name.
        row(1).findViewById(R.id.tv_licence).performClick();
        Intent licence = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://opensource.org/licenses/MIT", licence.getStringExtra("URL"));
        assertEquals("MIT", licence.getStringExtra("title_center"));

        // Row 7's name has an empty link, so tapping it starts nothing.
        row(7).findViewById(R.id.tv_name).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Started from the intent above, the web activity loads the URL extra and shows
        // title_center in the title's third child. When the page reports its own title, that title
        // replaces it.
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.web_view);
        assertEquals("https://curl.haxx.se/", shadowOf(webView).getLastLoadedUrl());
        CommonTitle title = web.findViewById(R.id.title);
        assertEquals("curl", ((TextView) title.getChildAt(2)).getText().toString());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "cURL home");
        assertEquals("cURL home", ((TextView) title.getChildAt(2)).getText().toString());
        // The title's second child is visible here, and clicking it closes the web activity.
        assertEquals(View.VISIBLE, title.getChildAt(1).getVisibility());
        title.getChildAt(1).performClick();
        assertTrue(web.isFinishing());
    }
}
