/*
 * Copies eleven views of an ExchangeDetailActivity out of a view tree into its fields, and later
 * sets them back to null. Each lookup goes through Utils.findRequiredViewAsType with the view id,
 * a field description for its error message, and the expected class. The activity's initView and
 * response handler use these fields, for example setting the list view's adapter, so they only
 * work once binding has filled them. unbind nulls this binder's target first, so a second call
 * throws instead of clearing twice.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.MyListView;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.internal.Utils;

public class ExchangeDetailActivity_ViewBinding implements Unbinder {
  private ExchangeDetailActivity target;

  @UiThread
  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target) {
    // Using the decor view lets the lookups reach any view in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeDetailActivity_ViewBinding(ExchangeDetailActivity target, View source) {
    this.target = target;

    // The id and the class have to match the layout; the description string only names the field
    // when a lookup fails.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.iconCridits = Utils.findRequiredViewAsType(source, R.id.icon_cridits, "field 'iconCridits'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateDetail = Utils.findRequiredViewAsType(source, R.id.tv_state_detail, "field 'tvStateDetail'", TextView.class);
    target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tv_express_name, "field 'tvExpressName'", TextView.class);
    target.tvExpressCode = Utils.findRequiredViewAsType(source, R.id.tv_express_code, "field 'tvExpressCode'", TextView.class);
    // The list view is bound as MyListView, so the layout must declare that type at this id, not a
    // plain ListView.
    target.mylistviewExpress = Utils.findRequiredViewAsType(source, R.id.mylistview_express, "field 'mylistviewExpress'", MyListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes a repeated unbind hit the check
    // above.
    this.target = null;

    // Nulling every bound field releases the views held by the activity; any later access to them
    // fails with a NullPointerException.
    target.topbar = null;
    target.imgGift = null;
    target.tvProductTitle = null;
    target.iconCridits = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvState = null;
    target.tvStateDetail = null;
    target.tvExpressName = null;
    target.tvExpressCode = null;
    target.mylistviewExpress = null;
  }
}
