package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Replacement written for this project: stands in for ContextUtil of umeng's share SDK
 * (com.umeng.socialize), which no registry serves. Only the members the app calls. The
 * application Context is taken from the running process.
 */
public class ContextUtil {

    /**
     * The running application's package name.
     */
    public static String getPackageName() {
        try {
            Context application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return application.getPackageName();
        } catch (Exception e) {
            throw new IllegalStateException("no application context", e);
        }
    }
}
