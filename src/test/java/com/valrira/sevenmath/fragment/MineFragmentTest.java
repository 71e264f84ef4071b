/*
 * Exercises the Mine tab of MainActivity under Robolectric: the profile shown first from cache and
 * then from the server, the unread-message mark, each row's launch, the customer-service dialog
 * and the results child screens send back. openMine builds the activity and waits for the cached
 * profile and wx_id before switching tabs, and selectMine brings the tab back after leaving it.
 * started() clicks a view and flattens the next started intent into a comparable string, while
 * startedForResult and code() handle launches that expect a result. Those intents are later passed
 * to ShadowActivity.receiveResult on main so the result reaches the fragment, and several tests
 * run the child activities themselves and forward their results up the chain.
 */
package com.valrira.sevenmath.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.activity.AddAccountActivity;
import com.valrira.sevenmath.activity.LoginActivity;
import com.valrira.sevenmath.activity.MainActivity;
import com.valrira.sevenmath.activity.NickSettingActivity;
import com.valrira.sevenmath.activity.UserSettingActivity;
import com.valrira.sevenmath.activity.WalletActivity;
import com.valrira.sevenmath.bean.PersonalBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.TreeSet;

import prefs.SpUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestBase {
    private MainActivity main;

    /**
     * Both keys are filled only after the startup replies, so the tab opens on a settled cache.
     */
    private MineFragment openMine() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> SpUtils.getString(app, "wx_id") != null && SpUtils.getObject(app, "USER_DATA") != null);
        return selectMine();
    }

    private MineFragment selectMine() {
        // The click only posts the tab switch; idling the main looper runs it so the fragment can
        // be found by its tag.
        main.llMine.performClick();
        shadowOf(getMainLooper()).idle();
        // The Mine tab is looked up under FragmentSwitcher:3; the cast fails if another fragment
        // sits there.
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("FragmentSwitcher:3");
    }

    private String started(View row) {
        return started(main, row);
    }

    /**
     * Builds a string such as GradeSettingActivity classid=2 gradeid=6: the short class name loses
     * its .activity. part, then each extra follows as key=value, sorted by the TreeSet so the
     * order is stable, with String values in quotes. With no extras only the name remains. The
     * intent is consumed, so each call reads the launch from its own click.
     */
    private String started(Activity a, View row) {
        row.performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        StringBuilder b = new StringBuilder(i.getComponent().getShortClassName().replace(".activity.", ""));
        Bundle x = i.getExtras();
        for (String k : x == null ? new TreeSet<String>() : new TreeSet<>(x.keySet())) {
            Object v = x.get(k);
            b.append(' ').append(k).append('=').append(v instanceof String ? "'" + v + "'" : v);
        }
        return b.toString();
    }

    private ShadowActivity.IntentForResult startedForResult(View row) {
        row.performClick();
        // startActivityForResult also records the intent as a plain start; taking it off here
        // keeps it out of a later started() call.
        shadowOf(main).getNextStartedActivity();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    private static String code(ShadowActivity.IntentForResult r) {
        // substring(10) drops the ten characters of .activity. from the short class name. A
        // request made from a support Fragment carries the fragment's index above the low 16 bits,
        // so masking with 0xffff leaves the code the fragment chose, e.g. 4200.
        return r.intent.getComponent().getShortClassName().substring(10) + " " + (r.requestCode & 0xffff);
    }

    @Test
    public void showsTheCachedProfileThenTheServersWithTheUnreadMark() throws Exception {
        // Logging in through the real LoginActivity stores the phone number later shown as the
        // account.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.etPhone.setText("13800138000");
        login.etPassword.setText("123456");
        login.flLogin.performClick();
        waitUntil(() -> MainActivity.class.getName().equals(nextStarted(login)));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> SpUtils.getObject(app, "USER_DATA") != null);
        // The cache is overwritten before the tab opens, so the first values come from it: the
        // nick is the literal text null, which the tab shows as a name built from uid 10001, and
        // the credits read 5.
        SpUtils.putObject(app, "USER_DATA", new Gson().fromJson("{uid:'10001',nick:'null',credits:'5'}", PersonalBean.class));
        final MineFragment m = selectMine();
        assertEquals("超级学员10001", m.tvUserNick.getText().toString());
        assertEquals("5", m.tvMyCredits.getText().toString());
        assertEquals("账号：13800138000", m.tvAccount.getText().toString());
        // The unread mark is waited for, not asserted, as it only appears after a reply.
        waitUntil(() -> m.viewRead.getVisibility() == View.VISIBLE);
        // Leaving and re-entering the tab fetches the profile again, and the server's nick and
        // credits replace the cached ones.
        main.llHost.performClick();
        selectMine();
        waitUntil(() -> m.tvUserNick.getText().toString().equals("小七同学"));
        assertEquals("1200", m.tvMyCredits.getText().toString());
    }

    @Test
    public void eachRowOpensItsScreenAndFindMoreIsClosedOnHuaWeiStore() throws Exception {
        login();
        MineFragment m = openMine();
        // Each call clicks one row and consumes one intent, so every row must start exactly one
        // activity or later checks read the wrong launch.
        assertEquals("FeedbackActivity", started(m.rlFeedback));
        assertEquals("CommentRewardActivity", started(m.rlCommentReward));
        assertEquals("WebDisActivity jump_url='https://activity.example/shareRebates/#/'", started(m.rlPromotionCashback));
        assertEquals("MyCouponNoDisActivity inWay=0", started(m.rlMyCoupon));
        assertEquals("FindMoreActivity", started(m.ivFindmore));
        assertEquals("MyCourseActivity", started(m.rlMyCourse));
        assertEquals("WalletActivity", started(m.llWallet));
        assertEquals("OrderActivity type='0'", started(m.llMyOrder));
        assertEquals("QuestionBankSActivity subject=2", started(m.rlQuestionBank));
        assertEquals("ShoppingCartActivity", started(m.llShoppingCart));
        assertEquals("MyTaskActivity", started(m.rlTaskCentre));
        assertEquals("WebDisActivity jump_url='http://activity.example/inviteReceive/#/'", started(m.rlInvite));
        // The message, settings and avatar rows start for a result; code() checks their request
        // codes with the fragment index masked off.
        ShadowActivity.IntentForResult r = startedForResult(m.layoutMessage);
        assertEquals("MessageActivity 4200", code(r));
        r = startedForResult(m.rlSetting);
        assertEquals("SettingActivity 4100", code(r));
        // The settings launch carries the current profile, and no local avatar path until an
        // avatar result has arrived.
        assertEquals("小七同学", ((PersonalBean) r.intent.getSerializableExtra("UserData")).getNick());
        assertFalse(r.intent.hasExtra("AvatarLocal"));
        r = startedForResult(m.ivAvatar);
        assertEquals("UserSettingActivity 5011", code(r));
        // The channel is read from the package metadata when the icon is tapped, so changing it
        // mid-test closes the feature.
        PackageInfo self = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        self.applicationInfo.metaData.putString("UMENG_CHANNEL", "HuaWeiStore");
        m.ivFindmore.performClick();
        assertEquals("此功能暂未开放，敬请期待！", ShadowToast.getTextOfLatestToast());
        // With the feature closed only the toast appears and nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void customerServiceDialogCopiesTheWechatIdAndChecksTheApps() throws Exception {
        login();
        MineFragment m = openMine();
        // Opening the dialog alone copies the id to the clipboard; no tap inside it is needed.
        m.rlCustomService.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("微信号：sevenmath_kf01", ((TextView) d.findViewById(R.id.tv_wechat_id)).getText().toString());
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("sevenmath_kf01", cm.getPrimaryClip().getItemAt(0).getText().toString());
        // With neither chat app installed both jump rows only toast and leave the dialog open.
        d.findViewById(R.id.ll_jump_wechat).performClick();
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.ll_jump_qq).performClick();
        assertEquals("未检测到QQ，请先安装QQ~", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        // Once a package with the name the qq row checks is installed, the row starts a chat
        // intent with the service uin and closes the dialog.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        d.findViewById(R.id.ll_jump_qq).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=123456789", shadowOf(main).getNextStartedActivity().getDataString());
        assertFalse(d.isShowing());
        // The next tap shows the same dialog object again.
        m.rlCustomService.performClick();
        assertTrue(d.isShowing());
        d.findViewById(R.id.iv_close).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void childResultsUpdateAvatarAndNickAndTheMessageResultHidesTheMark() throws Exception {
        login();
        final MineFragment m = openMine();
        waitUntil(() -> m.viewRead.getVisibility() == View.VISIBLE);
        ShadowActivity.IntentForResult r = startedForResult(m.ivAvatar);
        // Results go through main with the intent the fragment sent, so the activity routes them
        // back to the fragment by the encoded request code; 5023 carries only a new nick.
        shadowOf(main).receiveResult(r.intent, 5023, new Intent().putExtra("nick", "新昵称"));
        assertEquals("新昵称", m.tvUserNick.getText().toString());
        r = startedForResult(m.ivAvatar);
        // 5022 changes the avatar, and its local path is then passed to later settings and profile
        // launches as AvatarLocal.
        shadowOf(main).receiveResult(r.intent, 5022, new Intent().putExtra("avatar", "/data/a.png").putExtra("changedAvatar", true));
        r = startedForResult(m.rlSetting);
        assertEquals("/data/a.png", r.intent.getStringExtra("AvatarLocal"));
        // 5024 from settings changes nick and avatar together, and the newer path replaces the
        // older one.
        shadowOf(main).receiveResult(r.intent, 5024, new Intent().putExtra("avatar", "/data/b.png").putExtra("nick", "七七")
                .putExtra("changedAvatar", true));
        assertEquals("七七", m.tvUserNick.getText().toString());
        assertEquals("/data/b.png", startedForResult(m.ivAvatar).intent.getStringExtra("AvatarLocal"));
        r = startedForResult(m.layoutMessage);
        // RESULT_OK with no data is enough to clear the unread mark.
        shadowOf(main).receiveResult(r.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, m.viewRead.getVisibility());
    }

    @Test
    public void avatarOpensTheProfileWhoseRowsOpenTheirScreensAndANewNickReachesTheMineTab() throws Exception {
        login();
        MineFragment m = openMine();
        ShadowActivity.IntentForResult r = startedForResult(m.ivAvatar);
        // The profile screen is built from the intent the fragment sent, so it gets the same
        // extras.
        ActivityController<UserSettingActivity> c = Robolectric.buildActivity(UserSettingActivity.class, r.intent).setup();
        UserSettingActivity u = c.get();
        TextView grade = u.findViewById(R.id.tv_grade);
        // The grade comes from a reply, hence the wait; name and area are checked only after it.
        waitUntil(() -> "初一 3班".equals(grade.getText().toString()));
        assertEquals("张小七", ((TextView) u.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("东城区", ((TextView) u.findViewById(R.id.tv_area)).getText().toString());
        assertEquals("NamesettingActivity", started(u, u.findViewById(R.id.ll_name)));
        assertEquals("EmailSettingActivity type=0", started(u, u.findViewById(R.id.ll_email)));
        assertEquals("GradeSettingActivity classid=2 gradeid=6", started(u, u.findViewById(R.id.ll_grade)));
        assertEquals("PlaceSettingActivity settype=1", started(u, u.findViewById(R.id.ll_area)));
        assertEquals("SubjectSettingActivity subject='语文 数学'", started(u, u.findViewById(R.id.ll_subject)));

        // The nick screen runs for real; once it is finishing its result code and intent are
        // handed to the profile as if delivered by the system.
        u.findViewById(R.id.ll_nick).performClick();
        ShadowActivity.IntentForResult n = shadowOf(u).getNextStartedActivityForResult();
        NickSettingActivity nick = Robolectric.buildActivity(NickSettingActivity.class, n.intent).setup().get();
        nick.editNick.setText("七七");
        nick.btnComplete.performClick();
        waitUntil(nick::isFinishing);
        shadowOf(u).receiveResult(n.intent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        // The pause and resume lets the profile refresh its labels before the new nick is looked
        // for.
        c.pause().resume();
        waitUntil(() -> "七七".equals(((TextView) u.findViewById(R.id.tv_nick)).getText().toString()));
        // Finishing the profile fixes its result, and passing it to main under the original
        // request brings the new nick to the Mine tab.
        u.finish();
        shadowOf(main).receiveResult(r.intent, shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
        assertEquals("七七", m.tvUserNick.getText().toString());
    }

    @Test
    public void walletOpensRechargeAndShowsTheBoundAccount() throws Exception {
        login();
        MineFragment m = openMine();
        m.llWallet.performClick();
        // The wallet is built from the intent its row started, so it runs with the same extras.
        WalletActivity w = Robolectric.buildActivity(WalletActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("OnlineRechargeActivity", started(w, w.findViewById(R.id.ll_recharge)));
        w.findViewById(R.id.ll_account).performClick();
        ShadowActivity.IntentForResult r = shadowOf(w).getNextStartedActivityForResult();
        // The bind screen runs for real and its result is passed back, after which the wallet
        // shows the bound account.
        AddAccountActivity a = Robolectric.buildActivity(AddAccountActivity.class, r.intent).setup().get();
        a.etAccount.setText("qiqi@alipay.example");
        a.etTrueName.setText("张小七");
        a.tvBindSure.performClick();
        waitUntil(a::isFinishing);
        shadowOf(w).receiveResult(r.intent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        assertEquals("qiqi@alipay.example", ((TextView) w.findViewById(R.id.tv_account)).getText().toString());
    }
}
