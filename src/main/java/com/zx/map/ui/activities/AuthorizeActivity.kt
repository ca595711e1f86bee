/*
 * Builds a redeem code for one device: it reads a device id, a free-ad count and a validity choice
 * from the form, packs them into a CouponBean, turns that into an encrypted string and copies it
 * to the clipboard. A tap on tv_generate, wired in onCreate, runs onGenerateClick.
 * CouponActivity.redeemCode undoes these steps in reverse, so both sides must use the same package
 * name as the key.
 */
package com.zx.map.ui.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.zx.map.R
import com.zx.map.beans.CouponBean
import com.zx.map.utils.Base64Utils
import com.zx.map.utils.PackageUtils
import com.zx.map.utils.toJsonString
import com.zx.map.utils.toast
import crypto.CipherHelper

class AuthorizeActivity : AppCompatActivity() {

    /**
     * Both text fields must be filled in; if either is empty, a toast is shown and the method
     * returns before any code is built.
     */
    fun onGenerateClick(view: View) {
        val deviceId = findViewById<EditText>(R.id.et_device_id).text.toString()
        if (TextUtils.isEmpty(deviceId)) {
            Toast.makeText(this, "请输入设备码", Toast.LENGTH_SHORT).show()
            return
        }
        val freeAdTimes = findViewById<EditText>(R.id.et_free_ad_times).text.toString()
        if (TextUtils.isEmpty(freeAdTimes)) {
            Toast.makeText(this, "请输入免广告次数", Toast.LENGTH_SHORT).show()
            return
        }
        // The expiry is now plus the chosen span, e.g. three hours adds 1000*60*60*3 = 10,800,000
        // ms. Any other id, including -1 when no button is checked, gives the current time itself.
        val value = findViewById<RadioGroup>(R.id.rg_valid_time).checkedRadioButtonId.let {
            val nowTime = System.currentTimeMillis()
            when (it) {
                R.id.rb_one_hour -> {
                    nowTime + 1000 * 60 * 60
                }

                R.id.rb_five_hours -> {
                    nowTime + 1000 * 60 * 60 * 5
                }

                R.id.rb_three_hours -> {
                    nowTime + 1000 * 60 * 60 * 3
                }

                else -> {
                    nowTime
                }
            }
        }
        val coupon = CouponBean(deviceId, value, freeAdTimes.toInt())
        // The code is the coupon's JSON, Base64-encoded, then encrypted with the package name
        var code = Base64Utils.encode(coupon.toJsonString())
        val packageName = PackageUtils.getPackageName(this)
        code = CipherHelper.encrypt(code, packageName)
        // An empty or null result from encrypt counts as failure, so the clipboard is touched only
        // when there is a code to copy.
        if (TextUtils.isEmpty(code)) {
            "加密失败".toast()
        } else {
            copyToClipboard(code!!)
        }
    }

    /**
     * Places the given text on the clipboard under the label device_id and confirms with a toast;
     * onGenerateClick passes it the encrypted code.
     */
    fun copyToClipboard(deviceId: String) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("device_id", deviceId)
        clipboardManager.setPrimaryClip(clipData)
        Toast.makeText(this, "已经复制至剪贴板", Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authorize)
        findViewById<TextView>(R.id.tv_generate).setOnClickListener {
            onGenerateClick(it)
        }
    }
}
