/*
 * Gates a SyncCourseFragment download behind the two external-storage permissions.
 * requestStorageThenSync either downloads at once, or parks the course in the static pendingBean
 * and asks for the permissions. The fragment must pass its permission result on to
 * onRequestPermissionsResult. That method takes the parked course back and either downloads it or
 * shows the refusal dialog.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.valrira.sevenmath.bean.SynCourseBean;
import com.valrira.sevenmath.fragment.SyncCourseFragment;

/**
 * Permission dispatcher of SyncCourseFragment for the storage permissions: asks for them when
 * missing, then calls the fragment's RequiresGrant method (downloadWithPermission) when they are
 * granted, or its OnGrantRefused method (showPermissionDeniedDialog) when they are refused.
 */
public final class StoragePermissionHelper {

    /**
     * Request code for this helper's permission request; results carrying any other code are
     * ignored.
     */
    static final int REQUEST_STORAGE = 1;

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The course waiting for the user's answer.
     */
    private static SynCourseBean pendingBean;

    private StoragePermissionHelper() {
    }

    /**
     * Downloads at once when both permissions are held; otherwise asks for them, and the answer
     * comes back through onRequestPermissionsResult.
     */
    public static void requestStorageThenSync(SyncCourseFragment target, SynCourseBean bean) {
        if (hasPermissions(target)) {
            target.downloadWithPermission(bean);
        } else {
            // Only one course waits at a time; a second request before the answer replaces the
            // first course.
            pendingBean = bean;
            target.requestPermissions(PERMISSIONS, REQUEST_STORAGE);
        }
    }

    public static void onRequestPermissionsResult(SyncCourseFragment target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_STORAGE) {
            return;
        }
        // pendingBean is cleared before acting, so a later result cannot start the same download
        // again.
        SynCourseBean bean = pendingBean;
        pendingBean = null;
        if (allGranted(grantResults)) {
            // With no course parked, a grant does nothing.
            if (bean != null) {
                target.downloadWithPermission(bean);
            }
        } else {
            target.showPermissionDeniedDialog();
        }
    }

    private static boolean hasPermissions(SyncCourseFragment target) {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(target.getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean allGranted(int[] grantResults) {
        // An empty result array counts as refused, so it leads to the refusal dialog.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
