/*
 * Turns the view's requests into platform calls run by Platform, and their answers into View2
 * calls on the main thread. Paging uses a cursor: lastBindId, kept between calls, marks where the
 * next page begins. Relating and unrelating both end by asking the view to reload.
 */
package com.mm.android.phone.me.checkTool.presenter

import android.content.Context
import com.mm.android.mobilecommon.entity.DeviceRelateEncryptInfo
import com.mm.android.mobilecommon.entity.RelateDeviceInfo
import com.mm.android.mobilecommon.utils.Base64Utils
import com.mm.android.mobilecommon.utils.JsonUtil
import com.mm.android.mobilecommon.utils.StringUtils
import com.mm.android.phone.me.checkTool.contract.DeviceCheckContract
import com.telberen.client.api.device.list.DeviceDetailsInfoPageGet
import com.telberen.client.api.device.relate.DeviceUnRelate

class DeviceCheckPresenter(
    private val view: DeviceCheckContract.View2,
    private val context: Context
) : DeviceCheckContract.Presenter {

    /** The bindId of the last device loaded: the next page starts after it. */
    private var lastBindId = 0L

    override fun getRelateDevices(isRefresh: Boolean, pageIndex: Int, pageSize: Int) {
        val request = DeviceDetailsInfoPageGet()
        // Page 1 restarts from bindId 0. Any other index continues after the last device seen, so
        // pages 2 and 5 both follow the last loaded page.
        request.data.bindId = if (pageIndex == 1) 0 else lastBindId
        request.data.limit = pageSize
        request.build()
        Platform.run(context, { (it.send(request) as DeviceDetailsInfoPageGet.Response).data.deviceList }, { devices ->
            if (devices.isNotEmpty()) {
                lastBindId = devices.last().bindId
            }
            // The dialog is closed on both outcomes before the view is told.
            view.dismissProgressDialog()
            view.onDevicesLoaded(isRefresh, devices.map { RelateDeviceInfo(it.deviceId, it.status) })
        }, {
            view.dismissProgressDialog()
            view.onLoadFailed()
        })
    }

    override fun handleScanResult(result: String?) {
        // Empty text, text that is not Base64, and Base64 that is not the JSON all end as null
        // info and showDecodeError.
        val info = if (StringUtils.notNullNorEmpty(result)) try {
            JsonUtil.parseJSON(Base64Utils.decrypt(result), DeviceRelateEncryptInfo::class.java)
        } catch (e: Exception) {
            null
        } else null
        if (info == null) {
            view.showDecodeError()
            return
        }
        Platform.run(context, { Platform.relate(it, info.sn) }, { view.reloadDevices() }, ::showFailure)
    }

    override fun requestRelateCode(sn: String?) {
        val request = DeviceUnRelate()
        request.data.deviceId = sn
        request.build()
        Platform.run(context, { (it.send(request) as DeviceUnRelate.Response).data.code }, { code ->
            view.openResetPwdPage(code)
            view.reloadDevices()
        }, ::showFailure)
    }

    private fun showFailure(platformError: Boolean) {
        if (platformError) view.showGetFailed() else view.showConnectFailed()
    }
}
