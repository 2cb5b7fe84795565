/*
 * Opens one web page under the shared title bar, taking every setting from the starting intent's
 * extras. The back icon walks the WebView's history before it closes the screen. The close icon
 * closes the screen at once. The page's own title replaces the given one only when dynamic_title
 * is set.
 */
package com.mm.android.base.views;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mm.android.direct.watashiphoneplus2.R;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.widget.CommonTitle;

/**
 * Shows the page at the extra "URL" under the title "title_center". With "dynamic_title" the title
 * follows the page's own; with "needClose" the title gets a close icon beside back, which goes back
 * through the pages first.
 */
public class CommonWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        CommonTitle title = findViewById(R.id.title);
        WebView webView = findViewById(R.id.web_view);
        // The right icon appears only with needClose, because 0 hides it. The title id 0 leaves
        // the text alone, so the title_center text set next stays.
        title.initView(R.drawable.mobile_common_title_back,
                getIntent().getBooleanExtra("needClose", false) ? R.drawable.mobile_common_title_close : 0, 0);
        title.setTitleTextCenter(getIntent().getStringExtra("title_center"));
        // A tap on the close icon, or on back once the history is used up, reaches finish().
        title.setOnTitleClickListener(id -> {
            if (id == CommonTitle.ID_LEFT && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });
        // With a WebViewClient set, links open inside this view instead of being handed to another
        // app.
        webView.setWebViewClient(new WebViewClient());
        if (getIntent().getBooleanExtra("dynamic_title", false)) {
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String pageTitle) {
                    title.setTitleTextCenter(pageTitle);
                }
            });
        }
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
