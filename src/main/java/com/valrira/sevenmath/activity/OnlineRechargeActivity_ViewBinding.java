/*
 * Binds the twelve @BindView fields of OnlineRechargeActivity to views under a root and clears
 * them in unbind. The one-argument constructor uses the window's decor view as that root. Each
 * typed lookup goes through findOptionalViewAsType, which casts the view to the field's type and
 * leaves the field null when the id is absent, so a layout without one of these ids does not fail
 * here. The activity's own code then relies on the fields it uses being present.
 */
package com.valrira.sevenmath.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

public class OnlineRechargeActivity_ViewBinding implements Unbinder {
  private OnlineRechargeActivity target;

  @UiThread public OnlineRechargeActivity_ViewBinding(OnlineRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public OnlineRechargeActivity_ViewBinding(OnlineRechargeActivity target,
      View source) {
    this.target = target;

    target.topbar = Utils.findOptionalViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    // The field is a plain View, so no cast or type check is needed and findViewById is used
    // directly; the field is null if the id is absent.
    target.line = source.findViewById(R.id.line);
    target.btnPay = Utils.findOptionalViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.tv = Utils.findOptionalViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvTotalmoney = Utils.findOptionalViewAsType(source, R.id.tv_totalmoney, "field 'tvTotalmoney'", TextView.class);
    target.tvSupermoney = Utils.findOptionalViewAsType(source, R.id.tv_supermoney, "field 'tvSupermoney'", TextView.class);
    target.paybar = Utils.findOptionalViewAsType(source, R.id.paybar, "field 'paybar'", RelativeLayout.class);
    target.ivOnlineRecharge = Utils.findOptionalViewAsType(source, R.id.iv_online_recharge, "field 'ivOnlineRecharge'", ImageView.class);
    target.tvIntroduction = Utils.findOptionalViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.rvRechargeMoney = Utils.findOptionalViewAsType(source, R.id.rv_recharge_money, "field 'rvRechargeMoney'", RecyclerView.class);
    target.etRecharge = Utils.findOptionalViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
    target.scrollView = Utils.findOptionalViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @CallSuper
  @Override public void unbind() {
    OnlineRechargeActivity target = this.target;
    // Bindings can be cleared only once; target is nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views, so they are no longer
    // reachable through it after unbind.
    target.topbar = null;
    target.line = null;
    target.btnPay = null;
    target.tv = null;
    target.tvTotalmoney = null;
    target.tvSupermoney = null;
    target.paybar = null;
    target.ivOnlineRecharge = null;
    target.tvIntroduction = null;
    target.rvRechargeMoney = null;
    target.etRecharge = null;
    target.scrollView = null;
  }
}
