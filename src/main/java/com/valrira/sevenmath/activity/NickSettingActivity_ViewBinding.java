package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import annotation.MainThreadOnly;
import annotation.UnbindSuperRequired;

import binding.ViewFinder;

public class NickSettingActivity_ViewBinding implements Unbinder {
  private NickSettingActivity target;

  @MainThreadOnly public NickSettingActivity_ViewBinding(NickSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly public NickSettingActivity_ViewBinding(NickSettingActivity target, View source) {
    this.target = target;

    target.editNick = ViewFinder.findViewAsType(source, R.id.edit_nick, "field 'editNick'", EditText.class);
    target.btnComplete = ViewFinder.findViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @UnbindSuperRequired
  @Override public void unbind() {
    NickSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNick = null;
    target.btnComplete = null;
  }
}
