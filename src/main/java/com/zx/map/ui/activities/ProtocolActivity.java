package com.zx.map.ui.activities;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zx.map.R;
import com.zx.map.base.BaseActivty;
import com.zx.map.model.UrlConst;

/**
 * Shows one of three web pages. The "type" extra selects it, and it defaults to 0 when absent.
 */
public class ProtocolActivity extends BaseActivty {

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_protocol;
    }

    @Override
    public void initData() {
        // webView must already be assigned by initView when this runs.
        WebSettings webSettings = webView.getSettings();
        int type = getIntent().getIntExtra("type", 0);
        webSettings.setJavaScriptEnabled(true);
        // 0 loads the user agreement and 2 the teen agreement. Any other value, such as 1 or -1,
        // loads the privacy policy.
        if (type == 0) {
            loadUserAgreement();
        } else if (type == 2) {
            webView.loadUrl(UrlConst.teenager());
        } else {
            loadPrivacyPolicy();
        }
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
    }

    public final void loadPrivacyPolicy(){
        webView.loadUrl(UrlConst.privacy());
    }

    public final void loadUserAgreement(){
        webView.loadUrl(UrlConst.userAgree());
    }
}
