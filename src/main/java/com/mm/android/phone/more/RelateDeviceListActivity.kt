/*
 * Lists devices page by page from DeviceCheckPresenter and lets the user, from any row, open a QR
 * scan or ask for a reset code. The BaseMvpActivity hooks build the layout, presenter, views,
 * first load and adapter listeners. The presenter answers through View2 callbacks:
 * onDevicesLoaded, onLoadFailed, openResetPwdPage, reloadDevices and the toast methods. pageIndex
 * and pageSize are shared by requestDevices and onDevicesLoaded: each request uses the current
 * page, and only a full page moves pageIndex on for the next load-more. Scanned text from
 * CaptureActivity is not decoded here; it goes to the presenter's handleScanResult.
 */
package com.mm.android.phone.more

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mm.android.devicemodule.devicemanager_base.views.CaptureActivity
import com.mm.android.devicemodule.devicemanager_phone.adapter.base.BaseViewHolder
import com.mm.android.direct.watashiphoneplus2.R
import com.mm.android.mobilecommon.dialog.CommonAlertDialog
import com.mm.android.mobilecommon.entity.RelateDeviceInfo
import com.mm.android.mobilecommon.mvp.BaseMvpActivity
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.SmartRefreshFoot
import com.mm.android.mobilecommon.widget.SmartRefreshHeader
import com.mm.android.phone.me.checkTool.ResetPwdCodeActivity
import com.mm.android.phone.me.checkTool.contract.DeviceCheckContract
import com.mm.android.phone.me.checkTool.presenter.DeviceCheckPresenter
import com.mm.android.phone.more.adapter.CloudDeviceListAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import me.weyye.hipermission.HiPermission

/**
 * T only types mPresenter. initPresenter always builds a DeviceCheckPresenter and casts it to T.
 */
