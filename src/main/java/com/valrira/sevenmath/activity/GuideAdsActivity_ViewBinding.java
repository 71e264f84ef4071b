/*
 * Assigns the ad screen's background image and skip text from a view tree into the activity's
 * fields, and clears both on unbind.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

public class GuideAdsActivity_ViewBinding implements Unbinder {
  private GuideAdsActivity target;

  @UiThread
  public GuideAdsActivity_ViewBinding(GuideAdsActivity target) {
    // The one-argument constructor binds against the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideAdsActivity_ViewBinding(GuideAdsActivity target, View source) {
    this.target = target;

    // ivBg and tvSkip must be bound before initView and setListeners use them.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideAdsActivity target = this.target;
    // unbind can run only once. A second call throws because target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvSkip = null;
  }
}
