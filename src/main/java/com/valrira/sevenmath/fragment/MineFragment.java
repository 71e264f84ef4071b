/*
 * Builds the profile tab. It inflates the layout and fills the nickname, account, avatar and
 * credits views from the PersonalBean cached in SpUtils under "USER_DATA". It also attaches click
 * handlers that open other screens or a customer-service dialog. Two getPersonal() requests
 * refresh that cache: fetchPersonalData, started from initListeners, may turn on the unread dot
 * viewRead, and updateProfileViews, run each time the tab becomes visible, rewrites the profile
 * views and signals MainActivity about unread messages. Screens started for a result report back
 * through onActivityResult, which can hide the dot and record a locally changed avatar in
 * avatarLocal and changedAvatar for later settings launches.
 */
package com.valrira.sevenmath.fragment;

import utils.AppUtils;
import utils.ToastUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.base.BaseFragment;
import app.config.AppConstants;

import prefs.SpUtils;

import butterknife.BindView;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.CommentRewardActivity;
import com.valrira.sevenmath.activity.FeedbackActivity;
import com.valrira.sevenmath.activity.FindMoreActivity;
import com.valrira.sevenmath.activity.MainActivity;
import com.valrira.sevenmath.activity.MessageActivity;
import com.valrira.sevenmath.activity.MyCouponNoDisActivity;
import com.valrira.sevenmath.activity.MyCourseActivity;
import com.valrira.sevenmath.activity.MyTaskActivity;
import com.valrira.sevenmath.activity.OrderActivity;
import com.valrira.sevenmath.activity.QuestionBankSActivity;
import com.valrira.sevenmath.activity.SettingActivity;
import com.valrira.sevenmath.activity.ShoppingCartActivity;
import com.valrira.sevenmath.activity.UserSettingActivity;
import com.valrira.sevenmath.activity.WalletActivity;
import com.valrira.sevenmath.activity.WebDisActivity;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.PersonalBean;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.utils.dialog.MyDailogBuilder;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import statusbar.StatusBarUtils;

import retrofit2.Call;

import callback.FragmentCallback;

public class MineFragment extends BaseFragment implements FragmentCallback{