class RelateDeviceListActivity<T : DeviceCheckContract.Presenter> : BaseMvpActivity<T>(),
    DeviceCheckContract.View2, OnLoadMoreListener, OnRefreshListener {

    private lateinit var titleView: CommonTitle
    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var noContentView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: CloudDeviceListAdapter

    /**
     * One-based page number. A refresh resets it to 1, and it grows by one only after a full page
     * arrives.
     */
    private var pageIndex: Int = 1
    /**
     * Also the threshold for a full page. A reply with exactly 20 items means another page may
     * exist.
     */
    private var pageSize: Int = 20

    override fun initLayout() {
        setContentView(R.layout.actvity_cloud_device_list)
    }

    override fun initPresenter() {
        mPresenter = DeviceCheckPresenter(this, this) as T
    }

    override fun initView() {
        refreshLayout = findViewById(R.id.srl)
        refreshLayout.setEnableRefresh(true)
        // With auto load-more off, the next page is requested through the load-more gesture rather
        // than on reaching the list's end.
        refreshLayout.setEnableAutoLoadMore(false)
        refreshLayout.setEnableLoadMore(true)
        // In the overrides below, onRefresh reloads from page 1 and onLoadMore asks for the next
        // page.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        // The header and footer get the page background colour, so the pull areas blend with the
        // screen.
        val refreshHeader = findCachedView<SmartRefreshHeader>(com.mm.android.direct.gdmssphone.R.id.srh_head)
        refreshHeader.setBackgroundColor(
            resources.getColor(com.mm.android.mobilecommon.R.color.color_common_all_page_bg)
        )
        val refreshFooter = findCachedView<SmartRefreshFoot>(com.mm.android.direct.gdmssphone.R.id.srh_foot)
        refreshFooter.setBackgroundColor(
            resources.getColor(com.mm.android.mobilecommon.R.color.color_common_all_page_bg)
        )

        titleView = findViewById(R.id.title)
        recyclerView = findViewById(R.id.rv)
        noContentView = findViewById(R.id.ll_no_device)
        initTitle()
    }

    override fun initData() {
        showProgressDialog(com.mm.android.mobilecommon.R.string.common_msg_wait, false)
        // Posting defers the first page request to the view's message queue, after the current
        // setup pass. The request relies on refreshLayout, which initView assigns.
        refreshLayout.post {
            requestDevices(true)
        }
    }

    private fun initTitle() {
        titleView.initView(com.mm.android.mobilecommon.R.drawable.mobile_common_title_back, 0, 0)
        titleView.setTitleTextCenter(getString(com.mm.android.mobilecommon.R.string.text_un_relate_device))
        titleView.setVisibleBottom(View.VISIBLE)
        titleView.setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(index: Int) {
                if (index == CommonTitle.ID_LEFT) {
                    finish()
                }
            }
        })
    }

    override fun bindEvent() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = CloudDeviceListAdapter(R.layout.adapter_cloud_device_list)
        recyclerView.adapter = adapter

        // Every row starts a scan with type "newResetPwd". The tapped position is not used.
        adapter.setOnItemClickListener(object : BaseViewHolder.OnItemClickListener{
            override fun onItemClick(view: View?, position: Int) {
                checkCameraPermission("newResetPwd")
            }

        })

        adapter.setDeleteListener(object :CloudDeviceListAdapter.OnCodeClickListener{
            override fun onDelete(sn: String?) {
                // The row's serial goes to the presenter. The code comes back through
                // openResetPwdPage.
                mPresenter.requestRelateCode(sn)
            }
        })
    }

    /**
     * The type string reaches CaptureActivity as the "type" extra. Both branches use request code
     * 124.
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
                // The app name is read from the manifest meta-data key "app_name" and fills the
                // tips string's placeholder.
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
     * showNoContent and showNoNetwork write into the same image and text views, so the last one
     * called decides what the empty view shows. In this class, only a non-empty page hides it
     * again.
     */
    private fun showNoContent() {
        val ivNoContent = findCachedView<ImageView>(com.mm.android.direct.gdmssphone.R.id.iv_no_content)
        ivNoContent.setImageResource(com.mm.android.mobilecommon.R.drawable.common_no_content_image_bg)
        val tvNoSearchDeviceTip = findCachedView<TextView>(com.mm.android.direct.gdmssphone.R.id.tv_no_search_result_tip)
        tvNoSearchDeviceTip.text = getString(com.mm.android.mobilecommon.R.string.device_module_no_search_device_tip)
        noContentView.visibility = View.VISIBLE
    }

    private fun hideNoContent() {
        noContentView.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked. The "result" extra, possibly null, is passed to the presenter
        // unchanged.
        if (requestCode == 124 && data != null) {
            val result = data.getStringExtra("result")
            mPresenter.handleScanResult(result)
        }
    }

    /**
     * A load-more keeps pageIndex, which onDevicesLoaded has already moved past the last full
     * page.
     */
    private fun requestDevices(isRefresh: Boolean) {
        if (isRefresh) {
            pageIndex = 1
        }
        mPresenter.getRelateDevices(isRefresh, pageIndex, pageSize)
    }

    override fun onDevicesLoaded(isRefresh: Boolean, devices: List<RelateDeviceInfo>?) {
        // A null list shows the no-content view and still reaches the ending calls below.
        if (devices == null) {
            showNoContent()
        } else if (devices.isNotEmpty()) {
            hideNoContent()
            // Example: 20 of 20 items moves pageIndex from 1 to 2 and keeps load-more on. 13 items
            // leave pageIndex as it is and turn load-more off.
            if (devices.size == pageSize) {
                pageIndex++
                refreshLayout.setEnableLoadMore(true)
            } else {
                refreshLayout.setEnableLoadMore(false)
            }
            // A refresh replaces the rows; a load-more appends them.
            if (isRefresh) {
                adapter.setData(devices)
            } else {
                adapter.addData(devices)
            }
        } else {
            // A refresh has reset pageIndex to 1, so an empty first page clears the list. An empty
            // later page only means the previous full page was the last one; with exactly 40
            // devices, page 3 comes back empty.
            if (pageIndex == 1) {
                adapter.setData(devices)
                showNoContent()
            } else {
                refreshLayout.setEnableLoadMore(false)
            }
        }
        //结束刷新
        if (isRefresh) {
            // Only the animation matching the request kind is ended, after an 800 ms delay.
            refreshLayout.finishRefresh(800)
        } else {
            refreshLayout.finishLoadMore(800)
        }
    }

    /**
     * The no-network view is shown even when rows are already listed, and the adapter's data is
     * left as it is.
     */
    override fun onLoadFailed() {
        showNoNetwork()
        //结束刷新
        if (this::refreshLayout.isInitialized) {
            refreshLayout.finishRefresh(800)
            refreshLayout.finishLoadMore(800)
        }
    }

    private fun showNoNetwork() {
        val ivNoContent = findCachedView<ImageView>(com.mm.android.direct.gdmssphone.R.id.iv_no_content)
        ivNoContent.setImageResource(com.mm.android.mobilecommon.R.drawable.common_no_content_nowifi_bg)
        val tvNoSearchDeviceTip = findCachedView<TextView>(com.mm.android.direct.gdmssphone.R.id.tv_no_search_result_tip)
        tvNoSearchDeviceTip.text = getString(com.mm.android.mobilecommon.R.string.common_connect_failed)
        noContentView.visibility = View.VISIBLE
    }

    /**
     * Called with the code the presenter fetched after requestRelateCode. A null code still
     * creates the key, so ResetPwdCodeActivity shows empty text.
     */
    override fun openResetPwdPage(deviceRelateCode: String?) {
        val bundle = Bundle()
        bundle.putString("DeviceRelateCode", deviceRelateCode)
        goToActivity(ResetPwdCodeActivity::class.java, bundle)
    }

    /**
     * A pull-down restarts from page 1. The rows are replaced once onDevicesLoaded receives the
     * reply.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requestDevices(true)
    }

    /**
     * Asks for the page that pageIndex already points to.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requestDevices(false)
    }

    override fun showConnectFailed() {
        showToast(com.mm.android.mobilecommon.R.string.common_connect_failed)
    }

    override fun showGetFailed() {
        showToast(com.mm.android.mobilecommon.R.string.text_get_failed)
    }

    override fun showDecodeError() {
        showToast(com.mm.android.mobilecommon.R.string.decode_qr_error)
    }

    /**
     * The layout shows its refresh animation, without calling onRefresh, during a fresh load from
     * page 1.
     */
    override fun reloadDevices() {
        refreshLayout.autoRefreshAnimationOnly()
        requestDevices(true)
    }

    /**
     * Maps ids to found views for findCachedView. getOrPut does not keep null results, so a
     * missing view is looked up again. The unchecked cast fails only where a view of the wrong
     * type is used.
     */
    private val viewCache = hashMapOf<Int, View?>()
    fun <V : View> findCachedView(id: Int): V {
        return viewCache.getOrPut(id) {
            findViewById(id)
        } as V
    }
}
