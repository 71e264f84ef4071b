package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import annotation.UnbindSuperRequired;
import annotation.MainThreadOnly;

import binding.ViewFinder;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @MainThreadOnly
  public MainActivity_ViewBinding(MainActivity target) {
    // With no view given, the window's decor view is the root searched for each id.
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each field is looked up by its id under source. The quoted field name identifies which
    // binding a lookup is for.
    target.llHost = ViewFinder.findRequiredViewAsType(source, R.id.ll_host, "field 'llHost'", LinearLayout.class);
    target.llMyCourse = ViewFinder.findRequiredViewAsType(source, R.id.ll_my_course, "field 'llMyCourse'", LinearLayout.class);
    target.llOrbit = ViewFinder.findRequiredViewAsType(source, R.id.ll_orbit, "field 'llOrbit'", LinearLayout.class);
    target.llMine = ViewFinder.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    target.viewRead = ViewFinder.findRequiredView(source, R.id.view_read, "field 'viewRead'");
    target.viewStatusBarPlace = ViewFinder.findRequiredView(source, R.id.view_status_bar_place, "field 'viewStatusBarPlace'");
    target.flContainer = ViewFinder.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
    target.ivHost = ViewFinder.findRequiredViewAsType(source, R.id.iv_host, "field 'ivHost'", ImageView.class);
    target.tvHost = ViewFinder.findRequiredViewAsType(source, R.id.tv_host, "field 'tvHost'", TextView.class);
    target.ivMyCourse = ViewFinder.findRequiredViewAsType(source, R.id.iv_my_course, "field 'ivMyCourse'", ImageView.class);
    target.tvMyCourse = ViewFinder.findRequiredViewAsType(source, R.id.tv_my_course, "field 'tvMyCourse'", TextView.class);
    target.ivOrbit = ViewFinder.findRequiredViewAsType(source, R.id.iv_orbit, "field 'ivOrbit'", ImageView.class);
    target.tvOrbit = ViewFinder.findRequiredViewAsType(source, R.id.tv_orbit, "field 'tvOrbit'", TextView.class);
    target.ivMine = ViewFinder.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.tvMine = ViewFinder.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
  }

  @Override
  @UnbindSuperRequired
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws. target is cleared before the fields so the same instance cannot be
    // reused.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every bound field on the activity is null, which is why callers such as
    // setStatusBarColor check for null.
    target.llHost = null;
    target.llMyCourse = null;
    target.llOrbit = null;
    target.llMine = null;
    target.viewRead = null;
    target.viewStatusBarPlace = null;
    target.flContainer = null;
    target.ivHost = null;
    target.tvHost = null;
    target.ivMyCourse = null;
    target.tvMyCourse = null;
    target.ivOrbit = null;
    target.tvOrbit = null;
    target.ivMine = null;
    target.tvMine = null;
  }
}
