package com.valrira.sevenmath.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;

import annotation.UnbindSuperRequired;
import annotation.MainThreadOnly;

import binding.ViewFinder;

public class DownloadListActivity_ViewBinding implements Unbinder {
  private DownloadListActivity target;

  @MainThreadOnly
  public DownloadListActivity_ViewBinding(DownloadListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @MainThreadOnly
  public DownloadListActivity_ViewBinding(DownloadListActivity target, View source) {
    this.target = target;

    target.rvDownload = ViewFinder.findRequiredViewAsType(source, R.id.rv_download, "field 'rvDownload'", RecyclerView.class);
    target.flBlank = ViewFinder.findRequiredViewAsType(source, R.id.fl_blank, "field 'flBlank'", FrameLayout.class);
  }

  @Override
  @UnbindSuperRequired
  public void unbind() {
    // A second unbind throws, because target is cleared before the fields are.
    DownloadListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDownload = null;
    target.flBlank = null;
  }
}
