package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.canyinghao.canrefresh.classic.RotateRefreshView;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.TopBar;

import annotation.UnbindSuperRequired;
import annotation.MainThreadOnly;

import binding.ViewFinder;

public class ExchangeHistoryActivity_ViewBinding implements Unbinder {
    private ExchangeHistoryActivity target;

    @MainThreadOnly
    public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target) {
        // With no explicit root, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @MainThreadOnly
    public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target, View source) {
        this.target = target;

        target.topbar = ViewFinder.findViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.canRefreshHeader = ViewFinder.findViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
        target.mListView = ViewFinder.findViewAsType(source, R.id.can_content_view, "field 'mListView'", ListView.class);
        target.canRefreshFooter = ViewFinder.findViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", RotateRefreshView.class);
        target.crlRefresh = ViewFinder.findViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
        target.tvBlank = ViewFinder.findViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
        target.layoutBlank = ViewFinder.findViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
    }

    @Override
    @UnbindSuperRequired
    public void unbind() {
        ExchangeHistoryActivity target = this.target;
        // A second unbind throws. target is cleared first, so the binding keeps no reference to
        // the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views.
        target.topbar = null;
        target.canRefreshHeader = null;
        target.mListView = null;
        target.canRefreshFooter = null;
        target.crlRefresh = null;
        target.tvBlank = null;
        target.layoutBlank = null;
    }
}
