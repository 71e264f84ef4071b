/*
 * Adapts a list of subjects to a grid with one inflated cell per subject. Recycled cells are
 * reused through a ViewHolder kept in the cell's tag, so each bind only sets the name and the
 * question count. The list is held by reference, exactly as the caller passed it.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.MyQuestionSubjectData;

import java.util.List;

/**
 * One cell per subject of the question bank: its name and how many questions it holds.
 */
public class GridViewQuesNumAdapter extends BaseAdapter {
    private Context context;
    private List<MyQuestionSubjectData> subjects;

    public GridViewQuesNumAdapter(Context context, List<MyQuestionSubjectData> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id follows its slot, not the subject in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its two text views are looked up once. A recycled cell
        // already carries them in its tag, so the lookups are skipped.
        if (convertView == null) {
            // attachToRoot is false because the grid adds the cell itself; parent is passed only
            // so the cell gets the right layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ques_num, parent, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(R.id.tv_subject_name);
            holder.numView = convertView.findViewById(R.id.tv_ques_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyQuestionSubjectData subject = subjects.get(position);
        holder.nameView.setText(subject.getName());
        // For example, a num of 12 shows "12道题".
        holder.numView.setText(subject.getNum() + "道题");
        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public TextView numView;
    }
}
