package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import annotation.MainThreadOnly;
import annotation.UnbindSuperRequired;

import binding.ViewFinder;

/**
 * Binds the ad image and skip label onto GuideAdsActivity's fields; both ids must exist in
 * activity_guide_ads.
 */
public class GuideAdsActivity_ViewBinding implements Unbinder {
  private GuideAdsActivity target;

  @MainThreadOnly
  public GuideAdsActivity_ViewBinding(GuideAdsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly
  public GuideAdsActivity_ViewBinding(GuideAdsActivity target, View source) {
    this.target = target;

    // ivBg and tvSkip must be bound before initView and setListeners use them.
    target.ivBg = ViewFinder.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvSkip = ViewFinder.findRequiredViewAsType(source, R.id.tv_skip, "field 'tvSkip'", TextView.class);
  }

  @Override
  @UnbindSuperRequired
  public void unbind() {
    GuideAdsActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBg = null;
    target.tvSkip = null;
  }
}
