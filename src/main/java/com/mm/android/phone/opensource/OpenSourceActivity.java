/*
 * Shows a fixed, hard-coded list of third-party libraries with their licences in a scrolling list
 * under a title bar. onCreate runs four steps in a required order. bindViews fills the view fields
 * the other steps read. initRecyclerView creates the adapter that initLicenseList then fills
 * through setData. The title bar's left icon closes the screen with a back animation.
 */
package com.mm.android.phone.opensource;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.android.direct.watashiphoneplus2.R;
import com.mm.android.mobilecommon.base.BaseActivity;
import com.mm.android.mobilecommon.widget.CommonTitle;
import com.mm.android.phone.opensource.model.OpenSourceLicense;
import com.mm.android.phone.opensource.adapter.OpenSourceAdapter;

import java.util.ArrayList;
import java.util.List;

public class OpenSourceActivity extends BaseActivity {
    
    private RecyclerView recyclerView;
    private OpenSourceAdapter adapter;
    private CommonTitle titleBar;
    /**
     * Created with the field so initLicenseList can add to it at once; it is handed to the adapter
     * as a whole.
     */
    private List<OpenSourceLicense> licenses = new ArrayList<>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before bindViews, since findViewById only finds views in the layout set here.
        setContentView(R.layout.activity_open_source_info);

