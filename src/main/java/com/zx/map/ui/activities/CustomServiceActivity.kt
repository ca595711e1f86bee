/*
 * Shows the customer service screen with its title set. Tapping the email text copies a fixed
 * support email address to the clipboard and shows a toast.
 */
package com.zx.map.ui.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.utils.showToast

class CustomServiceActivity : BaseActivty() {

    /**
     * The clip uses the generic label Label, unlike the device_id label used by the coupon
     * screens.
     */
    fun copyServiceEmail(view: View) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("Label", "service@support.example")
        clipboardManager.setPrimaryClip(clipData)
        showToast("已经复制至剪切板")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_service
    }

    override fun initData() {}

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText("客服")
        findViewById<TextView>(R.id.tv_email).setOnClickListener {
            copyServiceEmail(it)
        }
    }
}
