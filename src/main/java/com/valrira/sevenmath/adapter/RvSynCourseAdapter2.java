/*
 * Binds a flat list of tree nodes to three row kinds, taking each row's kind from the node's view
 * type. The list is shared with the fragment that built it. toggleSection inserts a section's
 * children right after it or removes them, and updateCompleteQuestion edits a node in place, so
 * indices held outside shift whenever a section opens or closes. Video rows read their download
 * state from DownloadDbHelper at bind time. Their taps go out through the two listeners: the
 * exercise tap as the row's current position, the download tap as the bound bean.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.SynCourseBean;
import com.valrira.sevenmath.bean.TreeItem;

import java.util.List;

import db.DownloadDbHelper;

/**
 * The chapter tree of the synchronised course, drawn from the flat list the fragment builds:
 * chapter rows (view type 1), section rows (2) and video rows (3). A section shows its videos
 * only while expanded; tapping it inserts or removes its children in the shared list. A video row
 * shows its exercise progress and download state; when the course is not bought and the video is
 * not free it is marked locked. Exercise and download taps go to the listeners.
 */
public class RvSynCourseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CHAPTER = 1;
    private static final int TYPE_SECTION = 2;
    private static final int TYPE_VIDEO = 3;

    private Context context;
    /**
     * The same list object the caller passed in; the adapter edits it directly, so getDataList and
     * the caller see every expansion.
     */
    private List<TreeItem<SynCourseBean>> dataList;
    /**
     * No setter exists, so the free and lock marks always follow the value passed to the
     * constructor.
     */
    private boolean isBuy;
    /**
     * Created once per adapter and queried on every video row bind.
     */
    private DownloadDbHelper downloadHelper;
    private OnExerciseClickListener exerciseListener;
    private OnDownloadClickListener downloadListener;

    public RvSynCourseAdapter2(Context context, RecyclerView recyclerView, List<TreeItem<SynCourseBean>> dataList, boolean isBuy) {
        this.context = context;
        this.dataList = dataList;
        this.isBuy = isBuy;
        downloadHelper = new DownloadDbHelper(context);
    }

    public void setOnExerciseClickListener(OnExerciseClickListener listener) {
        exerciseListener = listener;
    }

    public void setOnDownloadClickListener(OnDownloadClickListener listener) {
        downloadListener = listener;
    }

    public List<TreeItem<SynCourseBean>> getDataList() {
        return dataList;
    }

    /**
     * position must be the row's current index, e.g. the one onExerciseClick reported; only that
     * row is rebound.
     */
    public void updateCompleteQuestion(int position, int completeNum) {
        dataList.get(position).getData().setComplete_question(completeNum);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each node carries 1, 2 or 3; any other value falls through to a video row in
        // onCreateViewHolder.
        return dataList.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_CHAPTER) {
            return new ChapterHolder(inflater.inflate(R.layout.item_syn_chapter, parent, false));
        } else if (viewType == TYPE_SECTION) {
            return new SectionHolder(inflater.inflate(R.layout.item_syn_section, parent, false));
        }
        return new VideoHolder(inflater.inflate(R.layout.item_syn_video, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final TreeItem<SynCourseBean> item = dataList.get(position);
        final SynCourseBean bean = item.getData();
        if (holder instanceof ChapterHolder) {
            ((ChapterHolder) holder).titleView.setText(bean.getName());
        } else if (holder instanceof SectionHolder) {
            SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.titleView.setText(bean.getName());
            // The label follows isExpand, which toggleSection flips before asking for this row to
            // be rebound.
            sectionHolder.arrowView.setText(item.isExpand() ? "收起" : "展开");
            sectionHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because expanding sections above shifts
                    // this row.
                    toggleSection(holder.getAdapterPosition());
                }
            });
        } else {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.nameView.setText(bean.getName());
            // Comparing the text form accepts isfree whether it holds the number 1 or the string
            // "1".
            boolean free = "1".equals(String.valueOf(bean.getIsfree()));
            // With isBuy true both marks are hidden; otherwise exactly one shows: the free tag for
            // free videos, the lock for all the rest.
            videoHolder.freeView.setVisibility(free && !isBuy ? View.VISIBLE : View.GONE);
            videoHolder.lockView.setVisibility(!free && !isBuy ? View.VISIBLE : View.GONE);
            videoHolder.exerciseView.setText("习题 " + bean.getComplete_question() + "/" + bean.getQuestion_num());
            // The first match wins, so a video that is both downloaded and has a task shows as
            // downloaded.
            if (downloadHelper.isDownloaded(bean.getPl_id())) {
                videoHolder.downloadView.setText("已下载");
            } else if (downloadHelper.hasDownloadTask(bean.getPl_id())) {
                videoHolder.downloadView.setText("下载中");
            } else {
                videoHolder.downloadView.setText("下载");
            }
            videoHolder.exerciseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (exerciseListener != null) {
                        exerciseListener.onExerciseClick(holder.getAdapterPosition());
                    }
                }
            });
            videoHolder.downloadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadListener != null) {
                        // Hands over the bean captured at bind rather than a position, so the
                        // listener needs no index lookup.
                        downloadListener.onDownloadClick(bean);
                    }
                }
            });
        }
    }

    /**
     * Assumes an expanded section's children sit directly after it, as many as its children list
     * holds; collapsing removes exactly that range. E.g. for a section at 4 with 3 videos,
     * expanding inserts them at 5..7 and collapsing clears subList(5, 8).
     */
    private void toggleSection(int position) {
        TreeItem<SynCourseBean> section = dataList.get(position);
        List<TreeItem<SynCourseBean>> children = section.getChildrenList();
        // A section without videos has no children list.
        if (children == null || children.isEmpty()) {
            return;
        }
        if (section.isExpand()) {
            // Clearing the sublist view removes those rows from dataList itself.
            dataList.subList(position + 1, position + 1 + children.size()).clear();
            section.setExpand(false);
            notifyItemRangeRemoved(position + 1, children.size());
        } else {
            dataList.addAll(position + 1, children);
            section.setExpand(true);
            notifyItemRangeInserted(position + 1, children.size());
        }
        // Rebinds the section row so its label switches between 收起 and 展开.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ChapterHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ChapterHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_chapter_title);
        }
    }

    public static class SectionHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView arrowView;

        public SectionHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_section_title);
            arrowView = itemView.findViewById(R.id.tv_section_arrow);
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView freeView;
        public ImageView lockView;
        public TextView exerciseView;
        public TextView downloadView;

        public VideoHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_video_name);
            freeView = itemView.findViewById(R.id.tv_video_free);
            lockView = itemView.findViewById(R.id.iv_video_lock);
            exerciseView = itemView.findViewById(R.id.tv_video_exercise);
            downloadView = itemView.findViewById(R.id.tv_video_download);
        }
    }

    public interface OnExerciseClickListener {
        void onExerciseClick(int position);
    }

    public interface OnDownloadClickListener {
        void onDownloadClick(SynCourseBean bean);
    }
}
