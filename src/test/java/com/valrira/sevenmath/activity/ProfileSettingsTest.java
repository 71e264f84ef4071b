/*
 * Tests five profile settings screens against the test server: cash-back account, grade and class,
 * name, nick, subjects and email. Each screen saves through an asynchronous request, shows a
 * toast, and some finish with a result code and extra. A frequent pattern is a first attempt made
 * before login() that gets the not-logged-in toast and leaves the screen open and usable. The same
 * action is then repeated after login and succeeds, changing the test account's field on the
 * server. The grade screen saves twice in one activity: first the grade, then the class on the
 * same list.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.view.View;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import prefs.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cash-back account, email, grade, name, nick and subjects settings. */
public class ProfileSettingsTest extends AppTestBase {
    @Test
    public void bothFieldsEnableBindWhichSavesAndReturns5027() throws Exception {
        // The bind button stays disabled until both the account and the true name are non-empty.
        final AddAccountActivity a = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
        // The id is stored before the customer-service click, which shows a dialog holding
        // tv_wechat_id.
        SpUtils.putString(app, "wx_id", "sevenmath_kf01");
        a.ivCustomService.performClick();
        assertTrue(shownDialogWith(R.id.tv_wechat_id).isShowing());
        assertFalse(a.tvBindSure.isEnabled());
        a.etAccount.setText("qiqi@alipay.example");
        assertFalse(a.tvBindSure.isEnabled());
        a.etTrueName.setText("张小七");
        assertTrue(a.tvBindSure.isEnabled());
        a.tvBindSure.performClick();
        // Without a login the bind fails with a toast and the screen stays open.
        waitUntil(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        login();
        // The same button works again after the failure, and with a login the bind succeeds.
        a.tvBindSure.performClick();
        waitUntil(a::isFinishing);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(5027, shadowOf(a).getResultCode());
        // The account comes back under "aliAccount", and the server now stores both the account
        // and the name.
        assertEquals("qiqi@alipay.example", shadowOf(a).getResultIntent().getStringExtra("aliAccount"));
        assertEquals("qiqi@alipay.example", server.userField("13800138000", "cashback_account"));
        assertEquals("张小七", server.userField("13800138000", "cashback_name"));
    }

    private GradeSettingActivity openGrade() {
        // Even with gradeid and classid extras, the screen opens on the full 13-row grade list.
        Intent i = new Intent(app, GradeSettingActivity.class).putExtra("gradeid", 6).putExtra("classid", 2);
        return Robolectric.buildActivity(GradeSettingActivity.class, i).setup().get();
    }

    private String title(GradeSettingActivity g) {
        return g.topBar.getTv_title().getText().toString();
    }

    @Test
    public void gradeThenClassEachSaved() throws Exception {
        login();
        final GradeSettingActivity g = openGrade();
        assertEquals(13, g.listview.getAdapter().getCount());
        // Grade codes are 1001 plus the row: row 2 is saved as 1003, and row 12 in the next test
        // as 1013.
        g.listview.performItemClick(null, 2, 2);
        // After the grade saves, the same list switches to 30 classes and its title changes.
        waitUntil(() -> title(g).equals("选择班级"));
        assertEquals("1003", server.userField("13800138000", "grade"));
        assertEquals(30, g.listview.getAdapter().getCount());
        // The class is saved as row plus one: row 4 is stored as "5".
        g.listview.performItemClick(null, 4, 4);
        waitUntil(g::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", server.userField("13800138000", "classes"));
    }

    @Test
    public void failedSaveKeepsTheGradeListAndLaterGradesGetTheirCodes() throws Exception {
        final GradeSettingActivity g = openGrade();
        // Without a login the save of the last grade fails, and the list stays on grades instead
        // of moving to classes.
        g.listview.performItemClick(null, 12, 12);
        waitUntil(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(13, g.listview.getAdapter().getCount());
        login();
        g.listview.performItemClick(null, 12, 12);
        waitUntil(() -> title(g).equals("选择班级"));
        assertEquals("1013", server.userField("13800138000", "grade"));
    }

    @Test
    public void nameIsCheckedThenSaved() throws Exception {
        login();
        final NamesettingActivity a = Robolectric.buildActivity(NamesettingActivity.class).setup().get();
        // A name made only of spaces counts as empty and is rejected before any request.
        a.editName.setText("  ");
        a.btnComplete.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        a.editName.setText("王小明");
        a.btnComplete.performClick();
        waitUntil(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王小明", server.userField("13800138000", "username"));
    }

    @Test
    public void nickIsCheckedSavedAndReturnedWith5023() throws Exception {
        final NickSettingActivity a = Robolectric.buildActivity(NickSettingActivity.class).setup().get();
        // An empty nick is rejected at once with a toast.
        a.btnComplete.performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        a.editNick.setText("七七");
        a.btnComplete.performClick();
        waitUntil(() -> "登录已失效".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed save the button has its first text back and can be clicked again.
        assertEquals("完成", a.btnComplete.getText().toString());
        assertTrue(a.btnComplete.isClickable());
        assertFalse(a.isFinishing());
        login();
        a.btnComplete.performClick();
        waitUntil(a::isFinishing);
        // A successful save finishes with code 5023 and returns the nick in the "nick" extra.
        assertEquals(5023, shadowOf(a).getResultCode());
        assertEquals("七七", shadowOf(a).getResultIntent().getStringExtra("nick"));
        assertEquals("七七", server.userField("13800138000", "nick"));
    }

    @Test
    public void labelsToggleAndSubmitSendsTheChosenIds() throws Exception {
        login();
        // The extra is a space-separated list of names that sets which labels start selected.
        Intent i = new Intent(app, SubjectSettingActivity.class).putExtra("subject", "数学 物理");
        final SubjectSettingActivity a = Robolectric.buildActivity(SubjectSettingActivity.class, i).setup().get();
        assertTrue(a.tvMath.isSelected() && a.tvPhysics.isSelected() && !a.tvChinese.isSelected());
        // Each click toggles its label: math off, Chinese and high math on, physics unchanged; the
        // three selected labels are sent as the ids "1,4,7".
        a.tvMath.performClick();
        a.tvChinese.performClick();
        a.tvHighMath.performClick();
        assertFalse(a.tvMath.isSelected());
        a.btnComplete.performClick();
        waitUntil(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1,4,7", server.userField("13800138000", "subjects"));
    }

    /**
     * Type 0 shows the bind title and hides the password field; type 1 shows the change title and
     * the password field.
     */
    private EmailSettingActivity openEmail(int type) {
        Intent i = new Intent(app, EmailSettingActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(EmailSettingActivity.class, i).setup().get();
    }

    @Test
    public void bindChecksTheEmailThenBindsIt() throws Exception {
        login();
        final EmailSettingActivity e = openEmail(0);
        assertEquals("绑定邮箱", e.topBar.getTv_title().getText().toString());
        assertEquals(View.GONE, e.editPassword.getVisibility());
        // An empty address and one like qiqi@mail are both rejected before any request is sent.
        e.btnGetemail.performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        e.editEmail.setText("qiqi@mail");
        e.btnGetemail.performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        e.editEmail.setText("qiqi@example.com");
        e.btnGetemail.performClick();
        // The button text changes while the request is pending.
        assertEquals("发送中…", e.btnGetemail.getText().toString());
        waitUntil(e::isFinishing);
        assertEquals("验证邮件发送成功，请登录邮箱验证", ShadowToast.getTextOfLatestToast());
        assertEquals("qiqi@example.com", server.userField("13800138000", "email"));
    }

    @Test
    public void changeSendsThePasswordFirst() throws Exception {
        login();
        final EmailSettingActivity e = openEmail(1);
        assertEquals("修改邮箱", e.topBar.getTv_title().getText().toString());
        assertEquals(View.VISIBLE, e.editPassword.getVisibility());
        e.editEmail.setText("new@example.com");
        e.editPassword.setText("654321");
        e.btnGetemail.performClick();
        // The server rejects the wrong password; the button gets its first text and clickability
        // back, and the screen stays open for another try.
        waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证邮件", e.btnGetemail.getText().toString());
        assertTrue(e.btnGetemail.isClickable());
        assertFalse(e.isFinishing());
        e.editPassword.setText("123456");
        e.btnGetemail.performClick();
        waitUntil(e::isFinishing);
        assertEquals("new@example.com", server.userField("13800138000", "email"));
    }
}
