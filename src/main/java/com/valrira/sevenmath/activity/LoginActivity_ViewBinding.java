package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.IconTextView;

import annotation.MainThreadOnly;
import annotation.UnbindSuperRequired;

import binding.ViewFinder;

/**
 * Binds 21 views onto LoginActivity. Each field keeps its view until unbind sets it back to null.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @MainThreadOnly
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Every lookup runs in the constructor, so all of these ids must exist in the layout when the
    // binding is created, the URL-change views included.
    target.etUrlChange = ViewFinder.findRequiredViewAsType(source, R.id.et_url_change, "field 'etUrlChange'", EditText.class);
    target.tvUrlChange = ViewFinder.findRequiredViewAsType(source, R.id.tv_url_change, "field 'tvUrlChange'", TextView.class);
    target.tvChangeLoginType = ViewFinder.findRequiredViewAsType(source, R.id.tv_change_login_type, "field 'tvChangeLoginType'", TextView.class);
    // Two phone inputs with their own delete icons are bound separately: et_phone with itv_delete,
    // and et_second_phone with itv_second_delete. Keep each pair matched when editing.
    target.etPhone = ViewFinder.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.itvDelete = ViewFinder.findRequiredViewAsType(source, R.id.itv_delete, "field 'itvDelete'", IconTextView.class);
    target.etPassword = ViewFinder.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.llPasswordLogin = ViewFinder.findRequiredViewAsType(source, R.id.ll_password_login, "field 'llPasswordLogin'", LinearLayout.class);
    target.etSecondPhone = ViewFinder.findRequiredViewAsType(source, R.id.et_second_phone, "field 'etSecondPhone'", EditText.class);
    target.itvSecondDelete = ViewFinder.findRequiredViewAsType(source, R.id.itv_second_delete, "field 'itvSecondDelete'", IconTextView.class);
    target.etCaptcha = ViewFinder.findRequiredViewAsType(source, R.id.et_captcha, "field 'etCaptcha'", EditText.class);
    target.tvSendCaptcha = ViewFinder.findRequiredViewAsType(source, R.id.tv_send_captcha, "field 'tvSendCaptcha'", TextView.class);
    target.tvUserAgreement = ViewFinder.findRequiredViewAsType(source, R.id.tv_user_agreement, "field 'tvUserAgreement'", TextView.class);
    target.flLogin = ViewFinder.findRequiredViewAsType(source, R.id.fl_login, "field 'flLogin'", FrameLayout.class);
    target.layoutLogin = ViewFinder.findRequiredViewAsType(source, R.id.layout_login, "field 'layoutLogin'", LinearLayout.class);
    target.llVerifyLogin = ViewFinder.findRequiredViewAsType(source, R.id.ll_verify_login, "field 'llVerifyLogin'", LinearLayout.class);
    target.tvForgetPassword = ViewFinder.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    target.tvPolicy = ViewFinder.findRequiredViewAsType(source, R.id.tv_policy, "field 'tvPolicy'", TextView.class);
    // Field cbAgreement maps to id cb_user_agreement. The names differ, so renaming one side means
    // changing this line.
    target.cbAgreement = ViewFinder.findRequiredViewAsType(source, R.id.cb_user_agreement, "field 'cbAgreement'", CheckBox.class);
    target.imgQQ = ViewFinder.findRequiredViewAsType(source, R.id.img_qq, "field 'imgQQ'", ImageView.class);
    target.imgWechat = ViewFinder.findRequiredViewAsType(source, R.id.img_wechat, "field 'imgWechat'", ImageView.class);
    target.tvLoginType = ViewFinder.findRequiredViewAsType(source, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
  }

  @Override
  @UnbindSuperRequired
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor must also be nulled here. A field added above but not
    // here would keep its view after unbind.
    target.etUrlChange = null;
    target.tvUrlChange = null;
    target.tvChangeLoginType = null;
    target.etPhone = null;
    target.itvDelete = null;
    target.etPassword = null;
    target.llPasswordLogin = null;
    target.etSecondPhone = null;
    target.itvSecondDelete = null;
    target.etCaptcha = null;
    target.tvSendCaptcha = null;
    target.tvUserAgreement = null;
    target.flLogin = null;
    target.layoutLogin = null;
    target.llVerifyLogin = null;
    target.tvForgetPassword = null;
    target.tvPolicy = null;
    target.cbAgreement = null;
    target.imgQQ = null;
    target.imgWechat = null;
    target.tvLoginType = null;
  }
}
