/*
 * Shows a web page taken from the "jump_url" extra and lets the page's JavaScript start a purchase
 * or open a course. initView configures the WebView, registers JsBridge under the name "android"
 * and loads the URL. goBuy goes through submitOrder, whose success opens ConfirmOrderActivity with
 * the new order id, while goToCourseDetail opens VideoDetailActivity directly. AppWebViewClient
 * cancels loads that hit SSL errors and answers requests flagged by WebHelper.shouldBlock with an
 * empty response. The invite image opens WebDisActivity on a fixed page.
 */
package com.valrira.sevenmath.activity;

import network.NetworkUtil;
import utils.WebHelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.SubmitOrderBean;
import com.valrira.sevenmath.callback.HttpCallback;

import retrofit2.Call;

import web.BaseJsBridge;

public class NewPackageWebActivity extends BaseActivity{
    @BindView(R.id.wv)
    public WebView webView;
    @BindView(R.id.iv_to_invite)
    public ImageView ivToInvite;
    /**
     * Stays null when the intent or its extras are missing, and becomes "" when the extras exist
     * but lack "jump_url".
     */
    private String jumpUrl;// 跳转的网址
    private AlertDialog dialog;
    private JsBridge jsBridge;
    @Override
    public void setListeners() {
        ivToInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,WebDisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("jump_url", "http://activity.example/inviteReceive/#/");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                jumpUrl = bundle.getString("jump_url");
                if (null == jumpUrl)
                    jumpUrl = "";
            }
        }
        // The bridge is created before the settings block and registered further down with
        // addJavascriptInterface, using the activity's context and this WebView.
        jsBridge = new JsBridge(context, webView);
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();
        // The WebHelper suffix is appended to the WebView's default user agent, so requests carry
        // the stock string plus the suffix.
        ua += WebHelper.getUserAgentSuffix(500);
        webSettings.setUserAgentString(ua);
        webView.setWebViewClient(new AppWebViewClient());
        webSettings.setJavaScriptEnabled(true);// 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置webview推荐使用的窗口，使html界面自适应屏幕
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // Page scripts reach the bridge as window.android. Only methods annotated with
        // @JavascriptInterface, such as goBuy and goToCourseDetail, are callable from the page.
        webView.addJavascriptInterface(jsBridge,"android");
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webSettings.setDomStorageEnabled(true);
        // Caps the app cache at 1024 * 1024 * 8 = 8,388,608 bytes, stored in the app's cache
        // directory that is set on the next lines.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = context.getApplicationContext().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAppCacheEnabled(true);
        //5.0以上不允许https页面加载http内容：页面带有可下单的js接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // With any network connection the normal cache policy applies. Offline, pages come only
        // from the cache, so a page that was never cached does not load.
        if(NetworkUtil.getNetworkType(context) != NetworkUtil.NONE )
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT );
        else
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY );
        webView.loadUrl(jumpUrl);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_package_web_dis;
    }

    public class JsBridge extends BaseJsBridge{

        public JsBridge(Context mContext, WebView mWebView) {
            super(mContext, mWebView);
        }
        /**
         * JavaScript-interface calls arrive on a WebView thread rather than the UI thread; this
         * one only hands the package id to submitOrder, which enqueues the request.
         */
        @JavascriptInterface
        public void goBuy(String packageId){
            submitOrder(packageId);
        }
        @JavascriptInterface
        public void goToCourseDetail(String courseId){
            Intent intent = new Intent(context,VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cid",courseId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void submitOrder(String packageId) {

        // Only packageId varies; the other arguments are always the empty strings and 454 shown
        // here.
        apiService.postSubmitOrder("", packageId, "", 454).enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int error_code, String msg) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                // The numeric order id from the response is turned into a string and passed to
                // ConfirmOrderActivity as the "id" extra.
                String id = String.valueOf(response.getData().getId());
                Intent intent = new Intent(context, ConfirmOrderActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                intent.putExtras(bundle);
                startActivity(intent);
            }

        });

    }
    public class AppWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling makes the WebView stop the load when a certificate check fails, rather
            // than proceeding.
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Matching is done on a lowercased copy of the URL. A blocked URL gets a
            // WebResourceResponse with null MIME type, encoding and data, so nothing is loaded;
            // otherwise the default handler lets the WebView fetch normally.
            String lowUrl = url.toLowerCase();
            boolean isAD = WebHelper.shouldBlock(context, lowUrl);
            if (isAD)
                return new WebResourceResponse(null, null, null);
            else
                return super.shouldInterceptRequest(view, lowUrl);
        }

    }
}
