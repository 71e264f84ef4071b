/*
 * Runs the app outside a test suite. main starts a stub server on a free port, runs the nested
 * Robolectric class Screen through JUnit, then stops the server and exits with 0 if Screen passed
 * and 1 if it failed. Screen sets the base_url setting the same way AppTestBase does, launches
 * SplashActivity, and prints every visible non-empty text on its window and on the latest dialog
 * if one is showing.
 */
package com.valrira.sevenmath;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrira.sevenmath.activity.SplashActivity;
import com.valrira.sevenmath.net.ApiClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import prefs.SpUtils;
import stubserver.StubServer;

/**
 * Starts the app: the stub server on localhost, then the manifest's launcher activity
 * (SplashActivity) under Robolectric, and prints the texts of the screen it shows.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        StubServer server = StubServer.start(0);
        // The URL is passed to the Robolectric run through a system property, and Screen.show
        // reads it back from there.
        System.setProperty("sevenmath.base_url", server.baseUrl());
        Result result = JUnitCore.runClasses(Screen.class);
        server.stop();
        // System.exit also ends any threads that are still running after the server has stopped.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {
        @Test
        public void show() {
            SpUtils.putString(RuntimeEnvironment.getApplication(), "base_url", System.getProperty("sevenmath.base_url"));
            ApiClient.reset();
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            System.out.println("== " + splash.getClass().getSimpleName() + " ==");
            print(splash.getWindow().getDecorView());
            // getLatestDialog may return a dialog that was already dismissed, so it is printed
            // only while it is still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog ==");
                print(dialog.getWindow().getDecorView());
            }
        }

        private static void print(View view) {
            // A view that is invisible or gone is skipped together with all its children, even if
            // a child is itself marked visible.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Texts print depth-first in child order. TextViews with empty text print nothing.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
