/*
 * Lays out the download list as one flat LinkedList, in which entries without a vid are headers
 * and the rest are videos. getItemViewType picks the row kind from the vid alone, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder writes either the header's
 * title or the video's title and state. A video's state is not stored with it: headerFlagAbove
 * walks back to the nearest header, so the order of the list is what groups the videos. setData
 * swaps in a whole new list and redraws everything.
 */
package com.valrira.sevenmath.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.VideoDownloadInfo;

import java.util.LinkedList;

/**
 * Downloaded and in-progress videos under two header rows. The headers are the marker entries
 * DownloadListActivity adds (no vid): flag 0 heads the downloaded videos, flag 2 the videos still
 * downloading. A video row takes its state from the header above it. The RecyclerView argument
 * is the list showing it; rows need nothing from it.
 */
public class RvDownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_VIDEO = 1;

    private Context context;
    /**
     * Replaced, never copied, by setData; its order decides every video row's state.
     */
    private LinkedList<VideoDownloadInfo> items;

    public RvDownloadListAdapter(Context context, LinkedList<VideoDownloadInfo> items, RecyclerView recyclerView) {
        this.context = context;
        this.items = items;
    }

    public void setData(LinkedList<VideoDownloadInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A null vid is the only header test.
        return items.get(position).getVid() == null ? TYPE_HEADER : TYPE_VIDEO;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.item_download_header, parent, false));
        }
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_download_video, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoDownloadInfo info = items.get(position);
        // Flag 0 gives the downloaded title; any other flag, not just 2, gives the downloading
        // one.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).titleView.setText(info.getFlag() == 0 ? "已下载" : "正在下载");
        } else {
            VideoHolder videoHolder = (VideoHolder) holder;
            videoHolder.titleView.setText(info.getTitle());
            // The state comes from the header above, e.g. for [header 0, A, header 2, B], B at
            // index 3 finds the header at 2 and reads 下载中.
            videoHolder.stateView.setText(headerFlagAbove(position) == 0 ? "已下载" : "下载中");
        }
    }

    /**
     * Scans upward from position inclusive, so the cost grows with the distance to the header;
     * with no header above, it falls back to 0, the downloaded state.
     */
    private int headerFlagAbove(int position) {
        for (int i = position; i >= 0; i--) {
            VideoDownloadInfo info = items.get(i);
            if (info.getVid() == null) {
                return info.getFlag();
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_header_title);
        }
    }

    public static class VideoHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView stateView;

        public VideoHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_video_title);
            stateView = itemView.findViewById(R.id.tv_video_state);
        }
    }
}
