/*
 * Renders a list of names as popup cells and highlights one of them by index. The names list and
 * selectPosition are the only state. setSelectPosition and refreshData each change one of them and
 * redraw all cells. onBindViewHolder compares each position with selectPosition to pick the cell's
 * colour.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.sevenmath.R;

import java.util.List;

/**
 * Cells of the version and grade popups: one name each, the cell at selectPosition in the theme
 * blue. Taps are caught by the RecyclerItemClickListener SyncCourseFragment adds to the grid.
 */
public class RvPopAdapter extends RecyclerView.Adapter<RvPopAdapter.NameHolder> {
    private Context context;
    private List<String> names;
    /**
     * Index into names; a value outside 0..size-1, such as -1, highlights no cell.
     */
    private int selectPosition;

    public RvPopAdapter(Context context, List<String> names, int selectPosition) {
        this.context = context;
        this.names = names;
        this.selectPosition = selectPosition;
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        // Redraws every cell because both the old and the new highlighted cell must change colour.
        notifyDataSetChanged();
    }

    /**
     * Callers pass the very list the adapter already holds, refilled in place, so it is kept and
     * not copied.
     */
    public void refreshData(List<String> names) {
        this.names = names;
        notifyDataSetChanged();
    }

    @Override
    public NameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NameHolder(LayoutInflater.from(context).inflate(R.layout.item_pop_name, parent, false));
    }

    @Override
    public void onBindViewHolder(NameHolder holder, int position) {
        holder.nameView.setText(names.get(position));
        // Both branches set a colour, so a recycled cell that was highlighted is reset.
        if (position == selectPosition) {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.theme_blue));
        } else {
            holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.font_666666));
        }
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    public static class NameHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public NameHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_pop_name);
        }
    }
}
