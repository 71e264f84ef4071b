/*
 * Holds the single Application instance for static access and tracks every live activity through
 * lifecycle callbacks. Activities join the list when they are created and leave it when they are
 * destroyed, so exitApp can finish whatever is still open. SDK setup is kept out of onCreate and
 * runs only when initThirdPartySdks is called.
 */
package com.valrira.sevenmath.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import utils.StoragePaths;

/**
 * The application: keeps the open activities so exitApp can finish them all, and starts the
 * third-party SDKs (umeng analytics, the Polyv download folder) once the user has agreed.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before the application has been created.
     */
    private static MyApplication instance;

    /**
     * Ordered by creation; only the lifecycle callbacks add or remove entries.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /**
     * Starts umeng analytics (app key and channel from the manifest's UMENG_APPKEY and
     * UMENG_CHANNEL) and points the Polyv SDK at the video download folder.
     */
    public void initThirdPartySdks() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        // The folder is created before it is handed to Polyv, so the SDK is given a directory that
        // exists.
        File downloadDir = new File(StoragePaths.getStorageDir() + "/video");
        downloadDir.mkdirs();
        PolyvSDKClient.getInstance().setDownloadDir(downloadDir);
    }

    /**
     * Finishes every open activity. The process itself is left running.
     */
    public void exitApp() {
        // Loops over a copy, so activities removed from the list by onActivityDestroyed during the
        // loop don't disturb it; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
