/*
 * Lets a finally block close several streams in one call without handling IOException itself.
 */
package cn.telbero.cinema.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流的关闭
 */
public class IOUtil {

    /**
     * 依次关闭，跳过 null；一个关闭失败不影响其余的
     */
    public static void closeAll(Closeable... closeables) {
        // Called with no arguments, it gets an empty array and does nothing. An explicit null
        // array throws a NullPointerException in this loop.
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                // Only IOException is caught; a RuntimeException from close ends the loop and
                // leaves the rest open.
                Log.e("IOUtil", "close failed: " + e);
            }
        }
    }
}
