/*
 * The home tab of the app: it fetches banner ads, free trial courses and hot courses from one
 * host-data request, shows them in a looping banner, a horizontal RecyclerView and a list, and
 * opens detail, video, web or settings screens when they are tapped. initViews builds the adapters
 * over the list fields, initData attaches the click handlers, and initListeners starts four
 * independent requests whose callbacks can finish in any order. Response callbacks replace the
 * list fields, and the click handlers later index those same fields by position. A zero-price
 * course dialog is built once and then updated in place as each course is claimed through a
 * submit-then-pay chain of requests.
 */
package com.valrira.sevenmath.fragment;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseFragment;

import butterknife.BindView;

import callback.FragmentCallback;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canrefresh.cjktloading.CjktRefreshView;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.ExerciseOnceDayActivity;
import com.valrira.sevenmath.activity.MainActivity;
import com.valrira.sevenmath.activity.MyCourseActivity;
import com.valrira.sevenmath.activity.PackageDetailActivity;
import com.valrira.sevenmath.activity.PackageWebActivity;
import com.valrira.sevenmath.activity.SettingActivity;
import com.valrira.sevenmath.activity.VideoDetailActivity;
import com.valrira.sevenmath.activity.VideoFullActivity;
import com.valrira.sevenmath.adapter.RecycleHotCourseAdapter;
import com.valrira.sevenmath.adapter.RecycleTasteCourseAdapter;
import com.valrira.sevenmath.adapter.RvZeroPriceCourseAdapter;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.HostDataBean;
import com.valrira.sevenmath.bean.LastVideoSeeData;
import com.valrira.sevenmath.bean.OrderInfoBean;
import com.valrira.sevenmath.bean.PersonalBean;
import com.valrira.sevenmath.bean.SubmitOrderBean;
import com.valrira.sevenmath.bean.ZeroPriceCourseBean;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.utils.dialog.DialogHelper;
import com.valrira.sevenmath.utils.dialog.MyDailogBuilder;
import com.valrira.sevenmath.view.MyListView;
import com.valrira.sevenmath.view.RoundImageView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import app.config.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import listener.RecyclerItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.SpUtils;

import retrofit2.Call;

import statusbar.StatusBarUtils;

import utils.AppUtils;
import utils.DensityUtil;
import utils.DividerItemDecoration;
import network.NetworkUtil;
import utils.ScreenUtils;
import utils.TimeUtils;
import utils.ToastUtils;

/**
 * Acts as the pull-to-refresh listener and, through FragmentCallback, receives onVisibleChanged;
 * both paths reload the host data.
 */
