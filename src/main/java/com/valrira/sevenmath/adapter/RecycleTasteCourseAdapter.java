/*
 * Binds taster courses into RecyclerView cards. onCreateViewHolder inflates a card, and the
 * CourseHolder constructor looks up its views once; onBindViewHolder then fills them for the item
 * at the position. The list type is a wildcard so that lists of any FreesBean subtype can be
 * passed without copying. setData swaps the list and redraws every card.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.HostDataBean;

import java.util.List;

/**
 * Free taster courses of the home pages, one card (picture and title) each. Taps are caught by
 * the RecyclerItemClickListener the fragment adds to the list.
 */
public class RecycleTasteCourseAdapter extends RecyclerView.Adapter<RecycleTasteCourseAdapter.CourseHolder> {
    private Context context;
    private List<? extends HostDataBean.FreesBean> courses;

    public RecycleTasteCourseAdapter(Context context, List<? extends HostDataBean.FreesBean> courses) {
        this.context = context;
        this.courses = courses;
    }

    public void setData(List<? extends HostDataBean.FreesBean> courses) {
        this.courses = courses;
        // notifyDataSetChanged rebinds every visible card, since nothing here compares the old
        // list with the new one.
        notifyDataSetChanged();
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(context).inflate(R.layout.item_taste_course, parent, false));
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        HostDataBean.FreesBean course = courses.get(position);
        Glide.with(context).load(course.getImg()).into(holder.imageView);
        holder.titleView.setText(course.getTitle());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return courses.size();
    }

    public static class CourseHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView titleView;

        public CourseHolder(View itemView) {
            super(itemView);
            // Looked up once per holder; onBindViewHolder reuses these fields for every course the
            // card shows later.
            imageView = itemView.findViewById(R.id.iv_course_img);
            titleView = itemView.findViewById(R.id.tv_course_title);
        }
    }
}
