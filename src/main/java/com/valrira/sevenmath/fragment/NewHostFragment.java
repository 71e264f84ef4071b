/*
 * Runs the app's home screen: a rotating ad banner, a horizontal row of free trial courses, a
 * tabbed pager of course modules, a customer-service dialog and a buy button that slides aside
 * while the content scrolls. initViews binds the banner, the course list adapter and the pager
 * adapter to field lists, and initListeners starts three independent requests whose callbacks
 * refill those same lists and redraw the views; pull-to-refresh repeats only the home-data
 * request. Each network callback that touches views first returns if getActivity() is null. The
 * profile request also saves the user record to preferences and drives a once-a-day task dialog.
 * Click handlers read the current ads and frees fields by position when building intents, so those
 * fields must stay in step with what the banner and list display.
 */
package com.valrira.sevenmath.fragment;

import adapter.CoursePagerAdapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valrira.sevenmath.activity.PackageDetailActivity;
import com.valrira.sevenmath.activity.SettingActivity;
import com.valrira.sevenmath.activity.VideoDetailActivity;
import com.valrira.sevenmath.activity.VideoFullActivity;
import com.valrira.sevenmath.activity.WebDisActivity;
import com.valrira.sevenmath.adapter.RvTasteCourseAdapter;
import com.valrira.sevenmath.baseclass.BaseResponse;
import com.valrira.sevenmath.bean.HomeDataBean;
import com.valrira.sevenmath.bean.LastVideoSeeData;
import com.valrira.sevenmath.bean.PersonalBean;
import com.valrira.sevenmath.bean.SubjectData;
import com.valrira.sevenmath.callback.HttpCallback;
import com.valrira.sevenmath.utils.dialog.DialogHelper;
import com.valrira.sevenmath.utils.dialog.MyDailogBuilder;
import com.valrira.sevenmath.view.NumberPickerView;
import com.valrira.sevenmath.view.RoundImageView;
import com.valrira.sevenmath.view.TabLayout.TabLayout;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import app.config.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import listener.RecyclerItemClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.SpUtils;

import retrofit2.Call;

import statusbar.StatusBarUtils;

import utils.AppUtils;
import utils.TimeUtils;
import utils.DensityUtil;
import utils.DividerItemDecoration;
import network.NetworkUtil;
import utils.ScreenUtils;
import utils.ToastUtils;

/**
 * This is the home tab fragment. It handles pull-to-refresh, and its onScrollUp() and onScrollDown() callbacks slide
 * the buy button out and back in.
 */
public class NewHostFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, FragmentCallback, CanRefreshLayout.OnScrollListener {
     /**
      * Latest home payload, replaced on each successful loadHomeData; setupCourseTabs reads its
      * module list to build the course tabs.
      */
     private HomeDataBean homeData;
     /**
      * Banner pages. loadHomeData swaps in the server's list, padding it with one blank entry when
      * it is empty, and the banner click handler indexes this field by page position, so it must
      * hold exactly what the banner shows.
      */
     private List<HomeDataBean.AdsEntity> ads = new ArrayList<>();
     private CBViewHolderCreator bannerCreator;
     private CoursePagerAdapter pagerAdapter;
     /**
      * The pager adapter is built once over these two lists, and setupCourseTabs clears and
      * refills them in place, so assigning a new list object to either field would leave the
      * adapter reading the old one.
      */
     private List<String> tabTitles = new ArrayList<>();
     private List<Fragment> fragments = new ArrayList<>();
     /**
      * Customer-service dialog, built on the first tap of the service icon and reused on every
      * later tap.
      */
     private AlertDialog serviceDialog;
     /**
      * Free trial courses. The list click handler reads this field by adapter position, so it is
      * only reassigned together with tasteCourseAdapter.setData.
      */
     private List<HomeDataBean.FreesEntity> frees = new ArrayList<>();
     private int currentTabIndex = -1;
     private int previousTabIndex = -1;
     private int defaultCount = 9;
     private RvTasteCourseAdapter tasteCourseAdapter;
     private AlertDialog versionDialog;
     public List<String[]> gradeGroups;
     public String[] versionNames;

     private int sideMargin;
     private int titleMargin;
     private int itemSpacing;
     private int itemWidth;

