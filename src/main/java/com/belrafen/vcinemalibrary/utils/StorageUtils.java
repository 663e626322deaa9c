/*
 * Builds a StorageBean for each external volume the app can reach, holding its root path, mount
 * state, removability and byte sizes, and formats byte counts for display. getTotalSize and
 * getAvailableSize read StatFs and return 0 when the path cannot be read; getStorageData and
 * SDCardHelper both rely on them.
 */
package com.belrafen.vcinemalibrary.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.belrafen.vcinemalibrary.entity.StorageBean;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 存储卷列表与容量
 */
public class StorageUtils {

    private static final String APP_DIR = "/Android/data/";

    /**
     * 每个可用存储卷（内置与可移除）一项，路径为卷的根目录
     */
    public static ArrayList<StorageBean> getStorageData(Context context) {
        ArrayList<StorageBean> list = new ArrayList<>();
        // getExternalFilesDirs returns one app-specific directory per volume and puts null where a
        // volume is not currently available; those entries are skipped.
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir == null) {
                continue;
            }
            String path = dir.getAbsolutePath();
            int index = path.indexOf(APP_DIR);
            StorageBean bean = new StorageBean();
            // Cuts off the app directory, so "/storage/emulated/0/Android/data/pkg/files" becomes
            // "/storage/emulated/0". A path without the marker, or with it at index 0, is kept
            // whole.
            bean.setPath(index > 0 ? path.substring(0, index) : path);
            try {
                // 系统不认识该目录时状态为 null，按未知处理
                String state = Environment.getExternalStorageState(dir);
                bean.setMounted(state == null ? Environment.MEDIA_UNKNOWN : state);
                bean.setRemovable(Environment.isExternalStorageRemovable(dir));
            } catch (IllegalArgumentException e) {
                // Either lookup can reject the directory with IllegalArgumentException; the state
                // then becomes unknown and removable is left unset.
                bean.setMounted(Environment.MEDIA_UNKNOWN);
            }
            // Sizes are taken from the trimmed volume root, not from the app directory.
            bean.setTotalSize(getTotalSize(bean.getPath()));
            bean.setAvailableSize(getAvailableSize(bean.getPath()));
            list.add(bean);
        }
        return list;
    }

    /**
     * 总容量（字节），路径不可读时为 0
     */
    public static long getTotalSize(String path) {
        try {
            return new StatFs(path).getTotalBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static long getAvailableSize(String path) {
        try {
            return new StatFs(path).getAvailableBytes();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * 字节数转成 GB / MB / KB，保留一位小数
     */
    public static String fmtSpace(long space) {
        DecimalFormat df = new DecimalFormat("0.0");
        // For example, 1,610,612,736 bytes is 1.5 × 1024³ and gives "1.5GB", and 1536 gives
        // "1.5KB". Anything below 1 MB is shown in KB, so 300 gives "0.3KB". The decimal separator
        // follows the default locale.
        if (space >= 1024L * 1024 * 1024) {
            return df.format(space / (1024.0 * 1024 * 1024)) + "GB";
        } else if (space >= 1024L * 1024) {
            return df.format(space / (1024.0 * 1024)) + "MB";
        }
        return df.format(space / 1024.0) + "KB";
    }
}
