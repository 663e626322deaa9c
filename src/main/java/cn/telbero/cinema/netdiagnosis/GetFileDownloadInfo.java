/*
 * Measures one HTTP download as an AsyncTask. It is executed with a URL string and records in a
 * FileDonwloadInfo whether the GET returned 200, how many bytes were read and how long it took. It
 * then hands that object to the DownloadLisener on the UI thread. onPreExecute creates the info
 * object and stamps the start time, doInBackground fills it in, and onPostExecute passes it on.
 * The three share the downloadInfo and startTime fields, so each task instance serves one run. The
 * String result is always null, and all outcome data travels in downloadInfo.
 */
package cn.telbero.cinema.netdiagnosis;

import android.content.Context;
import android.os.AsyncTask;

import cn.telbero.cinema.utils.NetworkUtils;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class GetFileDownloadInfo extends AsyncTask<String, Integer, String> {
    /**
     * Applied to both connecting and reading. A stalled server fails after about 5 s in either
     * phase with SocketTimeoutException.
     */
    private static final int TIMEOUT_MS = 5 * 1000;// 下载超时设置
    private FileDonwloadInfo downloadInfo = null;
    private DownloadLisener listener = null;
    private Context context;
    private long startTime; ///< for start time
    public GetFileDownloadInfo(Context context, DownloadLisener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 任务执行前
     */
    @Override
    protected void onPreExecute() {
        downloadInfo = new FileDonwloadInfo();
        // The start time is taken on the UI thread before the background work. The measured time
        // therefore includes connecting and waiting for the response, not only the body transfer.
        startTime = System.currentTimeMillis();
    }

    /**
     * Diagnosis
     * 执行任务
     *
     * @return String
     */
    @SuppressWarnings("resource")
    @Override
    protected String doInBackground(String... params) {
        InputStream input = null;
        URL link = null;
        HttpURLConnection conn_http = null;
        try {
            // Only params[0] is used; any further arguments are ignored.
            link = new URL(params[0]);
            downloadInfo.setDownloadFileUrl(link.toString());
            conn_http = (HttpURLConnection) link.openConnection();
            conn_http.setConnectTimeout(TIMEOUT_MS);
            conn_http.setReadTimeout(TIMEOUT_MS);
            int responseCode = conn_http.getResponseCode();
            // Any status other than 200 is a failure with a cause such as "ResponseCode:404". No
            // body is read, and length and time stay 0.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                downloadInfo.setDownloadSuccess(false);
                downloadInfo.setCauseOfFailure("ResponseCode:" + conn_http.getResponseCode());
                return null;
            }
            input = conn_http.getInputStream();
            byte[] buff = new byte[1024];
            int bufflen = 0;
            int totalLen = 0;
            // The body is read only to count its bytes, and the content is discarded. For example,
            // a 2500-byte body can arrive as reads of 1024, 1024 and 452, giving a totalLen of
            // 2500.
            while ((bufflen = input.read(buff)) != -1) {
                for (int index = 0; index < bufflen; index++) {
                    totalLen++;
                }
            }
            downloadInfo.setDownloadSuccess(true);
            downloadInfo.setFileLength(totalLen);
            // Time in milliseconds from onPreExecute to the end of the read.
            long downloadUseTime = System.currentTimeMillis() - startTime;
            downloadInfo.setFileDownloadUseTime(downloadUseTime);
            return null;
        } catch (SocketTimeoutException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            downloadInfo.setDownloadSuccess(false);
            downloadInfo.setCauseOfFailure("SocketTimeoutException!");
            return null;
        } catch (MalformedURLException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            downloadInfo.setDownloadSuccess(false);
            downloadInfo.setCauseOfFailure("MalformedURLException!");
            return null;
        } catch (IOException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            downloadInfo.setDownloadSuccess(false);
            downloadInfo.setCauseOfFailure("IOException!");
            return null;
        } finally {
            // Cleanup runs on every path, including the early returns above.
            try {
                if (input != null) {
                    input.close();
                }

            } catch (IOException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
            if (conn_http != null) {
                conn_http.disconnect();
            }

        }
    }

    /**
     * 执行后
     */
    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread. A null listener simply drops the result.
        if (listener != null) {
            listener.callback(downloadInfo);
        }
    }

    /**内部文件下载接口*/
    public interface DownloadLisener {
        void callback(FileDonwloadInfo info);
    }

    /**FileDonwloadInfo**/
    public static class FileDonwloadInfo {
        private String downloadFileUrl = "";// 文件下载链接
        private boolean downloadSuccess;// 是否下载成功
        private String causeOfFailure = "";// 下载失败原因
        /**
         * Number of bytes counted. It stays 0 on any failure.
         */
        private long fileLength;// 文件大小
        private long fileDownloadUseTime = 0;// 下载文件用时


        public String getDownloadFileUrl() {
            return downloadFileUrl;
        }

        public void setDownloadFileUrl(String downloadFileUrl) {
            this.downloadFileUrl = downloadFileUrl;
        }

        public boolean isDownloadSuccess() {
            return downloadSuccess;
        }

        public void setDownloadSuccess(boolean downloadSuccess) {
            this.downloadSuccess = downloadSuccess;
        }

        public String getCauseOfFailure() {
            return causeOfFailure;
        }

        public void setCauseOfFailure(String causeOfFailure) {
            this.causeOfFailure = causeOfFailure;
        }

        public long getFileLength() {
            return fileLength;
        }

        public void setFileLength(long fileLength) {
            this.fileLength = fileLength;
        }

        public long getFileDownloadUseTime() {
            return fileDownloadUseTime;
        }

        public void setFileDownloadUseTime(long downloadTime) {
            this.fileDownloadUseTime = downloadTime;
        }

        @Override
        public String toString() {
            // The failure-cause line appears only when downloadSuccess is false. The size is
            // formatted by NetworkUtils.getPrintSize and the time is printed in milliseconds.
            return "文件路径："
                    + downloadFileUrl
                    + "\n是否下载成功："
                    + (downloadSuccess ? "下载成功"
                    : ("下载失败 \n下载失败原因："
                    + causeOfFailure))
                    + "\n文件大小："
                    + NetworkUtils.getPrintSize(fileLength)
                    + "\n下载文件用时："
                    + fileDownloadUseTime + "毫秒\n";
        }

        public Map<String, Object> toMap() {
            Map<String, Object> result = new HashMap<String, Object>();
            result.put("downloadFileUrl", this.downloadFileUrl);
            result.put("isDownloadSuccess", this.downloadSuccess);
            result.put("causeOfFailure", this.causeOfFailure);
            result.put("fileLength", this.fileLength);
            result.put("fileDownloadUseTime", this.fileDownloadUseTime);
            return result;
        }
    }

}
