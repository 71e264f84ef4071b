/*
 * Gives each Robolectric test its own stub server on a free local port and points the app at it.
 * startServer runs before every test: it stores the server's URL under the app's base_url setting,
 * calls ApiClient.reset, and reports a connected Wi-Fi network. stopServer shuts the server down
 * afterwards. Replies from the app's network calls come back on other threads, so tests poll with
 * waitUntil, which keeps draining the main looper. The other helpers log in the seed user, read
 * the seed data, switch the network, drag views, advance timers and find shown dialogs.
 */
package com.valrira.sevenmath;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrira.sevenmath.net.ApiClient;
import com.valrira.sevenmath.net.TokenStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import prefs.SpUtils;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh stub server on a free local port for each test and points the app's base-URL
 * setting at it; helpers to wait for replies, log in and set the network.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Created anew in startServer for every test, so data a test changes on the server never
     * reaches the next test.
     */
    protected StubServer server;
    protected Context app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick any free port; baseUrl reports the port that was actually
        // bound.
        server = StubServer.start(0);
        // The URL is written before ApiClient.reset is called, so the setting already holds this
        // test's server when the reset happens.
        SpUtils.putString(app, "base_url", server.baseUrl());
        ApiClient.reset();
        // Every test starts connected over Wi-Fi; a test calls setNetwork itself to go offline or
        // switch to mobile.
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is 10 seconds of wall-clock time. When it passes, fail throws an
        // AssertionError instead of returning.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Posted callbacks run before each check, so replies that were handed to the main
            // thread become visible to the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The short pause gives the threads that carry the replies time to finish before the
            // next poll.
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Logs the seed user in through the app's own API service. */
    protected void login() throws Exception {
        // The phone and password are the seed user's, the same number the address and order tests
        // use as PHONE. The returned token is stored so that later API calls run as this user.
        String token = ApiClient.getApiService().login("13800138000", "123456").execute().body().getData().getToken();
        TokenStore.getTokenStore().setToken(token);
    }

    /** The seed data that the stub server starts from, for a test to change and hand back with setSeed. */
    protected JsonObject seed() throws Exception {
        // seed.json is read again from the classpath on every call, so each call returns a new
        // object that the test may change freely.
        try (Reader reader = new InputStreamReader(StubServer.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, JsonObject.class);
        }
    }

    /** -1 for no network, else ConnectivityManager.TYPE_WIFI or TYPE_MOBILE. */
    protected void setNetwork(int type) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // For -1 the active network info is null, which means no network. Otherwise it is a
        // connected, available NetworkInfo of the given type with subtype 0.
        NetworkInfo info = type == -1 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** The activity that the given one started last, as its class name. */
    protected String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so calling again gives the
        // activity started after it, or null once none are left.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** A finger dragged dy pixels over the middle of the view (pull to refresh: dy > 0, load more: dy < 0). */
    protected void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // Every event uses the view's centre x. Only y changes along the drag.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 10 ms apart, cover the distance evenly. For dy = 100 they reach y+10 through
        // y+100 between t+10 and t+100, and the finger lifts at y+100 at t+120.
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Runs the main looper's timers for the next ms milliseconds. */
    protected void later(long ms) {
        // Only the main looper's clock moves forward, so delayed callbacks due within ms run now
        // without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The last shown dialog whose content has the view id, or null. */
    protected Dialog shownDialogWith(int viewId) {
        // Draining the looper first lets a dialog whose show call was posted to the main thread
        // appear in the list.
        shadowOf(Looper.getMainLooper()).idle();
        // The search runs from the newest dialog back to the oldest, so when several dialogs hold
        // the view id, the one shown last wins.
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog d = ShadowDialog.getShownDialogs().get(i);
            if (d.findViewById(viewId) != null) {
                return d;
            }
        }
        return null;
    }
}
