package com.valrira.sevenmath.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import annotation.MainThreadOnly;
import annotation.UnbindSuperRequired;

import binding.ViewFinder;

public class NewPackageWebActivity_ViewBinding implements Unbinder {
  private NewPackageWebActivity target;

  @MainThreadOnly public NewPackageWebActivity_ViewBinding(NewPackageWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly public NewPackageWebActivity_ViewBinding(NewPackageWebActivity target,
      View source) {
    this.target = target;

    target.webView = ViewFinder.findViewAsType(source, R.id.wv, "field 'webView'", WebView.class);
    target.ivToInvite = ViewFinder.findViewAsType(source, R.id.iv_to_invite, "field 'ivToInvite'", ImageView.class);
  }

  @UnbindSuperRequired
  @Override public void unbind() {
    NewPackageWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.ivToInvite = null;
  }
}
