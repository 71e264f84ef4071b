/*
 * Fills and clears the seven @BindView fields of ExchangeHistoryActivity. The constructor looks
 * each field's view up by id in a source view, and unbind sets every field back to null. Each
 * lookup is optional, so a missing id leaves that field null instead of failing.
 */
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

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class ExchangeHistoryActivity_ViewBinding implements Unbinder {
    private ExchangeHistoryActivity target;

    @UiThread
    public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target) {
        // Without an explicit source view, the activity's window decor view is searched. That view
        // contains the activity's whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExchangeHistoryActivity_ViewBinding(ExchangeHistoryActivity target, View source) {
        this.target = target;

        target.topbar = Utils.findOptionalViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
        target.canRefreshHeader = Utils.findOptionalViewAsType(source, R.id.can_refresh_header, "field 'canRefreshHeader'", CjktRefreshView.class);
        target.mListView = Utils.findOptionalViewAsType(source, R.id.can_content_view, "field 'mListView'", ListView.class);
        target.canRefreshFooter = Utils.findOptionalViewAsType(source, R.id.can_refresh_footer, "field 'canRefreshFooter'", RotateRefreshView.class);
        target.crlRefresh = Utils.findOptionalViewAsType(source, R.id.crl_refresh, "field 'crlRefresh'", CanRefreshLayout.class);
        target.tvBlank = Utils.findOptionalViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
        target.layoutBlank = Utils.findOptionalViewAsType(source, R.id.layout_blank, "field 'layoutBlank'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExchangeHistoryActivity target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from keeping its views after unbind.
        target.topbar = null;
        target.canRefreshHeader = null;
        target.mListView = null;
        target.canRefreshFooter = null;
        target.crlRefresh = null;
        target.tvBlank = null;
        target.layoutBlank = null;
    }
}
