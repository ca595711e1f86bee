/*
 * Shows the bundled ruler.html asset in the layout's WebView under a fixed title, and keeps no
 * state and handles no input.
 */
package com.zx.map.ui.activities

import android.webkit.WebView
import android.widget.TextView
import com.zx.map.R
import com.zx.map.base.BaseActivty

class RulerActivity : BaseActivty() {
    override fun initData() {
        findViewById<WebView>(R.id.web_view).loadUrl("file:android_asset/ruler.html")
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText("长度单位转换")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ruler
    }
}
