package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import annotation.MainThreadOnly;
import annotation.UnbindSuperRequired;

import binding.ViewFinder;

public class NamesettingActivity_ViewBinding implements Unbinder {
  private NamesettingActivity target;

  @MainThreadOnly public NamesettingActivity_ViewBinding(NamesettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly public NamesettingActivity_ViewBinding(NamesettingActivity target, View source) {
    this.target = target;

    target.editName = ViewFinder.findViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.btnComplete = ViewFinder.findViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @UnbindSuperRequired
  @Override public void unbind() {
    NamesettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editName = null;
    target.btnComplete = null;
  }
}