    @BindView(R.id.rl_setting)
    public RelativeLayout rlSetting;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_user_nick)
    public TextView tvUserNick;
    @BindView(R.id.tv_account)
    public TextView tvAccount;
    @BindView(R.id.ll_wallet)
    public LinearLayout llWallet;
    @BindView(R.id.ll_my_order)
    public LinearLayout llMyOrder;
    @BindView(R.id.ll_shopping_cart)
    public LinearLayout llShoppingCart;
    @BindView(R.id.iv_my_course)
    public ImageView ivMyCourse;
    @BindView(R.id.rl_my_course)
    public RelativeLayout rlMyCourse;
    @BindView(R.id.iv_question_bank)
    public ImageView ivQuestionBank;
    @BindView(R.id.rl_question_bank)
    public RelativeLayout rlQuestionBank;
    @BindView(R.id.iv_invite)
    public ImageView ivInvite;
    @BindView(R.id.rl_invite)
    public RelativeLayout rlInvite;
    @BindView(R.id.rl_custom_service)
    public RelativeLayout rlCustomService;
    @BindView(R.id.iv_my_credits)
    public ImageView ivMyCredits;
    @BindView(R.id.tv_my_credits)
    public TextView tvMyCredits;
    @BindView(R.id.rl_my_credits)
    public RelativeLayout rlMyCredits;
    @BindView(R.id.iv_task_centre)
    public ImageView ivTaskCentre;
    @BindView(R.id.rl_task_centre)
    public RelativeLayout rlTaskCentre;

    //邀请奖励的网页地址
    public String inviteUrl = "http://activity.example/inviteReceive/#/";
    //在线客服
    @BindView(R.id.iv_custom_service)
    public ImageView ivCustomService;
    //发现更多
    @BindView(R.id.iv_mine_find_more)
    public ImageView ivFindmore;
    @BindView(R.id.layout_message)
    public RelativeLayout layoutMessage;
    @BindView(R.id.view_read)
    public View viewRead;
    @BindView(R.id.rl_my_coupon)
    public RelativeLayout rlMyCoupon;
    @BindView(R.id.rl_promotion_cashback)   //推广返现
    public RelativeLayout rlPromotionCashback;
    @BindView(R.id.rl_comment_reward)       //评价有奖
    public RelativeLayout rlCommentReward;
    @BindView(R.id.rl_feedback)             //意见反馈
    public RelativeLayout rlFeedback;

    /**
     * Built on the first customer-service click and reused afterwards, so the WeChat id text and
     * the clipboard copy are fixed at that first build.
     */
    private AlertDialog serviceDialog;
    /**
     * Holds the profile from the latest successful fetchPersonalData reply; nothing else in this
     * class assigns it.
     */
    private PersonalBean personalData;
    /**
     * Taken from the "changedAvatar" extra of a 5022 or 5024 result; while true, both the settings
     * and the user-settings launches pass avatarLocal along as "AvatarLocal".
     */
    private boolean changedAvatar = false;
    /**
     * Local path of the avatar reported by the last 5022 or 5024 result, which is also loaded into
     * ivAvatar with loadLocalImage.
     */
    private String avatarLocal;

    @Override
    public void initData(){
        rlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedbackActivity.class);
                startActivity(intent);
            }
        });
        rlCommentReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentRewardActivity.class);
                startActivity(intent);
            }
        });
        //推广返现
        rlPromotionCashback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebDisActivity.class);
                Bundle b = new Bundle();
                // The page to open travels in the "jump_url" extra that WebDisActivity receives.
                b.putString("jump_url", "https://activity.example/shareRebates/#/");
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        //我的优惠券
        rlMyCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyCouponNoDisActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("inWay",0);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        //消息
        layoutMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                // Started for a result with request code 4200, so that onActivityResult can hide
                // the unread dot when the message screen returns.
                startActivityForResult(intent, 4200);
            }
        });
        //更多产品，华为不用此功能
        ivFindmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The channel string is compared exactly. On the "HuaWeiStore" channel the
                // analytics event is skipped and the screen is not opened; only a toast is shown.
                if (!AppUtils.getChannel(context).equals("HuaWeiStore")) {
                    MobclickAgent.onEvent(context, "find_app");
                    Intent intentFind = new Intent(context, FindMoreActivity.class);
                    startActivity(intentFind);
                } else {
                    Toast.makeText(context, "此功能暂未开放，敬请期待！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        //我的课程
        rlMyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMyCourse = new Intent(context, MyCourseActivity.class);
                startActivity(intentMyCourse);
            }
        });
        //我的钱包
        llWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentWallet = new Intent(context, WalletActivity.class);
                startActivity(intentWallet);
            }
        });
        //我的订单： 查看待支付订单
        llMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_waitpay");
                Intent intentMyOrder = new Intent(context, OrderActivity.class);
                Bundle bundle = new Bundle();
                // The value is put as a String, so OrderActivity has to read "type" with getString
                // rather than getInt.
                bundle.putString("type", "0");
                intentMyOrder.putExtras(bundle);
                startActivity(intentMyOrder);
            }
        });
        //题库
        rlQuestionBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_testbank");
                Intent intentQuestionBank = new Intent(context, QuestionBankSActivity.class);
                intentQuestionBank.putExtra("subject", 2);
                startActivity(intentQuestionBank);
            }
        });
        //购物车
        llShoppingCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_shoppingcart");
                Intent intent = new Intent(context, ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
        //任务中心
        rlTaskCentre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "personal_task");
                Intent intentMyTask = new Intent(getActivity(), MyTaskActivity.class);
                startActivity(intentMyTask);
            }
        });
        //服务客户
        rlCustomService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "asistente");
                // The dialog view, the clipboard copy and the inner listeners are set up only on
                // the first click; later clicks just show the cached dialog again.
                if (serviceDialog == null) {
                    View view = LayoutInflater.from(context).inflate(R.layout.service_dialog_layout, null, false);
                    ImageView ivClose = view.findViewById(R.id.iv_close);
                    TextView tvMyWechatId = view.findViewById(R.id.tv_wechat_id);
                    String wxId = AppConstants.DEFAULT_WECHAT_ID;
                    // Example: a stored "0" keeps AppConstants.DEFAULT_WECHAT_ID, while a stored
                    // "abc" makes the dialog show and copy "abc".
                    if (!SpUtils.getString(context, "wx_id").equals("0")) {  //不等于“0”   那么是有wx_Id的
                        wxId = SpUtils.getString(context, "wx_id");
                    }
                    tvMyWechatId.setText("微信号：" + wxId);
                    final LinearLayout llJumpQQ = view.findViewById(R.id.ll_jump_qq);
                    final LinearLayout llJumpWechat = view.findViewById(R.id.ll_jump_wechat);
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The id goes onto the clipboard as soon as the dialog is first built, before
                    // the user taps anything in it.
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", wxId));//把wxId复制到我的剪切板
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // serviceDialog is assigned below before the dialog is shown, so it is
                            // already set whenever this runs.
                            serviceDialog.dismiss();
                        }
                    });
                    llJumpWechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new IWXAPI is created on each tap, only to ask whether WeChat is
                            // installed.
                            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                            if (wxApi.isWXAppInstalled()) {
                                Intent wechatIntent = new Intent();
                                // WeChat's launcher activity is started directly by component
                                // name; FLAG_ACTIVITY_NEW_TASK starts it in a new task.
                                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                wechatIntent.setAction(Intent.ACTION_MAIN);
                                wechatIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                wechatIntent.setComponent(cmp);
                                startActivity(wechatIntent);
                                // The dialog is dismissed only after a launch; when WeChat is
                                // missing, it stays open and a toast is shown.
                                serviceDialog.dismiss();
                            } else {
                                ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
                            }
                        }
                    });
                    llJumpQQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Either the QQ or the TIM package is accepted; the mqqwpa URI opens a
                            // chat with the uin given in its query string.
                            if (AppUtils.isAppInstalled(context, "com.tencent.mobileqq") || AppUtils.isAppInstalled(context, "com.tencent.tim")) {
                                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789")));
                                serviceDialog.dismiss();
                            } else {
                                Toast.makeText(context, "未检测到QQ，请先安装QQ~", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The AlertDialog returned by the builder chain is kept for reuse; the close
                    // icon and a successful WeChat or QQ jump dismiss it.
                    serviceDialog = new MyDailogBuilder(context)
                            .setView(view, true)
                            .setWidthRatio(0.86f)
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    serviceDialog.show();
                }
            }
        });
        rlInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "index_app_share");
                Intent intent = new Intent(context, WebDisActivity.class);
                Bundle b = new Bundle();
                b.putString("jump_url", "http://activity.example/inviteReceive/#/");
                intent.putExtras(b);
                startActivity(intent);
            }
        });
        //设置
        rlSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context, "personal_seeting");
                Intent intentSetting = new Intent(context, SettingActivity.class);
                // The local avatar path goes along only after a 5022 or 5024 result has set
                // changedAvatar.
                if (changedAvatar) {
                    intentSetting.putExtra("AvatarLocal", avatarLocal);//把修改后的头像传给SettingActivity
                }
                // The profile is read from the SpUtils cache at click time, so it reflects the
                // latest successful getPersonal reply stored by either request method.
                intentSetting.putExtra("UserData", (PersonalBean) SpUtils.getObject(context, "USER_DATA"));
                // Request code 4100. Its result reaches onActivityResult, where the 5022–5024
                // result codes are handled whatever the request code.
                startActivityForResult(intentSetting, 4100);
            }
        });
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(context, "personal_avatar");
                Intent intent = new Intent(context, UserSettingActivity.class);
                if (changedAvatar) {
                    intent.putExtra("AvatarLocal", avatarLocal);//把修改后的头像传给UserSettingActivity
                }
                // Request code 5011; a returned 5022, 5023 or 5024 result updates the avatar, the
                // nickname or both.
                startActivityForResult(intent, 5011);
            }
        });
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container) {
        // The extra true argument is passed only here; onHiddenChanged uses the two-argument call
        // when the tab reappears.
        StatusBarUtils.setColor(getActivity(), ContextCompat.getColor(context, R.color.white), true);
        return inflater.inflate(R.layout.fragment_mine,container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_CANCELED from the message screen hides the dot. Nothing
        // else in this class hides it.
        if (requestCode == 4200 && resultCode != Activity.RESULT_CANCELED) {
            viewRead.setVisibility(View.GONE);
        }
        Bundle bundle;
        String nick;
        // Profile updates are chosen by resultCode alone, not by requestCode. Example: resultCode
        // 5024 with avatar "/a.png", nick "n1" and changedAvatar true loads /a.png into ivAvatar,
        // sets the nickname to n1, and makes later settings launches carry /a.png.
        if(data!=null){
            bundle = data.getExtras();
            if (bundle != null &&resultCode == 5022) {  //修改头像
                avatarLocal = bundle.getString("avatar");
                imageLoader.loadLocalImage(avatarLocal,ivAvatar);
                // Bundle.getBoolean gives false when the extra is absent, which stops AvatarLocal
                // from being passed on later launches.
                changedAvatar = bundle.getBoolean("changedAvatar");
            }else if(bundle != null && resultCode == 5023){ //改名字
                nick = bundle.getString("nick");
                // Only the nickname view changes here; the SpUtils cache keeps its old profile
                // until the next getPersonal success.
                tvUserNick.setText(nick);
            }else if(bundle != null && resultCode == 5024){
                avatarLocal = bundle.getString("avatar");
                imageLoader.loadLocalImage(avatarLocal,ivAvatar);
                nick = bundle.getString("nick");
                tvUserNick.setText(nick);
                changedAvatar = bundle.getBoolean("changedAvatar");
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the white status bar only when the fragment becomes unhidden; hiding it
        // changes nothing here.
        if (!hidden){
            StatusBarUtils.setColor(getActivity(), ContextCompat.getColor(context, R.color.white));
        }
    }

    @Override
    public void onPause() {
        // onPageEnd pairs with onPageStart in onResume under the same page name, bracketing each
        // foreground period of the fragment.
        MobclickAgent.onPageEnd("我的");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("我的");
        super.onResume();
    }

    @Override
    public void initListeners() {
        // Only starts the profile request; the click handlers are attached in initData.
        fetchPersonalData();
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        // A fresh getPersonal request runs each time the tab becomes visible; becoming invisible
        // does nothing.
        if(isVisibleToUser){
            updateProfileViews();
        }
    }

    @Override
    public void initViews(View view) {
        // Fills the views from the cached profile before any network reply. When nothing is
        // cached, the nickname, avatar and credits keep their layout values and only the account
        // line is set.
        PersonalBean p = (PersonalBean) SpUtils.getObject(context,"USER_DATA");
        if(p!=null) {
            // A nickname that is null or the literal text "null" falls back to the fixed prefix
            // plus the uid; uid 1024, for example, shows the prefix followed by 1024.
            if (p.getNick() == null || p.getNick().equals("null")) {
                tvUserNick.setText("超级学员" + p.getUid());
            } else {
                tvUserNick.setText(p.getNick());
            }
            imageLoader.loadImage(p.getAvatar(), ivAvatar,-1);
            tvMyCredits.setText(p.getCredits());
        }
        // The account line comes from the separately stored "account" value here, but
        // updateProfileViews later overwrites it with the profile's phone.
        String account = SpUtils.getString(context,"account");
        tvAccount.setText("账号：" + account);
    }

    private void updateProfileViews() {
            // The reply is written to the "USER_DATA" cache first and then shown, so the settings
            // launch and the next initViews see the same data.
            apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
                @Override
                public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                    PersonalBean data = response.getData();
                    SpUtils.putObject(context, "USER_DATA", data);
                    if (data.getNick() != null&&!data.getNick().equals("null") ) {
                        tvUserNick.setText(data.getNick());
                    } else {
                        tvUserNick.setText("超级学员" + data.getUid());
                    }
                    tvAccount.setText("账号：" + data.getPhone());
                    imageLoader.loadImage(data.getAvatar(), ivAvatar,-1);
                    tvMyCredits.setText(data.getCredits());

                    // Any non-zero unread count, negative ones included, calls onPostCreate, and
                    // zero calls onPreCreate; the cast requires the hosting context to be a
                    // MainActivity.
                    if (data.getUnread() != 0) {
                        ((MainActivity) context).onPostCreate();
                    } else {
                        ((MainActivity) context).onPreCreate();
                    }
                }

                @Override
                public void onError(int code,String msg){

                }
            });
    }

    private void fetchPersonalData() {
        // Unlike updateProfileViews, this reply only updates the cache and may show the dot; it
        // never hides the dot.
        apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                personalData = response.getData();
                SpUtils.putObject(context,"USER_DATA",personalData);
                // Only counts above zero show the dot: unread 3 shows it, while unread 0 leaves
                // its current visibility unchanged.
                if(personalData.getUnread() > 0){
                    viewRead.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int code,String msg){

            }
        });
    }
}
