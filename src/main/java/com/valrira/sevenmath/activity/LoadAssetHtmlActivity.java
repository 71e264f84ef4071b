/*
 * Shows one web page in a WebView under a top bar. initView titles the bar and sets up the view,
 * then initData loads the address from the intent.
 */
package com.valrira.sevenmath.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.view.TopBar;

/**
 * Shows the page named by the extra "jump_url" (an asset page such as the privacy policy while
 * offline) under the extra "title".
 */
public class LoadAssetHtmlActivity extends BaseActivity {
    @BindView(R.id.tb)
    public TopBar topbar;
    @BindView(R.id.wv)
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        topbar.setTitle(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // Runs after initView, so JavaScript and the client are set before the page loads.
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }
}
