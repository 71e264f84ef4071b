/*
 * Runs the launch screen: it holds entry behind a privacy-policy dialog, fires two background
 * requests, and then routes to the next screen after a fixed delay. initData starts a token check
 * that fills the shared extras Bundle and loggedIn, and a show-page request that sets the static
 * showAds flag. Once the policy is accepted, either on an earlier launch or through the dialog,
 * scheduleNextScreen posts a 2500 ms runnable on JumpHandler. That runnable picks a message code
 * from the first-run flag, the network state and loggedIn. JumpHandler maps each code to a target
 * screen, going through GuideAdsActivity with a nextActivity name when showAds is true.
 */
package com.valrira.sevenmath.activity;

import network.NetworkUtil;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import prefs.SpUtils;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.application.MyApplication;
import com.valrira.sevenmath.baseclass.BaseActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.ShowPageBean;
import com.valrira.sevenmath.bean.VerifyToken;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.net.TokenStore;
import com.valrira.sevenmath.utils.dialog.MyDailogBuilder;

import java.lang.ref.WeakReference;

import retrofit2.Call;

public class SplashActivity extends BaseActivity {
    private boolean notFirstRun = true;//是否已运行过APP
    /**
     * Carries data for the next screen. 'from' is always set; 'loginCode' is -1 when no token is
     * stored and otherwise comes from the check's callback; 'days' and 'credits' are added only
     * after a successful check. Network callbacks fill it, so its contents at jump time depend on
     * which replies have arrived.
     */
    private Bundle extras;
    /**
     * Set only by the token-check callback. It stays false if no token is stored, if the check
     * fails, or if the check has not returned when the delayed runnable reads it.
     */
    private boolean loggedIn = false;
    /**
     * Static, so it persists across SplashActivity instances in the same process. It starts true,
     * which means the ad route is taken unless the show-page reply has turned it off.
     */
    private static boolean showAds = true;
    private AlertDialog policyDialog;
    private AlertDialog refuseDialog;
    /**
     * Handed to JumpHandler as a weak reference so a queued message does not keep a destroyed
     * activity reachable.
     */
    public WeakReference<SplashActivity> activityRef;
    private JumpHandler handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    public void initData() {
        setFullScreen(true);
        // A fresh Bundle on each launch; both network callbacks and the handler write into this
        // same object.
        extras = new Bundle();
        extras.putString("from", getClass().getSimpleName());
        // With a stored token, loginCode is written later by the check's callback; without one it
        // is fixed at -1 here.
        if (TokenStore.getTokenStore().getToken() != null) {
            checkLoginToken();
        } else {
            extras.putInt("loginCode", -1);
        }
        // Read here so the value is in place when the delayed runnable checks it.
        notFirstRun = SpUtils.getBoolean(context, "IS_NOT_FIRST_RUN");
        loadShowPage();
        // The jump waits until the agreement flag is stored; until then, the policy dialog's
        // confirm button is what starts it.
        if (!SpUtils.getBoolean(context, "IS_SPLASH_USERAGREEMENT_AGREEED")) {
            showPolicyDialog();
        } else {
            startDelayedJump();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void startDelayedJump() {
        scheduleNextScreen();
    }


    @Override
    public void initView() {
        activityRef = new WeakReference<SplashActivity>(this);
        // scheduleNextScreen dereferences handler, so this must run before any call to
        // startDelayedJump.
        handler = new JumpHandler(activityRef);
    }

    /**
     * Validates the stored token asynchronously. The result lands only in loggedIn and extras,
     * which the jump reads later without waiting for this reply.
     */
    private void checkLoginToken() {
        apiService.getVerifyToken().enqueue(new HttpCallback<BaseResponse<VerifyToken>>() {
            @Override
            public void onError(int statusCode, String msg) {
                loggedIn = false;
                // The HTTP status code is passed on as loginCode so the next screen receives the
                // failure code.
                extras.putInt("loginCode",statusCode);
            }

            @Override
            public void onSuccess(Call<BaseResponse<VerifyToken>> call, BaseResponse<VerifyToken> response) {
                VerifyToken verifyToken=response.getData();
                loggedIn = true;
                // 'days' is taken from the reply's count field.
                extras.putInt("days",verifyToken.getCount());
                extras.putInt("credits",verifyToken.getCredits());
                extras.putInt("loginCode",response.getCode());
            }
        });
    }

    /**
     * Asks the server whether the ad page should show: a show value of 1 enables it and any other
     * value disables it. On error showAds keeps its current value, which is true in a fresh
     * process.
     */
    public void loadShowPage() {
        apiService.getShowPage(454).enqueue(new HttpCallback<BaseResponse<ShowPageBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<ShowPageBean>> call, BaseResponse<ShowPageBean> response) {
                if (response.getData().getShow() == 1) {
                    showAds = true;
                } else {
                    showAds = false;
                }

            }

            @Override
            public void onError(int statusCode, String msg) {

            }
        });
    }

