/*
 * Shows the reset code that the caller put in the bundle under "DeviceRelateCode", on a screen
 * whose back icon and button both close it. onCreate inflates the layout and then runs findViews,
 * initTitle, bindClickEvents and showResetCode in that order, because initTitle uses titleView,
 * which findViews assigns. Views other than the title are looked up through findCachedView, which
 * keeps each found view in viewCache.
 */
package com.mm.android.phone.me.checkTool

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.mm.android.direct.gdmssphone.R
import com.mm.android.mobilecommon.base.BaseActivity
import com.mm.android.mobilecommon.widget.CommonTitle
import com.mm.android.mobilecommon.widget.roundview.RoundView.RoundTextView
import org.jetbrains.anko.onClick

class ResetPwdCodeActivity : BaseActivity() {

    /**
     * Assigned in findViews. Reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var titleView: CommonTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.mm.android.direct.watashiphoneplus2.R.layout.activity_reset_pwd_code)
        findViews()
        initTitle()
        bindClickEvents()
        showResetCode()
    }

    private fun showResetCode() {
        // If the bundle is null or lacks the key, the text view keeps whatever the layout gives
        // it. A key present with a null value sets empty text.
        if (bundle?.containsKey("DeviceRelateCode") == true) {
            val tvResetCode = findCachedView<TextView>(R.id.tv_reset_code)
            tvResetCode.text=bundle.getString("DeviceRelateCode")
        }
    }

    private fun bindClickEvents() {
        val rtvKnown = findCachedView<RoundTextView>(R.id.rtv_know)
        rtvKnown.onClick {
            finish()
        }
    }


    private fun initTitle() {
        titleView.setVisibleBottom(View.VISIBLE)
        titleView.initView(com.mm.android.mobilecommon.R.drawable.mobile_common_title_back, 0, 0)
        titleView.setTitleTextCenter(getString(com.mm.android.mobilecommon.R.string.text_pwd_reset))
        titleView.setOnTitleClickListener(object : CommonTitle.OnTitleClickListener {
            override fun onCommonTitleClick(index: Int) {
                // The left icon is handled as the back action. Other indexes are ignored.
                if (index == CommonTitle.ID_LEFT) {
                    finish()
                }
            }
        })
    }

    /**
     * Maps view ids to found views. getOrPut treats a stored null as missing, so an id that found
     * nothing is looked up again next time.
     */
    private val viewCache = hashMapOf<Int, View?>()

    private fun findViews() {
        titleView = findViewById(R.id.title)
    }

    /**
     * The cast to V is unchecked. Asking for the wrong view type only fails later, where the
     * result is used as that type.
     */
    fun <V : View> findCachedView(id: Int): V {
        return viewCache.getOrPut(id) {
            findViewById(id)
        } as V
    }
}