        // Reordering these calls fails: titleBar and recyclerView stay null before bindViews, and
        // adapter stays null before initRecyclerView.
        bindViews();
        initTitleBar();
        initRecyclerView();
        initLicenseList();
    }

    private void initTitleBar() {
        // The back icon is placed in the left slot, matching the ID_LEFT case handled below.
        titleBar.initView(com.mm.android.mobilecommon.R.drawable.mobile_common_title_back, 0, 0);
        titleBar.setTitleTextCenter(getString(com.mm.android.mobilecommon.R.string.open_source_info));
        titleBar.setOnTitleClickListener(new CommonTitle.OnTitleClickListener() {
            @Override
            public void onCommonTitleClick(int id) {
                // Only the left icon is handled, and it acts as back.
                switch (id) {
                    case CommonTitle.ID_LEFT:
                        OpenSourceActivity.this.finish();
                        // Must follow finish so the back-style animation replaces the default exit
                        // transition.
                        OpenSourceActivity.this.overridePendingTransition(
                                R.anim.activity_right_back, R.anim.activity_left_back);
                        break;
                }
            }
        });
        
    }

    /**
     * Builds 24 entries, each from four strings. Display order is the order of the add calls
     * below, so the first entry gets the header row the adapter shows at position 0.
     */
    private void initLicenseList() {
        OpenSourceLicense openssl = new OpenSourceLicense("openssl","openssl","https://www.openssl.org/source/license.html","https://www.openssl.org/");
        OpenSourceLicense curl = new OpenSourceLicense("curl","MIT","https://opensource.org/licenses/MIT","https://curl.haxx.se/");
        OpenSourceLicense freetype= new OpenSourceLicense("freetype","BSD","http://www.linfo.org/bsdlicense.html","https://www.freetype.org/");
        OpenSourceLicense libpng= new OpenSourceLicense("libpng","libpng","http://libpng.org/pub/png/src/libpng-LICENSE.txt","http://www.libpng.org/pub/png/");
        OpenSourceLicense libvorbis= new OpenSourceLicense("libvorbis","BSD","http://www.linfo.org/bsdlicense.html","https://xiph.org/vorbis/");
        OpenSourceLicense expat= new OpenSourceLicense("expat","MIT","https://opensource.org/licenses/MIT","https://libexpat.github.io/");
        OpenSourceLicense zlib= new OpenSourceLicense("zlib","zlib","http://zlib.net/zlib_license.html","https://zlib.net/");
        // This entry and three others (skia, design, message-common) pass an empty string as the
        // last argument.
        OpenSourceLicense boringssl= new OpenSourceLicense("boringssl","openssl","https://www.openssl.org/source/license.html","");
        OpenSourceLicense libjpeg= new OpenSourceLicense("libjpeg","libjpeg","http://en.wikipedia.org/wiki/Libjpeg","https://www.ijg.org/");
        OpenSourceLicense libwebp= new OpenSourceLicense("libwebp","BSD","http://www.linfo.org/bsdlicense.html","https://developers.google.com/speed/webp/");
        OpenSourceLicense okhttp= new OpenSourceLicense("okhttp","Apache","https://www.apache.org/licenses/","https://squareup.com/us/en");
        OpenSourceLicense skia= new OpenSourceLicense("skia","BSD","http://www.linfo.org/bsdlicense.html","");
        OpenSourceLicense actionbarsherlock= new OpenSourceLicense("actionbarsherlock","Apache","https://www.apache.org/licenses/","http://actionbarsherlock.com/");
        OpenSourceLicense androidsupport= new OpenSourceLicense("android-support","Apache","https://www.apache.org/licenses/","http://google.com/");
        OpenSourceLicense commonslang= new OpenSourceLicense("commons-lang","Apache","https://www.apache.org/licenses/","http://commons.apache.org/proper/commons-lang/");
        OpenSourceLicense cryptopp= new OpenSourceLicense("cryptopp","Boost","https://www.boost.org/users/license.html","https://www.cryptopp.com/");
        OpenSourceLicense design= new OpenSourceLicense("design","Apache","https://www.apache.org/licenses/","");
        OpenSourceLicense gson= new OpenSourceLicense("gson","Apache","https://www.apache.org/licenses/","http://code.google.com/");
        OpenSourceLicense jsoncpp= new OpenSourceLicense("jsoncpp","MIT","https://opensource.org/licenses/MIT","https://github.com/open-source-parsers/jsoncpp");
        OpenSourceLicense messagecommon= new OpenSourceLicense("message-common","Apache","https://www.apache.org/licenses/","");
        OpenSourceLicense ormlite= new OpenSourceLicense("ormlite","ISC","https://www.isc.org/licenses/","http://ormlite.sourceforge.net/");
        OpenSourceLicense tinyxml= new OpenSourceLicense("tinyxml","zlib","https://zlib.net/zlib_license.html","http://www.grinninglizard.com/tinyxml/");
        OpenSourceLicense universalimageloader= new OpenSourceLicense("universal-image-loader","Apache","https://www.apache.org/licenses/","https://github.com/nostra13/Android-Universal-Image-Loader");
        OpenSourceLicense zxing= new OpenSourceLicense("zxing","Apache","https://www.apache.org/licenses/","https://github.com/zxing/zxing");
        
        // Each entry is added exactly once; adding one twice would show a duplicate row.
        licenses.add(openssl);
        licenses.add(curl);
        licenses.add(freetype);
        licenses.add(libpng);
        licenses.add(libvorbis);
        licenses.add(expat);
        licenses.add(zlib);
        licenses.add(boringssl);
        licenses.add(libjpeg);
        licenses.add(libwebp);
        licenses.add(okhttp);
        licenses.add(skia);
        licenses.add(actionbarsherlock);
        licenses.add(androidsupport);
        licenses.add(commonslang);
        licenses.add(cryptopp);
        licenses.add(design);
        licenses.add(gson);
        licenses.add(jsoncpp);
        licenses.add(messagecommon);
        licenses.add(ormlite);
        licenses.add(tinyxml);
        licenses.add(universalimageloader);
        licenses.add(zxing);

        // Runs only after every add, so the adapter receives the complete list in one call.
        adapter.setData(licenses);
    }

    private void initRecyclerView() {
        // The linear manager gives a single vertical column of rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OpenSourceAdapter(R.layout.adapter_open_source_item);
        recyclerView.setAdapter(adapter);
    }
    
    private void bindViews(){
        // If either id is missing from the layout, the field stays null and the init steps that
        // follow throw.
        recyclerView = findViewById(R.id.rv_open_source);
        titleBar = findViewById(R.id.title);
    }
}
