/*
 * Holds the context and WebView that every bridge subclass shares, as protected final fields fixed
 * at construction.
 */
package web;

import android.content.Context;
import android.webkit.WebView;

/**
 * Base of the objects a page's JavaScript reaches as "android": keeps the screen and its
 * WebView. Subclasses add the @JavascriptInterface methods.
 */
public class BaseJsBridge {

    protected final Context context;
    protected final WebView webView;

    public BaseJsBridge(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }
}
