/*
 * Reports the total and occupied bytes of the primary external storage by passing its root path to
 * StorageUtils.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.os.Environment;

/**
 * 外部存储（SD 卡）容量，单位字节
 */
public class SDCardHelper {

    public static long getTotalMemorySize(Context context) {
        return StorageUtils.getTotalSize(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * 已占用的容量
     */
    public static long getOccupyMemorySize(Context context) {
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        // Computed as total minus available. When StatFs fails both are 0, so the result is 0. For
        // example, 64 GB total with 20 GB free gives 44 GB.
        return StorageUtils.getTotalSize(path) - StorageUtils.getAvailableSize(path);
    }
}
