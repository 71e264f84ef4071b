package com.valrira.sevenmath.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;

import com.valrira.sevenmath.R;

/**
 * Stand-in for the question bank tab for looking through the questions of a subject (QuestionBankSActivity passes the
 * argument "subject"), which the first commit only names: the plain page layout with its name.
 */
public class LookExerciseFragment extends BaseFragment {

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_plain, container, false);
    }

    @Override
    public void initViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_plain)).setText("看题");
    }
}
