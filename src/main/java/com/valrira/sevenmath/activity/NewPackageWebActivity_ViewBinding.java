/*
 * Attaches NewPackageWebActivity's WebView and invite image to its @BindView fields and detaches
 * them again. The one-argument constructor searches the window's decor view.
 * findOptionalViewAsType type-checks each view and leaves the field null when its id is absent.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

public class NewPackageWebActivity_ViewBinding implements Unbinder {
  private NewPackageWebActivity target;

  @UiThread public NewPackageWebActivity_ViewBinding(NewPackageWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public NewPackageWebActivity_ViewBinding(NewPackageWebActivity target,
      View source) {
    this.target = target;

    target.webView = Utils.findOptionalViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.ivToInvite = Utils.findOptionalViewAsType(source, R.id.iv_to_invite, "field 'ivToInvite'", ImageView.class);
  }

  @CallSuper
  @Override public void unbind() {
    NewPackageWebActivity target = this.target;
    // unbind may run only once: target is cleared on the first call, so a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivToInvite = null;
  }
}
