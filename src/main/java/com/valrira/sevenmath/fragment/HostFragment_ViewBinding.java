/*
 * Looks up each view HostFragment needs in its inflated root by id and assigns it to the
 * fragment's field, then clears them all again on unbind. The constructor must run on the main
 * thread with the fragment's root view, and every id must be in that layout. The binding holds the
 * fragment until unbind, and each binding can be unbound only once.
 */
package com.valrira.sevenmath.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.MyListView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

/**
 * Binds the @BindView fields of HostFragment, written by hand in the form of the other bindings
 * (annotation processing is off).
 */
public class HostFragment_ViewBinding implements Unbinder {
  private HostFragment target;

  @UiThread
  public HostFragment_ViewBinding(HostFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into that message.
    target.canRefreshHeader = Utils.findRequiredViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
    target.canContentView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'canContentView'", ScrollView.class);
    target.crlRefresh = Utils.findRequiredViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
    target.rlPractice = Utils.findRequiredViewAsType(source, R.id.rl_practice, "field 'rlPractice'", RelativeLayout.class);
    target.mlvHotCourse = Utils.findRequiredViewAsType(source, R.id.mlv_hot_course, "field 'mlvHotCourse'", MyListView.class);
    target.cbFragmentMyIndex = Utils.findRequiredViewAsType(source, R.id.cb_fragment_my_index, "field 'cbFragmentMyIndex'", ConvenientBanner.class);
    target.rvTasteCourse = Utils.findRequiredViewAsType(source, R.id.rv_taste_course, "field 'rvTasteCourse'", RecyclerView.class);
    target.ivPractice = Utils.findRequiredViewAsType(source, R.id.iv_practice, "field 'ivPractice'", ImageView.class);
    // Field name and id differ here: ivShowFreeCourseDialog is bound to iv_get_zero_price_course,
    // and llCustomerService below to ll_topbar_custom_service.
    target.ivShowFreeCourseDialog = Utils.findRequiredViewAsType(source, R.id.iv_get_zero_price_course, "field 'ivShowFreeCourseDialog'", ImageView.class);
    target.llCustomerService = Utils.findRequiredViewAsType(source, R.id.ll_topbar_custom_service, "field 'llCustomerService'", LinearLayout.class);
    target.clSnackbar = Utils.findRequiredViewAsType(source, R.id.cl_snackbar, "field 'clSnackbar'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HostFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first means the binding no longer holds the fragment, even if the binding
    // lives on.
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a view means adding a line to
    // both lists.
    target.canRefreshHeader = null;
    target.canContentView = null;
    target.crlRefresh = null;
    target.rlPractice = null;
    target.mlvHotCourse = null;
    target.cbFragmentMyIndex = null;
    target.rvTasteCourse = null;
    target.ivPractice = null;
    target.ivShowFreeCourseDialog = null;
    target.llCustomerService = null;
    target.clSnackbar = null;
  }
}
