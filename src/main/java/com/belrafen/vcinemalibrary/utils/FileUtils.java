/*
 * Reads and writes whole text files as UTF-8, checks whether a path exists, and returns the
 * primary external storage root. Errors while reading or writing come back as null or false
 * instead of exceptions, so callers must check the result. readFileToStr and saveFileToSdcard are
 * the same operations under other names; saveFileToSdcard takes its arguments in the opposite
 * order.
 */
package com.belrafen.vcinemalibrary.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件读写（UTF-8 文本）
 */
public class FileUtils {

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static boolean isExistsFilePath(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 读出整个文件；文件不存在或读失败时为 null
     */
    public static String readFile2String(String path) {
        File file = new File(path);
        // isFile is false both for directories and for missing paths, so either one returns null
        // without opening a stream.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length when the file is opened. The loop stops at end
            // of stream or when the buffer is full, so a file that shrank yields only offset bytes
            // and one that grew is cut at its first length.
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int len;
            while (offset < bytes.length && (len = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += len;
            }
            // Only the filled part is decoded, so an empty file gives "".
            return new String(bytes, 0, offset, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static String readFileToStr(String path) {
        return readFile2String(path);
    }

    /**
     * 写入（覆盖）文件，按需建父目录
     */
    public static boolean writeFileFromString(String path, String content) {
        File file = new File(path);
        File parent = file.getParentFile();
        // A failed mkdirs returns false before any stream is opened. A parent of null means a bare
        // file name, written relative to the working directory.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // FileOutputStream truncates an existing file, so the old content is replaced rather
            // than appended to.
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveFileToSdcard(String content, String path) {
        return writeFileFromString(path, content);
    }
}
