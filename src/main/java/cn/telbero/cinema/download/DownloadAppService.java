/*
 * Downloads an update APK in the background and installs it once its MD5 and signing certificates
 * match. startDownLoadAppService runs first on the caller's side. It returns if the service is
 * already running; otherwise it stores the context, show flag and AppInfo in static fields, then
 * installs a matching file already on disk or starts the service. onHandleIntent downloads the
 * file synchronously on the worker thread and streams it to disk. Meanwhile it updates a
 * notification and, for forced updates, broadcasts progress. The service reads appInfo, isShow and
 * context only from those statics, so the starter must run before each download.
 */
package cn.telbero.cinema.download;

import android.app.ActivityManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.upgradeprogress.ProgressDialogActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.AppInfo;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 异步APP更新类
 */
public class DownloadAppService extends IntentService {

    /**
     * The caller's context, held statically. installApk uses it for FileProvider and
     * startActivity, including when the service calls it.
     */
    private static Context context;
    private static String apkName;

    private NotificationManager notificationManager;
    /**
     * A single fixed id shared by showNotification, updateProgress and cancel.
     */
    private int notificationId = 789;
    /**
     * The last whole percentage reported. saveResponseBody reports only when progress rises above
     * it, and it starts at 0 for each service instance.
     */
    private int lastProgress = 0;//上次更新的进度
    private static String logTag = "UpdataAppThread";
    /**
     * Set by the starter. It gates the notification, the toasts and whether a verified APK is
     * installed at all.
     */
    private static boolean isShow;


    public DownloadAppService() {
        super("DownLoadAppService");
    }


    private static AppInfo appInfo;

    public static void startDownLoadAppService(Context c, AppInfo appInfoResult, boolean show) {
        // Matches running services by class name and returns early, so a second call during a
        // download changes none of the static fields.
        ActivityManager mManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo info : mManager.getRunningServices(Integer.MAX_VALUE)) {
            if (DownloadAppService.class.getName().equals(info.service.getClassName())) {
                Log.i(logTag, "-->不再启动服务，已经在下载更新了");
                return;
            }
        }
        context = c;
        isShow = show;
        apkName = "update.apk";
        appInfo = appInfoResult;
        // The APK always lives at update.apk in the app-specific external files directory. The
        // same path is used here and by the download.
        File apkfile = new File(c.getExternalFilesDir(null) + File.separator, apkName);
        Log.i(logTag, "apkfile:" + apkfile.toString());
        String md5 = PumpkinGlobal.getInstance().md5sum(apkfile);

        // A cached file is reused only when it exists, its MD5 matches and its signatures match.
        // Otherwise it is downloaded again and overwritten.
        if (apkfile.exists() && md5.equals(appInfo.md5) && hasSameSignature(c, apkfile)) {//如果本地存在文件且md5匹配

            // With show false, a valid cached file is left in place and nothing else happens.
            if (isShow) {
                Log.i(logTag, "anzhuang:isShow:" + isShow);
                // For a forced update, all activities are stopped before the installer starts.
                if (appInfo.isForceUpdate == 1) {
                    PumpkinApplication.StopAllActivity();
                }
                installApk(apkfile);
            }
        } else {

            Log.i(logTag, "xiazai:app.path:" + appInfo.path);


            Intent intent = new Intent(c, DownloadAppService.class);
            Log.i(logTag, "-->启动了下载服务");

            // Only apkName and url travel in the intent. appInfo and isShow reach the service
            // through the static fields.
            Bundle bundle = new Bundle();
            bundle.putString("apkName", apkName);
            bundle.putString("url", appInfo.path);
            intent.putExtras(bundle);
            c.startService(intent);


        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A new notification map is created for each handled intent.
        notifications = new HashMap<>();

        apkName = intent.getExtras().getString("apkName");
        String url = intent.getExtras().getString("url");
        // notificationManager is set only when isShow is true, and each later notification call
        // below is also guarded by isShow.
        if (isShow) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            showNotification(notificationId);
        }

        // The progress activity is started with NEW_TASK because it is launched from a service,
        // not from an activity.
        if (appInfo.isForceUpdate == 1) {
            Intent progressIntent = new Intent(context, ProgressDialogActivity.class);
            progressIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(progressIntent);
            Log.i(logTag, "isForceUpdate");
        }

        Log.i(logTag, "-->同步下载开始");
        Log.i(logTag, "url:" + url);

        // 把地址拆成基础地址和文件名两部分
        String endUrl = url.substring(url.lastIndexOf("/"));
        String urlStrings[] = url.split(Pattern.quote(endUrl));
        Log.i(logTag, "endUrl:" + endUrl);

        String headUrl = urlStrings[0] + "/";
        String fileUrl = endUrl.substring(1, endUrl.length());

        Log.i(logTag, "headUrl:" + headUrl);

        Call<ResponseBody> call = RequestManager.getRequest(headUrl).downloadApp(fileUrl);

