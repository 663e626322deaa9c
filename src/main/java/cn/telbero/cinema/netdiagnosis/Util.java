/*
 * Static helpers for small HTTP GET downloads and for moving work between threads. fetchBytes
 * performs the request with timeouts and a size cap. fetchText and fetchTextGbk decode its bytes,
 * with the platform default charset or with GBK. postToMainThread queues a Runnable on the main
 * looper, and runAsync runs one in the background, on AsyncTask's shared executor from API 11 and
 * on a new thread before that.
 */
package cn.telbero.cinema.netdiagnosis;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Util
{
    /**
     * 1024 * 64 = 65536 bytes, which is both the largest body accepted and the read buffer size.
     */
    private static final int MAX_BODY_SIZE = 1024 * 64;

    static String fetchText(String url) throws IOException
    {
        final byte[] bytes = fetchBytes(url);
        // new String(bytes) decodes with the platform default charset.
        return bytes == null ? null : new String(bytes);
    }

    static String fetchTextGbk(String url) throws IOException
    {
        final byte[] bytes = fetchBytes(url);
        return bytes == null ? null : new String(bytes, "GBK");
    }

    /**
     * Returns null on a non-200 status, a declared length over the limit, or an empty read. An
     * unknown length (-1) is treated as the limit. Reads until end of stream or the limit, so the
     * result holds at most MAX_BODY_SIZE bytes.
     */
    static byte[] fetchBytes(String url) throws IOException
    {
        final HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // Timeouts are in milliseconds: 10 s to connect and 20 s to read.
        con.setConnectTimeout(10000);
        con.setReadTimeout(20000);

        // getResponseCode sends the request, so connection failures surface here as IOException to
        // the caller.
        if (con.getResponseCode() != 200)
        {
            return null;
        }

        int contentLength = con.getContentLength();
        if (contentLength < 0)
        {
            contentLength = MAX_BODY_SIZE;
        }

        // For example, a declared length of 70000 exceeds 65536 and returns null before any body
        // is read.
        if (contentLength > MAX_BODY_SIZE)
        {
            return null;
        }

        final InputStream in = con.getInputStream();
        byte[] buf = new byte[MAX_BODY_SIZE];
        int len = 0;
        try
        {
            int n;
            // The loop stops at end of stream, when read returns -1, or once the buffer is full,
            // so a body longer than declared is cut at 65536 bytes.
            while (len < buf.length && (n = in.read(buf, len, buf.length - len)) > 0)
            {
                len += n;
            }
        }
        finally
        {
            // The finally block closes the stream and connection even when a read throws.
            in.close();
            con.disconnect();
        }

        if (len <= 0)
        {
            return null;
        }

        // The result is trimmed to the bytes read: 1200 bytes yield a new 1200-byte array, while
        // exactly 65536 returns the buffer itself.
        if (len < buf.length)
        {
            final byte[] newBuf = new byte[len];
            System.arraycopy(buf, 0, newBuf, 0, len);
            buf = newBuf;
        }

        return buf;
    }

    static void postToMainThread(final Runnable r)
    {
        // A new main-looper Handler is created on each call, so this works from any thread.
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void runAsync(final Runnable r)
    {
        // AsyncTask.execute(Runnable) exists only from API 11, so older devices get a plain
        // thread.
        if (Build.VERSION.SDK_INT >= 11)
        {
            AsyncTask.execute(r);
        }
        else
        {
            new Thread(r).start();
        }
    }
}
