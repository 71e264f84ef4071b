/*
 * Copies four views of an EmailSettingActivity out of a view tree into its fields, and later
 * clears them. The one-argument constructor passes the activity's window decor view as the tree to
 * search. unbind empties this binder's own reference before it nulls the fields, so it works only
 * once.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

public class EmailSettingActivity_ViewBinding implements Unbinder {
  private EmailSettingActivity target;

  @UiThread
  public EmailSettingActivity_ViewBinding(EmailSettingActivity target) {
    // Delegating with the decor view means the lookups search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmailSettingActivity_ViewBinding(EmailSettingActivity target, View source) {
    this.target = target;

    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", TopBar.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.btnGetemail = Utils.findRequiredViewAsType(source, R.id.btn_getemail, "field 'btnGetemail'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailSettingActivity target = this.target;
    // The reference is nulled just below, so a second unbind lands here and throws rather than
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.editPassword = null;
    target.editEmail = null;
    target.btnGetemail = null;
  }
}
