/*
 * Looks up the grade-setting screen's top bar and list view in a view tree and assigns them to the
 * activity's fields. It also releases both references again when unbind is called.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

public class GradeSettingActivity_ViewBinding implements Unbinder {
  private GradeSettingActivity target;

  @UiThread
  public GradeSettingActivity_ViewBinding(GradeSettingActivity target) {
    // The single-argument form searches the activity's whole window by using its decor view as the
    // root. The activity's content must therefore already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GradeSettingActivity_ViewBinding(GradeSettingActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GradeSettingActivity target = this.target;
    // Unbinding is allowed only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.listview = null;
  }
}
