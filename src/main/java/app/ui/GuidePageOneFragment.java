/*
 * One intro pager page: createRootView inflates fragment_plain, and initViews, which BaseFragment
 * runs afterwards, sets the layout's single text view to a fixed line.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.BaseFragment;

import com.valrira.sevenmath.R;

/**
 * Stand-in for a page of the first-run guide (GuideActivity), which the first commit only names:
 * the plain page layout with one line of text.
 */
public class GuidePageOneFragment extends BaseFragment {

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_plain, container, false);
    }

    @Override
    public void initViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_plain)).setText("同步课程，名师讲解");
    }
}
