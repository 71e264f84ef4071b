/*
 * Shows a full-screen ad image with a skip button, then moves on to a next screen chosen from the
 * launching intent. initView resolves that next screen and creates SkipHandler, which initData's
 * network callbacks start. On success the ad comes from the server and its file name and link are
 * saved to preferences. On error or with no network, the saved name and link are used instead.
 * Each handler tick lowers countdown, and at zero the next screen opens. Tapping skip opens it at
 * once. Tapping the image follows linkUrl as a web page, a JSON class name, or a "type/id" path.
 */
package com.valrira.sevenmath.activity;

import network.NetworkUtil;
import utils.StoragePaths;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import prefs.SpUtils;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.GuideAdsBean;
import com.valrira.sevenmath.callback.HttpCallback;

import statusbar.StatusBarUtils2;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class GuideAdsActivity extends BaseActivity {

    /**
     * The activity is wrapped in a weak reference only to build SkipHandler.
     */
    private WeakReference<GuideAdsActivity> activityRef;

    /**
     * Each tick lowers the countdown by one, and the next screen opens when it reaches zero.
     * Starting from 4, with the first tick one second after a response, the ticks go 3, 2, 1, 0,
     * so the screen changes about four seconds after the response.
     */
    private int countdown = 4;


    @BindView(R.id.iv_bg)
    public ImageView ivBg;

    @BindView(R.id.tv_skip)
    public TextView tvSkip;

    private SkipHandler handler;
    /**
     * While linkUrl is null, tapping the image does nothing. It is filled from the server response
     * or from the saved preference.
     */
    private String linkUrl = null;
    private String nextActivityName;
    /**
     * nextActivityClass stays null when the name from the intent does not match any class in the
     * activity package.
     */
    private Class nextActivityClass;
    private Bundle nextBundle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_ads;
    }

    @Override
    public void setListeners() {
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip uses the same target and extras as the end of the countdown.
                Intent intent = new Intent(context, nextActivityClass);
                if (nextBundle != null) {
                    intent.putExtras(nextBundle);
                }
                startActivity(intent);
                finish();
            }
        });
        ivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkUrl != null) {
                    Intent intent = new Intent();
                    // These extras are the launching intent's extras. The path and web branches
                    // add their keys on top of them before forwarding.
                    Bundle bundle = getIntent().getExtras();
                    // The link counts as a web address if either check accepts it. Only a link
                    // that both checks reject goes on to be parsed as JSON, and then as a path.
                    if (!URLUtil.isValidUrl(linkUrl) && !Patterns.WEB_URL.matcher(linkUrl).matches()) {
                        try {
                            // The expected JSON shape is an object with an "Android" object
                            // holding a fully qualified "className". If that class is not found,
                            // the tap does nothing.
                            JSONObject mainJson = new JSONObject(linkUrl);
                            JSONObject androidJson = mainJson.getJSONObject("Android");
                            intent.setClass(context, Class.forName(androidJson.getString("className")));
                            startActivity(intent);
                            finish();
                        } catch (JSONException ex) {
                            // For example, "coursedetail/12" opens VideoDetailActivity with cid
                            // "12". Anything not exactly two parts, or with another type, does
                            // nothing, and the countdown goes on to the next screen.
                            String[] items = linkUrl.split("/");
                            if (items.length == 2) {
                                String columnType = items[0];
                                if (columnType.equals("packagedetail")) {
                                    intent.setClass(context, PackageDetailActivity.class);
                                    bundle.putString("sid", items[1]);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                } else if (columnType.equals("coursedetail")) {
                                    intent.setClass(context, VideoDetailActivity.class);
                                    bundle.putString("cid", items[1]);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (ClassNotFoundException e) {
                        }
                    } else {
                        // The web page screen gets the link, the source tag "guideAds" and the
                        // next activity name. The next bundle is passed under "bundleForMain" when
                        // one exists.
                        intent.setClass(context, WebDisActivity.class);
                        bundle.putString("jump_url", linkUrl);
                        bundle.putString("fromType", "guideAds");
                        bundle.putString("nextActivity", nextActivityName);
                        if (nextBundle != null) {
                            bundle.putBundle("bundleForMain", nextBundle);
                        }
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });


    }

    @Override
    public void initData() {
        //获取网络状态,并进行相应的加载
        if (NetworkUtil.getNetworkType(context) != NetworkUtil.NONE) {
            // The request is made only when the network type is not NONE. With no network, the
            // saved ad is shown directly instead.
            apiService.getGuidePage(454).enqueue(new HttpCallback<BaseResponse<GuideAdsBean>>() {
                @Override
                public void onSuccess(Call<BaseResponse<GuideAdsBean>> call, BaseResponse<GuideAdsBean> response) {
                    // The countdown starts as soon as a response arrives, whatever the image
                    // loading does.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    String url = response.getData().getPage().getImg();
                    // The file name is whatever follows the last slash. For example,
                    // "img/ads/a1.jpg" gives "a1.jpg".
                    String picName = url.substring(url.lastIndexOf("/") + 1);
                    String localPicName = SpUtils.getString(context, "GUIDE_AD_STORE_NAME");
                    String path = null;
                    if (localPicName != null) {
                        // The saved image path is the storage directory plus the file name stored
                        // from an earlier download.
                        path = StoragePaths.getStorageDir() + "/" + localPicName;
                    }
                    // The remote image is loaded, with the previously saved local file given as
                    // the second argument.
                    imageLoader.loadImage(url, Drawable.createFromPath(path), ivBg);
                    linkUrl = response.getData().getPage().getLinkurl();
                    // A new download happens only when there is no saved name or the server's file
                    // name differs from it. The saved name and link are updated together right
                    // after that download is started.
                    if (localPicName == null || !picName.equals(localPicName)) {
                        //下载新的广告图片
                        imageLoader.downloadImage(url, picName);
                        SpUtils.putString(context, "GUIDE_AD_STORE_NAME", picName);
                        SpUtils.putString(context, "GUIDE_AD_STORE_LINKURL", response.getData().getPage().getLinkurl());
                    }

                }

                @Override
                public void onError(int code, String msg) {
                    // On error, the screen falls back to the last saved image and link, and still
                    // starts the countdown.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    String picName = SpUtils.getString(context, "GUIDE_AD_STORE_NAME");
                    String adHistoryLinkUrl = SpUtils.getString(context, "GUIDE_AD_STORE_LINKURL");
                    String path = null;
                    if (picName != null) {
                        path = StoragePaths.getStorageDir() + "/" + picName;
                    }
                    if (adHistoryLinkUrl != null) {
                        linkUrl = adHistoryLinkUrl;
                    }
                    // When no name was ever saved, path stays null.
                    imageLoader.loadImage(path, null, ivBg);
                }
            });

        } else {
            //从缓存中取出数据,本地无网络连接，也就没有最新广告地址，直接从最后保存的变量中取出使用
            String picName = SpUtils.getString(context, "GUIDE_AD_STORE_NAME");
            String adHistoryLinkUrl = SpUtils.getString(context, "GUIDE_AD_STORE_LINKURL");
            String path = null;
            if (picName != null) {
                path = StoragePaths.getStorageDir() + "/" + picName;
            }
            if (adHistoryLinkUrl != null) {
                linkUrl = adHistoryLinkUrl;
            }
            imageLoader.loadImage( path, null, ivBg);
        }
    }

    @Override
    public void initView() {
        StatusBarUtils2.setTranslucentStatus(getWindow());
        int statusHeight = StatusBarUtils2.getStatusBarHeight(context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvSkip.getLayoutParams();
        // The skip button is pushed 10 below the translucent status bar's height and 20 in from
        // the right. For example, a status bar of 24 gives a top margin of 34.
        layoutParams.setMargins(0, statusHeight + 10, 20, 0);
        activityRef = new WeakReference<>(this);
        // The handler must exist before initData's callbacks call sendEmptyMessageDelayed on it,
        // so initView has to run first.
        handler = new SkipHandler(activityRef);

        //构造跳转后的传入曾
        Bundle bundle = getIntent().getExtras();
        // The default next screen is DownloadListActivity. Only MainActivity is given the incoming
        // extras.
        nextActivityName = bundle.getString("nextActivity", "DownloadListActivity");
        if (nextActivityName.equals("MainActivity")) {
            nextActivityClass = MainActivity.class;
            nextBundle = bundle;
        } else {
            try {
                // Other names resolve as simple class names in this package, e.g. "LoginActivity"
                // becomes com.valrira.sevenmath.activity.LoginActivity. An unknown name leaves
                // nextActivityClass null.
                nextActivityClass = Class.forName("com.valrira.sevenmath.activity." + nextActivityName);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the activity out of the weak reference once, in the constructor, and keeps it in a
     * final field. Each message with what equal to 1 lowers countdown, re-posts itself one second
     * later while countdown is above zero, and at zero starts the next screen and finishes.
     */
    public static class SkipHandler extends Handler {
        private final GuideAdsActivity activity;

        public SkipHandler(WeakReference<GuideAdsActivity> ref) {
            activity = ref.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other what value are ignored and stop the ticking.
            if (activity != null && msg.what == 1) {
                activity.countdown--;
                if (activity.countdown > 0) {
                    sendEmptyMessageDelayed(1, 1000);
                } else {
                    // The target comes from nextActivityClass as resolved in initView. Extras are
                    // forwarded only when nextBundle was set, which happens for MainActivity.
                    Intent intent = new Intent(activity, activity.nextActivityClass);
                    if (activity.nextBundle != null) {
                        intent.putExtras(activity.nextBundle);
                    }
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Clearing all queued messages keeps a pending tick from opening the next screen after
            // this activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