     @BindView(R.id.cl_snackbar)
     public CoordinatorLayout clSnackbar;
     @BindView(R.id.cb_fragment_my_index)
     public ConvenientBanner banner;
     @BindView(R.id.can_refresh_header)
     public CjktRefreshView canRefreshHeader;
     @BindView(R.id.crl_refresh)
     public CanRefreshLayout crlRefresh;
     @BindView(R.id.iv_customer_service)
     public ImageView ivService;
     @BindView(R.id.rv_taste_course)
     public RecyclerView rvTasteCourse;
     @BindView(R.id.rl_practice)
     public RelativeLayout rlPractice;
     @BindView(R.id.tab_course)
     public TabLayout tabCourse;
     @BindView(R.id.can_scroll_view)
     public ViewPager vpCourse;
     @BindView(R.id.iv_oneyuanbuy)
     public ImageView ivOneyuanBuy;
     /**
      * Horizontal distance in pixels the buy button travels when hidden; computed once in
      * initAnimators and compared against in animateBuyButton.
      */
     private int translationOffset;
     private ObjectAnimator hideAnimator;
     private ObjectAnimator showAnimator;
     /**
      * Each flag is set when its animator starts and cleared in that animator's onAnimationEnd, so
      * repeated scroll events in one direction do not restart a slide already running.
      */
     private boolean hideRunning = false;
     private boolean showRunning = false;

