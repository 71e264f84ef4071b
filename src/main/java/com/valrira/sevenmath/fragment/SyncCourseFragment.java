/*
 * Shows a course catalogue filtered by textbook version and grade, lets the user buy it in one of
 * three price tiers, open a lesson's exercises and download lesson videos with a progress
 * notification. initListeners restores the saved version and grade ids and calls loadCourseInfo,
 * whose response goes to bindCourseInfo; that rebuilds the popup lists, the chapter tabs and the
 * flattened chapter, section and video tree the adapter draws. Picking a version or grade saves
 * the id and reloads. A download click passes the storage-permission helper, then downloadVideo
 * loads the video's metadata; the loaded callback starts, stops or restarts a task or asks for a
 * bitrate. Downloader callbacks reach downloadHandler as messages that update the shared
 * notification and the download database.
 */
package com.valrira.sevenmath.fragment;

import network.NetworkUtil;

import com.google.gson.Gson;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.BuyOrderInfoActivity;
import com.valrira.sevenmath.activity.DownloadListActivity;
import com.valrira.sevenmath.activity.ExerciseOnlineActivity;
import com.valrira.sevenmath.activity.SettingActivity;
import com.valrira.sevenmath.adapter.RvPopAdapter;
import com.valrira.sevenmath.adapter.RvSynCourseAdapter2;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.CJKTVideo;
import com.valrira.sevenmath.bean.SubmitSynCourseOrderBean;
import com.valrira.sevenmath.bean.SynCourseBean;
import com.valrira.sevenmath.bean.SynCourseInfoBean;
import com.valrira.sevenmath.bean.TreeItem;
import com.valrira.sevenmath.bean.VideoDownloadInfo;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.utils.dialog.MyDailogBuilder;
import com.valrira.sevenmath.view.TabLayout.TabLayout;
import com.easefun.polyvsdk.BitRateEnum;
import com.easefun.polyvsdk.PolyvDownloadProgressListener;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.umeng.socialize.utils.ContextUtil;

import android.support.annotation.NonNull;

import popup.DropDownPopupWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import permission.OnGrantRefused;
import permission.PermissionTarget;
import permission.RequiresGrant;

import retrofit2.Call;

import adapter.BitrateListAdapter;

import app.base.BaseFragment;

import app.ui.StoragePermissionHelper;

import prefs.SpUtils;

import statusbar.StatusBarUtils;

import listener.RecyclerItemClickListener;

import db.DownloadDbHelper;

@PermissionTarget
public class SyncCourseFragment extends BaseFragment implements RvSynCourseAdapter2.OnExerciseClickListener, RvSynCourseAdapter2.OnDownloadClickListener {

    /**
     * ButterKnife fills these fields from the given view ids once the root view is bound, so code
     * touching them must run after binding.
     */
    @BindView(R.id.ll_syn_version)      public LinearLayout llSynVersion;
    @BindView(R.id.ll_syn_grade)    public LinearLayout llSynGrade;
    @BindView(R.id.iv_syn_version_flag)     public ImageView  ivSynVersionFlag;
    @BindView(R.id.iv_syn_grade_flag)   public ImageView  ivSynGradeFlag;

    @BindView(R.id.sync_kemu)    public TextView sync_kemu;
    @BindView(R.id.tv_syn_version_str)  public TextView tvSynVersionStr;
    @BindView(R.id.tv_syn_grade_str)    public TextView tvSynGradeStr;
    @BindView(R.id.ll_version_grade)    public LinearLayout llVersionGrade;
    /**
     * Visible only while the course is not bought; the first tap opens the price panel and the
     * second tap submits an order.
     */
    @BindView(R.id.fl_syn_go_buy)       public FrameLayout flSynGoBuy;
    @BindView(R.id.tl_syn_module)      public TabLayout tlSynModule;
    @BindView(R.id.ll_syn_layout)       public LinearLayout llSynLayout;
    @BindView(R.id.rv_syn_course)       public RecyclerView rvSynCourse;
    @BindView(R.id.synchronize_money_close)    public ImageView synchronize_money_close;
    @BindView(R.id.tv_syn_name)    public TextView tv_syn_name;
    @BindView(R.id.tv_syn_price)    public TextView tv_syn_price;
    /**
     * Three selectable price tiers; tier n shows priceList entry n-1, its text view holding the
     * period in years and its money view the price.
     */
    @BindView(R.id.synchronize_money_reback1)    public RelativeLayout synchronize_money_reback1;
    @BindView(R.id.synchronize_money_reback2)    public RelativeLayout synchronize_money_reback2;
    @BindView(R.id.synchronize_money_reback3)    public RelativeLayout synchronize_money_reback3;
    @BindView(R.id.synchronize_money_text1)    public TextView synchronize_money_text1;
    @BindView(R.id.synchronize_money_text2)    public TextView synchronize_money_text2;
    @BindView(R.id.synchronize_money_text3)    public TextView synchronize_money_text3;

    @BindView(R.id.synchronize_money_money1)    public TextView synchronize_money_money1;
    @BindView(R.id.synchronize_money_money2)    public TextView synchronize_money_money2;
    @BindView(R.id.synchronize_money_money3)    public TextView synchronize_money_money3;
    /**
     * The price panel that the buy button and the close button show and hide.
     */
    @BindView(R.id.synchronize_money_linback)     public RelativeLayout synchronize_money_linback;

