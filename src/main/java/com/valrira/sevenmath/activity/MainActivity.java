/*
 * Hosts the app's four bottom tabs and the popups shown on entry. initFragments wires the tab
 * layouts to their fragments through a FragmentSwitcher. initData reads the launch extras to
 * decide on a coupon popup and a daily login tip, then fetches contact info into preferences.
 * Later intents can switch to the course tab or reopen the coupon popup, activity results are
 * handed to fragments by result code, and READ_PHONE_STATE outcomes reach annotated handlers
 * through a permission dispatcher. Pressing back twice within two seconds exits.
 */
package com.valrira.sevenmath.activity;

import switcher.FragmentSwitcher;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import prefs.SpUtils;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.application.MyApplication;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.ContactBean;
import com.valrira.sevenmath.bean.ExchangeAllCourseBean;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.fragment.MineFragment;
import com.valrira.sevenmath.fragment.NewHostFragment;
import com.valrira.sevenmath.fragment.OrbitFragment;
import com.valrira.sevenmath.fragment.SyncCourseFragment;
import com.valrira.sevenmath.utils.dialog.MyDailogBuilder;

import android.support.annotation.NonNull;

import utils.TimeUtils;

import permission.GrantRequest;
import permission.OnGrantRationale;
import permission.OnGrantRefused;
import permission.OnGrantRefusedForever;
import permission.PermissionTarget;
import permission.RequiresGrant;

import retrofit2.Call;

@PermissionTarget
public class MainActivity extends BaseActivity {

    @BindView(R.id.ll_host)
    public LinearLayout llHost;
    @BindView(R.id.ll_my_course)
    public LinearLayout llMyCourse;
    @BindView(R.id.ll_orbit)
    public LinearLayout llOrbit;
    @BindView(R.id.ll_mine)
    public LinearLayout llMine;
    @BindView(R.id.view_read)
    public View viewRead;
    @BindView(R.id.view_status_bar_place)
    public View viewStatusBarPlace;
    @BindView(R.id.flContainer)
    public FrameLayout flContainer;

    @BindView(R.id.iv_host)
    public ImageView ivHost;
    @BindView(R.id.tv_host)
    public TextView tvHost;
    @BindView(R.id.iv_my_course)
    public ImageView ivMyCourse;
    @BindView(R.id.tv_my_course)
    public TextView tvMyCourse;
    @BindView(R.id.iv_orbit)
    public ImageView ivOrbit;
    @BindView(R.id.tv_orbit)
    public TextView tvOrbit;
    @BindView(R.id.iv_mine)
    public ImageView ivMine;
    @BindView(R.id.tv_mine)
    public TextView tvMine;

    /**
     * Starts at 0, so the first back press is always far more than 2000 ms later and only shows
     * the toast.
     */
    private long lastBackPressTime=0;
    /**
     * Created in initFragments. onActivityResult and onNewIntent use it without a null check, so
     * they rely on initFragments having run first.
     */
    private FragmentSwitcher fragmentSwitcher;
    /**
     * Built once by showCouponDialog and reused on later calls; its click handlers and the
     * exchange callback close it through this field.
     */
    private AlertDialog couponDialog;
    /**
     * Replaced on each showLoginTipDialog call; the delayed dismiss reads this field when it
     * fires, not when it was posted.
     */
    private AlertDialog tipDialog;