    /**
     * Decides the route 2500 ms after the call, using the state at that moment. A returning user
     * with no network gets 5031, a logged-in returning user gets 5028, any other returning user
     * gets 5030, and a first run gets 5029 whatever the network or login state. Example: on a
     * second launch with a network available and a successful token check already returned, the
     * result is 5028.
     */
    private void scheduleNextScreen() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (notFirstRun) {
                    if (NetworkUtil.getNetworkType(context) == NetworkUtil.NONE) {
                        handler.sendEmptyMessage(5031);
                    } else if (loggedIn) {
                        handler.sendEmptyMessage(5028);
                    } else {
                        handler.sendEmptyMessage(5030);
                    }
                } else {
                    handler.sendEmptyMessage(5029);
                }
            }
        }, 2500);//2500ms后运行上面的runnable
    }

    /**
     * Static nested class that holds only a weak reference, so pending messages do not pin the
     * activity; if the activity is gone when a message arrives, nothing happens. Each handled code
     * starts one screen and finishes the splash.
     */
    public static class JumpHandler extends Handler {
        private final WeakReference<SplashActivity> activityRef;

        public JumpHandler(WeakReference<SplashActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            if (activity != null) {
                Intent intent = new Intent();
                switch (msg.what) {
                    case 5028:
                        // Only this case attaches extras on both routes, so a direct jump to
                        // MainActivity also receives the login data.
                        if (isShowAds()) {
                            intent.setClass(activity, GuideAdsActivity.class);
                            getExtras(activity).putString("nextActivity", "MainActivity");
                        } else {
                            intent.setClass(activity, MainActivity.class);
                        }
                        intent.putExtras(getExtras(activity));
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    case 5029:
                        // The ad route passes the name of the screen that follows the ad; the
                        // direct route starts GuideActivity with no extras.
                        if (isShowAds()) {
                            intent.setClass(activity, GuideAdsActivity.class);
                            getExtras(activity).putString("nextActivity", "GuideActivity");
                            intent.putExtras(getExtras(activity));
                        } else {
                            intent.setClass(activity, GuideActivity.class);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    // Not logged in. The ad route and the direct route both open LoginActivity.
                    case 5030:
                        if (isShowAds()) {
                            intent.setClass(activity, GuideAdsActivity.class);
                            getExtras(activity).putString("nextActivity", "LoginActivity");
                            intent.putExtras(getExtras(activity));
                        } else {
                            intent.setClass(activity, LoginActivity.class);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                    // Reached for a returning user when no network is detected.
                    case 5031:
                        if (isShowAds()) {
                            intent.setClass(activity, GuideAdsActivity.class);
                            getExtras(activity).putString("nextActivity", "DownloadListActivity");
                            intent.putExtras(getExtras(activity));
                        } else {
                            intent.setClass(activity, DownloadListActivity.class);
                        }
                        activity.startActivity(intent);
                        activity.finish();
                        break;
                }
            }
        }
    }

    /**
     * Builds the dialog once and reuses it on later calls, which happen when the refuse dialog
     * sends the user back. The dialog is not cancelable, so the user has to press one of its two
     * buttons.
     */
    public void showPolicyDialog() {
        if (policyDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_personal_policy, null, false);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvContent = view.findViewById(R.id.tv_content);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("为了加强对您个人信息的保护，根据最新法律法规要求，我们更新了隐私政策，请您仔细阅读并确认“隐私权相关政策”和“用户协议”（特别是加粗或下划线标注的内容），我们将严格按照政策内容使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。");
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3993FF"));
            // Span offsets are character indices into the text above. If the text is edited
            // without recomputing them, the styling and links land on other characters, and
            // indices past the text's length make setSpan throw.
            spannableStringBuilder.setSpan(foregroundColorSpan, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(foregroundColorSpan, 54, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableStringBuilder.setSpan(underlineSpan, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(underlineSpan, 54, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // Opens the bundled asset page when no network is detected and the web page otherwise.
            final ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (NetworkUtil.getNetworkType(context) == NetworkUtil.NONE) {
                        Intent intent = new Intent(SplashActivity.this.context, LoadAssetHtmlActivity.class);
                        intent.putExtra("jump_url", "file:///android_asset/seventh-grade-mathematics.html");
                        intent.putExtra("title", "隐私保护政策");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SplashActivity.this.context, WebDisActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jump_url", "http://www.eduapp.example/policy/seventh-grade-mathematics.html");
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // The super call applies the default link styling, including the underline;
                    // the color is then overridden.
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3993FF"));
                }
            };
            final ClickableSpan userAgreementSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(SplashActivity.this.context, UseAgreementActivity.class);
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3993FF"));
                }
            };
            // The first range opens the privacy policy and the second opens the user agreement.
            spannableStringBuilder.setSpan(privacySpan, 44, 53, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringBuilder.setSpan(userAgreementSpan, 54, 60, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tvContent.setText(spannableStringBuilder);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans;
            // the transparent highlight hides the color otherwise shown on tap.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setHighlightColor(Color.TRANSPARENT);
            // Declining dismisses this dialog and shows the refuse dialog rather than leaving at
            // once.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyDialog.dismiss();
                    showRefuseDialog();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    policyDialog.dismiss();
                    // The flag is saved before the jump is scheduled, so later launches skip the
                    // dialog and go straight to startDelayedJump.
                    SpUtils.putBoolean(context, "IS_SPLASH_USERAGREEMENT_AGREEED", true);
                    startDelayedJump();
                }
            });
            // policyDialog is assigned only after show returns, yet the button listeners read it.
            // They run only on a later tap, by which time the field is set.
            policyDialog = new MyDailogBuilder(context)
                    .setView(view, true)
                    .setWidthRatio(0.79f)
                    .setCancelable(false)
                    .setCenterGravity()
                    .show();
        } else {
            policyDialog.show();
        }
    }

    /**
     * Shown after the user declines. Cancel dismisses it and exits the whole app through
     * MyApplication; confirm returns to the policy dialog. Like the policy dialog, it is built
     * once and then reused.
     */
    private void showRefuseDialog() {
        if (refuseDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.alertdialog_personal_policy_refuse, null, false);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseDialog.dismiss();
                    MyApplication.getInstance().exitApp();
                }
            });
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refuseDialog.dismiss();
                    showPolicyDialog();
                }
            });
            refuseDialog = new MyDailogBuilder(context)
                    .setView(view, true)
                    .setWidthRatio(0.79f)
                    .setCancelable(false)
                    .setCenterGravity()
                    .show();
        } else {
            refuseDialog.show();
        }
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message = "requestCode" + requestCode + "resultCode" + resultCode + "intent" + data;
        // A result for request code 111 reschedules the jump; other results are ignored.
        if (requestCode == 111) {
            startDelayedJump();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Dropping the queued jump keeps a splash that was left from opening the next screen.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * These static accessors expose private fields and methods by taking the activity as a
     * parameter; JumpHandler uses isShowAds and getExtras this way.
     */
    public static AlertDialog getPolicyDialog(SplashActivity splashActivity) {
        return splashActivity.policyDialog;
    }

    public static void triggerRefuseDialog(SplashActivity splashActivity) {
        splashActivity.showRefuseDialog();
    }

    public static void triggerDelayedJump(SplashActivity splashActivity) {
        splashActivity.startDelayedJump();
    }

    public static AlertDialog getRefuseDialog(SplashActivity splashActivity) {
        return splashActivity.refuseDialog;
    }

    public static boolean isShowAds() {
        return showAds;
    }

    /**
     * Returns the value passed in, not the previous one.
     */
    public static boolean setShowAds(boolean showAds) {
        SplashActivity.showAds = showAds;
        return showAds;
    }

    /**
     * Returns the live Bundle, so putString on the result changes what a later putExtras sends.
     */
    public static Bundle getExtras(SplashActivity splashActivity) {
        return splashActivity.extras;
    }

    public static boolean isLoggedIn(SplashActivity splashActivity) {
        return splashActivity.loggedIn;
    }

    /**
     * Returns the value passed in.
     */
    public static boolean setLoggedIn(SplashActivity splashActivity, boolean loggedIn) {
        splashActivity.loggedIn = loggedIn;
        return loggedIn;
    }

    public static boolean isNotFirstRun(SplashActivity splashActivity) {
        return splashActivity.notFirstRun;
    }

    public static JumpHandler getHandler(SplashActivity splashActivity) {
        return splashActivity.handler;
    }
}
