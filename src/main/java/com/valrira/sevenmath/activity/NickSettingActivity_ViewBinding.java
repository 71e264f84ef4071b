/*
 * Attaches NickSettingActivity's nickname field and button to its @BindView fields and detaches
 * them again. The one-argument constructor looks under the window's decor view.
 * findOptionalViewAsType leaves a field null instead of failing when its id is absent.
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

public class NickSettingActivity_ViewBinding implements Unbinder {
  private NickSettingActivity target;

  @UiThread public NickSettingActivity_ViewBinding(NickSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public NickSettingActivity_ViewBinding(NickSettingActivity target, View source) {
    this.target = target;

    target.editNick = Utils.findOptionalViewAsType(source, R.id.edit_nick, "field 'editNick'", EditText.class);
    target.btnComplete = Utils.findOptionalViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
  }

  @CallSuper
  @Override public void unbind() {
    NickSettingActivity target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editNick = null;
    target.btnComplete = null;
  }
}
