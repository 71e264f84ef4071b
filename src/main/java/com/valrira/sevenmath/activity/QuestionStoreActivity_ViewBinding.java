package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TopBar;

import annotation.MainThreadOnly;
import annotation.UnbindSuperRequired;

import binding.ViewFinder;

/**
 * Binds the @BindView fields of QuestionStoreActivity, written by hand in the form of the other bindings
 * (annotation processing is off).
 */
public class QuestionStoreActivity_ViewBinding implements Unbinder {
  private QuestionStoreActivity target;

  @MainThreadOnly
  public QuestionStoreActivity_ViewBinding(QuestionStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly
  public QuestionStoreActivity_ViewBinding(QuestionStoreActivity target, View source) {
    this.target = target;

    target.topbar = ViewFinder.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.gvCourseType = ViewFinder.findRequiredViewAsType(source, R.id.gv_course_type, "field 'gvCourseType'", GridView.class);
  }

  @Override
  @UnbindSuperRequired
  public void unbind() {
    QuestionStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.gvCourseType = null;
  }
}