    /**
     * Both popup adapters are created in initPopupWindows and must exist before bindCourseInfo
     * runs, since it sets their selection and data.
     */
    private RvPopAdapter versionAdapter;
    private RvPopAdapter gradeAdapter;
    /**
     * Reset to the first tier's id after each successful load and each time the panel opens, then
     * changed by the tier buttons and sent with the order.
     */
    private String selectedPriceId;//选中价格ID
    private DropDownPopupWindow versionPopup;
    private DropDownPopupWindow gradePopup;
    private RecyclerView versionRecycler;
    private RecyclerView gradeRecycler;
    private List<SynCourseInfoBean.Price_list> priceList;//价格列表
    /**
     * The buy button toggles it: from 0 it opens the panel and becomes 1, from 1 it hides the
     * panel, submits and returns to 0; the close button also sets 0.
     */
    private int buyState = 0;//是否在购买状态（0为没有，1为购买）
    private boolean hasLoaded = false;
    /**
     * Index into gradeNames and gradeBeans; -1 means no grade is chosen and is also the grade
     * adapter's first selection.
     */
    private int gradePosition = -1;
    /**
     * Index shared by versionIds, versionNames and versionBeans, which bindCourseInfo fills in the
     * same order so one index reads matching entries.
     */
    private int versionPosition = 0;
    /**
     * -1 means no version, or no grade, is chosen; both start from saved preferences and are sent
     * with every course request.
     */
    private int versionId = -1;
    private int gradeId = -1;
    /**
     * Overwritten with 17 in initListeners before the first request is made.
     */
    private int courseType = 1;
    private boolean hasVersions = false;
    /**
     * Tab i of tlSynModule is built from entry i, so tab positions index straight into this list.
     */
    private List<SynCourseInfoBean.ChapterDataBean> chapterDataList = new ArrayList<>();
    private List<String> versionNames = new ArrayList<>();
    private List<Integer> versionIds = new ArrayList<>();
    private List<SynCourseInfoBean.VersionsBean> versions = new ArrayList<>();
    private List<SynCourseInfoBean.VersionsBean> versionBeans = new ArrayList<>();
    private List<SynCourseInfoBean.VersionsBean.GradesBean> gradeBeans = new ArrayList<>();
    private List<String> gradeNames = new ArrayList<>();
    /**
     * Set when a version pick opens the grade popup; the grade popup's dismiss listener then loads
     * the course once and clears it.
     */
    private boolean pendingGradeSelect = false;
    private List<Integer> gradeIdList = new ArrayList<>();
    private boolean hasPendingLoad = false;
    private boolean hasPendingSync = false;
    /**
     * The flat list the adapter draws: every chapter row, each section row after its chapter, and
     * video rows only for expanded sections.
     */
    public List<TreeItem<SynCourseBean>> treeItems = new ArrayList<>();
    private RvSynCourseAdapter2 courseAdapter;
    /**
     * Editor for the "lock" preferences where the chosen version and grade ids are kept between
     * launches.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Copied into every video bean while the tree is built.
     */
    private String courseId;
    private int lastSeenIndex = -1;
    /**
     * Gates downloadVideo and is handed to the adapter; it is true only when the response's is_buy
     * equals 1.
     */
    private boolean isPurchased = false;
    /**
     * Set by downloadVideo for the lesson being downloaded and read by the bitrate dialog, which
     * gets only the Video.
     */
    private String currentVid;
    private SynCourseBean currentBean;
    /**
     * Taken from the download SDK in initListeners; downloadVideo refuses to start when it is
     * null.
     */
    private String downloadDir;
    private DownloadDbHelper downloadManager;
    /**
     * When true, downloadVideo ignores clicks, the loaded callback skips the bitrate dialog, and
     * the success message sends no notification.
     */
    private boolean downloadInProgress;
    /**
     * Target kept by scrollToPosition when the row lies below the visible area; the scroll
     * listener uses it once for a second, exact scroll.
     */
    private int scrollTargetPosition;
    private boolean scrollPending;
    /**
     * Position of the last exercise click, used when the exercise screen returns a new completed
     * count.
     */
    private int clickedPosition;

    /**
     * Every download shares one notification builder and one id, so each notify call replaces the
     * notification shown before it.
     */
    private PendingIntent pendingIntent;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private int notificationId = 0x123;
    /**
     * Channel the builder always names; the channel itself is created only on Android O and newer.
     */
    private static final String DOWNLOAD_CHANNEL_ID = "download_progress";

    private static final int REQUEST_CODE_LOGIN = 0x26;
    /**
     * Request code used when the user is sent to the settings screen to allow downloading over
     * mobile data.
     */
    private static final int REQUEST_CODE_SETTINGS = 0x27;

    /**
     * Message codes exchanged between the downloader listener and downloadHandler.
     */
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_SUCCESS = 2;
    private static final int MSG_FAIL = 3;


