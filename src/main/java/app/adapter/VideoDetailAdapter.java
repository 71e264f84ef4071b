/*
 * Binds a list of course videos to expandable rows, each with a numbered title, free label,
 * download state, exercise and credit counts, and an HTML description page in a WebView driven
 * through DescBridge. getView rebuilds every listener on each bind so they capture the current
 * position and video. Tapping a row or its screen-cast icon toggles that row's control bar and
 * closes the previously tracked one, with currentBridge, currentVideo and currentHolder together
 * naming the single tracked open row and expandedPosition its position. highlightedPosition, set
 * by taps or highlightPosition, makes the next bind colour and open that row. Callers receive taps
 * through four listener interfaces set by the setters.
 */
package app.adapter;

import utils.DensityUtil;
import utils.JsStringUtil;
import db.DownloadDbHelper;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.bean.VideoDetailBean;
import com.valrira.sevenmath.bean.VideoDownloadInfo;
import com.valrira.sevenmath.view.CustomExpandableLayout;
import com.valrira.sevenmath.view.IconTextView;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailAdapter extends BaseAdapter {
    private Context context;
    private List<VideoDetailBean.VideosBean> videos;
    private List<Integer> downloadingPositions;
    private OnExerciseClickListener exerciseListener;
    private OnDownloadClickListener downloadListener;
    private OnPlayClickListener playListener;
    private OnCheckClickListener checkListener;
    /**
     * One animation instance is shared by every row's downloading icon, so all spinning icons turn
     * in step.
     */
    private RotateAnimation rotateAnimation;
    private DownloadDbHelper downloadHelper;
    /**
     * -1 means no row is highlighted; any other value is reopened and coloured on the next bind of
     * that position.
     */
    private int highlightedPosition = -1;
    /**
     * When true, every video is free, so the per-video free label is hidden on all rows.
     */
    private boolean allFree = false;
    /**
     * Position of the row whose control bar was last toggled by a tap or opened by a highlighted
     * bind; -1 before any.
     */
    private int expandedPosition = -1;
    /**
     * These three fields are set and cleared together and refer to the one row whose bar is
     * tracked as open.
     */
    private DescBridge currentBridge;
    private VideoDetailBean.VideosBean currentVideo;
    private ItemHolder currentHolder;
    /**
     * Last position tapped through the screen-cast icon, used so a repeat tap on the same row does
     * not fire onCheck again.
     */
    private int clickedPosition = -1;

    public VideoDetailAdapter(Context context, List<VideoDetailBean.VideosBean> videos) {
        this.context = context;
        this.videos = videos;
        downloadingPositions = new ArrayList<>();
        downloadHelper = new DownloadDbHelper(context);
        // Spins from 0 to 359 degrees about the icon's centre, so the loop does not repeat the
        // same angle at the join.
        rotateAnimation = new RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500L);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    @Override
    public int getCount() {
        // A null list is shown as empty rather than throwing.
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // Inflation and view lookups happen once per new row; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.videodetail_video_item_container_layout, null);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        VideoDetailBean.VideosBean video = videos.get(position);

        //加载简介HTML
        final WebSettings webSettings = holder.descWebView.getSettings();
        // JavaScript is needed both for the javascript: calls made through DescBridge and for the
        // page to reach the bridge.
        webSettings.setJavaScriptEnabled(true);
        holder.descWebView.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
        holder.descWebView.setVerticalScrollBarEnabled(false); // 禁用滚动条
        // A fresh bridge is made on every bind, tied to this holder, and registered under the name
        // android for the page's script.
        final DescBridge bridge = new DescBridge(context, holder);
        holder.descWebView.addJavascriptInterface(bridge, "android");
        // TEXT_AUTOSIZING exists only from API 19, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            holder.descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            holder.descWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // The page is reloaded on every bind, so onPageFinished below resets the description even
        // for a recycled row.
        holder.descWebView.loadUrl("file:///android_asset/videodesc.html");
        final ItemHolder itemHolder = holder;
        // The description is pushed only after the page has finished loading, because
        // setSingleLine and setContent call functions that the page defines. Newlines are stripped
        // for the one-line view, and the row starts in state 0, with the collapsed icon and height
        // even where a recycled view was expanded.
        holder.descWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                bridge.setSingleLine();
                String desc = video.getDesc().replace("\n", "");
                itemHolder.expandedState = 0;
                itemHolder.expandIcon.setText(R.string.icon_pulldown);
                itemHolder.descWebView.getLayoutParams().height = DensityUtil.dp2px(context, 18.0f);
                bridge.setContent(desc);
            }
        });

        //设置标题栏是否显示免费标签
        if (video.getIsfree().equals("1") && !allFree) {
            holder.freeLabel.setVisibility(View.VISIBLE);
        } else {
            holder.freeLabel.setVisibility(View.GONE);
        }

        //设置已完成视频标题的颜色
        if (Integer.parseInt(video.getIs_complete()) == 1) {
            holder.titleView.setTextColor(Color.parseColor("#b2b2b2"));
        } else {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.font_82));
        }

        //设置标题序号及文本
        if (position < 9) {
            holder.titleView.setText("0" + (position + 1) + "  " + video.getTitle());
        } else {
            holder.titleView.setText((position + 1) + "  " + video.getTitle());
        }

        //设置视频下载状态
        if (downloadHelper.isDownloaded(video.getPl_id())) {
            holder.downloadingIcon.clearAnimation();
            holder.downloadingIcon.setVisibility(View.GONE);
            holder.downloadIcon.setImageResource(R.drawable.download_finish_icon);
        } else if (downloadHelper.hasDownloadTask(video.getPl_id())) {
            VideoDownloadInfo videoDownloadInfo = downloadHelper.getDownloadTask(video.getPl_id());
            PolyvDownloader videoDownloader = PolyvDownloaderManager.getPolyvDownloader(videoDownloadInfo.getVid(), videoDownloadInfo.getBitrate());
            if (videoDownloader.isDownloading()) {
                holder.downloadingIcon.setVisibility(View.VISIBLE);
                holder.downloadingIcon.startAnimation(rotateAnimation);
                holder.downloadIcon.setImageResource(R.drawable.download_pause_icon);
            } else {
                holder.downloadingIcon.clearAnimation();
                holder.downloadingIcon.setVisibility(View.GONE);
                holder.downloadIcon.setImageResource(R.drawable.download_icon);
            }
        } else {
            holder.downloadingIcon.clearAnimation();
            holder.downloadingIcon.setVisibility(View.GONE);
            holder.downloadIcon.setImageResource(R.drawable.download_icon);
        }

        //设置练习信息
        holder.exerciseRateView.setText(video.getRate_rate() + " %");
        int count = Integer.parseInt(video.getQuestion_num());
        // Zero questions is tested first so a video with 0 of 0 done shows the to-exercise icon
        // rather than the complete icon.
        if (count == 0) {
            holder.exerciseIcon.setImageResource(R.drawable.video_to_exercise_icon);
        } else if (video.getComplete_question() == count) {
            holder.exerciseIcon.setImageResource(R.drawable.video_exercise_complete_icon);
        } else {
            holder.exerciseIcon.setImageResource(R.drawable.video_to_exercise_icon);
        }
        // Only the completed count is coloured: for "3 / 10" the span covers index 0 to 1, the
        // "3"; for "12 / 20" it covers "12".
        SpannableStringBuilder builder = new SpannableStringBuilder(video.getComplete_question() + " / " + video.getQuestion_num());
        ForegroundColorSpan themeColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color));
        builder.setSpan(themeColorSpan, 0, String.valueOf(video.getComplete_question()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.exerciseNumView.setText(builder);
        builder = new SpannableStringBuilder(video.getUser_credits() + " / " + video.getTotal_cridits());
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme_color)), 0, String.valueOf(video.getUser_credits()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.creditNumView.setText(builder);

        //刷题按钮事件
        holder.exerciseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exerciseListener != null) {
                    exerciseListener.onExerciseClick(position);
                }
            }
        });

        //下载按钮事件
        holder.downloadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (downloadListener != null) {
                    // Taps from this adapter always pass false for newBitrate.
                    downloadListener.onDownload(position, false);
                }
            }
        });

        //标题点击事件
        final ItemHolder clickHolder = holder;
        // A tap highlights the row; if it is not the expanded row it fires onPlay, colours its
        // title in the theme colour and restores the previously tracked title to grey or its
        // normal colour by that video's completion. It then toggles the bar.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightedPosition = position;
                //直接播放
                if (expandedPosition != position) {
                    if (playListener != null) {
                        playListener.onPlay(position);
                    }
                    clickHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                    //恢复原控制条标题颜色
                    if (currentHolder != null) {
                        if (Integer.parseInt(currentVideo.getIs_complete()) == 1) {
                            currentHolder.titleView.setTextColor(Color.parseColor("#b2b2b2"));
                        } else {
                            currentHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.font_82));
                        }
                    }
                }

                //展开或收起控制条
                CustomExpandableLayout layout = clickHolder.expandableLayout;
                // Closing: an expanded description (state 1) is first folded back to one line with
                // state 2; states 1 and 2 then close the bar while state 0 hides it. Tracking is
                // dropped only when the closed row is a different position from the expanded one.
                if (layout.isMenuOpen()) {
                    if (clickHolder.expandedState == 1) {
                        bridge.setSingleLine();
                        String desc = currentVideo.getDesc().replace("\n", "");
                        clickHolder.expandedState = 2;
                        bridge.setContent(desc);
                        clickHolder.expandIcon.setText(R.string.icon_pulldown);
                        layout.closeMenu();
                    } else if (clickHolder.expandedState == 2) {
                        layout.closeMenu();
                    } else {
                        layout.hideMenu();
                    }
                    if (expandedPosition != position) {
                        currentBridge = null;
                        currentVideo = null;
                        currentHolder = null;
                    }
                } else {
                    // Opening: the previously tracked row, if it is another position, is closed by
                    // the same state rules before this row becomes the tracked one.
                    layout.openMenu();
                    if (currentHolder != null && expandedPosition != position) {
                        if (currentHolder.expandedState == 1) {
                            currentBridge.setSingleLine();
                            String desc = currentVideo.getDesc().replace("\n", "");
                            currentHolder.expandedState = 2;
                            currentBridge.setContent(desc);
                            currentHolder.expandIcon.setText(R.string.icon_pulldown);
                            currentHolder.expandableLayout.closeMenu();
                        } else if (currentHolder.expandedState == 2) {
                            currentHolder.expandableLayout.closeMenu();
                        } else {
                            currentHolder.expandableLayout.hideMenu();
                        }
                    }
                    currentBridge = bridge;
                    currentVideo = video;
                    currentHolder = clickHolder;
                }
                // Recorded in both branches, so a second tap on the same row counts as a tap on
                // the expanded row and does not fire onPlay again.
                expandedPosition = position;
            }
        });

        //展开详情图标点击事件
        holder.expandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemHolder.expandIcon.getText().equals(context.getString(R.string.icon_pulldown))) {
                    ViewGroup.LayoutParams params = itemHolder.expandableLayout.getMenuContainerLayout().getLayoutParams();
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    itemHolder.descWebView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemHolder.infoContainer.getLayoutParams();
                    layoutParams.bottomMargin = DensityUtil.dp2px(context, 9.0f);
                    bridge.setExpand();
                    String desc = video.getDesc().replace("\n", "<br/>");
                    itemHolder.expandedState = 1;
                    bridge.setContent(desc);
                    itemHolder.expandIcon.setText(R.string.icon_pullup);
                } else {
                    itemHolder.descWebView.getLayoutParams().height = DensityUtil.dp2px(context, 18.0f);
                    bridge.setSingleLine();
                    String desc = video.getDesc().replace("\n", "");
                    itemHolder.expandedState = 2;
                    bridge.setContent(desc);
                    itemHolder.expandIcon.setText(R.string.icon_pulldown);
                }
            }
        });

        //投屏图标点击事件
        holder.screenCastIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightedPosition = position;
                //投屏
                if (clickedPosition != position) {
                    if (checkListener != null) {
                        checkListener.onCheck(position);
                    }
                    //恢复原控制条标题颜色
                    if (currentHolder != null) {
                        if (Integer.parseInt(currentVideo.getIs_complete()) == 1) {
                            currentHolder.titleView.setTextColor(Color.parseColor("#b2b2b2"));
                        } else {
                            currentHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.font_82));
                        }
                    }
                    clickHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
                }

                //展开或收起控制条
                CustomExpandableLayout layout = clickHolder.expandableLayout;
                if (layout.isMenuOpen()) {
                    if (clickHolder.expandedState == 1) {
                        bridge.setSingleLine();
                        String desc = currentVideo.getDesc().replace("\n", "");
                        clickHolder.expandedState = 2;
                        bridge.setContent(desc);
                        clickHolder.expandIcon.setText(R.string.icon_pulldown);
                        layout.closeMenu();
                    } else if (clickHolder.expandedState == 2) {
                        layout.closeMenu();
                    } else {
                        layout.hideMenu();
                    }
                    if (expandedPosition != position) {
                        currentBridge = null;
                        currentVideo = null;
                        currentHolder = null;
                    }
                } else {
                    layout.openMenu();
                    if (currentHolder != null && expandedPosition != position) {
                        if (currentHolder.expandedState == 1) {
                            currentBridge.setSingleLine();
                            String desc = currentVideo.getDesc().replace("\n", "");
                            currentHolder.expandedState = 2;
                            currentBridge.setContent(desc);
                            currentHolder.expandIcon.setText(R.string.icon_pulldown);
                            currentHolder.expandableLayout.closeMenu();
                        } else if (currentHolder.expandedState == 2) {
                            currentHolder.expandableLayout.closeMenu();
                        } else {
                            currentHolder.expandableLayout.hideMenu();
                        }
                    }
                    currentBridge = bridge;
                    currentVideo = video;
                    currentHolder = clickHolder;
                }
                // Unlike the row tap, this tracks the tapped row even when its bar was just
                // closed.
                currentVideo = video;
                currentHolder = clickHolder;
                expandedPosition = position;
                clickedPosition = position;
            }
        });


        // A highlighted row gets the theme colour and, if its bar is shut, opens it, closes the
        // previously tracked row by the same state rules and becomes the tracked row. Other rows
        // have their bar reset, since a recycled view may still be open.
        if (highlightedPosition == position) {
            holder.titleView.setTextColor(ContextCompat.getColor(context, R.color.theme_color));
            if (!holder.expandableLayout.isMenuOpen()) {
                holder.expandableLayout.openMenu();
                if (currentHolder != null) {
                    if (currentHolder.expandedState == 1) {
                        currentBridge.setSingleLine();
                        String desc = currentVideo.getDesc().replace("\n", "");
                        currentHolder.expandedState = 2;
                        currentBridge.setContent(desc);
                        currentHolder.expandIcon.setText(R.string.icon_pulldown);
                        currentHolder.expandableLayout.closeMenu();
                    } else if (currentHolder.expandedState == 2) {
                        currentHolder.expandableLayout.closeMenu();
                    } else {
                        currentHolder.expandableLayout.hideMenu();
                    }
                }
                currentBridge = bridge;
                currentVideo = video;
                currentHolder = holder;
                expandedPosition = position;
            }
        } else {
            holder.expandableLayout.resetMenu();
            // A recycled view of the tracked row now shows another video, so it is no longer
            // tracked, and a later tap does not recolour it by the old video.
            if (holder == currentHolder) {
                currentBridge = null;
                currentVideo = null;
                currentHolder = null;
            }
        }

        return convertView;
    }

    /**
     * Takes effect on the next bind, as no redraw is requested here.
     */
    public void setAllFree(boolean allFree) {
        this.allFree = allFree;
    }

    public void setDownloadListener(OnDownloadClickListener listener) {
        this.downloadListener = listener;
    }

    public void setExerciseListener(OnExerciseClickListener listener) {
        this.exerciseListener = listener;
    }

    public void setPlayListener(OnPlayClickListener listener) {
        this.playListener = listener;
    }

    public void setCheckListener (OnCheckClickListener listener) {
        this.checkListener = listener;
    }

    /**
     * Redraws the list, so the bind of that position opens and colours its row.
     */
    public void highlightPosition(int position) {
        highlightedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views; those under itemView are the always-visible title bar and those
     * under menuView sit in the expandable control bar of the CustomExpandableLayout.
     */
    public class ItemHolder {
        public View itemView; // 列表项视图
        public TextView titleView; // 标题视图
        public ImageView downloadIcon; // 下载按钮图标视图
        public ImageView exerciseIcon; // 刷题按钮图标视图
        public ImageView screenCastIcon; // 投屏按钮图标视图
        public ImageView downloadingIcon; // 下载中动画视图
        public FrameLayout downloadContainer; // 下载按钮容器
        public TextView freeLabel; // 免费标签
        public CustomExpandableLayout expandableLayout; // 控制条容器
        public View menuView; // 菜单视图
        public TextView exerciseRateView; // 百分比
        public TextView exerciseNumView; // 做题数量
        public TextView creditNumView; // 积分数量
        public IconTextView expandIcon; // 展开详情图标
        public WebView descWebView; // 课程简介
        public LinearLayout infoContainer; // 信息容器
        public int expandedState; // 课程简介状态,0:初始;1:课程简介展开;2:课程简介收缩

        public ItemHolder(View convertView) {
            expandableLayout = convertView.findViewById(R.id.customExpandableLayout);
            itemView = expandableLayout.getItemLayoutView();
            downloadIcon = itemView.findViewById(R.id.iv_download_icon);
            downloadingIcon = itemView.findViewById(R.id.iv_downloading_icon);
            exerciseIcon = itemView.findViewById(R.id.iv_to_exercise_icon);
            freeLabel = itemView.findViewById(R.id.tv_free);
            titleView = itemView.findViewById(R.id.tv_video_name);
            downloadContainer = itemView.findViewById(R.id.fl_download);
            menuView = expandableLayout.getMenuLayoutView();
            descWebView = menuView.findViewById(R.id.wv_desc);
            infoContainer = menuView.findViewById(R.id.ll_info_container);
            exerciseRateView = menuView.findViewById(R.id.tv_exercise_rate);
            exerciseNumView = menuView.findViewById(R.id.tv_exercise_num);
            creditNumView = menuView.findViewById(R.id.tv_credit_num);
            expandIcon = menuView.findViewById(R.id.itv_collapse);
            screenCastIcon = itemView.findViewById(R.id.iv_screen_cast);
        }
    }

    /**
     * Receives the position of the row whose exercise icon was tapped.
     */
    public interface OnExerciseClickListener {
        void onExerciseClick(int position);
    }

    /**
     * Receives the position of the row whose download area was tapped.
     */
    public interface OnDownloadClickListener {
        void onDownload(int position, boolean newBitrate);
    }

    /**
     * Receives the position of a row tapped while it was not the expanded row.
     */
    public interface OnPlayClickListener {
        void onPlay(int position);
    }

    /**
     * Receives the position of a row whose screen-cast icon was tapped when it was not the last
     * one tapped that way.
     */
    public interface OnCheckClickListener {
        void onCheck(int position);
    }

    /**
     * Carries calls both ways between a row and its description page: page script reaches it as
     * android, and its setters run page functions through javascript: URLs on that row's WebView.
     */
    public class DescBridge {
        public Context context;
        public ItemHolder holder;

        public DescBridge(Context context, ItemHolder holder) {
            this.context = context;
            this.holder = holder;
        }

        @JavascriptInterface
        public void contentComplete() {

        }

        @JavascriptInterface
        public void setContent(final String content) {
            // Posting to the WebView's own thread is needed because bridge methods called from
            // page script run on a WebView background thread, where loadUrl must not be called.
            holder.descWebView.post(new Runnable() {
                @Override
                public void run() {
                    // The text is escaped before being placed inside the single-quoted JavaScript
                    // literal, so quotes or backslashes in a description cannot end the string
                    // early.
                    holder.descWebView.loadUrl("javascript: setContent('" + JsStringUtil.escape(content, true) + "')");
                }
            });
        }

        @JavascriptInterface
        public void confirmClick(String url) {

        }

        @JavascriptInterface
        public void setExpand() {
            holder.descWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's setExpand, which the expand handler pairs with newlines
                    // turned into <br/>.
                    holder.descWebView.loadUrl("javascript: setExpand()");
                }
            });
        }

        @JavascriptInterface
        public void setSingleLine() {
            holder.descWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Calls the page's setSingleLine, which every caller pairs with newlines
                    // stripped and an 18 dp or closed view.
                    holder.descWebView.loadUrl("javascript: setSingleLine()");
                }
            });
        }
    }

    private void reset() {
    }
}
