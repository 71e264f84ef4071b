/*
 * Checks LoginActivity's submit path: submit fills in phone and password and clicks the login
 * button. The tests then inspect the toast, the next started activity and the stored token. A
 * correct login must start MainActivity, finish, and leave a token the server accepts. Empty
 * fields are rejected at once, without waiting, and a wrong password keeps the screen open and
 * stores no token.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.net.ApiClient;
import com.valrira.sevenmath.net.TokenStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    private LoginActivity start() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
    }

    private void submit(LoginActivity a, String phone, String password) {
        a.etPhone.setText(phone);
        a.etPassword.setText(password);
        a.flLogin.performClick();
    }

    @Test
    public void rightPhoneAndPasswordKeepTokenAndOpenMain() throws Exception {
        LoginActivity a = start();
        submit(a, "13800138000", "123456");
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(a));
        assertTrue(a.isFinishing());
        // A verify-token call returning code 0 shows that the saved token is one the server
        // accepts.
        assertEquals(0, ApiClient.getApiService().getVerifyToken().execute().body().getCode());
    }

    @Test
    public void wrongOrMissingInputShowsToast() throws Exception {
        LoginActivity a = start();
        submit(a, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        submit(a, "13800138000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit(a, "13800138000", "654321");
        // The wrong-password toast depends on the server's reply, so the test waits for it.
        waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertNull(TokenStore.getTokenStore().getToken());
    }
}