    /**
     * Turns the downloader's callbacks into messages for downloadHandler, so notification and
     * database work runs on the handler's thread; vid is the lesson's numeric id and rides in
     * every message's bundle.
     */
    private void bindDownloadListener(PolyvDownloader polyvDownloader, VideoDownloadInfo info, int vid) {
        polyvDownloader.setPolyvDownloadProressListener(new PolyvDownloadProgressListener() {
            // Last total reported by onDownload; reported again on success, and it stays 0 if
            // success arrives without any progress callback.
            private long totalLength;

            @Override
            public void onDownloadSuccess() {
                Message msg = new Message();
                msg.what = MSG_SUCCESS;
                //将VideoDownloadInfo转换为json作为handler传递
                msg.obj = new Gson().toJson(info);
                Bundle bundle = new Bundle();
                // The size stored on success is this remembered total, not a fresh measurement of
                // the file.
                bundle.putLong("total", totalLength);
                bundle.putInt("vid", vid);
                msg.setData(bundle);
                downloadHandler.sendMessage(msg);
            }

            @Override
            public void onDownload(long current, long total) {
                // Kept for onDownloadSuccess, which receives no sizes of its own.
                this.totalLength = total;
                //发送handler实现UI更新
                Message msg = new Message();
                msg.what = MSG_PROGRESS;
                Bundle bundle = new Bundle();
                bundle.putLong("current", current);
                bundle.putLong("total", total);
                bundle.putInt("vid",vid);
                // The title travels with each progress message so the handler needs no lookup to
                // label the notification.
                bundle.putString("title",info.getTitle());
                msg.setData(bundle);
                downloadHandler.sendMessage(msg);
            }

            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason polyvDownloaderErrorReason) {
                Message msg = new Message();
                msg.what = MSG_FAIL;
                Bundle bundle = new Bundle();
                bundle.putInt("vid",vid);
                msg.setData(bundle);
                downloadHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it runs on the Looper of the thread that builds
     * the fragment; the annotation silences lint's warning about a non-static Handler subclass.
     */
    @SuppressLint("HandlerLeak")
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    long current = msg.getData().getLong("current");
                    long total = msg.getData().getLong("total");
                    // Percent is computed in long arithmetic, e.g. current 2,500,000 of total
                    // 10,000,000 gives 250,000,000 / 10,000,000 = 25; a total of 0 shows 0 instead
                    // of dividing by zero.
                    int percent = total != 0 ? (int) (current * 100 / total) : 0;
                    int vid = msg.getData().getInt("vid");
                    String title = msg.getData().getString("title");
                    // Each message builds a fresh RemoteViews from notification_layout; the
                    // progress bar gets the raw byte counts as max and progress.
                    RemoteViews rViews = new RemoteViews(ContextUtil.getPackageName(),
                            R.layout.notification_layout);
                    rViews.setTextViewText(R.id.tv_title, title);
                    rViews.setTextViewText(R.id.tv_percent, percent + "%");
                    rViews.setProgressBar(R.id.notificationProgress, (int) total, (int) current, false);
                    // Tapping the notification opens the PendingIntent made by the most recent
                    // download start.
                    notificationBuilder.setCustomContentView(rViews)
                            .setSmallIcon(R.mipmap.icon_logo)
                            .setTicker("正在下载")
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    break;
                case MSG_SUCCESS:
                    // The info object arrives as the JSON string from onDownloadSuccess and is
                    // rebuilt with Gson here.
                    VideoDownloadInfo info = new Gson().fromJson((String) msg.obj,
                            VideoDownloadInfo.class);
                    long videoSize = msg.getData().getLong("total");
                    // Records the final size, removes the queued task, then adds a downloaded
                    // entry only if one for this vid is not already stored, so repeat success
                    // messages add no duplicates.
                    downloadManager.updateFileSize(info, videoSize);
                    downloadManager.removeDownloadTask(info.getVid());
                    if (!downloadManager.isDownloaded(info.getVid()))
                        downloadManager.addDownloaded(info);
                    // With a download already flagged in progress the database is still updated
                    // but no success notification is sent.
                    if (!downloadInProgress) {
                        rViews = new RemoteViews(ContextUtil.getPackageName(),
                                R.layout.notification_layout);
                        rViews.setTextViewText(R.id.tv_title, "视频下载成功");
                        rViews.setTextViewText(R.id.tv_percent, "100%");
                        rViews.setProgressBar(R.id.notificationProgress, 100, 100, false);
                        notificationBuilder.setCustomContentView(rViews)
                                .setSmallIcon(R.mipmap.icon_logo)
                                .setTicker("视频下载成功")
                                .setContentIntent(pendingIntent)
                                .setAutoCancel(true);
                        notificationManager.notify(notificationId, notificationBuilder.build());
                    }
                    // Refreshes the list so rows reflect the new downloaded state.
                    courseAdapter.notifyDataSetChanged();
                    break;
                case MSG_FAIL:
                    // The database is left untouched on failure, so the task row remains and a
                    // later click takes the existing-task branch of videoLoadedListener.
                    rViews = new RemoteViews(ContextUtil.getPackageName(),
                            R.layout.notification_layout);
                    rViews.setTextViewText(R.id.tv_title, "视频下载失败");
                    rViews.setTextViewText(R.id.tv_percent, "0%");
                    rViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
                    notificationBuilder.setCustomContentView(rViews)
                            .setSmallIcon(R.mipmap.icon_logo)
                            .setTicker("视频下载失败")
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true);
                    notificationManager.notify(notificationId, notificationBuilder.build());
                    break;
            }
        }
    };


    /**
     * Runs after PolyvVideoVO.loadVideo with the video's metadata and chooses between doing
     * nothing, restarting or stopping a queued task, starting at the highest bitrate, or asking
     * the user for a bitrate.
     */
    public Video.OnVideoLoaded videoLoadedListener = new Video.OnVideoLoaded() {
        @Override
        public void onloaded(Video v) {
            if (v == null) {
                return;
            }
            // One name per bitrate level the video offers; the list only supplies row titles for
            // the dialog, and its size is the highest level number.
            String[] bitrates = BitRateEnum.getBitRateNameArray(v.getDfNum());
            List<CJKTVideo> videoList = new ArrayList<>();
            for (int i = 0; i < bitrates.length; i++) {
                CJKTVideo video = new CJKTVideo();
                video.title = bitrates[i];
                videoList.add(video);
            }
            //通过v.getVid()来判断当前视频是否已经下载过
            String vid = v.getVid();
            // A video already stored as downloaded causes no action at all.
            if (!downloadManager.isDownloaded(vid)) {
                //判断当前vid是否已经被添加到下载队列
                if (downloadManager.hasDownloadTask(vid)) {
                    // A queued task is resumed with the bitrate it was created with, not with a
                    // new choice.
                    VideoDownloadInfo info = downloadManager.getDownloadTask(vid);
                    PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
                    // Restarts when no downloader exists, it is not downloading, or the
                    // in-progress flag is set; otherwise the running downloader is stopped, so a
                    // click on an active download pauses it.
                    if (polyvDownloader == null || downloadManager == null || !polyvDownloader.isDownloading() || downloadInProgress) {
                        startVideoDownloadWithBitrate(v, info.getBitrate());

                    } else {
                        polyvDownloader.stop();
                        courseAdapter.notifyDataSetChanged();
                    }
                } else if (downloadInProgress)
                    startVideoDownloadWithBitrate(v, videoList.size());
                else
                    showBitrateDialog(v, videoList);
            }
        }
    };

    /**
     * Finds the lesson whose pl_id matches the video, queues it once, starts its downloader at the
     * given bitrate and posts a 0% notification.
     */
    private void startVideoDownloadWithBitrate(Video v, int bitrate) {
        SynCourseBean playCardBean = null;
        // Video rows appear in the flat list only for expanded sections, so section rows' children
        // are searched too; the first match in list order wins.
        for (TreeItem<SynCourseBean> detailTitleTreeItem : treeItems) {
            if (detailTitleTreeItem.getViewType() == 3) {
                if (detailTitleTreeItem.getData().getPl_id().equals(v.getVid())) {
                    playCardBean = detailTitleTreeItem.getData();
                    break;
                }
            } else if (detailTitleTreeItem.getViewType() == 2) {
                for (TreeItem<SynCourseBean> minorDetailTitleTreeItem : detailTitleTreeItem.getChildrenList()) {
                    if (minorDetailTitleTreeItem.getData().getPl_id().equals(v.getVid())) {
                        playCardBean = minorDetailTitleTreeItem.getData();
                        break;
                    }
                }
                if (playCardBean != null) break;
            }
        }
        // A video not present in the current tree starts nothing and posts no notification.
        if (playCardBean == null) {
            return;
        }
        // File size is read for the chosen bitrate so the task row stores the size of the variant
        // actually downloaded.
        VideoDownloadInfo info = new VideoDownloadInfo(playCardBean.getPl_id(), v.getDuration()
                , v.getFileSize(bitrate), playCardBean.getQuestion_num()
                , bitrate, downloadDir, "", "");
        info.setTitle(playCardBean.getName());

        // A resumed download keeps its existing task row instead of adding a second one.
        if (!downloadManager.hasDownloadTask(playCardBean.getPl_id())) {
            downloadManager.addDownloadTask(info);
        }
        // The downloader is looked up by video id and bitrate, so the same video at another
        // bitrate gets a different downloader.
        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(playCardBean.getPl_id(), bitrate);
        polyvDownloader.start(context.getApplicationContext());
        // Integer.parseInt throws NumberFormatException if the lesson id is not a plain decimal
        // number.
        bindDownloadListener(polyvDownloader, info, Integer.parseInt(playCardBean.getId()));
        // The notification's tap target is the download list screen.
        Intent notifyIntent = new Intent(context, DownloadListActivity.class);
        pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
        RemoteViews rViews = new RemoteViews(ContextUtil.getPackageName(), R.layout.notification_layout);
        rViews.setTextViewText(R.id.tv_title, playCardBean.getName());
        rViews.setTextViewText(R.id.tv_percent, "0%");
        rViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notificationBuilder.setCustomContentView(rViews)
                .setSmallIcon(R.mipmap.icon_logo)
                .setTicker("正在下载")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(notificationId, notificationBuilder.build());
        courseAdapter.notifyDataSetChanged();//更新UI
    }

    /**
     * Shows a single-choice list of bitrates; picking row p queues and starts the download at
     * bitrate p + 1 and closes the dialog.
     */
    private void showBitrateDialog(Video v, List<CJKTVideo> videoList) {
        AlertDialog dialog = new AlertDialog.Builder(this.context).create();
        Window window = dialog.getWindow();
        // The custom layout is set after show(), because showing an AlertDialog installs its own
        // content into the window and would replace a layout set earlier.
        dialog.show();
        window.setContentView(R.layout.alertdialog_singlechoice);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is 80% of the display width, e.g. a 1080 px wide display gives (int)(1080 *
        // 0.8) = 864 px.
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
        ListView listView = window.findViewById(R.id.list_bitrate);
        listView.setAdapter(new BitrateListAdapter(this.context, videoList));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on currentVid and currentBean set by downloadVideo for this lesson; the
                // dialog row index is 0-based while bitrates start at 1.
                VideoDownloadInfo info = new VideoDownloadInfo(currentVid, v.getDuration()
                        , v.getFileSize(position + 1), currentBean.getQuestion_num()
                        , position + 1, downloadDir, "", "");
                info.setTitle(currentBean.getName());

                if (!downloadManager.hasDownloadTask(v.getVid())) {
                    downloadManager.addDownloadTask(info);
                }
                PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(currentBean.getPl_id(), position + 1);
                bindDownloadListener(polyvDownloader, info, Integer.parseInt(currentBean.getId()));
                polyvDownloader.start(context.getApplicationContext());
                courseAdapter.notifyDataSetChanged();//更新UI
                Toast.makeText(context, "下载任务已经增加到队列", Toast.LENGTH_SHORT).show();

                Intent notifyIntent = new Intent(context, DownloadListActivity.class);
                pendingIntent = PendingIntent.getActivity(context, 0, notifyIntent, 0);
                RemoteViews rViews = new RemoteViews(ContextUtil.getPackageName(),
                        R.layout.notification_layout);
                rViews.setTextViewText(R.id.tv_title, currentBean.getName());
                rViews.setTextViewText(R.id.tv_percent, "0%");
                rViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
                notificationBuilder.setCustomContentView(rViews)
                        .setSmallIcon(R.mipmap.icon_logo)
                        .setTicker("正在下载")
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                notificationManager.notify(notificationId, notificationBuilder.build());
                dialog.dismiss();
            }
        });
    }

    /**
     * Hands the lesson to the storage-permission helper, which requests read and write storage
     * before downloading.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissionAndDownload(SynCourseBean bean) {
        StoragePermissionHelper.requestStorageThenSync(this, bean);
    }


    /**
     * Sets a white status bar and inflates the layout without attaching it, the container only
     * supplying layout parameters.
     */
    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        StatusBarUtils.setColor(getActivity(), Color.WHITE);
        return inflater.inflate(R.layout.fragment_sync_course, container, false);
    }

    /**
     * Restores saved filters, prepares download storage and then issues the first course request,
     * so downloadManager exists before any download click.
     */
    @Override
    public void initListeners() {
        //获取sp里存的版本id和年级id
        SharedPreferences prefs = context.getSharedPreferences("lock", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        courseType = 17;
        // Both ids read -1 when nothing has been saved, and -1 is passed on to the request as is.
        versionId = prefs.getInt("syn_version_id", -1);
        gradeId = prefs.getInt("syn_grade_id", -1);
        downloadDir = PolyvSDKClient.getInstance().getDownloadDir().toString();
        downloadManager = new DownloadDbHelper(context);
        loadCourseInfo();
    }

    /**
     * Shown when storage permission is refused; its button opens the app's system details screen
     * through a package: URI so the user can grant it there.
     */
    @OnGrantRefused({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void showPermissionDeniedDialog() {
        new MyDailogBuilder(context)
                .setTitle("温馨提示")
                .setMessage("文件存储权限被拒绝，请前往设置页面手动为APP开启权限。")
                .setPositiveButton("去开启", new MyDailogBuilder.OnButtonClickListener() {
                    @Override
                    public void onClick(AlertDialog alertDialog) {
                        Uri packageURI = Uri.parse("package:" + context.getPackageName());
                        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(settings);
                        alertDialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Reached only once both storage permissions are granted.
     */
    @RequiresGrant({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void downloadWithPermission(SynCourseBean bean) {
        downloadVideo(bean);
    }

    /**
     * The notification channel and both popups are made here; bindCourseInfo needs the popup
     * adapters and downloads need the notification builder.
     */
    @Override
    public void initViews(View view) {
        initNotificationChannel();
        initPopupWindows();
        tlSynModule.setIndicatorAutoFitText(true);
    }

    /**
     * Requests the course for the current type, version and grade under a loading dialog, then
     * binds the result and fills the price panel.
     */
    private void loadCourseInfo() {
        showDialog("正在加载中....");
        apiService.getSynCourseData(courseType, versionId, gradeId).enqueue(new HttpCallback<BaseResponse<SynCourseInfoBean>>() {
            @Override
            public void onError(int errorCode, String msg) {
                dismissDialog();
                // On error the previous list and filters stay on screen.
                Toast.makeText(context, "暂时未匹配到课程", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SynCourseInfoBean>> call, BaseResponse<SynCourseInfoBean> response) {
                SynCourseInfoBean bean = response.getData();
                // A response without data only closes the loading dialog.
                if (bean != null) {
                    bindCourseInfo(bean);
                    tv_syn_name.setText("解锁同步课");
                    // The panel reads indices 0 to 2, so the response must carry at least three
                    // price tiers; any extra tiers are not shown.
                    priceList = bean.getPrice_list();
                    tv_syn_price.setText("¥" + priceList.get(0).getPrice());
                    synchronize_money_text1.setText(priceList.get(0).getPeriod() + "年");
                    synchronize_money_text2.setText(priceList.get(1).getPeriod() + "年");
                    synchronize_money_text3.setText(priceList.get(2).getPeriod() + "年");

                    synchronize_money_money1.setText("¥" + priceList.get(0).getPrice());
                    synchronize_money_money2.setText("¥" + priceList.get(1).getPrice());
                    synchronize_money_money3.setText("¥" + priceList.get(2).getPrice());

                    tv_syn_price.setText("¥" + priceList.get(0).getPrice());
                    // The first tier is the default choice after every successful load.
                    selectedPriceId = priceList.get(0).getId();
                }
                dismissDialog();
            }
        });
    }

    /**
     * Checks, in order, purchase, the in-progress flag and the download folder, then branches on
     * network type before loading the video's metadata.
     */
    private void downloadVideo(SynCourseBean bean) {
        if (isPurchased) {
            if (!downloadInProgress) {
                if (downloadDir != null) {
                    int netType = NetworkUtil.getNetworkType(context);
                    boolean netSwitch = SpUtils.getBoolean(context, "CARD_NET_SWITCH");
                    String plId = bean.getPl_id();
                    // Recorded before the network check so the bitrate dialog later reads this
                    // lesson, even when the branch below ends without loading.
                    currentVid = plId;
                    currentBean = bean;
                    switch (netType) {
                        case NetworkUtil.NONE:
                            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                            break;
                        case NetworkUtil.WIFI:
                            PolyvVideoVO.loadVideo(plId, videoLoadedListener);
                            break;
                        default:
                            // On a mobile network the load goes ahead only when the saved
                            // mobile-data switch is on; otherwise a dialog offers the settings
                            // screen.
                            if (netSwitch) {
                                PolyvVideoVO.loadVideo(plId, videoLoadedListener);
                                Toast.makeText(context, "您正在使用流量下载", Toast.LENGTH_SHORT).show();
                            } else {
                                new MyDailogBuilder(context)
                                        .setTitle("提示")
                                        .setMessage("当前无wifi，是否允许用流量下载")
                                        .addCancelButton()
                                        .setPositiveButton("前往设置", new MyDailogBuilder.OnButtonClickListener() {
                                            @Override
                                            public void onClick(AlertDialog alertDialog) {
                                                Intent intent = new Intent(context, SettingActivity.class);
                                                startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                                                alertDialog.dismiss();
                                            }
                                        }).create().show();
                            }
                            break;
                    }
                } else {
                    Toast.makeText(context, "未检测到可用的下载路径，请到设置中心设置正确的下载路径", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(context, "您尚未购买此课程，暂不能进行下载", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies a course response: purchase and version visibility, the version and grade popup data
     * with the current selections, the chapter tabs, and a fresh tree and adapter.
     */
    private void bindCourseInfo(SynCourseInfoBean bean) {
        isPurchased = bean.getIs_buy() == 1;
        if (isPurchased) {
            flSynGoBuy.setVisibility(View.GONE);
        } else {
            flSynGoBuy.setVisibility(View.VISIBLE);
        }

        // Courses without versions hide the whole version and grade bar.
        hasVersions = bean.getHave_versions() == 1;
        if (!hasVersions) {
            llVersionGrade.setVisibility(View.GONE);
        } else {
            llVersionGrade.setVisibility(View.VISIBLE);
        }
        versions = bean.getVersions();
        versionNames.clear();
        versionIds.clear();
        versionBeans.clear();
        // With no versions list the three parallel lists stay empty and neither popup adapter is
        // refreshed.
        if (versions != null) {
            for (SynCourseInfoBean.VersionsBean versionsBean : versions) {
                // Entries with id -1 are put at the front, e.g. ids [3, -1, 5] end as [-1, 3, 5].
                if (versionsBean.getId() == -1) {
                    versionIds.add(0, versionsBean.getId());
                    versionNames.add(0, versionsBean.getName());
                    versionBeans.add(0, versionsBean);
                } else {
                    versionIds.add(versionsBean.getId());
                    versionNames.add(versionsBean.getName());
                    versionBeans.add(versionsBean);
                }
                // For the response's current version, its grades become the grade popup data and
                // the matching grade sets label, position, id and selection.
                if (bean.getVersion() == versionsBean.getId()) {
                    tvSynVersionStr.setText(versionsBean.getName());
                    versionPosition = versionBeans.indexOf(versionsBean);
                    versionId = versionsBean.getId();
                    versionAdapter.setSelectPosition(versionPosition);
                    gradeBeans = versionsBean.getGrades();
                    gradeNames.clear();
                    for (SynCourseInfoBean.VersionsBean.GradesBean gradesBean : gradeBeans) {
                        gradeNames.add(gradesBean.getName());
                        if (bean.getGrade() == gradesBean.getId()) {
                            tvSynGradeStr.setText(gradesBean.getName());
                            gradePosition = gradeBeans.indexOf(gradesBean);
                            gradeId = gradesBean.getId();
                            gradeAdapter.setSelectPosition(gradePosition);
                        }
                    }
                    gradeAdapter.refreshData(gradeNames);
                }
            }
            // An id -1 entry listed after the current version moves it down one place, so its
            // position is read again once the list is complete.
            if (versionIds.contains(bean.getVersion())) {
                versionPosition = versionIds.indexOf(bean.getVersion());
                versionAdapter.setSelectPosition(versionPosition);
            }
            versionAdapter.refreshData(versionNames);
        }
        // courseId must be set before the chapter loop because every video bean copies it; without
        // course data the previous value is kept.
        SynCourseInfoBean.CourseDataBean courseData = bean.getCourse_data();
        if (courseData != null) {
            courseId = courseData.getCourse_id();
        }
        chapterDataList = bean.getChapter_data();
        // Tabs are rebuilt in chapter data order, keeping tab index equal to list index.
        tlSynModule.removeAllTabs();
        for (SynCourseInfoBean.ChapterDataBean chapterData : chapterDataList) {
            tlSynModule.addTab(tlSynModule.newTab().setText(chapterData.getName()));
        }
        // 一级菜单：章（大标题）
        treeItems.clear();
        for (SynCourseInfoBean.ChapterListBean chapterList : bean.getChapter_list()) {
            // Each row gets a new random UUID, so ids differ after every reload.
            TreeItem<SynCourseBean> chapterTitleTreeItem = new TreeItem<>(1, false, true, 1, UUID.randomUUID().toString());
            SynCourseBean chapterTitleBean = new SynCourseBean(chapterList.getId()
                    , "第" + chapterList.getSort() + "节" + " " + chapterList.getName());
            chapterTitleTreeItem.setData(chapterTitleBean);
            treeItems.add(chapterTitleTreeItem);
            List<SynCourseInfoBean.ChapterListBean.FatherListBean> fatherList = chapterList.getFather_list();
            // A chapter with a null or empty section list gets no children list set, which the
            // last-chapter check below allows for.
            if (fatherList != null && fatherList.size() != 0) {
                List<TreeItem<SynCourseBean>> detailTitleTreeItemList = new ArrayList<>();
                for (int i = 0; i < fatherList.size(); i++) {
                    SynCourseInfoBean.ChapterListBean.FatherListBean fatherBean = fatherList.get(i);
                    // 二级菜单：节（中标题）
                    TreeItem<SynCourseBean> detailTitleTreeItem = new TreeItem<>(2, false, true, 2, UUID.randomUUID().toString());
                    SynCourseBean detailTitleBean = new SynCourseBean(fatherBean.getId(), fatherBean.getFather_name()
                            , fatherBean.getCount_node());
                    // One section gets only the last flag; with several, index 0 gets the first
                    // flag and the final index the last flag, e.g. three sections mark 0 first, 2
                    // last and 1 neither.
                    if (fatherList.size() == 1) {
                        detailTitleBean.setLastChapterOneModule(true);//如果一级章节下只有一个二级节，则该二级节是最后一个二级节
                    } else {
                        if (i == 0) {//判断是否为每个章节下的第一个二级节
                            detailTitleBean.setFirstChapterOneModule(true);
                        } else if (i == fatherList.size() - 1) {
                            detailTitleBean.setLastChapterOneModule(true);//如果是一级章节下最后一个元素，则给其打标记
                        }
                    }
                    detailTitleTreeItem.setData(detailTitleBean);
                    detailTitleTreeItem.setParentBean(chapterTitleTreeItem);
                    detailTitleTreeItemList.add(detailTitleTreeItem);
                    // The section row goes into the flat list right after its chapter row.
                    treeItems.add(detailTitleTreeItem);
                    List<SynCourseInfoBean.ChapterListBean.FatherListBean.NodeListBean>
                            nodeList = fatherBean.getNode_list();
                    if (nodeList != null && nodeList.size() != 0) {
                        List<TreeItem<SynCourseBean>> nodeTitleTreeItemList = new ArrayList<>();
                        for (SynCourseInfoBean.ChapterListBean.FatherListBean.NodeListBean nodeListBean : nodeList) {
                            TreeItem<SynCourseBean> detailTreeItem = new TreeItem<>(3, false, false, 3, UUID.randomUUID().toString());
                            SynCourseBean detailBean = new SynCourseBean(nodeListBean.getId(), courseId
                                    , nodeListBean.getPl_id(), nodeListBean.getNode_name(), nodeListBean.getIsfree()
                                    , nodeListBean.getLast_see());
                            detailBean.setComplete_question(nodeListBean.getComplete_question());
                            detailBean.setQuestion_num(nodeListBean.getQuestion_num());
                            detailTreeItem.setData(detailBean);
                            detailTreeItem.setParentBean(detailTitleTreeItem);
                            nodeTitleTreeItemList.add(detailTreeItem);
                            // treeItems does not yet hold this section's videos, so size minus one
                            // is the section row itself; the section is then expanded.
                            if (nodeListBean.getLast_see() == 1) {
                                lastSeenIndex = treeItems.size() - 1;
                                needExpand = true;
                            }
                        }
                        // Only a section holding the last-seen video has its videos placed in the
                        // flat list, right after it; others keep them only as children and show
                        // collapsed.
                        if (needExpand) {
                            detailTitleTreeItem.setExpand(true);
                            treeItems.addAll(nodeTitleTreeItemList);
                            needExpand = false;
                        }
                        // The children list is kept in every case so the adapter can expand a
                        // collapsed section.
                        detailTitleTreeItem.setChildrenList(nodeTitleTreeItemList);
                    }
                }
                chapterTitleTreeItem.setChildrenList(detailTitleTreeItemList);
            }
            // The last chapter, its last section and that section's last video are flagged for the
            // adapter.
            if (bean.getChapter_list().indexOf(chapterList) == bean.getChapter_list().size() - 1) {//如果是最后的一级标题
                chapterTitleTreeItem.getData().setLastModule(true);//给最后的一级标题打上标记
                List<TreeItem<SynCourseBean>> detailTitleList = chapterTitleTreeItem.getChildrenList();//二级标题列表的对象
                if (detailTitleList != null && detailTitleList.size() != 0) {
                    detailTitleList.get(detailTitleList.size() - 1).getData().setLastChapterALLModule(true);//找到最后的二级标题并打标记
                    List<TreeItem<SynCourseBean>> videoList = detailTitleList.get(detailTitleList.size() - 1).getChildrenList();
                    if (videoList != null && videoList.size() != 0) {
                        videoList.get(videoList.size() - 1).getData().setLastVideo(true);//找到最后的一个视频并打标记为他的最后一个视频
                    }
                }
            }
        }
        // A new adapter is made on every bind with the rebuilt flat list and the current purchase
        // state.
        courseAdapter = new RvSynCourseAdapter2(context, rvSynCourse, treeItems, isPurchased);
        courseAdapter.setOnExerciseClickListener(this);
        courseAdapter.setOnDownloadClickListener(this);
        rvSynCourse.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvSynCourse.setAdapter(courseAdapter);
    }

    /**
     * Channels exist only on Android O and newer, so older versions skip creation and use the
     * builder alone.
     */
    private void initNotificationChannel() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "视频下载进度通知";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(DOWNLOAD_CHANNEL_ID, name, importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }
        }
        notificationBuilder = new NotificationCompat.Builder(context, DOWNLOAD_CHANNEL_ID);
    }

    /**
     * Builds two identical dropdowns, one for versions and one for grades, each a three-column
     * grid whose blank area dismisses it.
     */
    private void initPopupWindows() {
        View versionContentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_courseversions, null, false);
        versionRecycler = versionContentView.findViewById(R.id.recyclerView_courseversion);
        View versionBlankView = versionContentView.findViewById(R.id.view_window_blank);
        versionBlankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (versionPopup != null && versionPopup.isShowing()) {
                    versionPopup.dismiss();
                }
            }
        });
        versionRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // The version adapter starts with position 0 selected, the grade adapter with
        // gradePosition, which is still -1 here.
        versionAdapter = new RvPopAdapter(context, versionNames, 0);
        versionRecycler.setAdapter(versionAdapter);
        versionPopup = new DropDownPopupWindow(versionContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        versionPopup.setBackgroundDrawable(new BitmapDrawable());
        versionPopup.setTouchable(true);
        // Not focusable and not outside-touchable, so a popup closes only through its blank area,
        // its header toggle or an item pick.
        versionPopup.setFocusable(false);
        versionPopup.setOutsideTouchable(false);

        View gradeContentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_courseversions, null, false);
        gradeRecycler = gradeContentView.findViewById(R.id.recyclerView_courseversion);
        View gradeBlankView = gradeContentView.findViewById(R.id.view_window_blank);
        gradeBlankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gradePopup != null && gradePopup.isShowing()) {
                    gradePopup.dismiss();
                }
            }
        });
        gradeRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        gradeAdapter = new RvPopAdapter(context, gradeNames, gradePosition);
        gradeRecycler.setAdapter(gradeAdapter);
        gradePopup = new DropDownPopupWindow(gradeContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradePopup.setBackgroundDrawable(new BitmapDrawable());
        gradePopup.setTouchable(true);
        gradePopup.setFocusable(false);
        gradePopup.setOutsideTouchable(false);
    }

    /**
     * Wires the header toggles, popup picks, tab and scroll syncing, the price tiers and the
     * two-step buy button.
     */
    @Override
    public void initData() {
        llSynVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header toggles its popup; opening it closes the grade popup first so only
                // one is shown.
                if (!versionPopup.isShowing()) {
                    if (versionId == -1) {
                        tvSynVersionStr.setText("教材版本");
                    } else {
                        // versionId other than -1 means a load has filled versionNames, so
                        // versionPosition indexes it.
                        tvSynVersionStr.setText(versionNames.get(versionPosition));
                    }
                    if (gradePopup != null && gradePopup.isShowing()) {
                        gradePopup.dismiss();
                    }
                    tvSynVersionStr.setTextColor(ContextCompat.getColor(context, R.color.theme_blue));
                    ivSynVersionFlag.setImageResource(R.drawable.shape_triangle_right_bottom_blue);
                    versionPopup.showAsDropDown(llVersionGrade);
                } else {
                    if (versionId == -1) {
                        tvSynVersionStr.setText("教材版本");
                        ivSynVersionFlag.setVisibility(View.VISIBLE);
                    }
                    if (versionPopup != null && versionPopup.isShowing()) {
                        versionPopup.dismiss();
                    }
                    tvSynVersionStr.setTextColor(ContextCompat.getColor(context, R.color.font_666666));
                    ivSynVersionFlag.setImageResource(R.drawable.shape_triangle_right_bottom);
                }
            }
        });
        // Also reached through performClick after a version pick.
        llSynGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!gradePopup.isShowing()) {
                    // Grades belong to a version, so without one the popup stays closed.
                    if (versionId <= -1) {
                        Toast.makeText(context, "请先选择教材版本", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (versionPopup != null && versionPopup.isShowing()) {
                        versionPopup.dismiss();
                    }
                    if (gradeId == -1) {
                        tvSynGradeStr.setText("年级");
                    } else {
                        // gradeId other than -1 means a grade was picked or matched, so
                        // gradePosition is a valid index.
                        tvSynGradeStr.setText(gradeNames.get(gradePosition));
                    }
                    tvSynGradeStr.setTextColor(ContextCompat.getColor(context, R.color.theme_blue));
                    ivSynGradeFlag.setImageResource(R.drawable.shape_triangle_right_bottom_blue);
                    gradePopup.showAsDropDown(llVersionGrade);
                } else {
                    if (gradeId == -1) {
                        tvSynGradeStr.setText("年级");
                    } else {
                        tvSynGradeStr.setText(gradeNames.get(gradePosition));
                    }
                    if (gradePopup != null && gradePopup.isShowing()) {
                        gradePopup.dismiss();
                    }
                    tvSynGradeStr.setTextColor(ContextCompat.getColor(context, R.color.font_666666));
                    ivSynGradeFlag.setImageResource(R.drawable.shape_triangle_right_bottom);
                }
            }
        });
        versionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvSynVersionStr.setTextColor(ContextCompat.getColor(context, R.color.font_666666));
                ivSynVersionFlag.setImageResource(R.drawable.shape_triangle_right_bottom);
            }
        });
        // When a version pick opened this popup, closing it for any reason loads the course once
        // and clears the flag, so the version takes effect even if no grade is picked.
        gradePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (pendingGradeSelect) {
                    loadCourseInfo();
                    pendingGradeSelect = !pendingGradeSelect;
                }
                tvSynGradeStr.setTextColor(ContextCompat.getColor(context, R.color.font_666666));
                ivSynGradeFlag.setImageResource(R.drawable.shape_triangle_right_bottom);
            }
        });
        // A version pick saves the id, swaps in that version's grades, clears the grade choice and
        // then either loads or opens the grade popup.
        versionRecycler.addOnItemTouchListener(new RecyclerItemClickListener(versionRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                versionPosition = holder.getAdapterPosition();
                // versionIds shares the adapter's order because both were filled from versionNames
                // in one pass.
                versionId = versionIds.get(versionPosition);
                // apply() writes the preference in the background without blocking.
                prefsEditor.putInt("syn_version_id", versionId);
                prefsEditor.apply();
                versionAdapter.setSelectPosition(versionPosition);
                versionPopup.dismiss();
                SynCourseInfoBean.VersionsBean versionsBean = versionBeans.get(versionPosition);
                gradeBeans = versionsBean.getGrades();
                gradeNames.clear();
                for (SynCourseInfoBean.VersionsBean.GradesBean gradesBean : gradeBeans) {
                    gradeNames.add(gradesBean.getName());
                }
                gradeAdapter.refreshData(gradeNames);
                gradePosition = -1;
                gradeId = -1;
                gradeAdapter.setSelectPosition(gradePosition);
                tvSynGradeStr.setText("年级");
                tvSynVersionStr.setText(versionNames.get(versionPosition));
                // A version with id -1 loads at once; any other waits for a grade through the
                // pending flag.
                if (versionId == -1) {
                    loadCourseInfo();
                } else {
                    pendingGradeSelect = true;
                    llSynGrade.performClick();
                }
            }
        });
        // A grade pick saves the id and loads the course.
        gradeRecycler.addOnItemTouchListener(new RecyclerItemClickListener(gradeRecycler) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                gradePosition = holder.getAdapterPosition();
                gradeId = gradeBeans.get(gradePosition).getId();
                prefsEditor.putInt("syn_grade_id", gradeId);
                prefsEditor.apply();
                gradeAdapter.setSelectPosition(gradePosition);
                // If a version pick opened this popup, the dismiss below also sees
                // pendingGradeSelect and calls loadCourseInfo again.
                loadCourseInfo();
                gradePopup.dismiss();
            }
        });
        tlSynModule.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (rvSynCourse.getLayoutManager() != null) {
                    // Finds the first chapter row whose id matches the tab's chapter; with no
                    // match the list scrolls to position 0.
                    SynCourseInfoBean.ChapterDataBean chapterDataBean = chapterDataList.get(tab.getPosition());
                    int targetPosition = 0;
                    for (int i = 0; i < courseAdapter.getDataList().size(); i++) {
                        TreeItem<SynCourseBean> itemBean = courseAdapter.getDataList().get(i);
                        if (itemBean.getLevel() == 1 && itemBean.getData().getId().equals(chapterDataBean.getId())) {
                            targetPosition = i;
                            break;
                        }
                    }
                    scrollToPosition((LinearLayoutManager) rvSynCourse.getLayoutManager(), targetPosition);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        // Handles the second pass of a tab scroll and keeps the tab in step with manual scrolling.
        rvSynCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // After a scroll to a row below the view ends, the row is now visible, so this
                // call aligns its top with the list top.
                if (scrollPending) {
                    scrollPending = false;
                    scrollToPosition((LinearLayoutManager) rvSynCourse.getLayoutManager(), scrollTargetPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the selected tab on the chapter whose header is the first visible item.
                // Rows that are not headers, or an empty list, leave the tab unchanged.
                int first = ((LinearLayoutManager) rvSynCourse.getLayoutManager()).findFirstVisibleItemPosition();
                if (first == RecyclerView.NO_POSITION) {
                    return;
                }
                TreeItem<SynCourseBean> treeItem = courseAdapter.getDataList().get(first);
                if (treeItem.getLevel() == 1) {
                    for (int i = 0; i < chapterDataList.size(); i++) {
                        SynCourseInfoBean.ChapterDataBean chapterDataBean = chapterDataList.get(i);
                        if (treeItem.getData().getId().equals(chapterDataBean.getId())) {
                            tlSynModule.setScrollPosition(i, 0, true);
                            break;
                        }
                    }
                }
            }
        });
        // Each tier button stores its tier's price id and price and highlights itself with the
        // onclick background and #FF8400 text, setting the others to #333333.
        synchronize_money_reback1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceId = priceList.get(0).getId();
                tv_syn_price.setText("¥" + priceList.get(0).getPrice());

                synchronize_money_reback1.setBackgroundResource(R.drawable.synchronize_lesson_layout_onclick);
                synchronize_money_reback2.setBackgroundResource(R.drawable.synchronize_lesson_layout);
                synchronize_money_reback3.setBackgroundResource(R.drawable.synchronize_lesson_layout);
                synchronize_money_text1.setTextColor(Color.parseColor("#FF8400"));
                synchronize_money_text2.setTextColor(Color.parseColor("#333333"));
                synchronize_money_text3.setTextColor(Color.parseColor("#333333"));
                synchronize_money_money1.setTextColor(Color.parseColor("#FF8400"));
                synchronize_money_money2.setTextColor(Color.parseColor("#333333"));
                synchronize_money_money3.setTextColor(Color.parseColor("#333333"));
            }
        });
        synchronize_money_reback2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPriceId = priceList.get(1).getId();
                tv_syn_price.setText("¥" + priceList.get(1).getPrice());

                synchronize_money_reback1.setBackgroundResource(R.drawable.synchronize_lesson_layout);
                synchronize_money_reback2.setBackgroundResource(R.drawable.synchronize_lesson_layout_onclick);
                synchronize_money_reback3.setBackgroundResource(R.drawable.synchronize_lesson_layout);
                synchronize_money_text1.setTextColor(Color.parseColor("#333333"));
                synchronize_money_text2.setTextColor(Color.parseColor("#FF8400"));
                synchronize_money_text3.setTextColor(Color.parseColor("#333333"));
                synchronize_money_money1.setTextColor(Color.parseColor("#333333"));
                synchronize_money_money2.setTextColor(Color.parseColor("#FF8400"));
                synchronize_money_money3.setTextColor(Color.parseColor("#333333"));
            }
        });
        synchronize_money_reback3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_syn_price.setText("¥" + priceList.get(2).getPrice());
                selectedPriceId = priceList.get(2).getId();
                synchronize_money_reback1.setBackgroundResource(R.drawable.synchronize_lesson_layout);
                synchronize_money_reback2.setBackgroundResource(R.drawable.synchronize_lesson_layout);
                synchronize_money_reback3.setBackgroundResource(R.drawable.synchronize_lesson_layout_onclick);
                synchronize_money_text1.setTextColor(Color.parseColor("#333333"));
                synchronize_money_text2.setTextColor(Color.parseColor("#333333"));
                synchronize_money_text3.setTextColor(Color.parseColor("#FF8400"));
                synchronize_money_money1.setTextColor(Color.parseColor("#333333"));
                synchronize_money_money2.setTextColor(Color.parseColor("#333333"));
                synchronize_money_money3.setTextColor(Color.parseColor("#FF8400"));
            }
        });
        // Hides the panel without ordering and resets the buy state.
        synchronize_money_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyState = 0;
                synchronize_money_linback.setVisibility(View.GONE);
            }
        });
        // First tap opens the panel with tier 1 chosen; a second tap hides it and submits the
        // chosen price id.
        flSynGoBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buyState == 0) {
                    buyState = 1;
                    synchronize_money_linback.setVisibility(View.VISIBLE);
                    selectedPriceId = priceList.get(0).getId();
                    tv_syn_price.setText("¥" + priceList.get(0).getPrice());
                    synchronize_money_reback1.setBackgroundResource(R.drawable.synchronize_lesson_layout_onclick);
                    synchronize_money_reback2.setBackgroundResource(R.drawable.synchronize_lesson_layout);
                    synchronize_money_reback3.setBackgroundResource(R.drawable.synchronize_lesson_layout);
                    synchronize_money_text1.setTextColor(Color.parseColor("#FF8400"));
                    synchronize_money_text2.setTextColor(Color.parseColor("#333333"));
                    synchronize_money_text3.setTextColor(Color.parseColor("#333333"));
                    synchronize_money_money1.setTextColor(Color.parseColor("#FF8400"));
                    synchronize_money_money2.setTextColor(Color.parseColor("#333333"));
                    synchronize_money_money3.setTextColor(Color.parseColor("#333333"));
                } else if (buyState == 1) {
                    buyState = 0;
                    synchronize_money_linback.setVisibility(View.GONE);
                    apiService.submitPostStepBuy(selectedPriceId).enqueue(new HttpCallback<BaseResponse<SubmitSynCourseOrderBean>>() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(Call<BaseResponse<SubmitSynCourseOrderBean>> call, BaseResponse<SubmitSynCourseOrderBean> response) {
                            Intent intent = new Intent(context, BuyOrderInfoActivity.class);
                            Bundle bundle = new Bundle();
                            // The order id goes to the order screen as a string; a result of 5032
                            // for request 5021 reloads the course.
                            bundle.putString("id", String.valueOf(response.getData().getOrderid()));
                            bundle.putString("type", "syn_course");
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 5021);
                        }
                    });
                }
            }
        });
    }

    /**
     * Set while bindCourseInfo walks a section's videos and cleared after that section is
     * expanded.
     */
    private boolean needExpand;

    /**
     * 习题点击
     */
    @Override
    public void onExerciseClick(int position) {
        // Kept so the completed count returned by the exercise screen updates the right row.
        clickedPosition = position;
        SynCourseBean courseDetailBean = courseAdapter.getDataList().get(position).getData();
        int questionCount = courseDetailBean.getQuestion_num();
        int state;
        // E.g. 3 of 5 done gives 1 and opens the exercises; 0 of 0 gives -1 and a toast; 5 of 5
        // gives 0 and nothing happens.
        if (courseDetailBean.getComplete_question() < questionCount) {
            state = 1;
        } else if (questionCount == 0) {
            state = -1;
        } else {
            state = 0;
        }
        switch (state) {
            case -1:
                Toast.makeText(context, "本课程暂未提供习题", Toast.LENGTH_SHORT).show();
                break;
            case 0:
                break;
            case 1:
                Intent intent = new Intent(context, ExerciseOnlineActivity.class);
                // The exercise screen gets the lesson's video id, a source label and the course
                // id.
                intent.putExtra("pl_id", courseDetailBean.getPl_id());
                intent.putExtra("from", "视频");
                intent.putExtra("course_id", courseDetailBean.getCid());
                startActivityForResult(intent, 5023);
                break;
        }
    }

    /**
     * 下载
     */
    @Override
    public void onDownloadClick(SynCourseBean bean) {
        // Every download click passes the permission check before downloadVideo.
        checkPermissionAndDownload(bean);
    }

    // 目标在可见区域下方时先滚到目标，滚动停止后再校正一次
    public void scrollToPosition(LinearLayoutManager layoutManager, int targetPosition) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (targetPosition <= firstVisibleItemPosition) {
            rvSynCourse.smoothScrollToPosition(targetPosition);
        } else if (targetPosition <= lastVisibleItemPosition) {
            int top = rvSynCourse.getChildAt(targetPosition - firstVisibleItemPosition).getTop();
            rvSynCourse.smoothScrollBy(0, top);
        } else {
            rvSynCourse.smoothScrollToPosition(targetPosition);
            scrollTargetPosition = targetPosition;
            scrollPending = true;
        }
    }

    /**
     * Each request code is paired with one result code that refreshes data; result 5024 reloads
     * for any request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5021) {
            if (resultCode==5032){
                loadCourseInfo();
            }
        }else if (requestCode == 5023) {
            if (resultCode == 5034) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // A missing key reads as 0.
                        int complete_q_num = bundle.getInt("complete_q_num");
                        courseAdapter.updateCompleteQuestion(clickedPosition, complete_q_num);
                    }
                }
            }
        }else if (requestCode == 5022) {
            if (resultCode == 5033) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Missing keys read as 0 and are sent as the new version and grade.
                        versionId = bundle.getInt("version_id");
                        gradeId = bundle.getInt("grade_id");
                        loadCourseInfo();
                    }
                }

            }

        }
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 5024) {
            loadCourseInfo();
        }
    }

    /**
     * Restores the white status bar whenever the fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtils.setColor(getActivity(), Color.WHITE);
        }
    }

    /**
     * Forwards permission results to the storage helper so the grant or refusal method runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
