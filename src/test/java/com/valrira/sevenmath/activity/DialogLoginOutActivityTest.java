/*
 * Drives DialogLoginOutActivity under Robolectric to check which message it shows for the
 * isOtherLogin extra and where its buttons lead. The start helper builds and fully sets up the
 * activity, and message reads the tv_content text. The tests compare that text, press confirm or
 * back, and then inspect the next started activity through the shadow.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.widget.TextView;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogLoginOutActivityTest extends AppTestBase {

    private DialogLoginOutActivity start(Boolean otherLogin) {
        Intent intent = new Intent(app, DialogLoginOutActivity.class);
        // A null argument leaves the extra out entirely, so a test can compare an absent flag with
        // an explicit false. Both are expected to give the expired-login text.
        if (otherLogin != null) {
            intent.putExtra("isOtherLogin", otherLogin);
        }
        return Robolectric.buildActivity(DialogLoginOutActivity.class, intent).setup().get();
    }

    private String message(DialogLoginOutActivity a) {
        return ((TextView) a.findViewById(R.id.tv_content)).getText().toString();
    }

    @Test
    public void otherLoginMessageThenConfirmOpensLogin() {
        DialogLoginOutActivity a = start(true);
        assertEquals("检测到您的账号在其他设备登录，请重新登录，若不是本人所为请尽快修改密码。", message(a));
        a.findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login intent must carry no extras at all, so nothing from this dialog's intent is
        // passed on.
        assertNull(next.getExtras());
        assertTrue(a.isFinishing());
    }

    @Test
    public void expiredMessageAndBackStays() {
        assertEquals("登录已过期，请重新登录", message(start(false)));
        DialogLoginOutActivity a = start(null);
        assertEquals("登录已过期，请重新登录", message(a));
        // Back is ignored: the activity keeps running and starts nothing, so the dialog can be
        // left only through confirm.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
