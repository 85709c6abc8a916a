/*
 * Handles Android runtime permission requests for fragments. request either reports a grant at
 * once, or stores the callback and tip in static fields and asks the system. The fragment must
 * forward its onRequestPermissionsResult here. That call consumes the stored callback and, on
 * denial, offers a dialog leading to the app's settings page.
 */
package com.norneren.streetscenes.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norneren.streetscenes.dialog.ConfirmDialog;

/**
 * Runtime permissions for fragments. One request is pending at a time, under request code 9001;
 * the settings round trip also comes back as 9001.
 */
public class PermissionUtils {
    public static final int REQUEST_CODE = 9001;
    public static final String LOCATION_PERMISSION_TIP = "需要定位权限才能显示您的位置和附近街景，请在设置中开启定位权限";
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * This field is static, so a second request made before the first result arrives replaces the
     * earlier callback.
     */
    private static PermissionCallback pending;
    private static String pendingTip;

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    /**
     * No-op base, so callers override only the outcome they need.
     */
    public static class SimplePermissionCallback implements PermissionCallback {
        public SimplePermissionCallback() {
        }

        @Override
        public void onGranted() {
        }

        @Override
        public void onDenied() {
        }
    }

    /**
     * Returns true only if every permission is granted. An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void request(Fragment fragment, String tip, String[] permissions, PermissionCallback callback) {
        // When permissions are already granted, the callback runs synchronously and no system
        // dialog appears.
        if (hasPermissions(fragment.requireContext(), permissions)) {
            callback.onGranted();
            return;
        }
        pending = callback;
        pendingTip = tip;
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or with no callback pending, are ignored.
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        PermissionCallback callback = pending;
        // The field is cleared before calling back, so a callback fires at most once, even if it
        // starts a new request.
        pending = null;
        // An empty result array, as after an interrupted request, counts as denied. Otherwise
        // every entry must be granted.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
            return;
        }
        // onDenied runs before the dialog appears. The dialog shows the stored tip as its message.
        callback.onDenied();
        Context context = fragment.requireContext();
        new ConfirmDialog.Builder(context, "权限申请", pendingTip, "去设置")
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // The settings screen returns to the fragment under the same request code.
                        fragment.startActivityForResult(intent, REQUEST_CODE);
                    }
                })
                .show(false);
    }
}
