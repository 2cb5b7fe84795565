/*
 * Opens a QR scanner and turns the scanned text into a DeviceRelateEncryptInfo, which it hands to
 * RelateDeviceActivity. The relate button calls checkCameraPermission with the type
 * "relateDevice". When the camera check fails, a dialog with the app name is shown, and its
 * positive button still opens CaptureActivity; otherwise CaptureActivity starts at once. Both
 * paths use request code 124, which onActivityResult matches before it decodes the "result" extra.
 * On success this screen finishes; on any failure a toast is shown and the user stays here.
 */
package com.mm.android.phone.me.checkTool

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity
import com.mm.android.direct.gdmssphone.R
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.dialog.CommonAlertDialog
import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo
import com.mm.android.mobilecommon.utils.Base64Utils
import com.mm.android.mobilecommon.utils.JsonUtil
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView
import me.weyye.hipermission.HiPermission
import org.jetbrains.anko.onClick

class UnRelateDeviceActivity : BaseActivity() {

    /**
     * Assigned in findViews, which onCreate runs before initTitle reads it.
     */
    private lateinit var titleView: CommonTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.mm.android.direct.watashiphoneplus2.R.layout.activity_unrelate_device)
        findViews()
        initTitle()
        bindClickEvents()
    }

    /**
     * Holds views found by id. A null lookup is not kept, because getOrPut retries on null.
     */
    private val viewCache = hashMapOf<Int, View?>()

    private fun findViews() {
        titleView = findViewById(R.id.title)
    }

    private fun initTitle() {
        titleView.setVisibleBottom(View.VISIBLE)
        titleView.initView(com.mm.android.mobilecommon.R.drawable.mobile_common_title_back, 0, 0)
        titleView.setTitleTextCenter(getString(com.mm.android.mobilecommon.R.string.dev_device_card_title))
        titleView.setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(index: Int) {
                if (index == CommonTitle.ID_LEFT) {
                    finish()
                }
            }
        })
    }

    /**
     * The unchecked cast means a wrong type parameter fails only where the view is used as that
     * type.
     */
    fun <V : View> findCachedView(id: Int): V {
        return viewCache.getOrPut(id) {
            findViewById(id)
        } as V
    }

    private fun bindClickEvents() {
        val rtvRelate = findCachedView<RoundTextView>(R.id.rtv_relate_platform)
        rtvRelate.onClick {
            checkCameraPermission("relateDevice")
        }

    }

    /**
     * The type string is passed to CaptureActivity as the "type" extra on both paths.
     */
    private fun checkCameraPermission(type: String) {
        if (!HiPermission.checkPermission(
                this,
                Manifest.permission.CAMERA
            )
        ) {
            try {
                val applicationInfo =
                    packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                // The app name comes from the manifest meta-data key "app_name" and fills the
                // placeholder in the camera tips string.
                val app_name = applicationInfo.metaData.getString("app_name")
                val permission_camera_tips = getString(com.mm.android.mobilecommon.R.string.permission_camera_tips)
                val content = String.format(permission_camera_tips, app_name)
                showCameraPermissionTips(content, type)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        } else {
            val intent = Intent(this, CaptureActivity::class.java)
            intent.putExtra("type", type)
            // Code 124 must match the check in onActivityResult, or the scan result is ignored.
            startActivityForResult(intent, 124)
        }
    }

    private fun showCameraPermissionTips(content: String, type: String) {
        CommonAlertDialog.Builder(this)
            .setMessage(content)
            .setPositiveButton(com.mm.android.mobilecommon.R.string.smartconfig_next,
                CommonAlertDialog.OnClickListener { _, _ ->
                    val intent = Intent(this, CaptureActivity::class.java)
                    intent.putExtra("type", type)
                    startActivityForResult(intent, 124)
                }
            )
            .show()
    }

    /**
     * resultCode is not checked. Any result that has request code 124 and an Intent is handled.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 124 && data != null) {
            //解密信息
            val result = data.getStringExtra("result")
            // A missing or empty "result" extra goes straight to the decode error toast.
            if (StringUtils.notNullNorEmpty(result)) {
                // Any exception thrown by decrypt or by the JSON parse is caught below and shown
                // as the same decode error.
                try {
                    val baseString = Base64Utils.decrypt(result)

                    val decodeResult = JsonUtil.parseJSON(
                        baseString,
                        DeviceRelateEncryptInfo::class.java
                    )

                    val bundle = Bundle()
                    bundle.putSerializable("DeviceRelateEncryptInfo", decodeResult)
                    goToActivity(RelateDeviceActivity::class.java, bundle)
                    // Finishing after the start takes this screen off the back stack, so leaving
                    // RelateDeviceActivity does not return here.
                    finish()
                } catch (e: Exception) {
                    showDecodeError()
                }

            } else {
                showDecodeError()
            }
        }
    }

    private fun showDecodeError() {
        showToast(com.mm.android.mobilecommon.R.string.decode_qr_error)
    }

}