        try {

            // execute blocks until the response arrives, which is acceptable on the worker thread
            // that onHandleIntent runs on.
            Response<ResponseBody> response = call.execute();


            if (response.isSuccessful()) {
                Log.i(logTag, "server contacted and has file");

                boolean writtenToDisk = saveResponseBody(response.body(), isShow);
                Log.i(logTag, "file download was a success? " + writtenToDisk);

                File apkfile = new File(getExternalFilesDir(null) + File.separator, apkName);
                Log.i(logTag, "apkfile:" + apkfile);

                String md5 = PumpkinGlobal.getInstance().md5sum(apkfile);
                Log.i(logTag, "file download was a success? " + writtenToDisk);
                Log.i(logTag, "apkfile.exists()? " + apkfile.exists());
                Log.i(logTag, "md5 " + md5 + "  app.md5：" + appInfo.md5);

                // Installation needs a complete write, an existing file, a matching MD5 and
                // matching signatures. If any check fails, an UPDATEPROGRESS broadcast with
                // isERROR=1 is sent instead.
                if (writtenToDisk && apkfile.exists() && md5.equals(appInfo.md5) && hasSameSignature(this, apkfile)) {
                    if (isShow) {
                        cancel(notificationId);
                        if (appInfo.isForceUpdate == 1) {
                            PumpkinApplication.StopAllActivity();
                        }
                        installApk(apkfile);
                    }
                } else {
                    sendBroadcast(new Intent(UPDATEPROGRESS).putExtra("isERROR", 1));
                    // The toast is posted to the main looper because this code runs on the worker
                    // thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            if (isShow) {
                                Toast.makeText(DownloadAppService.this, "更新失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }


            } else {
                Log.d(logTag, "server contact failed");
                sendBroadcast(new Intent(UPDATEPROGRESS).putExtra("isERROR", 1));
                if (isShow) {
                    cancel(notificationId);
                    Toast.makeText(this, "更新失败", Toast.LENGTH_LONG).show();
                }

            }
        } catch (IOException e) {
            // A network or read failure sends the same isERROR broadcast and logs the stack trace.
            sendBroadcast(new Intent(UPDATEPROGRESS).putExtra("isERROR", 1));
            e.printStackTrace();
        }

        Log.d(logTag, "-->同步下载结束");

    }

    /**
     * Streams the body into update.apk in 4 KB chunks, replacing any earlier file. It returns true
     * only after reaching the end of the stream.
     */
    private boolean saveResponseBody(ResponseBody body, boolean isShow) {
        try {
            int progress = 0;

            File file = new File(getExternalFilesDir(null) + File.separator + apkName);

            byte[] fileReader = new byte[4096];

            long fileSize = body.contentLength();

            long fileSizeDownloaded = 0;

            InputStream inputStream = null;

            OutputStream outputStream = null;

            try {
                inputStream = body.byteStream();

                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {

                        outputStream.flush();
                        break;
                    }


                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;


                    // Multiplying before dividing keeps integer precision. Example: 204,800 of
                    // 1,000,000 bytes gives 100 * 204800 / 1000000 = 20. If contentLength is -1
                    // (unknown length), the result is negative and nothing is reported.
                    progress = (int) (100 * fileSizeDownloaded / fileSize);
                    // Reporting happens only when the whole percentage rises, so there are at most
                    // 100 notification updates and broadcasts per download.
                    if (progress > lastProgress) {
                        lastProgress = progress;


                        if (isShow) {
                            updateProgress(notificationId, progress);
                            if (appInfo.isForceUpdate == 1) {
                                Intent intent = new Intent(UPDATEPROGRESS);
                                intent.putExtra("progress", progress);
                                sendBroadcast(intent);

                            }
                        }
                        Log.i(logTag, "file download: " + fileSizeDownloaded + " of " + fileSize);
                    }


                }
                return true;

            } catch (IOException e) {
                // An IOException while reading or writing returns false. The outer catch covers
                // failures when the streams are closed.
                Log.i(logTag, "e: " + e.getMessage());
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }

            }

        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Compares the archive's and the installed app's certificates as sets, so their order does not
     * matter. It also requires the archive's package name to equal this app's. An unparsable
     * archive or one with no signatures gives false.
     */
    private static boolean hasSameSignature(Context c, File apkfile) {
        try {
            PackageManager pm = c.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(c.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !c.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void installApk(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From API 24 the file is exposed through a FileProvider content Uri with a read grant.
        // Older versions use a file Uri.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(context, "cn.telbero.cinema.fileProvider", apkfile);//通过FileProvider创建一个content类型的Uri
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile),

                    "application/vnd.android.package-archive");

            // setFlags replaces the flags, so the API 24 branch carries only the read grant and
            // this branch carries only NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Maps an id to its Notification so that updateProgress can change the same RemoteViews later.
     */
    private Map<Integer, Notification> notifications;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * @param id 唯一标识id
     */
    public void showNotification(int id) {
        // A notification is built only once per id, using the legacy Notification fields and a
        // custom RemoteViews layout.
        if (!notifications.containsKey(id)) {
            Notification notification = new Notification();
            notification.tickerText = "正在开始下载文件...";
            notification.when = System.currentTimeMillis();
            notification.icon = R.drawable.ic_launcher;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
            contentView.setTextColor(R.id.name, Color.WHITE);
            contentView.setTextViewText(R.id.name, getResources().getString(R.string.downloading, getResources().getString(R.string.app_name)));
            notification.contentView = contentView;
            notificationManager.notify(id, notification);
            notifications.put(id, notification);
        }
    }

    /**
     * 取消通知
     *
     * @param id 唯一标识id
     */
    public void cancel(int id) {
        // Removing the id from the map as well makes any later updateProgress for that id do
        // nothing.
        notificationManager.cancel(id);
        notifications.remove(id);
    }

    /**
     * 更新进度条
     *
     * @param id       唯一标识id
     * @param progress 更新进度
     */
    public void updateProgress(int id, int progress) {

        // This also moves lastProgress, which keeps the caller's rising-progress check in step.
        lastProgress = progress;
        Notification notification = notifications.get(id);
        if (notification != null) {
            notification.contentView.setTextViewText(R.id.tv_progress, progress + "%");
            notification.contentView.setProgressBar(R.id.progressbar, 100, progress, false);
            notificationManager.notify(id, notification);
        }
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "onDestroy");
        super.onDestroy();


    }

    /**
     * The broadcast action. Its intents carry either "progress" as a percentage or "isERROR" set
     * to 1.
     */
    public static final String UPDATEPROGRESS = "UPDATEPROGRESS";
}
