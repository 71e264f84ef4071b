/*
 * setModulesBean must run before the view is built, because initViews reads the module's chapters
 * to fill a ListView with one line per title.
 */
package com.valrira.sevenmath.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import app.base.BaseFragment;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.SubjectData;

import java.util.ArrayList;
import java.util.List;

/**
 * One course-module page of the home tab: lists the chapter titles of the module handed over by
 * setModulesBean.
 */
public class CourseListItemFragment extends BaseFragment {
    private SubjectData.ModulesBean modulesBean;

    public void setModulesBean(SubjectData.ModulesBean modulesBean) {
        this.modulesBean = modulesBean;
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_course_list_item, container, false);
    }

    @Override
    public void initViews(View rootView) {
        List<String> titles = new ArrayList<>();
        // A null module or a null chapter list throws here; an empty list shows an empty ListView.
        for (SubjectData.ModulesBean.ChaptersBean chapter : modulesBean.getChapters()) {
            titles.add(chapter.getTitle());
        }
        ListView lvChapters = rootView.findViewById(R.id.lv_chapters);
        // Titles appear in the order getChapters returns them, on the platform's one-line item
        // layout; context comes from BaseFragment.
        lvChapters.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
    }
}
