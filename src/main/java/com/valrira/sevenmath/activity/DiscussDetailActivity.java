/*
 * Inflates activity_discuss_detail and exposes its views as public @BindView fields. These are the
 * root layout, a comment list in a refresh layout, the comment input with its send button, and a
 * face panel with its pager and dots. No listeners or data are set here.
 */
package com.valrira.sevenmath.activity;

import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.view.IconTextView;
import com.valrira.sevenmath.view.TopBar;

/**
 * Stand-in for the discussion detail screen, of which only the binding is in the first commit:
 * it opens on a layout holding every bound view and does nothing more.
 */
public class DiscussDetailActivity extends BaseActivity {
    @BindView(R.id.ll_rootview)
    public RelativeLayout rootView;
    /**
     * The comment list is found by the id can_content_view, so the layout must keep that id on the
     * list.
     */
    @BindView(R.id.can_content_view)
    public ListView lvNormalDiscuss;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout refreshLayout;
    @BindView(R.id.et_discuss)
    public EditText etDiscuss;
    @BindView(R.id.topbar)
    public TopBar topbar;
    @BindView(R.id.tv_send_comment)
    public TextView tvSendComment;
    @BindView(R.id.icon_face)
    public IconTextView iconFace;
    @BindView(R.id.face_viewpager)
    public ViewPager faceViewpager;
    @BindView(R.id.face_dots_container)
    public LinearLayout faceDotsContainer;
    @BindView(R.id.ll_face_container)
    public LinearLayout llFaceContainer;
    @BindView(R.id.layout_input)
    public LinearLayout layoutInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_discuss_detail;
    }
}
