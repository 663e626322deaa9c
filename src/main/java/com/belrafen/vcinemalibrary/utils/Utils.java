/*
 * Probes whether the camera can be opened and whether a runtime permission is granted to the app.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;

/**
 * 相机与权限
 */
public class Utils {

    /**
     * 相机能否打开（被占用或被禁用时为 false）
     */
    public static boolean cameraIsCanUse() {
        Camera camera = null;
        try {
            // Camera.open() opens the first back-facing camera and returns null when there is
            // none, so a device with only a front camera reports false.
            camera = Camera.open();
            return camera != null;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                // Released in finally, so the probe does not keep the camera from other code once
                // it has answered.
                camera.release();
            }
        }
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
