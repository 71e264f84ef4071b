/*
 * Runs AddressEditorActivity against the stub server in its add and edit modes, and from the
 * MyAddressActivity list. open builds the editor from the "type" and "id" extras. pickArea drives
 * the real PlaceSettingActivity and hands its result back by hand. submit presses the submit
 * button and returns the latest toast. Tests check the editor's toasts and finishing, and read the
 * saved addresses back through server.userField for the seed user PHONE.
 */
package com.valrira.sevenmath.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddressEditorActivityTest extends AppTestBase {
    /**
     * The seed user that AppTestBase.login signs in as. server.userField reads this user's stored
     * data.
     */
    private static final String PHONE = "13800138000";

    /**
     * type is "add" or "edit"; id selects the seed address to load in edit mode and is null when
     * adding.
     */
    private AddressEditorActivity open(String type, String id) {
        Intent i = new Intent(app, AddressEditorActivity.class).putExtra("type", type).putExtra("id", id);
        return Robolectric.buildActivity(AddressEditorActivity.class, i).setup().get();
    }

    /** Opens the picker from the editor, picks there, and hands the picker's result back. */
    private void pickArea(AddressEditorActivity e, String... names) throws Exception {
        e.layoutArea.performClick();
        // The editor must start the picker for a result with request code 5014, which it later
        // matches when the result comes back.
        ShadowActivity.IntentForResult started = shadowOf(e).getNextStartedActivityForResult();
        assertEquals(5014, started.requestCode);
        final PlaceSettingActivity p = PlaceSettingActivityTest.open(started.intent);
        // Names are tapped in order: province, city, district. Each tap is retried until it
        // succeeds, because every level's list arrives from the server.
        for (final String n : names) {
            waitUntil(() -> PlaceSettingActivityTest.tap(p, n));
        }
        // The picker's result code and intent are delivered to the editor by hand, as if the
        // picker had finished.
        shadowOf(e).receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    private String submit(AddressEditorActivity e) {
        e.btnSubmit.performClick();
        // Validation failures show their message as a toast, so the latest toast is the editor's
        // verdict on this submit.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void addSavesTheAddressWithTheAreaFromThePicker() throws Exception {
        login();
        final AddressEditorActivity e = open("add", null);
        assertEquals("新增收货地址", e.topbar.getTv_title().getText().toString());
        assertEquals(View.GONE, e.btnDelete.getVisibility());
        // The three names come back as ids 44, 4401 and 440106, which appear below in the address
        // the server stored.
        pickArea(e, "广东省", "广州市", "天河区");
        assertEquals("广东省 广州市 天河区", e.tvPlaceValue.getText().toString());
        e.editName.setText("王五");
        e.editPhone.setText("13700137000");
        e.editPlace.setText("天河路100号");
        // Adding with one tap on iconCheck saves "default":"0". In the edit test, one tap on an
        // address that loads unchecked saves "1".
        e.iconCheck.performClick();
        e.btnSubmit.performClick();
        waitUntil(e::isFinishing);
        assertEquals("增加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.userField(PHONE, "addresses").contains("{\"realname\":\"王五\",\"mobile\":\"13700137000\","
                + "\"province_id\":\"44\",\"city_id\":\"4401\",\"area_id\":\"440106\",\"address\":\"天河路100号\",\"default\":\"0\""));
    }

    @Test
    public void theAddressListAddsAndEditsThroughTheEditorAndReloadsOnReturn() throws Exception {
        login();
        ActivityController<MyAddressActivity> c = Robolectric.buildActivity(MyAddressActivity.class).setup();
        final MyAddressActivity m = c.get();
        // The seed user starts with two addresses.
        waitUntil(() -> m.listview.getCount() == 2);
        m.topbar.getTv_right().performClick();
        final AddressEditorActivity e = Robolectric.buildActivity(AddressEditorActivity.class,
                shadowOf(m).getNextStartedActivity()).setup().get();
        pickArea(e, "广东省", "广州市", "天河区");
        e.editName.setText("王五");
        e.editPhone.setText("13700137000");
        e.editPlace.setText("天河路100号");
        e.btnSubmit.performClick();
        waitUntil(e::isFinishing);
        // Pausing and resuming the list makes it load again, and the new address appears as a
        // third row.
        c.pause().resume();
        waitUntil(() -> m.listview.getCount() == 3);
        // Row 2 is the address just added, so tapping it opens the editor in edit mode for that
        // address.
        m.listview.performItemClick(null, 2, 2);
        final AddressEditorActivity edit = Robolectric.buildActivity(AddressEditorActivity.class,
                shadowOf(m).getNextStartedActivity()).setup().get();
        waitUntil(() -> edit.editName.getText().toString().equals("王五"));
        edit.editPlace.setText("天河路200号");
        edit.btnSubmit.performClick();
        waitUntil(edit::isFinishing);
        c.pause().resume();
        // The row text is the name and phone, a line break, then "[默认]" before the area and
        // street.
        waitUntil(() -> m.listview.getItemAtPosition(2).toString().equals("王五 13700137000\n[默认]广东省 广州市 天河区 天河路200号"));
    }

    @Test
    public void eachFieldIsCheckedInTurnWithItsToast() throws Exception {
        // No login: every check here fails before any request would be sent.
        AddressEditorActivity e = open("add", null);
        assertEquals("请输入姓名", submit(e));
        e.editName.setText("王五");
        assertEquals("请输入手机号", submit(e));
        // A ten-digit number counts as filled in but malformed, so it gets its own message.
        e.editPhone.setText("1370013700");
        assertEquals("请输入正确的手机号", submit(e));
        e.editPhone.setText("13700137000");
        assertEquals("请选择所在地区", submit(e));
        pickArea(e, "浙江省", "宁波市", "鄞州区");
        assertEquals("请输入详细地址", submit(e));
        // None of the failed checks closes the editor.
        assertFalse(e.isFinishing());
    }

    @Test
    public void editLoadsTheAddressAndSavesTheChanges() throws Exception {
        login();
        final AddressEditorActivity e = open("edit", "2");
        assertEquals("修改收货地址", e.topbar.getTv_title().getText().toString());
        waitUntil(() -> e.editName.getText().toString().equals("李老师"));
        assertEquals("13900139000", e.editPhone.getText().toString());
        assertEquals("广东省 深圳市 南山区", e.tvPlaceValue.getText().toString());
        // Seed address 2 loads as not default.
        assertEquals(app.getString(R.string.icon_uncheck_round), e.iconCheck.getText().toString());
        e.editPlace.setText("科技园北区1栋");
        e.iconCheck.performClick();
        e.btnSubmit.performClick();
        waitUntil(e::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String list = server.userField(PHONE, "addresses");
        assertTrue(list.contains("\"area_id\":\"440305\",\"address\":\"科技园北区1栋\",\"default\":\"1\""));
        // Making address 2 the default clears the default flag on the other seed address.
        assertTrue(list.contains("\"address\":\"东华门街道东长安街1号\",\"default\":\"0\""));
    }

    @Test
    public void deleteAsksThenRemovesTheAddress() throws Exception {
        login();
        final AddressEditorActivity e = open("edit", "2");
        waitUntil(() -> e.editName.getText().toString().equals("李老师"));
        e.btnDelete.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Deleting waits for a confirmation; nothing is removed until the positive button is
        // pressed.
        assertEquals("确认删除此地址？", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(e::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // After the delete, no stored address for the user has id 2.
        assertFalse(server.userField(PHONE, "addresses").contains("\"id\":\"2\""));
    }
}
