/*
 * Inflates activity_exercise_once_day and exposes its views as public @BindView fields. They
 * include a NoScrollViewPager for the exercises and a state area with image and text. There are
 * also count, rank and credit figures, each with its increase, plus continue and bottom bars and a
 * top bar. Nothing is loaded or wired here.
 */
package com.valrira.sevenmath.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.view.NoScrollViewPager;
import com.valrira.sevenmath.view.TopBar;

/**
 * Stand-in for the daily exercise screen (the home tab's practice entry opens it), of which only
 * the binding is in the first commit: it opens on a layout holding every bound view and does
 * nothing more.
 */
public class ExerciseOnceDayActivity extends BaseActivity {
    @BindView(R.id.vp_exercise)
    public NoScrollViewPager vpExercise;
    @BindView(R.id.iv_state_bg)
    public ImageView ivStateBg;
    @BindView(R.id.tv_loading_count)
    public TextView tvLoadingCount;
    @BindView(R.id.tv_continue_count)
    public TextView tvContinueCount;
    @BindView(R.id.tv_continue)
    public TextView tvContinue;
    @BindView(R.id.rl_continue)
    public RelativeLayout rlContinue;
    @BindView(R.id.fm_state)
    public FrameLayout fmState;
    @BindView(R.id.tv_state_des)
    public TextView tvStateDes;
    @BindView(R.id.tv_count)
    public TextView tvCount;
    /**
     * The field names tvAddCounts and tvAddRanks differ from their ids tv_add_count and
     * tv_add_rank; only the id decides which view is bound.
     */
    @BindView(R.id.tv_add_count)
    public TextView tvAddCounts;
    @BindView(R.id.tv_rank)
    public TextView tvRank;
    @BindView(R.id.tv_add_rank)
    public TextView tvAddRanks;
    @BindView(R.id.tv_credits)
    public TextView tvCredits;
    @BindView(R.id.tv_add_credits)
    public TextView tvAddCredits;
    @BindView(R.id.ll_counts)
    public LinearLayout llCounts;
    @BindView(R.id.rl_first)
    public RelativeLayout rlFirst;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rlBottom;
    @BindView(R.id.tv_choose)
    public TextView tvChoose;
    @BindView(R.id.topbar)
    public TopBar topbar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_exercise_once_day;
    }
}
