/*
 * Connects QuestionStoreActivity's two view fields to its layout. The one-argument constructor
 * searches the window's decor view, the two-argument one fills topbar and gvCourseType from the
 * given source, and unbind clears both fields again.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

/**
 * Binds the @BindView fields of QuestionStoreActivity, written by hand in the form of the other bindings
 * (annotation processing is off).
 */
public class QuestionStoreActivity_ViewBinding implements Unbinder {
  private QuestionStoreActivity target;

  @UiThread
  public QuestionStoreActivity_ViewBinding(QuestionStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionStoreActivity_ViewBinding(QuestionStoreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, and it names the field in the message.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.gvCourseType = Utils.findRequiredViewAsType(source, R.id.gv_course_type, "field 'gvCourseType'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionStoreActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.gvCourseType = null;
  }
}
