/*
 * Groups Android runtime permissions into fixed sets and requests them through the
 * PermissionRequester singleton. Each named request method builds its array and funnels into
 * requestPermissionsWithCallback, which chains with, permissions and callback before request sends
 * it. The system's permission results reach the PermissionResultDispatcher singleton only when the
 * activity passes them through onRequestPermissionsResult here, together with the activity itself.
 */
package app.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

import app.permission.PermissionCallback;
import app.permission.PermissionRequester;
import app.permission.PermissionResultDispatcher;

public class PermissionHelper {

    /**
     * Eight permissions: location, storage, phone state, calling, camera and audio.
     * commonPermissions below is a five-entry subset holding storage, phone state and both
     * location permissions. Both arrays are public, static and not final, so any caller can
     * replace or alter them.
     */
    public static String[] allPermissions = new String[] {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO };

    public static String[] commonPermissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION };

    /**
     * Forwards the activity's permission result arguments unchanged, with the activity added last,
     * to the dispatcher singleton.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultDispatcher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    public static void requestAudioAndStorage(Activity activity, PermissionCallback callback) {
        requestPermissionsWithCallback(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO}, callback);
    }

    public static void requestCallPhone(Activity activity, PermissionCallback callback) {
        requestPermissionsWithCallback(activity, new String[]{Manifest.permission.CALL_PHONE}, callback);
    }

    public static void requestCamera(Activity activity, PermissionCallback callback) {
        requestPermissionsWithCallback(activity, new String[]{Manifest.permission.CAMERA}, callback);
    }

    public static void requestLocation(Activity activity, PermissionCallback callback) {
        requestPermissionsWithCallback(activity, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        }, callback);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissions(Activity activity, String... permissions) {
        PermissionRequester.getInstance().requestPermissions(activity, permissions);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void requestPermissionsWithCallback(Activity activity, String[] permissions, PermissionCallback callback) {
        // request() comes last, after the activity, permissions and callback are set on the
        // builder.
        PermissionRequester.getInstance().with(activity).permissions(permissions).callback(callback).request();
    }

    public static void requestStorage(Activity activity, PermissionCallback callback) {
        requestPermissionsWithCallback(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, callback);
    }

    public static void requestStorageAndCamera(Activity activity, PermissionCallback callback) {
        requestPermissionsWithCallback(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, callback);
    }

    public static void requestStorageCameraLocation(Activity activity, PermissionCallback callback) {
        // The union of the storage, camera and location sets: five permissions in a single
        // request, so one callback covers all of them.
        requestPermissionsWithCallback(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, callback);
    }
}
