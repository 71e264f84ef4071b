/*
 * Binds nineteen view fields of ExerciseOnceDayActivity by id and releases them again. The
 * constructor looks each id up in a source view and stores the view, cast to the field's type,
 * into the matching field of the target. unbind must run at most once after binding. It drops the
 * stored target and sets every bound field back to null.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.NoScrollViewPager;
import com.valrira.sevenmath.view.TopBar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class ExerciseOnceDayActivity_ViewBinding implements Unbinder {
    private ExerciseOnceDayActivity target;

    @UiThread
    public ExerciseOnceDayActivity_ViewBinding(ExerciseOnceDayActivity target) {
        // The one-argument form searches the activity's window decor view, which holds the whole
        // inflated layout. That layout therefore has to be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseOnceDayActivity_ViewBinding(ExerciseOnceDayActivity target, View source) {
        this.target = target;

        // Each lookup is optional, so an id missing from the layout leaves its field null and
        // binding goes on. The string only names the field in error messages. A view of the wrong
        // type makes the cast fail.
        target.vpExercise = Utils.findOptionalViewAsType(source, R.id.vp_exercise, "field 'vpExercise'", NoScrollViewPager.class);
        target.ivStateBg = Utils.findOptionalViewAsType(source, R.id.iv_state_bg, "field 'ivStateBg'", ImageView.class);
        target.tvLoadingCount = Utils.findOptionalViewAsType(source, R.id.tv_loading_count, "field 'tvLoadingCount'", TextView.class);
        target.tvContinueCount = Utils.findOptionalViewAsType(source, R.id.tv_continue_count, "field 'tvContinueCount'", TextView.class);
        target.tvContinue = Utils.findOptionalViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.rlContinue = Utils.findOptionalViewAsType(source, R.id.rl_continue, "field 'rlContinue'", RelativeLayout.class);
        target.fmState = Utils.findOptionalViewAsType(source, R.id.fm_state, "field 'fmState'", FrameLayout.class);
        target.tvStateDes = Utils.findOptionalViewAsType(source, R.id.tv_state_des, "field 'tvStateDes'", TextView.class);
        target.tvCount = Utils.findOptionalViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
        target.tvAddCounts = Utils.findOptionalViewAsType(source, R.id.tv_add_count, "field 'tvAddCounts'", TextView.class);
        target.tvRank = Utils.findOptionalViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
        target.tvAddRanks = Utils.findOptionalViewAsType(source, R.id.tv_add_rank, "field 'tvAddRanks'", TextView.class);
        target.tvCredits = Utils.findOptionalViewAsType(source, R.id.tv_credits, "field 'tvCredits'", TextView.class);
        target.tvAddCredits = Utils.findOptionalViewAsType(source, R.id.tv_add_credits, "field 'tvAddCredits'", TextView.class);
        target.llCounts = Utils.findOptionalViewAsType(source, R.id.ll_counts, "field 'llCounts'", LinearLayout.class);
        target.rlFirst = Utils.findOptionalViewAsType(source, R.id.rl_first, "field 'rlFirst'", RelativeLayout.class);
        target.rlBottom = Utils.findOptionalViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        target.tvChoose = Utils.findOptionalViewAsType(source, R.id.tv_choose, "field 'tvChoose'", TextView.class);
        target.topbar = Utils.findOptionalViewAsType(source, R.id.topbar, "field 'topbar'", TopBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseOnceDayActivity target = this.target;
        // Clearing target first makes any second call throw IllegalStateException instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is set to null here, so the activity no longer holds
        // the views after unbind.
        target.vpExercise = null;
        target.ivStateBg = null;
        target.tvLoadingCount = null;
        target.tvContinueCount = null;
        target.tvContinue = null;
        target.rlContinue = null;
        target.fmState = null;
        target.tvStateDes = null;
        target.tvCount = null;
        target.tvAddCounts = null;
        target.tvRank = null;
        target.tvAddRanks = null;
        target.tvCredits = null;
        target.tvAddCredits = null;
        target.llCounts = null;
        target.rlFirst = null;
        target.rlBottom = null;
        target.tvChoose = null;
        target.topbar = null;
    }
}
