/*
 * Loads one URL into a WebView. initView turns on JavaScript and installs a plain WebViewClient,
 * and initData then loads the URL taken from the "jump_url" extra.
 */
package com.valrira.sevenmath.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;

/**
 * Shows a web page (policy, invite, banner and ad links): the page named by the extra
 * "jump_url", in a WebView.
 */
public class WebDisActivity extends BaseActivity {
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.wv);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links tapped in the page load inside this WebView instead of
        // being handed to another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }
}