     /**
      * Asks the server for the last video watched and, when a nonzero saved position comes back,
      * offers a Snackbar whose action reopens that video's detail screen.
      */
     private void loadLastVideoSee() {
          apiService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
               @Override

               public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                    if (getActivity() == null) {
                         return;
                    }
                    LastVideoSeeData seeBean = response.getData();
                    // A have value of 0 takes the ad branch, which only reads the ad fields here;
                    // any other value shows the resume prompt unless the saved position is 0.
                    if (seeBean.getHave() == 0) {
                         LastVideoSeeData.AdBean ad = seeBean.getAd();
                         if (ad != null && ad.getImg() != null) {
                              String linkurl = ad.getLinkurl();
                         }
                    } else if (seeBean.getPosition() != 0) {
                         // The Snackbar is anchored to the CoordinatorLayout clSnackbar, lasts
                         // LENGTH_LONG and names the last video's title in its message.
                         Snackbar snackbar =
                                  Snackbar.make(clSnackbar, "您上次退出时正在观看《" + seeBean.getVideo_title() + "》，继续观看?", Snackbar.LENGTH_LONG)
                                          .setAction("继续", new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                   Intent intent = new Intent(context, VideoDetailActivity.class);
                                   Bundle bundle = new Bundle();
                                   // Chapter and video ids are sent as strings under "cid" and
                                   // "vid"; the "cid" key matches what the banner's chapter route
                                   // sends to the same activity.
                                   bundle.putString("cid", String.valueOf(seeBean.getChapter_id()));
                                   bundle.putString("vid", String.valueOf(seeBean.getVideo_id()));
                                   intent.putExtras(bundle);
                                   NewHostFragment.this.startActivity(intent);
                              }
                         });
                         snackbar.getView().setBackgroundResource(R.color.snk_bg);
                         snackbar.show();
                    }
               }

               @Override
               public void onError(int status, String msg) {

               }
          });
     }

     /**
      * Fetches the user profile, saves it under "USER_DATA", shows the task-complete dialog at
      * most once per value of TimeUtils.getCurrentDay(), and tells the host MainActivity whether
      * unread items exist.
      */
     private void loadPersonalInfo() {
          apiService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
               @Override

               public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                    PersonalBean userData = response.getData();
                    // The profile is stored before the activity check below, so preferences are
                    // updated even when the fragment has already left its activity.
                    SpUtils.putObject(context, "USER_DATA", userData);
                    // A fragment that has left its activity before the reply shows and marks nothing.
                    if (getActivity() == null) {
                         return;
                    }
                    PersonalBean.TaskBean task = userData.getTask();
                    if (task != null) {
                         // Count and credits arrive as strings and are parsed here; a non-numeric
                         // value throws NumberFormatException inside the callback. A count of 0 or
                         // 1 shows no dialog.
                         int taskCount = Integer.parseInt(task.getCount());
                         if (taskCount > 1) {
                              int today = TimeUtils.getCurrentDay();
                              // The day the dialog was last shown is kept under
                              // "SHOW_TASKSUC_DIALOG_LASTDAY": if today is 15 and the stored day
                              // is 15 the dialog is skipped; otherwise it is shown and 15 is
                              // stored, so the next call that day skips it.
                              if (today != SpUtils.getInt(context, "SHOW_TASKSUC_DIALOG_LASTDAY")) {
                                   int taskDone = Integer.parseInt(task.getCredits());
                                   DialogHelper dialogHelper = new DialogHelper(context);
                                   dialogHelper.showTaskCompleteDialog(taskCount, taskDone);
                                   SpUtils.putInt(context, "SHOW_TASKSUC_DIALOG_LASTDAY", today);
                              }
                         }
                    }
                    // A nonzero unread count calls onPostCreate on the host and zero calls
                    // onPreCreate; the cast requires this fragment to be hosted by MainActivity.
                    if (userData.getUnread() != 0) {
                         ((MainActivity) getActivity()).onPostCreate();
                    } else {
                         ((MainActivity) getActivity()).onPreCreate();
                    }
               }

               @Override
               public void onError(int status, String msg) {
               }
          });
     }

     /**
      * Sets translationOffset so hiding moves the button's centre to the screen's right edge: with
      * a 1080 px screen, a left of 900 and a width of 120, the centre is 960 and the offset is
      * 120, leaving the button's left half on screen. getLeft is measured in the parent's
      * coordinates, so this holds when the parent starts at the screen's left edge.
      */
     private void initAnimators() {
          int screenWidth = ScreenUtils.getScreenWidth(context);
          int buyerCenterX;
          buyerCenterX = ivOneyuanBuy.getLeft() + ivOneyuanBuy.getWidth() / 2;
          translationOffset = screenWidth - buyerCenterX;

          // Show slides translationX back to 0 and hide slides it to translationOffset, each over
          // 800 ms; of the listener callbacks only onAnimationEnd acts, clearing the matching
          // running flag.
          showAnimator = ObjectAnimator.ofFloat(ivOneyuanBuy, "translationX", 0);
          showAnimator.setDuration(800);

          hideAnimator = ObjectAnimator.ofFloat(ivOneyuanBuy, "translationX", translationOffset);
          hideAnimator.setDuration(800);

          showAnimator.addListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator animation) {

               }

               @Override
               public void onAnimationEnd(Animator animation) {
                    showRunning = false;
               }

               @Override
               public void onAnimationCancel(Animator animation) {

               }

               @Override
               public void onAnimationRepeat(Animator animation) {

               }
          });
          hideAnimator.addListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator animation) {

               }

               @Override
               public void onAnimationEnd(Animator animation) {
                    hideRunning = false;
               }

               @Override
               public void onAnimationCancel(Animator animation) {

               }

               @Override
               public void onAnimationRepeat(Animator animation) {

               }
          });
     }

     /**
      * The animators are built on the first call, so the offset reflects the button's layout at
      * that moment and is never recomputed. isUp true slides the button out, false slides it back.
      */
     public void animateBuyButton(boolean isUp) {
          if (showAnimator == null && hideAnimator == null) {
               initAnimators();
          }
          if (isUp) {
               // Hiding starts only from the exact resting position 0, and showing only from the
               // exact hidden offset; while a slide runs the translation is in between, so a
               // scroll the other way does nothing until that slide ends and the next matching
               // scroll event arrives.
               if (ivOneyuanBuy.getTranslationX() == 0 && !hideRunning) {
                    hideAnimator.start();
                    // The running flag is set right after start() and cleared by the animator's
                    // listener when the slide finishes.
                    hideRunning = true;
               }
          } else {
               if (ivOneyuanBuy.getTranslationX() == translationOffset && !showRunning) {
                    showAnimator.start();
                    showRunning = true;
               }
          }
     }

     /**
      * Scroll callbacks from CanRefreshLayout: scrolling up hides the buy button and scrolling
      * down brings it back.
      */
     @Override
     public void onScrollUp() {
          animateBuyButton(true);
     }

     @Override
     public void onScrollDown() {
          animateBuyButton(false);

     }

     @Override
     public void initData() {
          // The buy button opens WebDisActivity with the page address under "jump_url" and the
          // marker "oneyuanbuy" under "extraData".
          ivOneyuanBuy.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, WebDisActivity.class);
                    bundle.putString("jump_url", "http://activity.example/oneYuanBuyDetail/#/?id=348");
                    bundle.putString("extraData", "oneyuanbuy");
                    intent.putExtras(bundle);
                    startActivity(intent);

               }
          });
          rlPractice.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    Intent intent = new Intent(context, ExerciseOnceDayActivity.class);
                    startActivity(intent);
               }
          });
          // Tapping a free course builds the player intent from the frees entry at the tapped
          // position, passing its playlist id, id, title and image under the keys the player
          // reads.
          rvTasteCourse.addOnItemTouchListener(new RecyclerItemClickListener(rvTasteCourse) {
               @Override
               public void onItemClick(RecyclerView.ViewHolder vh) {

                    // The position indexes frees directly, so frees must hold the same items, in
                    // the same order, as the adapter.
                    int index = vh.getAdapterPosition();
                    Intent intent = new Intent(context, VideoFullActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("pl_id", frees.get(index).getPl_id());
                    bundle.putString("shareId", frees.get(index).getId());
                    bundle.putString("title", frees.get(index).getTitle());
                    bundle.putString("picUrl", frees.get(index).getImg());
                    intent.putExtras(bundle);
                    // With no connection only a toast appears; on Wi-Fi the player starts at once;
                    // on any other network it plays only when the "CARD_NET_SWITCH" preference is
                    // true, with a toast, and otherwise a dialog is shown instead.
                    int netType = NetworkUtil.getNetworkType(context);
                    boolean useMobileData = SpUtils.getBoolean(context, "CARD_NET_SWITCH");
                    if (netType != NetworkUtil.NONE) {
                         if (netType == NetworkUtil.WIFI) {
                              startActivity(intent);
                         } else {
                              if (useMobileData) {
                                   startActivity(intent);
                                   Toast.makeText(context, "您正在使用流量观看", Toast.LENGTH_SHORT).show();
                              } else {
                                   // This dialog never starts the video: its cancel button closes
                                   // it and its positive button opens SettingActivity, where the
                                   // mobile-data preference can be changed, then dismisses itself.
                                   new MyDailogBuilder(context).setTitle("提示").setMessage("当前无wifi，是否允许用流量播放")

                                           .addCancelButton().setPositiveButton("前往设置", new MyDailogBuilder.OnButtonClickListener() {
                                        @Override
                                        public void onClick(AlertDialog dialog) {

                                             Intent intent = new Intent(context, SettingActivity.class);
                                             startActivity(intent);
                                             dialog.dismiss();
                                        }
                                   })

                                           .create().show();
                              }
                         }
                    } else {
                         Toast.makeText(context, "无网络连接", Toast.LENGTH_SHORT).show();
                    }
               }
          });
          ivService.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    // An analytics event is recorded on every tap, whether the dialog is built or
                    // reused.
                    MobclickAgent.onEvent(context, "asistente");
                    // The dialog and all its listeners are created only once; later taps call
                    // show() on the same instance, so the stored id is read only on the first tap.
                    if (serviceDialog == null) {
                         View view = LayoutInflater.from(context).inflate(R.layout.service_dialog_layout, null, false);
                         ImageView ivClose = view.findViewById(R.id.iv_close);
                         TextView tvId = view.findViewById(R.id.tv_wechat_id);
                         // A stored "wx_id" of "0" means no id was set, and the default WeChat id is
                         // shown instead.
                         String wxId = SpUtils.getString(context, "wx_id").equals("0") ? AppConstants.DEFAULT_WECHAT_ID
                                 : SpUtils.getString(context, "wx_id");
                         tvId.setText("微信号：" + wxId);
                         LinearLayout llQQ = view.findViewById(R.id.ll_jump_qq);
                         LinearLayout llWechat = view.findViewById(R.id.ll_jump_wechat);

                         // The WeChat id shown in the dialog is copied to the clipboard only while
                         // the dialog is first built; later taps show it without copying again.
                         ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                         ClipData clipData = ClipData.newPlainText("Label", wxId);
                         clipboard.setPrimaryClip(clipData);
                         ivClose.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                   serviceDialog.dismiss();
                              }
                         });
                         llWechat.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                   // Installation is checked through the WeChat SDK; when present,
                                   // its launcher activity is started by component name with
                                   // FLAG_ACTIVITY_NEW_TASK and the dialog closes, otherwise a
                                   // toast asks the user to install it and the dialog stays open.
                                   if (WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true).isWXAppInstalled()) {
                                        Intent intent = new Intent();
                                        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                        intent.setAction(Intent.ACTION_MAIN);
                                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setComponent(cmp);
                                        startActivity(intent);
                                        serviceDialog.dismiss();
                                   } else {
                                        ToastUtils.show(context, "请先安装微信应用", Toast.LENGTH_SHORT);
                                   }
                              }
                         });
                         llQQ.setOnClickListener(new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                   // Either of the two package names counts as installed; the chat
                                   // screen is then opened by an ACTION_VIEW intent on a
                                   // custom-scheme URI, and without either package only a toast
                                   // appears.
                                   if (AppUtils.isAppInstalled(context, "com.tencent.mobileqq") || AppUtils.isAppInstalled(context, "com.tencent.tim")) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000000"));
                                        context.startActivity(intent);
                                        serviceDialog.dismiss();
                                   } else {
                                        Toast.makeText(context, "未检测到QQ，请先安装QQ~", Toast.LENGTH_SHORT).show();
                                   }
                              }
                         });
                         // setCancelable(false) keeps back presses and outside taps from closing
                         // it, so only the close icon and the two jump rows dismiss it; the width
                         // ratio is 0.86.
                         serviceDialog = new MyDailogBuilder(context).setView(view, true).setWidthRatio(0.86f).setCancelable(false).create().show();
                    } else {
                         serviceDialog.show();
                    }
               }
          });

          // Routes banner taps by the ad's type: "package" opens PackageDetailActivity with the ad
          // id as "sid", "chapter" opens VideoDetailActivity with it as "cid", "webpage" goes
          // through the link handling below, and any other type opens nothing.
          banner.setOnItemClickListener(new OnItemClickListener() {
               @Override
               public void onItemClick(int position) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    HashMap<String, String> event = new HashMap<>();
                    event.put("bannerName", ads.get(position).getTitle());
                    MobclickAgent.onEvent(context, "banner_click", event);
                    if (ads.get(position) != null) {
                         String type = ads.get(position).getType();
                         switch (type) {
                              case "package":
                                   intent.setClass(getActivity(), PackageDetailActivity.class);
                                   bundle.putString("sid", ads.get(position).getId());
                                   intent.putExtras(bundle);
                                   startActivity(intent);
                                   break;
                              case "chapter":
                                   intent.setClass(getActivity(), VideoDetailActivity.class);
                                   bundle.putString("cid", ads.get(position).getId());
                                   intent.putExtras(bundle);
                                   startActivity(intent);
                                   break;
                              case "webpage":
                                   // A link counts as an in-app route when it is neither a valid
                                   // URL to URLUtil nor a match for Patterns.WEB_URL; otherwise it
                                   // is opened as a web page.
                                   boolean isRoute = !URLUtil.isValidUrl(ads.get(position).getLinkurl()) && !Patterns.WEB_URL.matcher(
                                           ads.get(position).getLinkurl()).matches();
                                   if (isRoute) {
                                        try {
                                             // A route is first read as JSON holding an "Android"
                                             // object whose "className" names the activity to
                                             // start by reflection; when that class cannot be
                                             // found the exception is ignored and nothing opens.
                                             JSONObject jsonObject = new JSONObject(ads.get(position).getLinkurl());
                                             JSONObject androidJson = jsonObject.getJSONObject("Android");
                                             intent.setClass(context, Class.forName(androidJson.getString("className")));
                                             startActivity(intent);
                                        } catch (JSONException e) {
                                             // Text that is not JSON is split on "/" and must give
                                             // exactly two parts: "packagedetail/12" opens
                                             // PackageDetailActivity with sid "12",
                                             // "coursedetail/7" opens VideoDetailActivity with cid
                                             // "7", and any other tag or part count opens nothing.
                                             String[] split = ads.get(position).getLinkurl().split("/");
                                             if (split.length == 2) {
                                                  String tag = split[0];
                                                  if (tag.equals("packagedetail")) {
                                                       intent.setClass(context, PackageDetailActivity.class);
                                                       bundle.putString("sid", split[1]);
                                                       intent.putExtras(bundle);
                                                       startActivity(intent);
                                                  }
                                                  if (tag.equals("coursedetail")) {
                                                       intent.setClass(context, VideoDetailActivity.class);
                                                       bundle.putString("cid", split[1]);
                                                       intent.putExtras(bundle);
                                                       startActivity(intent);
                                                  }
                                             }
                                        } catch (ClassNotFoundException ignored) {
                                        }
                                   } else {
                                        intent.setClass(context, WebDisActivity.class);
                                        bundle.putString("jump_url", ads.get(position).getLinkurl());
                                        // For a web link whose title contains the package marker
                                        // word, the text after the first "id=" is also passed as
                                        // "sid=<id>" under "jump_type"; a link ending in "?id=52"
                                        // gives "sid=52".
                                        if (ads.get(position).getTitle().contains("套餐")) {
                                             String linkUrl = ads.get(position).getLinkurl();
                                             int idIndex = linkUrl.indexOf("id=");
                                             String id = linkUrl.substring(idIndex + 3);
                                             bundle.putString("jump_type", "sid=" + id);
                                        }
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                   }
                                   break;
                         }
                    }
               }
          });
     }

     @Override
     public View createRootView(LayoutInflater inflater, ViewGroup container) {
          // The status bar is set to white before the layout is inflated; onHiddenChanged sets the
          // same colour again each time the tab reappears.
          StatusBarUtils.setColor(getActivity(), ContextCompat.getColor(context, R.color.white));
          return inflater.inflate(R.layout.fragment_host_new, container, false);
     }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
          super.onActivityResult(requestCode, resultCode, data);
          // Only request code 4200 is handled here, and any result other than RESULT_CANCELED
          // calls onPreCreate on the host MainActivity.
          if (requestCode == 4200) {
               if (resultCode != Activity.RESULT_CANCELED) {
                    ((MainActivity) getActivity()).onPreCreate();
               }
          }
     }

     @Override
     public void onHiddenChanged(boolean hidden) {
          super.onHiddenChanged(hidden);
          // Banner autoplay stops while the tab is hidden and restarts with a 3000 ms interval
          // when it is shown; the isTurning checks keep a running loop from being restarted.
          if (hidden) {
               if (banner.isTurning()) {
                    banner.stopTurning();
               }
          } else {
               if (!banner.isTurning()) {
                    banner.startTurning(3000);
               }
               StatusBarUtils.setColor(getActivity(), ContextCompat.getColor(context, R.color.white));
          }
     }

     /**
      * Pull-to-refresh reloads only the home data; the profile and last-video requests are not
      * repeated. The refresh indicator ends when loadHomeData's callback calls refreshComplete.
      */
     @Override
     public void onRefresh() {
          loadHomeData();
     }

     @Override
     public void onSaveInstanceState(Bundle outState) {
          super.onSaveInstanceState(outState);
     }

     @Override
     public void onStop() {
          super.onStop();
     }

     @Override
     public void initListeners() {
          // Margins and spacing of 15, 35 and 8 dp are converted to pixels for the device's
          // density.
          sideMargin = DensityUtil.dp2px(context, 15);
          titleMargin = DensityUtil.dp2px(context, 35);
          itemSpacing = DensityUtil.dp2px(context, 8);
          // Three independent asynchronous requests start here; their replies can arrive in any
          // order, and each callback updates only its own part of the screen.
          loadPersonalInfo();
          loadHomeData();
          loadLastVideoSee();

     }

     @Override

     public void onVisibleChanged(boolean isVisibleToUser) {
          // Each time the fragment becomes visible the profile is fetched again, so the host's
          // unread state is refreshed and the once-a-day task check runs again.
          if (isVisibleToUser) {
               loadPersonalInfo();
          }
     }

     @Override
     public void initViews(View rootView) {
          // The fragment list is emptied before the pager adapter is built over it; the adapter
          // keeps this list and tabTitles as its data.
          fragments.clear();
          pagerAdapter = new CoursePagerAdapter(getChildFragmentManager(), fragments, tabTitles);

          // Banner height is 0.515 of the screen width less 30 dp: on a 1080 px screen at density
          // 3 that is (1080 − 90) × 0.515 = 509.85, truncated to 509 px.
          int bannerH = (int) ((ScreenUtils.getScreenWidth(context) - DensityUtil.dp2px(context, 30)) * 0.515f);
          banner.getLayoutParams().height = bannerH;
          // Autoplay at 3000 ms with centred indicator dots is set up before any ads arrive; the
          // banner starts on the empty ads list and is refilled by loadHomeData.
          banner.setPointViewVisible(true).startTurning(3000).setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue}).setPageIndicatorAlign(
                  ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
          bannerCreator = new CBViewHolderCreator() {
               @Override
               public BannerHolder createHolder() {
                    return new BannerHolder();
               }
          };
          banner.setPages(bannerCreator, ads);
          // The course adapter starts with the empty frees list; loadHomeData later hands it the
          // server's list through setData.
          tasteCourseAdapter = new RvTasteCourseAdapter(context, frees);

          LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
          linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
          rvTasteCourse.setLayoutManager(linearLayoutManager);
          rvTasteCourse.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(context, 10), Color.WHITE));
          rvTasteCourse.setAdapter(tasteCourseAdapter);

          // This fragment is both the refresh and the scroll listener, which is how a pull reaches
          // loadHomeData and scrolling reaches animateBuyButton.
          crlRefresh.setOnRefreshListener(this);
          crlRefresh.setOnScrollListener(this);
          canRefreshHeader.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_f1f1f1));
     }

     private void loadHomeData() {
          // A loading dialog appears on every call, including each pull-to-refresh.
          showDialog("正在加载中....");
          apiService.getNewHostDataInfo(454, 2).enqueue(new HttpCallback<BaseResponse<HomeDataBean>>() {
               @Override

               public void onError(int code, String msg) {
                    // Success and error both close the loading dialog opened at the start of
                    // loadHomeData. A reply after the home has gone (its views unbound) does nothing.
                    if (getActivity() == null) {
                         return;
                    }
                    crlRefresh.refreshComplete();
                    dismissDialog();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
               }

               @Override

               public void onSuccess(Call<BaseResponse<HomeDataBean>> call, BaseResponse<HomeDataBean> response) {
                    if (getActivity() == null) {
                         return;
                    }
                    homeData = response.getData();
                    // The server's list replaces the field, so the banner click handler indexes
                    // the same list the banner pages come from, and the blank entry below is added
                    // to that list.
                    ads = homeData.getAds();
                    // With no ads, one blank AdsEntity is added so the banner still has a page.
                    // Its id is null, and BannerHolder.UpdateUI shows the placeholder drawable for that
                    // case. Looping is turned off for zero or one ad.
                    if (ads.size() == 0) {
                         HomeDataBean.AdsEntity entity = new HomeDataBean.AdsEntity();
                         ads.add(entity);
                         banner.setCanLoop(false);
                         banner.setPointViewVisible(false);

                    } else {
                         // A single ad gets no looping and no dots; two or more ads turn both on.
                         if (ads.size() == 1) {
                              banner.setCanLoop(false);
                              banner.setPointViewVisible(false);
                         } else {
                              banner.setCanLoop(true);
                              banner.setPointViewVisible(true);
                         }
                    }
                    banner.setPages(bannerCreator, ads);
                    // The click handler indexes frees by adapter position, so frees and the
                    // adapter's data are updated together here; a null list keeps both.
                    if (homeData.getFrees() != null) {
                         frees = homeData.getFrees();
                         tasteCourseAdapter.setData(frees);
                    }
                    // The course tabs are rebuilt from the new homeData before the refresh
                    // indicator is stopped and the loading dialog closed.
                    setupCourseTabs();
                    crlRefresh.refreshComplete();

                    dismissDialog();
               }
          });
     }

     /**
      * Shows a full-screen-width ad dialog whose image opens the ad's link; the image is as wide
      * as the screen less 50 dp and 0.75 times as high as it is wide.
      */
     private void showAdDialog(LastVideoSeeData.AdBean ad) {

          AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.dialog_center).create();

          alertDialog.setCanceledOnTouchOutside(false);
          Window window = alertDialog.getWindow();
          // The window's width and content view are set after show(), so they take the place of
          // what the builder installed.
          alertDialog.show();
          WindowManager.LayoutParams wl = window.getAttributes();
          wl.width = ScreenUtils.getScreenWidth(context);
          window.setAttributes(wl);
          window.setContentView(R.layout.alertdialog_advertisement);
          ImageView ivClose = window.findViewById(R.id.iv_close);
          ImageView ivAdWeb = window.findViewById(R.id.iv_ad_bg);
          int imageWidth = wl.width - DensityUtil.dp2px(context, 50);
          ViewGroup.LayoutParams layoutParams = ivAdWeb.getLayoutParams();
          // At 1080 px and density 3 the image is 1080 − 150 = 930 px wide and 697 px high.
          layoutParams.height = (int) (imageWidth * 0.75);
          imageLoader.loadImageWithWidth(ad.getImg(), ivAdWeb, imageWidth);
          String linkUrl = ad.getLinkurl();

          ivClose.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    alertDialog.dismiss();
               }
          });
          ivAdWeb.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    // Uses the same route test as the banner, but only "packagedetail/<id>" routes
                    // act here; any other route leaves the dialog open, while a web link always
                    // opens WebDisActivity and closes it.
                    boolean isRoute = !URLUtil.isValidUrl(linkUrl) && !Patterns.WEB_URL.matcher(linkUrl).matches();
                    if (isRoute) {
                         String[] split = linkUrl.split("/");
                         Intent intent = new Intent();
                         if (split.length == 2) {
                              String tag = split[0];
                              if (tag.equals("packagedetail")) {
                                   intent.setClass(context, PackageDetailActivity.class);
                                   Bundle bundle = new Bundle();
                                   bundle.putString("sid", split[1]);
                                   intent.putExtras(bundle);
                                   startActivity(intent);
                                   alertDialog.dismiss();
                              }
                         }
                    } else {
                         Intent intent = new Intent(context, WebDisActivity.class);
                         Bundle bundle = new Bundle();
                         bundle.putString("jump_url", linkUrl);

                         intent.putExtras(bundle);
                         startActivity(intent);
                         alertDialog.dismiss();
                    }
               }
          });
     }

     /**
      * Turns each home module into a CourseListItemFragment carrying a SubjectData.ModulesBean,
      * copying chapter fields one by one, then reattaches the pager and configures the tab strip.
      * Fragments and titles are appended in the same loop, so tab i is titled by module i.
      */
     private void setupCourseTabs() {
          List<HomeDataBean.ModuleEntity> modules = homeData.getModule();
          // Both lists are cleared in place because pagerAdapter holds these same list objects; a
          // module list with no entries leaves the pager empty.
          fragments.clear();

          tabTitles.clear();
          for (HomeDataBean.ModuleEntity module : modules) {
               CourseListItemFragment fragment = new CourseListItemFragment();
               SubjectData.ModulesBean modulesBean = new SubjectData.ModulesBean();
               // Module ids arrive as strings and are parsed to int, so a non-numeric id throws
               // NumberFormatException and stops the rebuild.
               modulesBean.setId(Integer.parseInt(module.getId()));
               modulesBean.setName(module.getName());
               List<SubjectData.ModulesBean.ChaptersBean> chaptersBeanList = new LinkedList<>();
               for (HomeDataBean.ModuleEntity.ChaptersEntity chapters : module.getChapters()) {
                    SubjectData.ModulesBean.ChaptersBean chaptersBean = new SubjectData.ModulesBean.ChaptersBean();
                    chaptersBean.setId(chapters.getId());
                    // Author, image, like and visit are set to empty strings; the price comes from
                    // mprice, yprice from y_mprice, and the buyer count is turned into a string.
                    chaptersBean.setAuthor("");
                    chaptersBean.setBuyers(String.valueOf(chapters.getBuyers()));
                    chaptersBean.setCid(chapters.getCid());
                    chaptersBean.setDesc(chapters.getDesc());
                    chaptersBean.setHave_buy(chapters.getHave_buy());
                    chaptersBean.setImg("");
                    chaptersBean.setImg2(chapters.getImg2());
                    chaptersBean.setIn_cart(chapters.getIn_cart());
                    chaptersBean.setLike("");
                    chaptersBean.setMid(chapters.getMid());
                    chaptersBean.setPic_url(chapters.getPic_url());
                    chaptersBean.setPosts(chapters.getPosts());
                    chaptersBean.setPrice(chapters.getMprice());
                    chaptersBean.setQ_num(chapters.getQ_num());
                    chaptersBean.setSid(chapters.getSid());
                    chaptersBean.setTitle(chapters.getTitle());
                    chaptersBean.setTotal_videos(chapters.getTotal_videos());
                    chaptersBean.setVersion(chapters.getVersion());
                    chaptersBean.setVideos(chapters.getVideos());
                    chaptersBean.setVisit("");
                    chaptersBean.setYprice(chapters.getY_mprice());
                    chaptersBeanList.add(chaptersBean);
               }
               modulesBean.setChapters(chaptersBeanList);
               fragment.setModulesBean(modulesBean);
               fragments.add(fragment);
               tabTitles.add(modulesBean.getName());
          }
          // The same adapter is set again after the lists change, so the pager reads the refilled
          // fragment and title lists.
          vpCourse.setAdapter(pagerAdapter);
          tabCourse.setIndicatorAutoFitText(true);
          tabCourse.setNoDivider(true);

          float width = ScreenUtils.getScreenWidth(context);
          width = width - DensityUtil.dp2px(context, 32);
          // Minimum tab width is a quarter of the screen width less 32 dp, converted to dp and
          // back: at 1080 px and density 3, (1080 − 96) / 4 = 246 px, so about four tabs fit
          // across.
          tabCourse.setRequestedTabMinWidth(DensityUtil.dp2px(context, DensityUtil.px2dp(context, (width / 4))));
          tabCourse.setGravityForText(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
          tabCourse.setMyCustomViewId(R.layout.layout_my_tab_item);
          tabCourse.setupWithViewPager(vpCourse);
          dismissDialog();
     }

     /**
      * Shows a full-width dialog at the bottom with version and grade pickers; versionNames and
      * gradeGroups must be set, with at least one grade group, before this is called. An empty
      * array makes its picker draw nothing, and the grade picker takes only the first group.
      */
     private void showVersionPicker() {
          versionDialog = new AlertDialog.Builder(context, R.style.dialog_common).setCancelable(false).create();
          Window window = versionDialog.getWindow();
          versionDialog.show();

          window.setContentView(R.layout.dialog_version_pick);
          WindowManager.LayoutParams wl = window.getAttributes();
          wl.width = ScreenUtils.getScreenWidth(context);
          window.setAttributes(wl);
          window.setGravity(Gravity.BOTTOM);
          TextView tvCancel = window.findViewById(R.id.tv_cancel);
          TextView tvConfirm = window.findViewById(R.id.tv_confirm);

          NumberPickerView npvVersion = window.findViewById(R.id.npv_version);
          NumberPickerView npvGrade = window.findViewById(R.id.npv_grade);

          if (versionNames.length == 0) {

               npvVersion.setNotDrawContent(true);
          } else {
               npvVersion.setDisplayedValues(versionNames);
          }

          if (gradeGroups.get(0).length == 0) {
               npvGrade.setNotDrawContent(true);
          } else {
               npvGrade.setDisplayedValues(gradeGroups.get(0));
          }
          // The dialog cannot be cancelled by back or outside taps, so the cancel text is the way
          // it is closed.
          tvCancel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    versionDialog.dismiss();
               }
          });
     }

     /**
      * 轮播图条目
      */

     public class BannerHolder implements Holder<HomeDataBean.AdsEntity> {
          /**
           * Image view of this holder, created in createView and filled in UpdateUI for the page
           * being shown.
           */
          private RoundImageView bannerImage;

          private BannerHolder() {
          }

          @Override
          public View createView(Context context) {
               // The corner radius is 10 dp converted through the fragment's context, and the same
               // value fills all eight entries of the radii array.
               int borderRadius = DensityUtil.dp2px(NewHostFragment.this.context, 10);
               bannerImage = new RoundImageView(context,

                       new float[]{borderRadius, borderRadius, borderRadius, borderRadius,
                               borderRadius, borderRadius, borderRadius, borderRadius});
               bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
               return bannerImage;
          }

          @Override

          public void UpdateUI(Context context, int position, HomeDataBean.AdsEntity data) {
               // Otherwise the image is requested at the banner's current measured width and
               // height.
               if (data.getId() != null) {
                    imageLoader.loadImageWithSize(data.getImg(), bannerImage, banner.getWidth(), banner.getHeight());
               } else {
                    imageLoader.loadDrawable(R.drawable.img_holder_rect, bannerImage);
               }
          }
     }
}
