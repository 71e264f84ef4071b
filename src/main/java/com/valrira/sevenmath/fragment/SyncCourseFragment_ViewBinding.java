/*
 * Binds the views of the synchronised course screen into SyncCourseFragment's fields. These cover
 * the version and grade pickers with their labels and flag icons, the module tabs and course list,
 * a buy area, and a price panel with three option rows. The constructor fills the fields from the
 * root view by id, and unbind nulls them again. The fragment stays referenced until unbind, which
 * may run only once.
 */
package com.valrira.sevenmath.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TabLayout.TabLayout;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

/**
 * Binds the @BindView fields of SyncCourseFragment, written by hand in the form of the other bindings
 * (annotation processing is off).
 */
public class SyncCourseFragment_ViewBinding implements Unbinder {
  private SyncCourseFragment target;

  @UiThread
  public SyncCourseFragment_ViewBinding(SyncCourseFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type. A renamed id therefore fails when the view is bound, not later when the field
    // is used.
    target.llSynVersion = Utils.findRequiredViewAsType(source, R.id.ll_syn_version, "field 'llSynVersion'", LinearLayout.class);
    target.llSynGrade = Utils.findRequiredViewAsType(source, R.id.ll_syn_grade, "field 'llSynGrade'", LinearLayout.class);
    target.ivSynVersionFlag = Utils.findRequiredViewAsType(source, R.id.iv_syn_version_flag, "field 'ivSynVersionFlag'", ImageView.class);
    target.ivSynGradeFlag = Utils.findRequiredViewAsType(source, R.id.iv_syn_grade_flag, "field 'ivSynGradeFlag'", ImageView.class);
    target.sync_kemu = Utils.findRequiredViewAsType(source, R.id.sync_kemu, "field 'sync_kemu'", TextView.class);
    target.tvSynVersionStr = Utils.findRequiredViewAsType(source, R.id.tv_syn_version_str, "field 'tvSynVersionStr'", TextView.class);
    target.tvSynGradeStr = Utils.findRequiredViewAsType(source, R.id.tv_syn_grade_str, "field 'tvSynGradeStr'", TextView.class);
    target.llVersionGrade = Utils.findRequiredViewAsType(source, R.id.ll_version_grade, "field 'llVersionGrade'", LinearLayout.class);
    target.flSynGoBuy = Utils.findRequiredViewAsType(source, R.id.fl_syn_go_buy, "field 'flSynGoBuy'", FrameLayout.class);
    // tlSynModule is the app's own TabLayout class, so the layout must declare that class and not
    // another tab widget.
    target.tlSynModule = Utils.findRequiredViewAsType(source, R.id.tl_syn_module, "field 'tlSynModule'", TabLayout.class);
    target.llSynLayout = Utils.findRequiredViewAsType(source, R.id.ll_syn_layout, "field 'llSynLayout'", LinearLayout.class);
    target.rvSynCourse = Utils.findRequiredViewAsType(source, R.id.rv_syn_course, "field 'rvSynCourse'", RecyclerView.class);
    // The price panel views follow: a close icon, name and price texts, three numbered option rows
    // each with a text and an amount, and the outer panel.
    target.synchronize_money_close = Utils.findRequiredViewAsType(source, R.id.synchronize_money_close, "field 'synchronize_money_close'", ImageView.class);
    target.tv_syn_name = Utils.findRequiredViewAsType(source, R.id.tv_syn_name, "field 'tv_syn_name'", TextView.class);
    target.tv_syn_price = Utils.findRequiredViewAsType(source, R.id.tv_syn_price, "field 'tv_syn_price'", TextView.class);
    // Rows, texts and amounts are numbered 1 to 3 and belong together by number. A fourth option
    // would need three more ids and fields here and three more lines in unbind.
    target.synchronize_money_reback1 = Utils.findRequiredViewAsType(source, R.id.synchronize_money_reback1, "field 'synchronize_money_reback1'", RelativeLayout.class);
    target.synchronize_money_reback2 = Utils.findRequiredViewAsType(source, R.id.synchronize_money_reback2, "field 'synchronize_money_reback2'", RelativeLayout.class);
    target.synchronize_money_reback3 = Utils.findRequiredViewAsType(source, R.id.synchronize_money_reback3, "field 'synchronize_money_reback3'", RelativeLayout.class);
    target.synchronize_money_text1 = Utils.findRequiredViewAsType(source, R.id.synchronize_money_text1, "field 'synchronize_money_text1'", TextView.class);
    target.synchronize_money_text2 = Utils.findRequiredViewAsType(source, R.id.synchronize_money_text2, "field 'synchronize_money_text2'", TextView.class);
    target.synchronize_money_text3 = Utils.findRequiredViewAsType(source, R.id.synchronize_money_text3, "field 'synchronize_money_text3'", TextView.class);
    target.synchronize_money_money1 = Utils.findRequiredViewAsType(source, R.id.synchronize_money_money1, "field 'synchronize_money_money1'", TextView.class);
    target.synchronize_money_money2 = Utils.findRequiredViewAsType(source, R.id.synchronize_money_money2, "field 'synchronize_money_money2'", TextView.class);
    target.synchronize_money_money3 = Utils.findRequiredViewAsType(source, R.id.synchronize_money_money3, "field 'synchronize_money_money3'", TextView.class);
    target.synchronize_money_linback = Utils.findRequiredViewAsType(source, R.id.synchronize_money_linback, "field 'synchronize_money_linback'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncCourseFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is dropped before the fields are cleared, so the binding no longer holds the
    // fragment.
    this.target = null;

    // Must null exactly the fields set in the constructor; a field left out keeps its view
    // referenced after unbind.
    target.llSynVersion = null;
    target.llSynGrade = null;
    target.ivSynVersionFlag = null;
    target.ivSynGradeFlag = null;
    target.sync_kemu = null;
    target.tvSynVersionStr = null;
    target.tvSynGradeStr = null;
    target.llVersionGrade = null;
    target.flSynGoBuy = null;
    target.tlSynModule = null;
    target.llSynLayout = null;
    target.rvSynCourse = null;
    target.synchronize_money_close = null;
    target.tv_syn_name = null;
    target.tv_syn_price = null;
    target.synchronize_money_reback1 = null;
    target.synchronize_money_reback2 = null;
    target.synchronize_money_reback3 = null;
    target.synchronize_money_text1 = null;
    target.synchronize_money_text2 = null;
    target.synchronize_money_text3 = null;
    target.synchronize_money_money1 = null;
    target.synchronize_money_money2 = null;
    target.synchronize_money_money3 = null;
    target.synchronize_money_linback = null;
  }
}
