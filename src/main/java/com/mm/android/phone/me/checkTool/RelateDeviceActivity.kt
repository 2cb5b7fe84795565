/*
 * Shows the serial number of the scanned device kept in BaseActivity's bundle. A tap on the relate
 * view sends the relate request through Platform. On success the related-devices list replaces
 * this screen. On failure a toast tells a platform error from a connection failure, and the screen
 * stays for another try.
 */
package com.mm.android.phone.me.checkTool

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.mm.android.direct.watashiphoneplus2.R
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.phone.me.checkTool.presenter.Platform
import com.mm.android.phone.more.RelateDeviceListActivity
import org.jetbrains.anko.onClick

/**
 * Shows the device scanned into the bundle's "DeviceRelateEncryptInfo" and relates it to the
 * platform; then the related-devices list opens in place of this screen.
 */
class RelateDeviceActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_relate_device)
        // A missing bundle or extra gives null info, and the serial-number text then shows empty.
        val info = bundle?.getSerializable("DeviceRelateEncryptInfo") as DeviceRelateEncryptInfo?
        val titleView: CommonTitle = findViewById(R.id.title)
        titleView.initView(R.drawable.mobile_common_title_back, 0, R.string.dev_device_card_title)
        titleView.setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(index: Int) {
                if (index == CommonTitle.ID_LEFT) {
                    finish()
                }
            }
        })
        val snView: TextView = findViewById(R.id.tv_device_sn)
        snView.text = info?.sn
        val relateView: View = findViewById(R.id.rtv_relate)
        relateView.onClick {
            Platform.run(this, { Platform.relate(it, info?.sn) }, {
                // The list starts with no extras. Finishing afterwards means back from the list
                // does not come here.
                goToActivity(RelateDeviceListActivity::class.java, null)
                finish()
            }, { platformError ->
                showToast(if (platformError) R.string.text_get_failed else R.string.common_connect_failed)
            })
        }
    }
}
