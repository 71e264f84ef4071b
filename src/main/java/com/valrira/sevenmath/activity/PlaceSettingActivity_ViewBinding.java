/*
 * Assigns the activity's topbar and listview fields from views found under a root view, and sets
 * them back to null on unbind. The lookups are optional, so an id absent from the layout leaves
 * its field null.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class PlaceSettingActivity_ViewBinding implements Unbinder {
  private PlaceSettingActivity target;

  @UiThread
  public PlaceSettingActivity_ViewBinding(PlaceSettingActivity target) {
    // Without an explicit root, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlaceSettingActivity_ViewBinding(PlaceSettingActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findOptionalViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    target.listview = Utils.findOptionalViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlaceSettingActivity target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.listview = null;
  }
}
