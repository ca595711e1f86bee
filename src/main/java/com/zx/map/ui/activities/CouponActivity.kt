/*
 * Lets the user show or copy the device code held in the stored CouponBean and redeem an exchange
 * code for more ad-free uses. initData loads the coupon from CouponManager into the coupon field,
 * and the click handlers wired in initView read it. redeemCode decrypts the entered code with the
 * package name, Base64-decodes it and parses it as JSON. It then checks device, expiry and reuse
 * before saving a merged coupon through CouponManager and replacing the field.
 */
package com.zx.map.ui.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.zx.map.R
import com.zx.map.base.BaseActivty
import com.zx.map.beans.CouponBean
import com.zx.map.utils.Base64Utils
import com.zx.map.utils.CouponManager
import com.zx.map.utils.PackageUtils
import com.zx.map.utils.gson
import com.zx.map.utils.logd
import com.zx.map.utils.showToast
import com.zx.map.utils.toast
import crypto.CipherHelper

class CouponActivity : BaseActivty() {

    /**
     * Null until initData finds a stored coupon; after a redemption it holds the newly saved
     * coupon.
     */
    private var coupon: CouponBean? = null

    fun openUserGroup(view: View) {
        val intent = Intent(this, UserGroupActivity::class.java)
        startActivity(intent)
    }

    fun onExchangeButtonClick(view: View) {
        redeemCode()
    }

    /**
     * Both click handlers copy the device code, but this one shows a hint toast when there is no
     * coupon, while onDeviceCodeCopyClick just returns.
     */
    fun onDeviceCodeClick(view: View) {
        if (null == coupon) {
            "请先生成设备码".toast()
            return
        }
        copyDeviceCode(coupon!!.device_info)
    }

    fun onDeviceCodeCopyClick(view: View) {
        if (null == coupon) {
            return
        }
        copyDeviceCode(coupon!!.device_info)
    }

    override fun initData() {
        coupon = CouponManager.getCouponBean()
        // With no coupon, toString on the null value puts the text null in the view.
        findViewById<TextView>(R.id.tv_device_id).text = coupon?.device_info.toString()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "兑换码"
        findViewById<LinearLayout>(R.id.ll_user_group).setOnClickListener {
            openUserGroup(it)
        }
        findViewById<TextView>(R.id.tv_exchange).setOnClickListener {
            onExchangeButtonClick(it)
        }
        findViewById<TextView>(R.id.tv_device_id).setOnClickListener {
            onDeviceCodeClick(it)
        }
        findViewById<TextView>(R.id.tv_copy_device_id).setOnClickListener {
            onDeviceCodeCopyClick(it)
        }
        findViewById<EditText>(R.id.et_exchange_code).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_coupon
    }

    private fun redeemCode() {
        // A local copy lets the null check smart-cast; this.coupon is reassigned at the end.
        val coupon = coupon
        if (null == coupon) {
            "请获取设备码".toast()
            return
        }
        val exchangeCode = findViewById<EditText>(R.id.et_exchange_code).text.toString()
        if (TextUtils.isEmpty(exchangeCode)) {
            "请输入激活码".toast()
            return
        }
        val packageName = PackageUtils.getPackageName(this)
        val result = CipherHelper.decrypt(exchangeCode, packageName)
        if (TextUtils.isEmpty(result)) {
            "无效兑换码".toast()
            return
        }
        val decode = Base64Utils.decode(result)
        // Text that is not valid JSON for CouponBean is caught and handled the same as a missing
        // coupon.
        val newCoupon = try {
            gson.fromJson<CouponBean>(decode, object : TypeToken<CouponBean?>() {}.type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (null == newCoupon) {
            "兑换码失效".toast()
            return
        }
        if (coupon.device_info != newCoupon.device_info) {
            "设备码错误".toast()
            return
        }
        // The expiry check is strict: a code is refused only once the clock has passed valid_time,
        // so an equal time still passes.
        if (System.currentTimeMillis() > newCoupon.valid_time) {
            "兑换码已过期".toast()
            return
        }
        // A code with the current coupon's request time has already been redeemed
        if (coupon.requestTime == newCoupon.requestTime) {
            "兑换码已使用".toast()
            return
        }
        // The new count includes the old one, e.g. 3 left plus a code worth 5 saves 8. Because
        // newCoupon becomes the current coupon, entering the same code again matches its request
        // time and is refused as used.
        newCoupon.free_ad_times += coupon.free_ad_times
        CouponManager.addCoupon(newCoupon)
        this.coupon = newCoupon
        "免广告次数已添加".toast()
        "当前免广告次数：${newCoupon.free_ad_times}".logd()
    }

    private fun copyDeviceCode(deviceCode: String) {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("device_id", deviceCode)
        clipboardManager.setPrimaryClip(clipData)
        showToast("已经复制至剪切板")
    }
}
