package com.zx.map.ui.activities

import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.zx.map.R
import com.zx.map.base.BaseActivty

/**
 * Shows the web page whose address it is started with ("url"), such as a map's encyclopedia
 * entry. Links and redirects stay in this screen.
 */
class MapIntroActivity : BaseActivty() {

    override fun getLayoutId(): Int = R.layout.activity_map_intro

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text = "百科介绍"
        findViewById<WebView>(R.id.web_view).apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
        }
    }

    override fun initData() {
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        findViewById<WebView>(R.id.web_view).loadUrl(url)
    }

    companion object {
        fun startActivity(context: Context, url: String) {
            val intent = Intent(context, MapIntroActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