public class HostFragment extends BaseFragment implements FragmentCallback, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_refresh_header)
    public CjktRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    public ScrollView canContentView;
    @BindView(R.id.crl_refresh)
    public CanRefreshLayout crlRefresh;
    @BindView(R.id.rl_practice)
    public RelativeLayout rlPractice;
    @BindView(R.id.mlv_hot_course)
    public MyListView mlvHotCourse;
    @BindView(R.id.cb_fragment_my_index)
    public ConvenientBanner cbFragmentMyIndex;
    @BindView(R.id.rv_taste_course)
    public RecyclerView rvTasteCourse;
    @BindView(R.id.iv_practice)
    public ImageView ivPractice;
    @BindView(R.id.iv_get_zero_price_course)
    public ImageView ivShowFreeCourseDialog;
    @BindView(R.id.ll_topbar_custom_service)
    public LinearLayout llCustomerService;
    @BindView(R.id.cl_snackbar)
    public CoordinatorLayout clSnackbar;

    /**
     * Built on the first tap of the customer-service bar and reused afterwards, so its text and
     * clipboard copy are set only once.
     */
    private AlertDialog serviceDialog;

    /**
     * Assigned only when the zero-price dialog is first built; payOrderQuickly writes to it later,
     * so that dialog must exist before any claim finishes.
     */
    private TextView freeCourseNumText;

    private RecyclerView freeCourseRecycler;
    private RecycleTasteCourseAdapter tasteCourseAdapter;
    private RecycleHotCourseAdapter hotCourseAdapter;

    private RvZeroPriceCourseAdapter zeroPriceCourseAdapter;
    /**
     * initViews hands this list to the taste-course adapter; loadHostData replaces the reference
     * and calls setData, and the tap handler reads the same field by adapter position.
     */
    private List<HostDataBean.FreesBean> freeCourses = new ArrayList<>();

    private List<HostDataBean.HotsBean> hotCourses = new ArrayList<>();
    private List<ZeroPriceCourseBean.DataEntity> zeroPriceCourses = new ArrayList<>();
    private List<HostDataBean.AdsBean> ads = new ArrayList<>();

    /**
     * Cleared and refilled by queryOrderInfo on every reply; only its first entry's order id is
     * used.
     */
    private List<OrderInfoBean.OrderCommonBean> orderCommonList = new ArrayList<>();

    private TextView myZeroPriceCourseText;

    /**
     * Number of zero-price courses already claimed; the dialog shows the list size minus this,
     * e.g. 5 courses with 2 claimed shows 3 available.
     */
    private int freeBoughtCount;

    /**
     * Shared by initViews and loadHostData so every setPages call builds pages with the same
     * BannerHolder type.
     */
    private CBViewHolderCreator bannerHolderCreator;

    private AlertDialog zeroPriceDialog;
    /**
     * Read from preferences before the free-chapter request is sent, so the flag written in its
     * callback only affects later launches.
     */
    private boolean isNotFirstRun;

    /**
     * Casts context to MainActivity, so this fragment may only be hosted by that activity.
     */
    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        ((MainActivity) context).setStatusBarVisible(true);
        //设置状态栏为白色并将文字图标置成黑色
        ((MainActivity) context).setStatusBarColor(Color.WHITE);
        // Colours the window's status bar through the utility as well as through the activity's
        // own setter.
        StatusBarUtils.setColor(getActivity().getWindow(), Color.WHITE);
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    /**
     * Hiding stops banner auto-scrolling; showing again restores the white status bar and restarts
     * scrolling at a 3000 ms interval.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 不在最前端显示 相当于调用了onPause();
        if (hidden) {
            // The isTurning checks keep the banner from being stopped or started twice.
            if (cbFragmentMyIndex.isTurning()) {
                cbFragmentMyIndex.stopTurning();
            }
        } else {
            ((MainActivity) context).setStatusBarVisible(true);
            //设置状态栏为白色并将文字图标置成黑色
            ((MainActivity) context).setStatusBarColor(Color.WHITE);
            StatusBarUtils.setColor(getActivity().getWindow(), Color.WHITE);
            if (!cbFragmentMyIndex.isTurning()) {
                cbFragmentMyIndex.startTurning(3000);
            }
        }
    }

    /**
     * A pull only reloads the host data; loadHostData calls refreshComplete on success and on
     * error, which ends the refresh animation.
     */
    @Override
    public void onRefresh() {
        loadHostData();
    }

    /**
     * Starts the four loads together; none waits for another, so each callback must cope with the
     * others still pending.
     */
    @Override
    public void initListeners() {
        loadPersonalInfo();
        loadHostData();
        loadLastVideoSee();
        loadFreeChapters();
    }

    /**
     * Fetches the zero-price courses, counts those already claimed and, only on the first launch,
     * opens the claim dialog; after the first reply the launch flag is stored as true either way.
     */
    public void loadFreeChapters() {
        showDialog("正在加载中....");
        // Snapshot of the flag before the request, so this launch still sees the old value when
        // the reply arrives.
        isNotFirstRun = SpUtils.getBoolean(context, "IS_NOT_FIRST_RUN");
        apiService.getFreeChapter().enqueue(new HttpCallback<BaseResponse<List<ZeroPriceCourseBean.DataEntity>>>() {
            @Override
            public void onError(int code, String message) {
                // 后续启动不再自动弹出免费课程弹窗
                SpUtils.putBoolean(context, "IS_NOT_FIRST_RUN", true);
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                dismissDialog();
            }

            @Override
            public void onSuccess(Call<BaseResponse<List<ZeroPriceCourseBean.DataEntity>>> call, BaseResponse<List<ZeroPriceCourseBean.DataEntity>> response) {
                // Replaces the field reference; the dialog's adapter, once created, was built over
                // the list that was current at that time.
                zeroPriceCourses = response.getData();
                // A null or empty reply skips counting and the dialog, but the launch flag below
                // is still written.
                if(zeroPriceCourses !=null && !zeroPriceCourses.isEmpty()){
                    // 统计已领取的数量，用于判断是否要显示已购标签
                    freeBoughtCount = 0;
                    for (ZeroPriceCourseBean.DataEntity item:zeroPriceCourses) {
                        // A have_buy value of 1 marks a course that was already claimed.
                        if(item.getHave_buy()==1){
                            freeBoughtCount+=1;
                        }
                    }
                    // 首次启动时弹框领取免费课程
                    if (!isNotFirstRun) {
                         showZeroPriceDialog();
                    }
                }
                // 后续启动不再自动弹出免费课程弹窗
                SpUtils.putBoolean(context, "IS_NOT_FIRST_RUN", true);
                dismissDialog();
            }
        });
    }

    /**
     * Builds the dialog view, adapter and listeners only on the first call; later calls just show
     * the same dialog with its current texts and adapter data.
     */
    private void showZeroPriceDialog() {
        // 弹窗只创建一次，之后直接 show
        if(zeroPriceDialog==null){
            View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_zero_price_course, null,false);
            freeCourseNumText = view.findViewById(R.id.tv_get_free_course_num);
            freeCourseRecycler = view.findViewById(R.id.rv_get_free_course);
            ImageView cancelImage = view.findViewById(R.id.iv_cancel);
            myZeroPriceCourseText = view.findViewById(R.id.tv_my_zero_price_course);

            // With more than four courses the list is placed in a fixed 252 x 183 dp box with 59
            // dp left and 19 dp right margins so it scrolls inside the dialog; four or fewer keep
            // the layout's own size.
            if(zeroPriceCourses.size()>4){

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context,252),DensityUtil.dp2px(context,183));
                params.setMargins(DensityUtil.dp2px(context, 59), 0, DensityUtil.dp2px(context, 19), 0);
                freeCourseRecycler.invalidateItemDecorations();
                freeCourseRecycler.setLayoutParams(params);
            }
            zeroPriceCourseAdapter = new RvZeroPriceCourseAdapter(context,zeroPriceCourses);
            freeCourseRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            freeCourseRecycler.setAdapter(zeroPriceCourseAdapter);
            // The link to the user's courses appears only when at least one course is already
            // claimed.
            if(freeBoughtCount!=0)
                myZeroPriceCourseText.setVisibility(View.VISIBLE);
            // Example: 6 courses with 1 claimed gives the text for 5 available courses.
            freeCourseNumText.setText("您有"+(zeroPriceCourses.size()-freeBoughtCount)+"个免费课程可领取");
            cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zeroPriceDialog.dismiss();
                }
            });
            zeroPriceCourseAdapter.setOnItemClickListener(new RvZeroPriceCourseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // 已领取则跳转到我的课程
                    if(zeroPriceCourses.get(position).getHave_buy()==1){
                        Intent intent = new Intent(context, MyCourseActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // Passes the list position along so the payment callback can mark that same
                    // entry as claimed.
                    submitOrder(zeroPriceCourses.get(position).getId(),position);
                }
            });
            // Not cancelable, so only the cancel image closes it; width ratio 1 makes it span the
            // full width the builder allows.
            zeroPriceDialog = new MyDailogBuilder(context).setView(view,true).setWidthRatio(1).setCancelable(false).create().show();
        }
        else{
            zeroPriceDialog.show();
        }
    }

    /**
     * Fetches an order's details, copies the order-level coins, amount and id onto one entry per
     * chapter, then pays using the first entry's order id.
     */
    private void queryOrderInfo(String orderId,int position) {
        apiService.getOrderInfo(orderId,1).enqueue(new HttpCallback<BaseResponse<OrderInfoBean>>() {
            @Override
            public void onError(int code, String message) {
                dismissDialog();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Call<BaseResponse<OrderInfoBean>> call, BaseResponse<OrderInfoBean> response) {
                OrderInfoBean data = response.getData();
                // 如果不清空拿不到对应的orderId
                orderCommonList.clear();
                if (data.getChapters().size() != 0) {
                    for (OrderInfoBean.ChaptersBean chaptersBean : data.getChapters()) {
                        OrderInfoBean.OrderCommonBean mOrderCommonBean = new OrderInfoBean.OrderCommonBean();
                        // Order-level fields are copied only when the reply carries an order;
                        // chapter fields are always copied.
                        if (data.getOrder() != null) {
                            mOrderCommonBean.setCoins(data.getOrder().getCoins());
                            mOrderCommonBean.setAmount(data.getOrder().getAmount());
                            mOrderCommonBean.setOrderid(data.getOrder().getId());
                        }
                        mOrderCommonBean.setSid(chaptersBean.getSid());
                        mOrderCommonBean.setMid(chaptersBean.getMid());
                        mOrderCommonBean.setImg(chaptersBean.getImg());
                        mOrderCommonBean.setName(chaptersBean.getName());
                        mOrderCommonBean.setIs_package(chaptersBean.getIs_package());
                        mOrderCommonBean.setValidity(chaptersBean.getValidity());
                        mOrderCommonBean.setPrice(chaptersBean.getPrice());
                        mOrderCommonBean.setYprice(chaptersBean.getYprice());
                        mOrderCommonBean.setVideos(chaptersBean.getVideos());
                        mOrderCommonBean.setQ_num(chaptersBean.getQ_num());
                        orderCommonList.add(mOrderCommonBean);
                    }
                }
                // 这里取0
                String payOrderId = orderCommonList.get(0).getOrderid();
                payOrderQuickly(payOrderId,1,null,position);
            }
        });
    }
    /**
     * Creates an order for one course id and, on success, pays it right away with payway 1 and no
     * coupon; the loading dialog opened here is closed by this error path or by payOrderQuickly.
     */
    private void submitOrder(String sid,int position) {
        showDialog("正在加载中...");
        // The same value that loadHostData sends as its first request argument.
        int type = 454;
        apiService.postSubmitOrder(sid,"","", type).enqueue(new HttpCallback<BaseResponse<SubmitOrderBean>>() {
            @Override
            public void onError(int code, String message) {
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
                dismissDialog();
            }

            @Override
            public void onSuccess(Call<BaseResponse<SubmitOrderBean>> call, BaseResponse<SubmitOrderBean> response) {
                int orderId = response.getData().getId();
                payOrderQuickly(String.valueOf(orderId),1,null,position);
            }
        });
    }

    /**
     * On success marks the claimed entry, refreshes the adapter, updates the count text and shows
     * the my-courses link; both outcomes close the loading dialog.
     */
    private void payOrderQuickly(String orderId, int payway, String coupon,int position) {
        apiService.postPayOrderQuickly(orderId,payway,coupon).enqueue(new HttpCallback<BaseResponse>() {
            @Override
            public void onError(int code, String message) {
                    dismissDialog();
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(Call<BaseResponse> call, BaseResponse response) {
                // Records once that the user has made a purchase; an already-set flag is left as
                // it is.
                if(!SpUtils.getBoolean(context,"firstBuy"))
                    SpUtils.putBoolean(context,"firstBuy",true);
                // position is the adapter position captured when the item was tapped, so it
                // indexes the list the adapter was given.
                zeroPriceCourses.get(position).setHave_buy(1);
                zeroPriceCourseAdapter.setData(zeroPriceCourses);
                // Example: 5 courses with 1 claimed, claiming another makes the count 2 and the
                // text reports 3 available.
                freeBoughtCount+=1;
                freeCourseNumText.setText("您有"+(zeroPriceCourses.size()-freeBoughtCount)+"个免费课程可领取");
                if(!myZeroPriceCourseText.isShown())
                    myZeroPriceCourseText.setVisibility(View.VISIBLE);
                dismissDialog();
            }
        });
    }

    /**
     * Asks for the last video watched and, when there is one with a non-zero saved position,
     * offers a snackbar that resumes it in VideoDetailActivity; errors are ignored.
     */
    private void loadLastVideoSee() {
        apiService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    final LastVideoSeeData lastSee = response.getData();
                    // have being non-zero means a last-watched record exists; a zero position
                    // offers nothing to resume.
                    if (lastSee.getHave()!=0) {
                        if (lastSee.getPosition()!=0) {
                            Snackbar snackbar = Snackbar.make(clSnackbar, "您上次退出时正在观看《" + lastSee.getVideo_title() + "》，继续观看?"
                                    , Snackbar.LENGTH_LONG).setAction("继续", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(context, VideoDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Chapter and video ids are passed as strings under "cid" and
                                    // "vid", the keys VideoDetailActivity is also given from the
                                    // banner and hot-course taps.
                                    bundle.putString("cid", String.valueOf(lastSee.getChapter_id()));
                                    bundle.putString("vid", String.valueOf(lastSee.getVideo_id()));
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            });

                            //设置view对象的背景色
                            View view = snackbar.getView();
                            // The background is set on the snackbar's own view because Snackbar
                            // has no direct background setter.
                            view.setBackgroundResource(R.color.snk_bg);

                            snackbar.show();
                        }
                    } else {
                        final LastVideoSeeData.AdBean ad = lastSee.getAd();
                        if (ad != null && ad.getImg() != null) {
                            String linkurl = ad.getLinkurl();
                        }
                    }

            }
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Each time the tab becomes visible the profile and host data are reloaded; the last-video and
     * free-chapter loads run only from initListeners.
     */
    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        if(isVisibleToUser){
           loadPersonalInfo();
           loadHostData();
        }
    }

    /**
     * Stores the profile under "USER_DATA" before the activity check, then shows the task-complete
     * dialog at most once per day value and switches MainActivity's state by the unread count.
     */
    private void loadPersonalInfo() {
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                    final PersonalBean personalBean = response.getData();
                    // Saved even when the fragment has left its activity, since storing needs only
                    // the context.
                    SpUtils.putObject(context, "USER_DATA", personalBean);
                    // A fragment that has left its activity before the reply shows and marks nothing.
                    if (getActivity() == null) {
                        return;
                    }

                    PersonalBean.TaskBean task = personalBean.getTask();
                    if (task != null) {
                        // The dialog appears only when the task count is above 1; count and
                        // credits are parsed from strings.
                        if (Integer.parseInt(task.getCount()) > 1) {
                            long lastShownDay = SpUtils.getLong(context, "SHOW_TASKSUC_DIALOG_LASTDAY");
                            // The stored day value is compared with the current one, so a second
                            // profile load on the same day shows nothing.
                            if (TimeUtils.getCurrentDay()!=lastShownDay ) {
                                DialogHelper helper = new DialogHelper(context);
                                helper.showTaskCompleteDialog(Integer.parseInt(task.getCount()),
                                        Integer.parseInt(task.getCredits()));
                                // Written only after the dialog is shown, so a failure before this
                                // line leaves the dialog eligible again.
                                SpUtils.putLong(context, "SHOW_TASKSUC_DIALOG_LASTDAY", TimeUtils.getCurrentDay());
                            }
                        }
                    }
                    // The unread count decides which of the two MainActivity calls runs.
                    if (personalBean.getUnread() != 0) {
                        ((MainActivity) getActivity()).onPostCreate();
                    }else{
                        ((MainActivity) getActivity()).onPreCreate();
                    }

            }
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    /**
     * Loads banners, free courses and hot courses in one request with fixed arguments 454 and 2,
     * and fills the three views from the reply.
     */
    private void loadHostData() {
        showDialog("正在加载中...");
        apiService.getHostDataInfo(454,2).enqueue(new HttpCallback<BaseResponse<HostDataBean>>() {
            @Override
            public void onError(int code, String message) {
                    // Both callbacks make the same crlRefresh call and dismiss the loading dialog.
                    // This means a pull-to-refresh and the initial load end the same way on
                    // success and on error. A reply after the home has gone (its views unbound)
                    // does nothing.
                    if (getActivity() == null) {
                        return;
                    }
                    crlRefresh.refreshComplete();
                    dismissDialog();
                    Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(Call<BaseResponse<HostDataBean>> call, BaseResponse<HostDataBean> response) {
                    if (getActivity() == null) {
                        return;
                    }
                    HostDataBean data = response.getData();
                    // 获取banner list
                    ads = data.getAds();
                    // A null or empty ad list hides the banner entirely instead of showing a blank
                    // strip.
                    if (ads != null && ads.size() != 0) {
                        cbFragmentMyIndex.setVisibility(View.VISIBLE);
                        // A single ad turns off looping and the page dots; two or more turn both
                        // back on, since a refresh can change the count.
                        if(ads.size()==1){
                            cbFragmentMyIndex.setCanLoop(false);
                            cbFragmentMyIndex.setPointViewVisible(false);
                        }else{
                            cbFragmentMyIndex.setCanLoop(true);
                            cbFragmentMyIndex.setPointViewVisible(true);
                        }
                        cbFragmentMyIndex.setPages(bannerHolderCreator, ads);
                    }else{
                        cbFragmentMyIndex.setVisibility(View.GONE);
                    }
                    // A null list from the server keeps whatever the adapter already shows, and
                    // the field that its taps index.
                    if (data.getFrees() != null){
                        freeCourses = data.getFrees();
                        tasteCourseAdapter.setData(freeCourses);
                    }
                     //获取热门课程
                    if (data.getHots() != null){
                        hotCourses = data.getHots();
                        hotCourseAdapter.setData(hotCourses);
                    }
                    dismissDialog();
                    crlRefresh.refreshComplete();
            }
        });
    }

    /**
     * Wires the click handlers: zero-price dialog button, customer-service dialog, banner pages,
     * daily practice, taste-course taps and hot-course taps.
     */
    @Override
    public void initData() {
        ivShowFreeCourseDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the list from the last free-chapter reply; when it is null or empty only
                // a toast is shown.
                if(zeroPriceCourses == null || zeroPriceCourses.size()==0){
                    Toast.makeText(context, "您已无0元课程可以领取", Toast.LENGTH_SHORT).show();
                }else{
                    showZeroPriceDialog();
                }
            }
        });
        llCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends an analytics event on every tap, including taps that only reshow the
                // existing dialog.
                MobclickAgent.onEvent(context, "asistente");
                if(serviceDialog==null){
                    View view = LayoutInflater.from(context).inflate(R.layout.service_dialog_layout,null,false);
                    ImageView ivClose = view.findViewById(R.id.iv_close);
                    TextView tvId = view.findViewById(R.id.tv_wechat_id);
                    String wxId = AppConstants.DEFAULT_WECHAT_ID;
                    // A stored "wx_id" other than "0" replaces the default contact id from
                    // AppConstants.
                    if(!SpUtils.getString(context, "wx_id").equals("0")){
                        wxId = SpUtils.getString(context, "wx_id");
                    }
                    tvId.setText("微信号："+wxId);
                    LinearLayout llQQ = view.findViewById(R.id.ll_jump_qq);
                    LinearLayout llWechat = view.findViewById(R.id.ll_jump_wechat);

                    // The id is copied to the clipboard only when the dialog is first built, not
                    // on later openings.
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Label", wxId);
                    clipboard.setPrimaryClip(clipData);

                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            serviceDialog.dismiss();
                        }
                    });

                    llWechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The SDK is created only to check whether the chat app is installed;
                            // if it is, its launcher activity is started in a new task.
                            IWXAPI mWxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                            if (mWxApi.isWXAppInstalled()) {
                                Intent intent = new Intent();
                                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                intent.setAction(Intent.ACTION_MAIN);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setComponent(comp);
                                startActivity(intent);
                                serviceDialog.dismiss();
                            }else{
                                ToastUtils.show(context,"请先安装微信应用",Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    llQQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Either of the two packages is accepted; the chat URI is opened with
                            // ACTION_VIEW and the dialog closes only when an app was found.
                            if (AppUtils.isAppInstalled(context, "com.tencent.mobileqq") || AppUtils.isAppInstalled(context, "com.tencent.tim")) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789";
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                serviceDialog.dismiss();
                            } else {
                                Toast.makeText(context, "未检测到QQ，请先安装QQ~", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    // Not cancelable, so the close image or a successful jump is the only way to
                    // dismiss it; width ratio 0.86.
                    serviceDialog = new MyDailogBuilder(context).setView(view,true).setWidthRatio(0.86f).setCancelable(false).create().show();
                }
                else{
                    serviceDialog.show();
                }

            }
        });
        cbFragmentMyIndex.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Indexes the ads field that loadHostData last assigned, so position must match
                // the pages set from that same list.
                switch (ads.get(position).getType()) {
                    case "chapter":
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        bundle.putString("cid", ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "package":
                        intent.setClass(getActivity(), PackageDetailActivity.class);
                        bundle.putString("sid",ads.get(position).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "webpage":
                        // A link accepted by either URLUtil or the web-URL pattern opens
                        // PackageWebActivity under "jump_url" and logs an analytics event named
                        // with the banner title.
                        if(URLUtil.isValidUrl(ads.get(position).getLinkurl())||Patterns.WEB_URL.matcher(ads.get(position).getLinkurl()).matches()){
                            //友盟统计,只打印网页类型的
                            HashMap<String,String> map = new HashMap<String,String>();
                            map.put("bannerName",ads.get(position).getTitle()) ;
                            MobclickAgent.onEvent(context, "banner_click",map);
                            intent.setClass(context,PackageWebActivity.class);
                            bundle.putString("jump_url",ads.get(position).getLinkurl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else{
                            // 先按JSON解析要打开的页面，不是JSON时按 "类型/id" 解析
                            try {
                                // A JSON link must hold an "Android" object whose "className"
                                // names the activity; it is started with no extras.
                                JSONObject jsonObject = new JSONObject(ads.get(position).getLinkurl());
                                JSONObject androidObject =jsonObject.getJSONObject("Android");
                                intent.setClass(context,Class.forName(androidObject.getString("className")));
                                startActivity(intent);
                            } catch (JSONException e) {
                                String[] strings = ads.get(position).getLinkurl().split("/");
                                // Exactly two parts are needed: "packagedetail/12" opens
                                // PackageDetailActivity with sid "12", and "coursedetail/7" opens
                                // VideoDetailActivity with cid "7"; any other tag or part count
                                // does nothing.
                                if(strings.length==2){
                                    String tag = strings[0];
                                    if(tag.equals("packagedetail")){
                                        intent.setClass(context,PackageDetailActivity.class);
                                        bundle.putString("sid",strings[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }else if(tag.equals("coursedetail")){
                                        intent.setClass(context,VideoDetailActivity.class);
                                        bundle.putString("cid",strings[1]);
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                }
                            } catch (ClassNotFoundException e) {
                                // 找不到对应页面时不跳转
                            }
                        }
                        break;
                    default:
                }
            }
        });
        rlPractice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExerciseOnceDayActivity.class);
                startActivity(intent);
            }
        });
        // Taps on a taste course open VideoFullActivity with its ids, title and image, gated by
        // network type.
        rvTasteCourse.addOnItemTouchListener(new RecyclerItemClickListener(rvTasteCourse) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                    // The adapter position indexes freeCourses, the same list last passed to the
                    // adapter's setData.
                    int pos = vh.getAdapterPosition();
                    Intent intent = new Intent(context, VideoFullActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pl_id",freeCourses.get(pos).getPl_id());
                    // 分享id;
                    bundle.putString("shareId",freeCourses.get(pos).getId());
                    bundle.putString("title",freeCourses.get(pos).getTitle());
                    bundle.putString("picUrl",freeCourses.get(pos).getImg());
                    intent.putExtras(bundle);
                    int netType = NetworkUtil.getNetworkType(context);

                    // 是否允许用流量播放
                    boolean useMobileData = SpUtils.getBoolean(context, "CARD_NET_SWITCH");

                    // No network shows a toast and Wi-Fi plays at once; any other type plays only
                    // if "CARD_NET_SWITCH" is on, otherwise a dialog offers the settings screen.
                    switch (netType) {
                        case NetworkUtil.NONE:
                            Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                            break;
                        case NetworkUtil.WIFI:
                            startActivity(intent);
                            break;
                        default:
                            if (useMobileData) {
                                startActivity(intent);
                                Toast.makeText(context, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                            } else {
                                // 提示对话框
                                new MyDailogBuilder(context).setTitle("提示").setMessage("当前无wifi，是否允许用流量播放")
                                        .addCancelButton().setPositiveButton("前往设置", new MyDailogBuilder.OnButtonClickListener() {
                                    @Override
                                    public void onClick(AlertDialog dialog) {
                                        Intent intent = new Intent(context, SettingActivity.class);
                                        startActivity(intent);
                                        dialog.dismiss();

                                    }
                                }).create().show();
                            }
                    }

            }
        });
        mlvHotCourse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The ListView position indexes hotCourses, the list last handed to the hot-course
                // adapter.
                HostDataBean.HotsBean hotsBean = hotCourses.get(position);
                intent.setClass(context, VideoDetailActivity.class);
                bundle.putString("cid", hotsBean.getId());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initViews(View rootView) {
        // banner 比例：1：1.94
        int bannerH = (int)((ScreenUtils.getScreenWidth(context)
                - DensityUtil.dp2px(context,30))*0.515f);
        cbFragmentMyIndex.getLayoutParams().height = bannerH;
        // Starts auto-scrolling at 3000 ms with centred white and blue indicator dots.
        cbFragmentMyIndex.setPointViewVisible(true).startTurning(3000)
                .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        bannerHolderCreator = new CBViewHolderCreator<BannerHolder>() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerHolder();
                }
            };

        // ads is still the empty initial list here, so the banner has no pages until loadHostData
        // replies.
        cbFragmentMyIndex.setPages(bannerHolderCreator, ads);
        // The cast requires the banner's parent to be a LinearLayout; the height is written again
        // through these params.
        LinearLayout.LayoutParams bannerParams = (LinearLayout.LayoutParams) cbFragmentMyIndex.getLayoutParams();
        bannerParams.height = bannerH;
        crlRefresh.setOnRefreshListener(HostFragment.this);
        // Both adapters start over the initial empty lists; later replies reach them through
        // setData.
        tasteCourseAdapter =
                new RecycleTasteCourseAdapter(context, freeCourses);
        rvTasteCourse.setLayoutManager(new LinearLayoutManager
                (context, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 10 dp white divider between the horizontally scrolling course cards.
        rvTasteCourse.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(context, 10), Color.WHITE));
        rvTasteCourse.setAdapter(tasteCourseAdapter);
        hotCourseAdapter = new RecycleHotCourseAdapter(context, hotCourses);
        mlvHotCourse.setAdapter(hotCourseAdapter);
    }
    /**
     * Builds one rounded image page for the banner; it reads the fragment's context, banner size
     * and image loader, so it only works inside this fragment.
     */
    public class BannerHolder implements Holder<HostDataBean.AdsBean> {
        private RoundImageView bannerImage;

        private BannerHolder() {
        }

        @Override
        public View createView(Context context) {
            // The radius is converted with the fragment's context, and the eight values are x and
            // y radii for the four corners.
            int corner = DensityUtil.dp2px(HostFragment.this.context,10);
            bannerImage = new RoundImageView(context,new float[]{corner,corner,corner,corner,corner,corner,corner,corner});
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            return bannerImage;
        }

        // 网络图片与本地资源图片分别加载
        @Override
        public void UpdateUI(Context context, int position, HostDataBean.AdsBean bannerBean) {
            // A resId of -1 means the image comes from its URL and is loaded at the banner's
            // current width and height; any other value is loaded as a drawable resource.
            if (bannerBean.getResId() == -1) {
                imageLoader.loadImageWithSize(bannerBean.getImg(), bannerImage, cbFragmentMyIndex.getWidth(), cbFragmentMyIndex.getHeight());
            } else {
                imageLoader.loadDrawable(bannerBean.getResId(), bannerImage);
            }
        }
    }
}
