/*
 * Reuses RecycleTasteCourseAdapter unchanged for the newer home page; the constructor only passes
 * the context and the free courses through.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;

import com.valrira.sevenmath.bean.HomeDataBean;

import java.util.List;

/**
 * Free taster courses of the home page (NewHostFragment), drawn as the old home's are.
 */
public class RvTasteCourseAdapter extends RecycleTasteCourseAdapter {

    public RvTasteCourseAdapter(Context context, List<HomeDataBean.FreesEntity> courses) {
        super(context, courses);
    }
}