    /**
     * Hides viewRead; onPostCreate makes it visible again.
     */
    public void onPreCreate() {
        viewRead.setVisibility(View.GONE);
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void initData() {

        // Written on every pass through initData, not only on the first run.
        SpUtils.putBoolean(context, "IS_NOT_FIRST_RUN", true);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing flag reads as false, so the coupon popup needs an explicit true.
            if(bundle.getBoolean("newUser",false)){
                showCouponDialog();
            }
        }

        if (bundle != null && null!=bundle.getString("from")){
            String strFrom=bundle.getString("from");
            if (strFrom!=null&&strFrom.equals("SplashActivity")){
                // A missing loginCode reads as -1, so only an explicit 0 goes on to the day and
                // date checks.
                if (bundle.getInt("loginCode",-1)==0){
                    int days = bundle.getInt("days");
                    int credits = bundle.getInt("credits");
                    //首日登陆不提示
                    if (days>1){
                        // The whole date (yyyyMMdd) is stored and compared. The tip shows when
                        // today differs from the last day saved.
                        int lastDay=SpUtils.getInt(context, "LAST_TIPS_SHOW_TIME");
                        int currentDay=TimeUtils.getCurrentDay();
                        if (currentDay!=lastDay){
                            showLoginTipDialog(days,credits);
                            // Saved right after showing, so a second entry on the same day finds
                            // currentDay equal to lastDay and skips the tip.
                            SpUtils.putInt(context,"LAST_TIPS_SHOW_TIME",currentDay);
                        }
                    }
                }
            }
        }

        // Runs on every initData. Errors are ignored, and a response with null data leaves any
        // saved "wx_id" unchanged.
        apiService.getContactInfo()
                .enqueue(new HttpCallback<BaseResponse<ContactBean>>() {
                    @Override
                    public void onSuccess(Call<BaseResponse<ContactBean>> call, BaseResponse<ContactBean> response) {
                        ContactBean contactBean=response.getData();
                        if (contactBean!=null){
                            SpUtils.putString(context,"wx_id", contactBean.getWx());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                })
        ;

    }

    /**
     * Shows the consecutive-days and credits counts in a custom layout, then closes the dialog on
     * its own.
     */
    private void showLoginTipDialog(int days, int credits) {
        tipDialog = new AlertDialog.Builder(MainActivity.this,R.style.dialog_center).create();
        Window window=tipDialog.getWindow();
        // show() must come before setContentView, because AlertDialog installs its own content
        // when first shown and would replace a layout set earlier.
        tipDialog.show();

        window.setContentView(R.layout.alertdialog_logintip);

        TextView tv_days=window.findViewById(R.id.tv_days);
        TextView tv_credits=window.findViewById(R.id.tv_cridits);
        // Appending to "" makes a String; passing the int directly would pick the setText overload
        // that treats it as a resource id.
        tv_days.setText(days+"");
        tv_credits.setText(credits+"");

        // Close the tip automatically after 3.5 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        },3500);
    }

    /**
     * Only the first call inflates and builds the dialog; later calls just show the same instance
     * again.
     */
    private void showCouponDialog() {
        if(couponDialog==null){
            View rootView= LayoutInflater.from(context).inflate(R.layout.coupon_dialog_layout,null,false);
            ImageView ivCancel= rootView.findViewById(R.id.iv_coupon_dialog_cancel);
            ImageView ivEnter= rootView.findViewById(R.id.iv_coupon_dialog_enter);
            ivCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // couponDialog is already assigned when this runs, since a click can only come
                    // after the builder's show() has returned.
                    couponDialog.dismiss();
                }
            });
            ivEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestExchangeAllCourse();
                }
            });
            // Not cancelable, so it closes only through the cancel image or a successful exchange.
            couponDialog=new MyDailogBuilder(context)
                    .setView(rootView,true)
                    .setWidthRatio(1)
                    .setCancelable(false)
                    .setCenterGravity()
                    .show();
        }else {
            couponDialog.show();
        }
    }

    /**
     * Asks the server to exchange the coupon; on success opens MyCourseActivity with the granted
     * days and closes the popup, on error shows a retry toast.
     */
    private void requestExchangeAllCourse() {

        apiService.exchangeAllCouese("310")
                .enqueue(new HttpCallback<BaseResponse<ExchangeAllCourseBean>>() {
                    @Override
                    public void onError(int code, String msg) {
                        Toast.makeText(context, "兑换失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Call<BaseResponse<ExchangeAllCourseBean>> call, BaseResponse<ExchangeAllCourseBean> response) {
                        ExchangeAllCourseBean data = response.getData();
                        // With null data nothing happens: the popup stays open and no message is
                        // shown.
                        if (data != null) {

                            Intent intent = new Intent(context, MyCourseActivity.class);
                            Bundle b = new Bundle();
                            b.putString("action", "exchangeAllCourse");
                            b.putString("exchangeDay", data.getDays());
                            intent.putExtras(b);
                            startActivity(intent);
                            // Closed only after the course screen has been started.
                            couponDialog.dismiss();
                        }
                    }
                })
        ;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initFragments() {

        // Also called from each READ_PHONE_STATE handler, so SDK setup runs here and again after
        // the permission outcome.
        MyApplication.getInstance().initThirdPartySdks();

        //初始化FragmentSwitcher：传入FragmentManager, 容器ViewId
        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.flContainer);

        //传入底部的选项卡的Group
        fragmentSwitcher.setTabs(llHost,llMyCourse,llOrbit,llMine);

        //传入选项卡对应的Fragment
        fragmentSwitcher.setFragments(
                NewHostFragment.class,
                SyncCourseFragment.class,
                OrbitFragment.class,
                MineFragment.class);
        //主页：进来是默认选中"主页"
        fragmentSwitcher.selectTab(llHost);
    }

    /**
     * The null check lets callers use this before initFragments has created the switcher.
     */
    public void selectMyCourseTab(){
        if(fragmentSwitcher!=null){
            fragmentSwitcher.selectTab(llMyCourse);
        }
    }


    /**
     * All four permission handlers end in SDK setup, so the SDKs start whether the permission is
     * granted or not.
     */
    @RequiresGrant({Manifest.permission.READ_PHONE_STATE})
    public void onPhoneStatePermissionGranted() {
        MyApplication.getInstance().initThirdPartySdks();
    }

    @OnGrantRefused({Manifest.permission.READ_PHONE_STATE})
    public void onPhoneStatePermissionDenied() {
        MyApplication.getInstance().initThirdPartySdks();
    }

    @OnGrantRefusedForever({Manifest.permission.READ_PHONE_STATE})
    public void onPhoneStatePermissionAlwaysDenied() {
        // Records the time of the forever-denial in milliseconds under this key.
        SpUtils.putLong(context, "READ_PHONE_STATE", System.currentTimeMillis());
        MyApplication.getInstance().initThirdPartySdks();
    }

    @OnGrantRationale({Manifest.permission.READ_PHONE_STATE})
    public void onPhoneStatePermissionRationale(final GrantRequest request) {
        // Proceeds without showing any explanation, so the system permission prompt follows at
        // once.
        request.proceed();
    }

    public void onPostCreate() {
        viewRead.setVisibility(View.VISIBLE);
    }

    /**
     * Guarded against an unbound view; setStatusBarVisible below has no such guard and needs the
     * view bound.
     */
    public void setStatusBarColor(int color) {
        if (viewStatusBarPlace != null) {
            viewStatusBarPlace.setBackgroundColor(color);
        }
    }

    public void setStatusBarVisible(boolean visible) {
        if (visible) {
            viewStatusBarPlace.setVisibility(View.VISIBLE);
        } else {
            viewStatusBarPlace.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = fragmentSwitcher.getCurrentFragment();
        // Fetched separately so that result code 5025 can reach the orbit fragment even when
        // another tab is current.
        OrbitFragment orbitFragment=fragmentSwitcher.getOrbitFragment();

        // Forward the result only to the fragment that expects this result code
        if (fragment != null) {
            // Result code 5020 goes to whichever fragment is current. 5025 goes only to the orbit
            // fragment, even when it is not shown; a fragment's own request (a request index in the
            // high bits) reaches it through super, so it is not handed on twice. super is still
            // called for every result.
            if (resultCode == 5020) {

                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        if (orbitFragment!=null){
            // For example, requestCode 65541 (0x10005) shifts to 1 and is skipped, while 5 shifts
            // to 0 and is forwarded.
            if (resultCode==5025 && (requestCode >> 16) == 0){
                orbitFragment.onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t=10000 shows the toast and stores 10000; a press at t=11500 differs
        // by 1500, which is not over 2000, so the app exits.
        if(System.currentTimeMillis()-lastBackPressTime>2000) {
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            lastBackPressTime=System.currentTimeMillis();
        }else{
                MyApplication.getInstance().exitApp();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Any value other than -1 only triggers the switch; the number itself is not used to
        // choose the tab.
        int position = intent.getIntExtra("TabFragment", -1);
        if (position != -1) {
            Bundle bundle = new Bundle();
            bundle.putInt("subject", intent.getIntExtra("subject", 0));
            bundle.putBoolean("needSelect", intent.getBooleanExtra("needSelect", false));
            // The bundle goes in the second position, the one paired with llMyCourse and
            // SyncCourseFragment in initFragments.
            fragmentSwitcher.setFragmentArguments(null, bundle, null, null);
            fragmentSwitcher.selectTab(llMyCourse);
        }

        // Lets a new intent reopen the same coupon popup that initData shows on first launch.
        if(intent.getBooleanExtra("newUser",false)){
            showCouponDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the dispatcher, which calls the annotated handler that matches the
        // outcome.
        permission.MainActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
