/*
 * Butter Knife binding for GoodsDetailActivity: the constructor looks up each @BindView id in the
 * given root view and assigns it to the matching public field, and unbind nulls every one of those
 * fields. A missing or wrongly typed view fails at construction with a message naming the field.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; a null value means unbind has already run.
   */
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // With no root given, lookups search the activity window's decor view, so the ids can be
    // anywhere in the window's hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is absent, so
    // the layout must contain every one of these views.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.iconCridits = Utils.findRequiredViewAsType(source, R.id.icon_cridits, "field 'iconCridits'", TextView.class);
    target.tvCridits = Utils.findRequiredViewAsType(source, R.id.tv_cridits, "field 'tvCridits'", TextView.class);
    target.btnMinus = Utils.findRequiredViewAsType(source, R.id.btn_minus, "field 'btnMinus'", Button.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", Button.class);
    target.layoutNum = Utils.findRequiredViewAsType(source, R.id.layout_num, "field 'layoutNum'", LinearLayout.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.tvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'tvGiftName'", TextView.class);
    target.imageFavourite = Utils.findRequiredViewAsType(source, R.id.image_favourite, "field 'imageFavourite'", ImageView.class);
    target.layoutFavourite = Utils.findRequiredViewAsType(source, R.id.layout_favourite, "field 'layoutFavourite'", RelativeLayout.class);
    target.tvGiftDesc = Utils.findRequiredViewAsType(source, R.id.tv_gift_desc, "field 'tvGiftDesc'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // dividerBottom is declared as a plain View, so it needs no typed cast.
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvAmountValue = Utils.findRequiredViewAsType(source, R.id.tv_amount_value, "field 'tvAmountValue'", TextView.class);
    target.cridits = Utils.findRequiredViewAsType(source, R.id.cridits, "field 'cridits'", TextView.class);
    target.tvEnableFalse = Utils.findRequiredViewAsType(source, R.id.tv_enable_false, "field 'tvEnableFalse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first and the fields are then nulled through the local copy, so any
    // later unbind sees null and throws.
    this.target = null;

    target.topbar = null;
    target.ivGood = null;
    target.iconCridits = null;
    target.tvCridits = null;
    target.btnMinus = null;
    target.tvNum = null;
    target.btnAdd = null;
    target.layoutNum = null;
    target.tvGift = null;
    target.tvGiftName = null;
    target.imageFavourite = null;
    target.layoutFavourite = null;
    target.tvGiftDesc = null;
    target.scrollView = null;
    target.dividerBottom = null;
    target.btnExchange = null;
    target.tvAmount = null;
    target.tvAmountValue = null;
    target.cridits = null;
    target.tvEnableFalse = null;
  }
}
