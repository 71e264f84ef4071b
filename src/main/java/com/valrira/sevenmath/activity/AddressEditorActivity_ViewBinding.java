/*
 * Connects each @BindView field of AddressEditorActivity to the view with the matching id in its
 * layout, and clears those fields again when unbind is called. All sixteen fields are looked up in
 * the constructor. unbind sets each one back to null and drops the activity reference, and a
 * second unbind throws. Callers must construct the binding only after the activity's content view
 * exists, since the lookups search the view tree given to the constructor, by default the window's
 * decor view.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.IconTextView;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

/**
 * Holds the activity only between construction and unbind, which sets it to null.
 */
public class AddressEditorActivity_ViewBinding implements Unbinder {
  private AddressEditorActivity target;

  @UiThread
  public AddressEditorActivity_ViewBinding(AddressEditorActivity target) {
    // Searches the whole window, so the layout must already be set for the ids to be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressEditorActivity_ViewBinding(AddressEditorActivity target, View source) {
    // The target is stored before the lookups so that unbind can later reach the same activity.
    this.target = target;

    // Each lookup uses the optional form, which leaves the field null instead of throwing when the
    // layout lacks that id. The quoted text names the field in the error raised if the view has
    // the wrong type. The two IconTextView fields and TopBar are cast to those view classes.
    target.topbar = Utils.findOptionalViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.editName = Utils.findOptionalViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.layoutName = Utils.findOptionalViewAsType(source, R.id.layout_name, "field 'layoutName'", RelativeLayout.class);
    target.tvPhone = Utils.findOptionalViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.editPhone = Utils.findOptionalViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.layoutPhone = Utils.findOptionalViewAsType(source, R.id.layout_phone, "field 'layoutPhone'", RelativeLayout.class);
    target.tvPlace = Utils.findOptionalViewAsType(source, R.id.tv_place, "field 'tvPlace'", TextView.class);
    target.tvPlaceValue = Utils.findOptionalViewAsType(source, R.id.tv_place_value, "field 'tvPlaceValue'", TextView.class);
    target.iconToright = Utils.findOptionalViewAsType(source, R.id.icon_toright, "field 'iconToright'", IconTextView.class);
    target.layoutArea = Utils.findOptionalViewAsType(source, R.id.layout_area, "field 'layoutArea'", RelativeLayout.class);
    target.editPlace = Utils.findOptionalViewAsType(source, R.id.edit_place, "field 'editPlace'", EditText.class);
    target.layoutAddress = Utils.findOptionalViewAsType(source, R.id.layout_address, "field 'layoutAddress'", RelativeLayout.class);
    // iconCheck is the default-address toggle that the activity redraws with either the checked or
    // the unchecked icon string.
    target.iconCheck = Utils.findOptionalViewAsType(source, R.id.icon_check, "field 'iconCheck'", IconTextView.class);
    target.btnSubmit = Utils.findOptionalViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnDelete = Utils.findOptionalViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressEditorActivity target = this.target;
    // Reading target into a local and clearing the field before nulling the views means a repeated
    // unbind fails fast with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any listener that still runs and reads
    // them would see null.
    target.topbar = null;
    target.tvName = null;
    target.editName = null;
    target.layoutName = null;
    target.tvPhone = null;
    target.editPhone = null;
    target.layoutPhone = null;
    target.tvPlace = null;
    target.tvPlaceValue = null;
    target.iconToright = null;
    target.layoutArea = null;
    target.editPlace = null;
    target.layoutAddress = null;
    target.iconCheck = null;
    target.btnSubmit = null;
    target.btnDelete = null;
  }
}
