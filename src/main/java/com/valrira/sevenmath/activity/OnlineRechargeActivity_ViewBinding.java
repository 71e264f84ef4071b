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

import annotation.MainThreadOnly;
import annotation.UnbindSuperRequired;

import binding.ViewFinder;

public class OnlineRechargeActivity_ViewBinding implements Unbinder {
  private OnlineRechargeActivity target;

  @MainThreadOnly public OnlineRechargeActivity_ViewBinding(OnlineRechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly public OnlineRechargeActivity_ViewBinding(OnlineRechargeActivity target,
      View source) {
    this.target = target;

    target.topbar = ViewFinder.findViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.line = ViewFinder.findView(source, R.id.line, "field 'line'");
    target.btnPay = ViewFinder.findViewAsType(source, R.id.btn_pay, "field 'btnPay'", Button.class);
    target.tv = ViewFinder.findViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.tvTotalmoney = ViewFinder.findViewAsType(source, R.id.tv_totalmoney, "field 'tvTotalmoney'", TextView.class);
    target.tvSupermoney = ViewFinder.findViewAsType(source, R.id.tv_supermoney, "field 'tvSupermoney'", TextView.class);
    target.paybar = ViewFinder.findViewAsType(source, R.id.paybar, "field 'paybar'", RelativeLayout.class);
    target.ivOnlineRecharge = ViewFinder.findViewAsType(source, R.id.iv_online_recharge, "field 'ivOnlineRecharge'", ImageView.class);
    target.tvIntroduction = ViewFinder.findViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.rvRechargeMoney = ViewFinder.findViewAsType(source, R.id.rv_recharge_money, "field 'rvRechargeMoney'", RecyclerView.class);
    target.etRecharge = ViewFinder.findViewAsType(source, R.id.et_recharge, "field 'etRecharge'", EditText.class);
    target.scrollView = ViewFinder.findViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @UnbindSuperRequired
  @Override public void unbind() {
    OnlineRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
