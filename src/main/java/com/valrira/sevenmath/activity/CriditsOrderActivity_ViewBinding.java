/*
 * Assigns every bound view field of CriditsOrderActivity from the view with the matching id, and
 * clears those fields again in unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument one searches any given root view. The fields are assigned
 * directly, so they must stay non-private in the activity. The field names and types must match
 * the layout ids used here.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.IconTextView;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class CriditsOrderActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs. After that it is null, which marks the bindings as
   * cleared.
   */
  private CriditsOrderActivity target;

  @UiThread
  public CriditsOrderActivity_ViewBinding(CriditsOrderActivity target) {
    // Uses the whole window, so the activity's content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CriditsOrderActivity_ViewBinding(CriditsOrderActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type. The quoted
    // field name appears in that error to show which binding failed.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.iconLoaction = Utils.findRequiredViewAsType(source, R.id.icon_loaction, "field 'iconLoaction'", IconTextView.class);
    target.iconToright = Utils.findRequiredViewAsType(source, R.id.icon_toright, "field 'iconToright'", IconTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.layoutAddress = Utils.findRequiredViewAsType(source, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    target.imgGift = Utils.findRequiredViewAsType(source, R.id.img_gift, "field 'imgGift'", ImageView.class);
    target.tvProductTitle = Utils.findRequiredViewAsType(source, R.id.tv_product_title, "field 'tvProductTitle'", TextView.class);
    target.tvProductNum = Utils.findRequiredViewAsType(source, R.id.tv_product_num, "field 'tvProductNum'", TextView.class);
    target.layoutProduct = Utils.findRequiredViewAsType(source, R.id.layout_product, "field 'layoutProduct'", RelativeLayout.class);
    target.tvCriditsNum = Utils.findRequiredViewAsType(source, R.id.tv_cridits_num, "field 'tvCriditsNum'", TextView.class);
    target.layoutCridits = Utils.findRequiredViewAsType(source, R.id.layout_cridits, "field 'layoutCridits'", LinearLayout.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.btn_exchange, "field 'btnExchange'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CriditsOrderActivity target = this.target;
    // A second unbind call fails here instead of silently clearing an already cleared activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Any later use of these
    // fields in the activity will meet null.
    target.topbar = null;
    target.iconLoaction = null;
    target.iconToright = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.layoutAddress = null;
    target.imgGift = null;
    target.tvProductTitle = null;
    target.tvProductNum = null;
    target.layoutProduct = null;
    target.tvCriditsNum = null;
    target.layoutCridits = null;
    target.btnExchange = null;
  }
}
