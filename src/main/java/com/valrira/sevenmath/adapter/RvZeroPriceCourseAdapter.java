/*
 * Lists the free chapters the user can claim and reports taps on them. onBindViewHolder writes
 * each chapter's title and claim state from the current list. setData swaps in the whole list and
 * redraws. The click handler is set again on every bind and reports the holder's live position, so
 * the index always matches the list currently shown.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.ZeroPriceCourseBean;

import java.util.List;

/**
 * Free chapters offered in the claim dialog: title, and "已领取" or "免费领取" by have_buy. A tap
 * on a row is reported to the OnItemClickListener with the row's position.
 */
public class RvZeroPriceCourseAdapter extends RecyclerView.Adapter<RvZeroPriceCourseAdapter.CourseHolder> {
    private Context context;
    private List<ZeroPriceCourseBean.DataEntity> courses;
    private OnItemClickListener listener;

    public RvZeroPriceCourseAdapter(Context context, List<ZeroPriceCourseBean.DataEntity> courses) {
        this.context = context;
        this.courses = courses;
    }

    /**
     * Keeps the passed list itself; later changes the caller makes to it need another notify to
     * show.
     */
    public void setData(List<ZeroPriceCourseBean.DataEntity> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CourseHolder(LayoutInflater.from(context).inflate(R.layout.item_zero_price_course, parent, false));
    }

    @Override
    public void onBindViewHolder(final CourseHolder holder, int position) {
        ZeroPriceCourseBean.DataEntity course = courses.get(position);
        holder.titleView.setText(course.getTitle());
        // Only a have_buy of exactly 1 counts as claimed; 0 or any other value offers the claim.
        holder.stateView.setText(course.getHave_buy() == 1 ? "已领取" : "免费领取");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, taps do nothing.
                if (listener != null) {
                    // Read at tap time so the position matches the list after any setData.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    public static class CourseHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView stateView;

        public CourseHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_course_title);
            stateView = itemView.findViewById(R.id.tv_course_state);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
