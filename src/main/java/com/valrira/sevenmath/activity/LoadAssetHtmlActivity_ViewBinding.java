/*
 * Looks up the top bar and the web view of the asset HTML screen in a view tree and assigns them
 * to the activity. On unbind it sets both fields back to null.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

public class LoadAssetHtmlActivity_ViewBinding implements Unbinder {
  private LoadAssetHtmlActivity target;

  @UiThread
  public LoadAssetHtmlActivity_ViewBinding(LoadAssetHtmlActivity target) {
    // Using the decor view as the root finds the views anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadAssetHtmlActivity_ViewBinding(LoadAssetHtmlActivity target, View source) {
    this.target = target;

    // The layout ids are tb and wv. Renaming either id in the layout means changing the lookup
    // here as well.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'topbar'", TopBar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadAssetHtmlActivity target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.webView = null;
  }
}
