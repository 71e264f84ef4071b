/*
 * Lists the videos recorded in the local download database. Downloaded entries come first and
 * in-progress entries second. Each group is preceded by a bare marker entry, and a blank view is
 * shown instead when both groups are empty. initView creates the list and adapter, and initData
 * fills them.
 */
package com.valrira.sevenmath.activity;

import utils.DensityUtil;
import utils.ColorDividerDecoration;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.adapter.RvDownloadListAdapter;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.bean.VideoDownloadInfo;

import java.util.LinkedList;

import db.DownloadDbHelper;

public class DownloadListActivity extends BaseActivity {
    @BindView(R.id.rv_download)
    public RecyclerView              rvDownload;
    @BindView(R.id.fl_blank)
    public FrameLayout               flBlank;
    /**
     * Receives the same items list instance that initData later fills and passes again through
     * setData.
     */
    public RvDownloadListAdapter adapter;
    private LinkedList<VideoDownloadInfo> items;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_list;
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initData() {
        // Uses items and adapter created in initView, so this must run after initView.
        DownloadDbHelper dbHelper=new DownloadDbHelper(this);
        // Both lists come from DownloadDbHelper. The emptiness check below calls size() on them,
        // so it relies on them being non-null.
        LinkedList<VideoDownloadInfo> downloadedList = dbHelper.getDownloadedList();//取得已下载列表
        LinkedList<VideoDownloadInfo> downloadingList = dbHelper.getDownloadingList();//取得正在下载列表
        //判断下载列表是否为空，如果为空显示空白页面，如果不为空，显示下载列表
        if(downloadedList.size() == 0 && downloadingList.size() == 0){
            // The blank view is shown only when both lists are empty. If just one list is empty,
            // both markers are still added.
            flBlank.setVisibility(View.VISIBLE);
        }else{
            flBlank.setVisibility(View.GONE);
            // A marker with flag 0 goes before the downloaded items and a marker with flag 2
            // before the downloading items. For example, 3 downloaded and 1 downloading give 6
            // entries in order: marker 0, three items, marker 2, one item.
            VideoDownloadInfo downloadedMarker = new VideoDownloadInfo();
            downloadedMarker.setFlag(0);
            items.add(downloadedMarker);
            items.addAll(downloadedList);
            VideoDownloadInfo downloadingMarker = new VideoDownloadInfo();
            downloadingMarker.setFlag(2);
            items.add(downloadingMarker);
            items.addAll(downloadingList);
            adapter.setData(items);
        }
    }

    @Override
    public void initView() {
        items=new LinkedList<>();
        adapter=new RvDownloadListAdapter(context,items,rvDownload);
        rvDownload.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        // Each row is separated by a 10 dp divider, converted to pixels for this device, in the
        // divider colour resource.
        rvDownload.addItemDecoration(new ColorDividerDecoration(context, LinearLayoutManager.VERTICAL, DensityUtil.dp2px(context,10.0F), ContextCompat.getColor(context,R.color.divider_ededed)));
        rvDownload.setAdapter(adapter);
    }
}
