/*
 * Attaches NamesettingActivity's views to its @BindView fields and detaches them again. The
 * two-argument constructor finds each id under the given root, and the one-argument form uses the
 * window's decor view as that root. findOptionalViewAsType leaves a field null when the id is
 * absent instead of failing.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

public class NamesettingActivity_ViewBinding implements Unbinder {
  private NamesettingActivity target;

  @UiThread public NamesettingActivity_ViewBinding(NamesettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public NamesettingActivity_ViewBinding(NamesettingActivity target, View source) {
    this.target = target;

    target.editName = Utils.findOptionalViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.btnComplete = Utils.findOptionalViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @CallSuper
  @Override public void unbind() {
    NamesettingActivity target = this.target;
    // unbind works only once: the first call clears target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.btnComplete = null;
  }
}
