/*
 * Opens screens under Robolectric and checks how they are set up. The asset test checks the page
 * URL and title passed in the intent. opensWithEveryBoundView goes through a screen's own View
 * fields by reflection. After setup, each field must hold the very view that findViewById returns
 * for its id. After destroy, every one of those fields must be null.
 */
package com.valrira.sevenmath.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valrira.sevenmath.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BoundScreensTest extends AppTestBase {

    @Test
    public void loadAssetHtmlShowsAssetPageUnderTitle() throws Exception {
        Intent intent = new Intent(app, LoadAssetHtmlActivity.class);
        // The URL points into the app's assets; the test also checks that this asset exists and is
        // not empty.
        intent.putExtra("jump_url", "file:///android_asset/seventh-grade-mathematics.html");
        intent.putExtra("title", "隐私保护政策");
        LoadAssetHtmlActivity a = Robolectric.buildActivity(LoadAssetHtmlActivity.class, intent).setup().get();
        assertEquals("隐私保护政策", a.topbar.getTv_title().getText().toString());
        assertEquals("file:///android_asset/seventh-grade-mathematics.html", shadowOf(a.webView).getLastLoadedUrl());
        try (InputStream page = app.getAssets().open("seventh-grade-mathematics.html")) {
            assertTrue(page.available() > 0);
        }
    }

    @Test
    public void discussDetailOpensWithEveryBoundView() throws Exception {
        opensWithEveryBoundView(DiscussDetailActivity.class);
    }

    @Test
    public void exerciseOnceDayOpensWithEveryBoundView() throws Exception {
        opensWithEveryBoundView(ExerciseOnceDayActivity.class);
    }

    /**
     * Only fields declared on the activity class itself are examined; inherited ones are not.
     */
    private <T extends Activity> void opensWithEveryBoundView(Class<T> type) throws Exception {
        ActivityController<T> c = Robolectric.buildActivity(type, new Intent(app, type)).setup();
        T a = c.get();
        int bound = 0;
        for (Field f : type.getDeclaredFields()) {
            if (View.class.isAssignableFrom(f.getType())) {
                View v = (View) f.get(a);
                assertNotNull(f.getName(), v);
                // assertSame fails if the field holds some other view with the same id rather than
                // the one in the layout.
                assertSame(f.getName(), v, a.findViewById(v.getId()));
                bound++;
            }
        }
        // More than ten bound views are required, so a screen whose fields were mostly left
        // unbound cannot pass by accident.
        assertTrue(bound > 10);
        // Destroying the activity must release every view field, checked by the loop below.
        c.destroy();
        for (Field f : type.getDeclaredFields()) {
            if (View.class.isAssignableFrom(f.getType())) {
                assertNull(f.getName(), f.get(a));
            }
        }
    }
}
