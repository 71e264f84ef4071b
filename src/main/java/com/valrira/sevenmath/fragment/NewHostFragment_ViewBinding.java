/*
 * Assigns each view NewHostFragment uses from its root view by id in the constructor, and nulls
 * the same fields in unbind. The fragment stays referenced until unbind, which may run only once.
 * Every id must exist in the fragment's layout with the type named here, or binding fails at once.
 */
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

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

/**
 * Binds the @BindView fields of NewHostFragment, written by hand in the form of the other bindings
 * (annotation processing is off).
 */
public class NewHostFragment_ViewBinding implements Unbinder {
  private NewHostFragment target;

  @UiThread
  public NewHostFragment_ViewBinding(NewHostFragment target, View source) {
    this.target = target;

    // Throws, naming the field, if an id is absent from the layout or the view is of another type.
    target.clSnackbar = Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
    // Several field names differ from their ids: banner is cb_fragment_my_index, ivService is
    // iv_customer_service and vpCourse is can_scroll_view.
    target.banner = Utils.findRequiredViewAsType(source, R.id.cb_fragment_my_index, "field 'banner'", ConvenientBanner.class);
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_customer_service, "field 'ivService'", ImageView.class);
    target.rvTasteCourse = Utils.findRequiredViewAsType(source, R.id.rv_taste_course, "field 'rvTasteCourse'", RecyclerView.class);
    target.rlPractice = Utils.findRequiredViewAsType(source, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
    // tabCourse is the app's own TabLayout class from its view package, so the layout must declare
    // that class for the type check to pass.
    target.tabCourse = Utils.findRequiredViewAsType(source, R.id.tab_course, "field 'tabCourse'", TabLayout.class);
    // The view under can_scroll_view must be a ViewPager despite its id.
    target.vpCourse = Utils.findRequiredViewAsType(source, R.id.can_scroll_view, "field 'vpCourse'", ViewPager.class);
    target.ivOneyuanBuy = Utils.findRequiredViewAsType(source, R.id.iv_oneyuanbuy, "field 'ivOneyuanBuy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHostFragment target = this.target;
    // Calling unbind twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clear every field set above; keep both lists in step when adding a view.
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
