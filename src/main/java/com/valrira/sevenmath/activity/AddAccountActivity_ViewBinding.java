package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import annotation.UnbindSuperRequired;
import annotation.MainThreadOnly;

import binding.ViewFinder;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  @MainThreadOnly
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly
  public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
    this.target = target;

    target.ivBack = ViewFinder.findViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = ViewFinder.findViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivCustomService = ViewFinder.findViewAsType(source, R.id.iv_custom_service, "field 'ivCustomService'", ImageView.class);
    target.tvBindSure = ViewFinder.findViewAsType(source, R.id.tv_bind_sure, "field 'tvBindSure'", TextView.class);
    target.etAccount = ViewFinder.findViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etTrueName = ViewFinder.findViewAsType(source, R.id.et_true_name, "field 'etTrueName'", EditText.class);
  }

  @Override
  @UnbindSuperRequired
  public void unbind() {
    AddAccountActivity target = this.target;
    // A second unbind throws. target is nulled before the fields so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivCustomService = null;
    target.tvBindSure = null;
    target.etAccount = null;
    target.etTrueName = null;
  }
}
