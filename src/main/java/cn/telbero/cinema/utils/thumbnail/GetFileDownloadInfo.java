/*
 * Downloads one remote file over HTTP to a local path on a background thread and tells the
 * listener whether it worked. onPreExecute runs first, then doInBackground reads the URL from
 * params[0] and the target path from params[1]. doInBackground streams the response body into the
 * file, and onPostExecute passes its boolean result to the optional listener. Timeouts, bad URLs
 * and other I/O errors are reported to ExceptionErrorCollectManager and turned into false instead
 * of being rethrown.
 */
package cn.telbero.cinema.utils.thumbnail;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Downloads a file from a URL to a local path and reports whether it succeeded.
 * params[0] is the URL, params[1] the local file path.
 */
public class GetFileDownloadInfo  extends AsyncTask<String, Integer, Boolean> {

    private String tag = GetFileDownloadInfo.class.getSimpleName();

    private long startTime;
    private Context context;
    private DownloadLisener listener = null;
    /**
     * Used for both the connect timeout and the read timeout, so a stalled read fails after 5000
     * ms.
     */
    private static final int TIMEOUT_MS = 5*1000;

    public GetFileDownloadInfo(Context context, DownloadLisener listener ) {

        this.context = context;
        this.listener = listener;

    }

    @Override
    protected void onPreExecute() {
        startTime = System.currentTimeMillis();
    }


    @Override
    protected Boolean doInBackground(String... params) {
        URL url = null;
        InputStream iStream = null;
        OutputStream oStream = null;

        HttpURLConnection urlConnection = null;
        try {
            url = new URL(params[0]);
            String localPath = params[1];
            Log.i(tag , "doInBackground ======> thumbnail保存路径："+localPath);
            File file = new File(localPath);
            // Any earlier file is deleted and an empty one is created before the connection opens.
            // A failed download therefore leaves an empty or partial file at this path.
            if (file.exists()) {
                Log.i(tag , "File is Exists!!!!!!!!");
                file.delete();
            }
            file.createNewFile();
            int fileLength = 0;
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setConnectTimeout(TIMEOUT_MS);
            urlConnection.setReadTimeout(TIMEOUT_MS);

            // Any status other than 200 returns false without writing any bytes, and that includes
            // redirects.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                 iStream = urlConnection.getInputStream();
                 oStream = new FileOutputStream(file);
                int i = 0;
                byte[] bytes = new byte[1024];
                // Copies in 1024-byte chunks and keeps a running byte total for the size check
                // below.
                while ((i = iStream.read(bytes)) != -1
                        ) {
                    int nBytesRead = i;
                    oStream.write(bytes, 0, nBytesRead);
                    fileLength += nBytesRead;
                }
                // files smaller than 2 KB are treated as failed downloads
                if (fileLength < 2048) {
                    Log.i(tag , "=======> filelength < 2048");

                    return false;
                }
                return true;
            }else{
                return  false;
            }
        } catch (SocketTimeoutException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return false;
        } catch (MalformedURLException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return false;
        }finally {
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (IOException e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
            }
            if (oStream != null ) {
                try {
                    oStream.close();
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
    @Override
    protected void onPostExecute(Boolean result) {
        // The listener may be null. onPostExecute runs on the main thread, so the callback can
        // touch the UI.
        if (null != listener) {
            listener.callback(result);
        }
    }
    public  interface DownloadLisener {
        void callback(boolean result);
    }
}
