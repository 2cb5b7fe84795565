/*
 * Pairs the presenter's three requests with the view calls that answer them. Loading ends in
 * onDevicesLoaded or onLoadFailed. A scan or an unrelate ends in reloadDevices or one of the
 * failure calls.
 */
package com.mm.android.phone.me.checkTool.contract

import com.mm.android.mobilecommon.entity.RelateDeviceInfo

/**
 * The related-devices screen and its presenter: the presenter asks the platform, then answers
 * through View2 on the main thread.
 */
interface DeviceCheckContract {

    interface Presenter {
        /** Loads a page of pageSize devices: the first page when pageIndex is 1, else the one after those loaded. */
        fun getRelateDevices(isRefresh: Boolean, pageIndex: Int, pageSize: Int)

        /** Relates the device whose QR code was scanned into result. */
        fun handleScanResult(result: String?)

        /** Unrelates the device, whose code for resetting its password the platform answers. */
        fun requestRelateCode(sn: String?)
    }

    interface View2 {
        /**
         * isRefresh comes back exactly as it was given to getRelateDevices.
         */
        fun onDevicesLoaded(isRefresh: Boolean, devices: List<RelateDeviceInfo>?)
        fun onLoadFailed()
        fun dismissProgressDialog()
        fun openResetPwdPage(deviceRelateCode: String?)
        fun reloadDevices()
        /**
         * Called when the scanned text is empty or does not decode into a device.
         */
        fun showDecodeError()
        fun showGetFailed()
        fun showConnectFailed()
    }
}
