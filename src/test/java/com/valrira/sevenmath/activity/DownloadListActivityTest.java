/*
 * Seeds DownloadDbHelper with finished and pending videos, opens DownloadListActivity and checks
 * how its RecyclerView groups them. video builds a VideoDownloadInfo with fixed duration, size and
 * path fields, so only vid and title vary. text reads a TextView from the row laid out at an
 * adapter position. Entries are written before open, and the list is expected to match the
 * database as it stands at setup.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.VideoDownloadInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

import db.DownloadDbHelper;

import static org.junit.Assert.assertEquals;

public class DownloadListActivityTest extends AppTestBase {

    private DownloadListActivity open() {
        return Robolectric.buildActivity(DownloadListActivity.class, new Intent(app, DownloadListActivity.class)).setup().get();
    }

    private VideoDownloadInfo video(String vid, String title) {
        VideoDownloadInfo info = new VideoDownloadInfo(vid, "00:05:12", 37440, 8, 1, "/tmp", "", "");
        info.setTitle(title);
        return info;
    }

    private String text(RecyclerView rv, int position, int id) {
        // findViewByPosition returns only rows that are currently laid out, so a position outside
        // the visible area would give null here.
        View row = rv.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsDownloadedThenInProgressUnderHeaders() {
        DownloadDbHelper db = new DownloadDbHelper(app);
        db.addDownloaded(video("v1", "正数和负数的概念"));
        db.addDownloaded(video("v2", "数轴的三要素"));
        db.addDownloadTask(video("v3", "去分母"));
        DownloadListActivity a = open();
        assertEquals(View.GONE, a.flBlank.getVisibility());
        RecyclerView rv = a.rvDownload;
        // Five items, in order: the downloaded header, its two videos, the in-progress header and
        // its one video.
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("已下载", text(rv, 0, R.id.tv_header_title));
        assertEquals("正数和负数的概念", text(rv, 1, R.id.tv_video_title));
        // Position 2 is the second downloaded video (v2). Its state label reads downloaded, while
        // row 4's label reads downloading.
        assertEquals("已下载", text(rv, 2, R.id.tv_video_state));
        assertEquals("正在下载", text(rv, 3, R.id.tv_header_title));
        assertEquals("去分母", text(rv, 4, R.id.tv_video_title));
        assertEquals("下载中", text(rv, 4, R.id.tv_video_state));
    }

    @Test
    public void showsBlankPageWithoutDownloads() {
        DownloadListActivity a = open();
        assertEquals(View.VISIBLE, a.flBlank.getVisibility());
        // With an empty database the adapter has no items at all, not even headers, and the blank
        // page is shown instead.
        assertEquals(0, a.rvDownload.getAdapter().getItemCount());
    }
}
