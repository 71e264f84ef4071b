package com.valrira.sevenmath.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TabLayout.TabLayout;

import annotation.MainThreadOnly;
import annotation.UnbindSuperRequired;

import binding.ViewFinder;

/**
 * Binds the @BindView fields of NewHostFragment, written by hand in the form of the other bindings
 * (annotation processing is off).
 */
public class NewHostFragment_ViewBinding implements Unbinder {
  private NewHostFragment target;

  @MainThreadOnly
  public NewHostFragment_ViewBinding(NewHostFragment target, View source) {
    this.target = target;

    target.clSnackbar = ViewFinder.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
    target.banner = ViewFinder.findRequiredViewAsType(source, R.id.cb_fragment_my_index, "field 'banner'", ConvenientBanner.class);
    target.canRefreshHeader = ViewFinder.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.crlRefresh = ViewFinder.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ivService = ViewFinder.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivService'", ImageView.class);
    target.rvTasteCourse = ViewFinder.findRequiredViewAsType(source, R.id.rv_taste_course, "field 'rvTasteCourse'", RecyclerView.class);
    target.rlPractice = ViewFinder.findRequiredViewAsType(source, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
    target.tabCourse = ViewFinder.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
    target.vpCourse = ViewFinder.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'vpCourse'", ViewPager.class);
    target.ivOneyuanBuy = ViewFinder.findRequiredViewAsType(source, R.id.iv_oneyuanbuy, "field 'ivOneyuanBuy'", ImageView.class);
  }

  @Override
  @UnbindSuperRequired
  public void unbind() {
    NewHostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clSnackbar = null;
    target.banner = null;
    target.canRefreshHeader = null;
    target.crlRefresh = null;
    target.ivService = null;
    target.rvTasteCourse = null;
    target.rlPractice = null;
    target.tabCourse = null;
    target.vpCourse = null;
    target.ivOneyuanBuy = null;
  }
}
