/*
 * Maps the result of MainActivity's phone-state permission request to one of its three handler
 * methods. MainActivity passes its request code and grant results here. allGranted decides whether
 * the request was granted, and the system's rationale flag tells the two kinds of refusal apart.
 */
package permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.valrira.sevenmath.activity.MainActivity;

/**
 * Permission dispatcher of MainActivity: turns the outcome of the READ_PHONE_STATE request into
 * a call of the matching annotated method (RequiresGrant, OnGrantRefused or
 * OnGrantRefusedForever).
 */
public final class MainActivityPermissionsDispatcher {

    /**
     * The request code of the READ_PHONE_STATE request.
     */
    static final int REQUEST_READ_PHONE_STATE = 0;

    /**
     * No instances are made; the class has only static methods.
     */
    private MainActivityPermissionsDispatcher() {
    }

    /**
     * Granted runs onPhoneStatePermissionGranted; refused with "don't ask again" (the system no
     * longer shows a rationale) runs onPhoneStatePermissionAlwaysDenied; any other refusal runs
     * onPhoneStatePermissionDenied. Other request codes are ignored.
     */
    public static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_READ_PHONE_STATE) {
            return;
        }
        if (allGranted(grantResults)) {
            target.onPhoneStatePermissionGranted();
        } else if (!ActivityCompat.shouldShowRequestPermissionRationale(target, Manifest.permission.READ_PHONE_STATE)) {
            target.onPhoneStatePermissionAlwaysDenied();
        } else {
            target.onPhoneStatePermissionDenied();
        }
    }

    private static boolean allGranted(int[] grantResults) {
        // An empty result array comes from an interrupted request, so it counts as not granted.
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
