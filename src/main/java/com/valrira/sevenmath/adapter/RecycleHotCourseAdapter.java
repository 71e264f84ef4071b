/*
 * Binds hot-course items into list rows. getView inflates a row once, keeps its image and title
 * views in the tag, and on every call loads the picture with Glide and sets the title. setData
 * swaps the whole list and calls notifyDataSetChanged, so the ListView asks for its rows again.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.HostDataBean;

import java.util.List;

/**
 * Hot courses of the old home page, one row (picture and title) each, for a ListView.
 */
public class RecycleHotCourseAdapter extends BaseAdapter {
    private Context context;
    private List<HostDataBean.HotsBean> courses;

    public RecycleHotCourseAdapter(Context context, List<HostDataBean.HotsBean> courses) {
        this.context = context;
        // getCount calls size() on this list directly, so it must not be null.
        this.courses = courses;
    }

    public void setData(List<HostDataBean.HotsBean> courses) {
        // Replaces the reference rather than copying into the old list, so the caller's list
        // becomes the adapter's data from here on.
        this.courses = courses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_course, parent, false);
            holder = new ViewHolder();
            holder.imageView = convertView.findViewById(R.id.iv_course_img);
            holder.titleView = convertView.findViewById(R.id.tv_course_title);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its views in the tag, so no lookups are repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        HostDataBean.HotsBean course = courses.get(position);
        // Passing the recycled image view to Glide replaces any request still pending for the item
        // the row showed before.
        Glide.with(context).load(course.getImg()).into(holder.imageView);
        holder.titleView.setText(course.getTitle());
        return convertView;
    }

    public class ViewHolder {
        public ImageView imageView;
        public TextView titleView;
    }
}
