package cn.telbero.cinema.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Whether the storage holding path has room for size more bytes. path is the file a download
     * writes to; while it does not exist yet, the nearest existing directory above it is asked.
     * A null path stands for the external storage directory.
     */
    public static boolean isSdcardAvailable(String path, long size) {
        File file = path == null ? Environment.getExternalStorageDirectory() : new File(path);
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        return file != null && file.getUsableSpace() >= size;
    }
}
