/*
 * Resolves the folder through the application-wide context, so it works without an Activity but
 * needs the MyApplication instance to be set already.
 */
package utils;

import android.content.Context;

import com.valrira.sevenmath.application.MyApplication;

import java.io.File;

/**
 * The app's storage folder: cached ad images and downloaded videos are kept under it.
 */
public class StoragePaths {

    /**
     * The absolute path of the folder (created when missing): the app's external files folder,
     * or its internal files folder when no external storage is mounted.
     */
    public static String getStorageDir() {
        Context context = MyApplication.getInstance();
        // A null result means external storage is unavailable, hence the internal fallback.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
