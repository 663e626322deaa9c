/*
 * Queues and runs movie downloads one at a time and resumes them after network changes.
 * addDownloadTask saves the record and, when nothing is running, download fetches the server's URL
 * list. It picks the URL for the chosen resolution, rewrites and stores it, and hands the record
 * to startDownload. startDownload runs an RxJava chain on the io scheduler that probes the size,
 * picks a save file and streams a ranged request that appends to that file. Progress and the final
 * state reach downLoadObserver, which broadcasts to the cache or downloading screen in front and
 * posts a finished message to DownloadHandler, and that handler chooses the next queued record by
 * state. The fields currentInfo, currentCall, downCalls, hasPendingTask and isDownloading together
 * allow only one active transfer, and currentInfo must be null before a new chain starts.
 */
package cn.telbero.cinema.moviedownload;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.moviecache.CacheMoviesActivity;
import cn.telbero.cinema.activity.moviecache.DownloadingMoviesActivity;
import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.entity.history.History;
import cn.telbero.cinema.entity.videodetail.MovieDownloadUrlEntity;
import cn.telbero.cinema.entity.videodetail.MovieDownloadUrlResult;
import cn.telbero.cinema.exception.DownloadException;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.telbero.cinema.receiver.NetworkBroadcastReceiver;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.FileUtils;
import cn.telbero.cinema.utils.IOUtil;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinAppGlobal;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.customdialog.ConfirmDialog;
import cn.telbero.cinema.view.customdialog.WarnDialog;
import cn.telbero.vclog.logCollect.DownloadLogCollect;
import cn.belrafen.terminal.cache.Download;

import com.google.gson.Gson;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Registered as a network listener, so the Wi-Fi and mobile callbacks below restart or hold queued
 * downloads when connectivity changes.
 */
public class DownloadManager implements NetworkBroadcastReceiver.NetworkNotifyListener {
    /**
     * Key used to read the rewritten download address from the map that Download.getDownloadUrl
     * returns in requestDownloadUrl.
     */
    public static final String MPVIE_DOWNLOAD_URL = "download_url";
    public static final String MPVIE_DOWNLOAD_URL_TYPE = "download_type";
    /**
     * Set when a task is accepted and cleared once the URL request resolves or the transfer's
     * finally block runs; while set, addDownloadTask only saves new records and does not start
     * them.
     */
    private boolean hasPendingTask = false;
    /**
     * Set by startDownload and on every chunk read, cleared in the transfer's finally block or
     * when no task is held; MSG_CHECK_TASKS runs the resume logic only while this is false.
     */
    public boolean isDownloading = false;
    /**
     * Milliseconds between progress saves and free-space checks during a transfer; the first chunk
     * also triggers a check, so a 10-minute transfer saves about 21 times.
     */
    private static final long CHECK_INTERVAL = 30000;
    private static final String TAG = DownloadManager.class.getName();
    public static final String SAVE_DIR_NAME = "pumpkinvideo";
    /**
     * Message codes handled by DownloadHandler; the finished message carries the VideoDownloadInfo
     * in obj.
     */
    private static final int MSG_DOWNLOAD_FINISHED = 88000;
    private static final int MSG_CHECK_TASKS = 88001;
    private static final int MSG_CONNECT_MQTT = 88002;
    private static final int MSG_SUBMIT_HISTORY = 88003;
    /**
     * Holds the singleton for the compare-and-set loop in getInstance.
     */
    private static final AtomicReference<DownloadManager> instanceRef = new AtomicReference<>();
    private static DownloadManager instance;
    /**
     * Weak reference to the observer that receives the Rx chain; downLoadObserver is also held
     * strongly as a field, so the reference stays valid while the manager lives.
     */
    private WeakReference<DownLoadObserver> observerRef;

    /**
     * Folder for new files, set by prepareDownloadInfo only when the record had no save file;
     * assignSaveFile and the transfer build file paths under it.
     */
    private File saveDir;
    /**
     * Set when a transfer ends in state 6 and consumed by onMobileConnected, so the
     * continue-on-mobile dialog is offered once per such stop.
     */
    private boolean mobileDialogPending = false;
    /**
     * A Handler made with no Looper argument binds to the Looper of the thread that creates the
     * manager, so the first getInstance call must come from a Looper thread such as the main
     * thread.
     */
    private DownloadHandler handler = new DownloadHandler(this);

    private DownloadManager() {
    }

    /**
     * Lazy singleton without locks: each racing thread may build an instance, but only the
     * compareAndSet winner is stored, and a loser reads and returns the winner on its next loop
     * pass.
     */
    public static DownloadManager getInstance() {
        for (; ; ) {
            DownloadManager current = instanceRef.get();
            if (current != null) {
                return current;
            }
            current = new DownloadManager();
            // A failed compareAndSet means another thread stored first; the loop then returns that
            // stored instance.
            if (instanceRef.compareAndSet(null, current)) {
                return current;
            }
        }
    }

    /**
     * 当前执行下载的任务
     */
    private Call currentCall;
    /**
     * Shared by the two delayed checks in the finished handler: the 1 s check sets it when only
     * mobile data remains, and the 2 s check then skips the generic network-error toast.
     */
    boolean pausedByMobileNet = false;


    /**
     * 当前下载的任务信息
     */
    private VideoDownloadInfo currentInfo = null;
    /**
     * Record of the last transfer to end, taken in the finally block, so the mobile-network dialog
     * outside the cache screens can restart it through download.
     */
    private VideoDownloadInfo lastInfo = null;

    /**
     * Receives progress through the Rx chain on the main thread, but onFinished is called directly
     * from DownloadSubscribe on the io thread; it therefore posts MSG_DOWNLOAD_FINISHED so the
     * follow-up runs on the handler's Looper.
     */
    public DownLoadObserver downLoadObserver = new DownLoadObserver() {
        @Override
        public void onNext(VideoDownloadInfo info) {
            // Each progress emission also records start and end log data with the current byte
            // count, then forwards the record to the screen in front.
            super.onNext(info);
            Log.e("xiaoming", "downLoadObserver-------onNext");
            Bundle bundle = new Bundle();
            bundle.putSerializable("download", info);//将对象info放入到bundle中
            int movieID = info.video_id;
            // Episodes (is_type 2) are logged under the episode id and everything else under the
            // movie id.
            int video_id = info.is_type == 2 ? info.teleplay_episode_id : movieID;
            //开始下载打日志的方法
            DataUtils.getStartDownloadLogData(String.valueOf(video_id), (int) info.getDownloadSize(), info.getDownloadUrl(), info.saveFile);
            //下载结束打日志的方法
            DataUtils.getIsKillEndDownloadLogData((int) info.getDownloadSize());
            // Only the cache screen or the downloading screen gets a progress broadcast, each on
            // its own action; with any other screen in front the update only goes to the logs.
            if (PumpkinApplication.getRunningActivityName() != null && PumpkinApplication.getRunningActivityName().toString().contains("CacheMoviesActivity")) {
                Intent intent = new Intent("CACHE_SET_PROGRESS");
                intent.putExtras(bundle);//将bundle放入intent中
                PumpkinGlobal.getInstance().mContext.sendBroadcast(intent);
            } else if (PumpkinApplication.getRunningActivityName() != null && PumpkinApplication.getRunningActivityName().toString().contains("DownloadingMoviesActivity")) {
                Intent intent = new Intent("DOWNLOAD_SET_PROGRESS");
                intent.putExtras(bundle);//将bundle放入intent中
                PumpkinGlobal.getInstance().mContext.sendBroadcast(intent);
            }
        }

        @Override
        public void onFinished(VideoDownloadInfo info) {
            // A file size of -1 marks a failed size probe, so an error log is written instead of
            // the end log, and the stored downloaded size is left unchanged.
            super.onFinished(info);
            Log.e("xiaoming", "downLoadObserver-------------onFinished");
            if (info.getFileSize() != -1) {
                LoginUserManager.getInstance().endDownloadSize = (int) info.getDownloadSize();
                DataUtils.getEndDownloadLogData();
                PumpkinGlobal.getInstance().mloadOperator.updateDownloadSize(info.getDownloadUrl(), info.getDownloadSize());
            } else {
                DataUtils.getErrorDownloadLogData(info.video_id, info.downloadUrl);
            }

            // Posting moves the choice of the next task off the io thread that called onFinished.
            Message msg = handler.obtainMessage();
            msg.what = MSG_DOWNLOAD_FINISHED;
            msg.obj = info;
            handler.sendMessage(msg);
        }

        @Override
        public void onComplete() {
        }
    };

    /**
     * Maps a download URL to its running Call. Transfers refuse to start while any entry exists,
     * so it holds at most one entry. cancel removes the entry, and the read loop checks this on
     * every chunk.
     */
    private HashMap<String, Call> downCalls = new HashMap<>();
    /**
     * One client serves both the size probe and the ranged transfer.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .build();

    /**
     * 添加下载任务
     */
    public boolean addDownloadTask(final VideoDownloadInfo downloadInfo) {

        // Saves the record in every case, but starts it only when nothing is pending or running,
        // the save succeeded and the state is not 8. Otherwise hasPendingTask is reset, so a later
        // call can start. For example, while a transfer runs, a second call only saves and returns
        // the save result, and DownloadHandler picks that record up later.
        boolean isSave = false;
        if (hasPendingTask || isDownloading) {
            isSave = PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(downloadInfo, true);
        } else {
            hasPendingTask = true;
            isSave = PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(downloadInfo, true);
            // Records in state 8 are saved but left waiting; the handler later turns them back to
            // 0 when there is enough free space.
            if (downloadInfo.getState() != 8) {
                if (isSave) {
                    download(downloadInfo);
                } else {
                    hasPendingTask = false;
                }
            } else {
                hasPendingTask = false;
            }
        }

        Log.i("TTTT", "isSave:" + isSave);
        Log.i("TTTT", "id:" + downloadInfo.video_id);

        return isSave;
    }

    /**
     * Starting is asynchronous: this only asks the server for the URL, and startDownload runs from
     * the response callback.
     */
    public void download(final VideoDownloadInfo downloadInfo) {
        Log.e("xiaoming", "------------download开始下载-------------");
        requestDownloadUrl(downloadInfo);
    }

    /**
     * 判断有没有正在下载的任务，没有则开始下载
     */
    public void startDownload(final VideoDownloadInfo downloadInfo) {
        Log.e("xiaoming", "isDownloading:" + isDownloading + ";downCalls.get(info.getDownloadUrl()):" + downCalls.get(downloadInfo.getDownloadUrl()) + ";downCalls.size():" + downCalls.size());
        // Any running flag or any registered Call makes this a no-op, so a second record cannot
        // start while a transfer is active.
        if (isDownloading || downCalls.get(downloadInfo.getDownloadUrl()) != null || downCalls.size() != 0) {
            return;
        } else {
            hasPendingTask = true;
        }


        isDownloading = true;
        Log.i("xiaoming", "addDownloading:" + hasPendingTask);
        Log.i("xiaoming", "downloadInfo:" + (currentInfo == null ? 0 : 1));
        // A chain is built only while no record is held; currentInfo is cleared at the end of
        // every transfer path in DownloadSubscribe.
        if (currentInfo == null) {
            setListener(downLoadObserver);
            // setListener must run first because the subscribe call below reads observerRef.get().
            // The steps are: filter drops URLs that already have a Call, prepareDownloadInfo
            // probes the size over the network, assignSaveFile fixes the file and resume offset,
            // and DownloadSubscribe transfers. subscribeOn moves all of this to io, and observeOn
            // delivers onNext and onComplete on the main thread.
            Observable.just(downloadInfo)
                    .filter(new Predicate<VideoDownloadInfo>() {
                        @Override
                        public boolean test(VideoDownloadInfo s) {
                            return !downCalls.containsKey(s.getDownloadUrl());
                        }
                    })
                    .flatMap(new Function<VideoDownloadInfo, ObservableSource<VideoDownloadInfo>>() {
                        @Override
                        public ObservableSource<VideoDownloadInfo> apply(VideoDownloadInfo s) {
                            // prepareDownloadInfo blocks on an HTTP request; calling it inside
                            // flatMap keeps it on the io scheduler instead of the subscribing
                            // thread.
                            return Observable.just(prepareDownloadInfo(s));
                        }
                    }).map(new Function<VideoDownloadInfo, VideoDownloadInfo>() {
                @Override
                public VideoDownloadInfo apply(VideoDownloadInfo downloadInfo) {
                    return assignSaveFile(downloadInfo);
                }
            }).flatMap(new Function<VideoDownloadInfo, ObservableSource<VideoDownloadInfo>>() {
                @Override
                public ObservableSource<VideoDownloadInfo> apply(VideoDownloadInfo downloadInfo) {
                    // The emitted record is not passed on; DownloadSubscribe works on currentInfo,
                    // which prepareDownloadInfo set.
                    return Observable.create(new DownloadSubscribe());
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(observerRef.get());
        }

    }

    private void requestDownloadUrl(final VideoDownloadInfo downloadInfo) {
        // The server is queried by movie id when is_type is 1 and by episode id otherwise.
        int video_id = downloadInfo.is_type == 1 ? downloadInfo.video_id : downloadInfo.teleplay_episode_id;
        RequestManager.get_download_url(video_id, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleResult((MovieDownloadUrlResult) result);
            }

            @Override
            public void onFailed(String msg) {
                // Clearing the flag on failure lets the next addDownloadTask start a task instead
                // of only saving it.
                hasPendingTask = false;
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.text_wrong_data, 2000);
            }

            public void handleResult(MovieDownloadUrlResult downloadUrlResult) {
                // Cleared before validation so every early return leaves the manager able to
                // accept tasks; startDownload sets it again on success.
                hasPendingTask = false;
                if (downloadUrlResult == null) {
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                Log.e("xiaoming", "x下载惊悚：" + new Gson().toJson(downloadUrlResult));
                MovieDownloadUrlEntity movieDownloadUrlEntity = downloadUrlResult.content;
                if (movieDownloadUrlEntity == null) {
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                List<MovieDownloadUrlEntity.MovieDownloadUrlList> movie_download_url = movieDownloadUrlEntity.movie_download_url;
                if (movie_download_url == null || movie_download_url.size() == 0) {
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                Download download = new Download();
                String mediaUrl = "";

                // Picks the entry whose media_resolution equals the record's chipRate; if several
                // match, the last one wins, and with no match mediaUrl stays empty and the request
                // stops with a toast.
                for (int i = 0; i < movie_download_url.size(); i++) {
                    Log.e("xiaoming", "11111111111mediasize:" + movie_download_url.get(i).media_size);
                    if (downloadInfo.chipRate.equals(movie_download_url.get(i).media_resolution)) {
                        mediaUrl = movie_download_url.get(i).media_url;
                    }
                }

                Log.e("xiaoming", "原始下载地址：" + mediaUrl);
                if (TextUtils.isEmpty(mediaUrl)) {
                    ToastUtil.cancelToast();
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }

                // The raw address is rewritten by Download.getDownloadUrl using the three P2P
                // status flags from the PCDN manager; only the MPVIE_DOWNLOAD_URL entry of the
                // result is used.
                Map<String, String> downloadUrlMap = download.getDownloadUrl(mediaUrl,
                        PumpkinPcdnManager.getInstance().isAliyunP2pStatus(),
                        PumpkinPcdnManager.getInstance().isQcloudP2pStatus(),
                        PumpkinPcdnManager.getInstance().isXunleiP2pStatus());

                Log.e("xiaoming", "去除防盗链的地址:downloadUrl-->" + downloadUrlMap.get(MPVIE_DOWNLOAD_URL).toString());
                downloadInfo.downloadUrl = downloadUrlMap.get(MPVIE_DOWNLOAD_URL).toString();
                // The new address is saved on the record (by movie id for is_type 1, by episode id
                // otherwise) before the transfer starts, because the later state and size updates
                // identify the record by this URL.
                if (downloadInfo.is_type == 1) {
                    //跟新下载地址
                    PumpkinGlobal.getInstance().mloadOperator.updateMovieDownloadUrl(downloadUrlMap.get(MPVIE_DOWNLOAD_URL).toString(), downloadInfo.video_id);

                } else {
                    //跟新下载地址
                    PumpkinGlobal.getInstance().mloadOperator.updateTeleplayDownloadUrl(downloadUrlMap.get(MPVIE_DOWNLOAD_URL).toString(), downloadInfo.teleplay_episode_id);
                }

                // Only reaches startDownload once a usable address has been stored on the record.
                DownloadManager.this.startDownload(downloadInfo);
            }
        });
    }


    /**
     * Sets the state on the active record first, so the catch blocks, which only overwrite state
     * 1, keep it. Cancelling currentCall makes the blocking read fail, and removing the URL from
     * downCalls makes the read loop throw code 800 at its next chunk. Either way the transfer ends
     * through the finally block, which saves and reports the state.
     */
    public void cancel(final int state) {
        if (currentInfo != null) {
            currentInfo.setState(state);
            if (currentCall != null) {
                currentCall.cancel();
            } else if (downCalls.get(currentInfo.getDownloadUrl()) != null) {
                Call call = downCalls.get(currentInfo.getDownloadUrl());
                if (call != null) {
                    call.cancel();
                }
            }
            // The map entry is removed even when no Call was found, so a later startDownload is
            // not blocked by a stale entry.
            downCalls.remove(currentInfo.getDownloadUrl());
        } else {
            if (currentCall != null) {
                currentCall.cancel();
            }
        }
    }

    /**
     * Same as cancel(int) for an explicit record: currentCall takes priority over the map lookup,
     * and the record's URL is removed from downCalls.
     */
    public void cancel(final int state, final VideoDownloadInfo downloadInfo) {
        if (downloadInfo != null) {
            downloadInfo.setState(state);
            if (currentCall != null) {
                currentCall.cancel();
            } else if (downCalls.get(downloadInfo.getDownloadUrl()) != null) {
                Call call = downCalls.get(downloadInfo.getDownloadUrl());
                if (call != null) {
                    call.cancel();
                }
            }
            downCalls.remove(downloadInfo.getDownloadUrl());
        } else {
            if (currentCall != null) {
                currentCall.cancel();
            }
        }
    }

    /**
     * Acts only when no record is held; it adopts the argument as currentInfo and returns it. If a
     * record is already held, the held one is returned instead. A size of 0 or -1 triggers a
     * network probe, whose result is saved to the database and the record. The save folder is
     * built only for records that have no save file yet.
     */
    private VideoDownloadInfo prepareDownloadInfo(final VideoDownloadInfo downloadInfo) {
        if (currentInfo == null) {
            currentInfo = downloadInfo;
            Log.e("xiaoming", "createDownInfo-----downloadInfo.getFileSize():" + currentInfo.getFileSize());
            // A positive size from an earlier probe is kept, which avoids a second request when a
            // download resumes.
            if (currentInfo.getFileSize() != 0 && currentInfo.getFileSize() != -1) {
                currentInfo.setFileSize(downloadInfo.getFileSize());
            } else {
                String url = currentInfo.getDownloadUrl();
                Log.i("xiaoming", "url:" + url);
                // Blocks on a GET that is closed without reading the body; a failed probe stores
                // -1, which DownloadSubscribe turns into state 2.
                long contentLength = getContentLength(url);//单位为byte
                Log.i("xiaoming", "contentLength:" + contentLength);
                PumpkinGlobal.getInstance().mloadOperator.updateFileSize(currentInfo.getDownloadUrl(), contentLength);

                currentInfo.setFileSize(contentLength);
            }
            if (currentInfo.getSaveFile() == null || "".equals(currentInfo.getSaveFile())) {
                String fileDir = PumpkinGlobal.getInstance().movieSavePath;
                // moviePathType 0 selects the device root and any other value selects the SD-card
                // root.
                if (currentInfo.getMoviePathType() == 0) {
                    fileDir = PumpkinGlobal.getInstance().movieSavePath;
                } else {
                    fileDir = PumpkinGlobal.getInstance().movieSDSavePath;
                }
                if (Build.VERSION.SDK_INT >= 19) {//Build.VERSION_CODES.KITKAT
                    // getExternalFilesDirs is called for its side effect, the platform creating
                    // the app-specific folders on each storage volume; the returned array is not
                    // used.
                    requestExternalDirs();
                }
                // Builds root + "/Android/data/" + package + "/pumpkinvideo/"; for root "/sdcard"
                // and package "p" that gives "/sdcard/Android/data/p/pumpkinvideo/".
                fileDir = fileDir + "/Android" + "/data" + "/" + PumpkinGlobal.getInstance().mContext.getPackageName() + "/" + SAVE_DIR_NAME + "/";
                saveDir = new File(fileDir);
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
            }
        }
        return currentInfo;
    }

    /**
     * Annotated because getExternalFilesDirs exists only from API 19; the caller checks SDK_INT
     * before calling.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void requestExternalDirs() {
        try {
            PumpkinGlobal.getInstance().mContext.getExternalFilesDirs(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns double quotes into single quotes and ASCII colons into full-width colons, so "a:b\"c"
     * becomes "a：b'c".
     */
    private static String sanitizeFileName(String name) {
        name = name.replaceAll("\"", "'");
        return name.replaceAll(":", "：");
    }

    /**
     * 给downloadInfo设置存储文件, 已存在的文件名不重新设置，并获取已下载文件大小, 获取url中文件名
     */
    private VideoDownloadInfo assignSaveFile(VideoDownloadInfo downloadInfo) {
        if (currentInfo != null) {
            String url = downloadInfo.getDownloadUrl();
            // The query string is cut off before the last path segment is taken, so its parameters
            // never enter the file name.
            if (url.contains("?")) {
                int lastPostion = url.indexOf("?");
                url = url.substring(0, lastPostion);
            }
            long contentLength = downloadInfo.getFileSize();
            File file = null;
            long downloadSize = 0;
            if (downloadInfo.getFileName() == null || "".equals(downloadInfo.getFileName())) {
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                fileName = System.currentTimeMillis() + fileName;
                fileName = sanitizeFileName(StringUtils.isNull(fileName) ?
                        (UUID.randomUUID() + ".mp4") : fileName);
                file = new File(saveDir, fileName);
                // A file already on disk sets the resume offset to its length, so the Range
                // request continues where the bytes on disk end.
                if (file.exists()) {
                    downloadSize = file.length();
                }
                downloadInfo.setSaveFile(file);
                downloadInfo.setFullDir(file.getAbsolutePath());
                downloadInfo.setDownloadSize(downloadSize);
                downloadInfo.setFileName(file.getName());
            } else {
                Log.i(TAG, "info.getSaveFile():" + downloadInfo.getSaveFile());
                // For a known file, the offset comes from the file's current length rather than
                // the stored count, and it falls back to 0 if the file is gone, which restarts
                // from the first byte.
                downloadSize = (downloadInfo.getSaveFile().exists()) ? (downloadInfo.getSaveFile().length()) : 0;
                downloadInfo.setDownloadSize(downloadSize);

            }

            return downloadInfo;
        } else {
            return null;
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    /**
     * Needs free space equal to the remaining bytes, fileSize minus downloadSize, at fullDir; a
     * 700 MB file with 200 MB done asks for 500 MB. Failure throws code 300, which the transfer
     * maps to state 7.
     */
    private void checkDiskSpace(VideoDownloadInfo downloadInfo) throws DownloadException {
        Log.i(TAG, "downloadInfo.getFileSize() - downloadInfo.getDownloadSize():" + (downloadInfo.getFileSize() - downloadInfo.getDownloadSize()));
        if (!FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
            DownloadException downloadException = new DownloadException(300,
                    "系统空间容量不足! " + downloadInfo.downloadUrl);
            throw downloadException;
        }
    }

    /**
     * Issues a blocking GET and reads only the headers. "Accept-Encoding: identity" keeps the
     * server from compressing, so Content-Length is the raw file size. OkHttp reports -1 for an
     * unknown length, and this code also maps 0, a non-2xx status and an IOException to -1.
     */
    public long getContentLength(String downloadUrl) {
        Request request = new Request.Builder()
                .addHeader("Accept-Encoding", "identity")
                .url(downloadUrl)
                .build();
        try {
            Response response = httpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                long contentLength = response.body().contentLength();
                response.close();
                // A zero length is treated like a failed probe, so an empty response is never
                // taken as a complete download.
                return contentLength == 0 ? -1 : contentLength;
            }
            if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public void setListener(DownLoadObserver listener) {
        // Passing null drops the observer, so the transfer skips its progress and finish
        // callbacks.
        if (listener == null) {
            observerRef = null;
            return;
        }
        observerRef = new WeakReference<>(listener);
    }

    /**
     * WIFI网络连接
     */
    @Override
    public void onWifiConnected() {
        // On Wi-Fi: connects the client via MSG_CONNECT_MQTT if it is not running, and schedules
        // history submission 5 s later so the connection has time to come up.
        Log.i("HHHH", "onWifiConnected");
        handler.sendEmptyMessage(MSG_CONNECT_MQTT);
        handler.sendEmptyMessageDelayed(MSG_SUBMIT_HISTORY, 5000);
        //提交本地意外关闭（未打印的）日志信息
        PumpkinGlobal.getInstance().downloadLogCollect = (DownloadLogCollect) SPUtils.getInstance().readObject("DOWNLOAD_LOG_DATA");
        // A download log stored in preferences under "DOWNLOAD_LOG_DATA" is saved and then
        // deleted, so each stored log is handed to save only once.
        if (PumpkinGlobal.getInstance().downloadLogCollect != null) {
            PumpkinGlobal.getInstance().downloadLogCollect.save();
            SPUtils.getInstance().deleteData("DOWNLOAD_LOG_DATA");
        }
        // With the cache or downloading screen in front, that screen gets a broadcast carrying
        // isDownloading and decides whether to resume; with any other screen, MSG_CHECK_TASKS
        // resumes queued downloads here.
        if (PumpkinApplication.getCurrentActivity() != null && PumpkinApplication.getCurrentActivity().toString().contains("CacheMoviesActivity")) {
            Intent intent = new Intent("NET_CHANGE_TO_WIFI");
            intent.putExtra("ISDOWNLOADING", isDownloading);
            PumpkinGlobal.getInstance().mContext.sendBroadcast(intent);
        } else if (PumpkinApplication.getCurrentActivity() != null && PumpkinApplication.getCurrentActivity().toString().contains("DownloadingMoviesActivity")) {
            Intent intent = new Intent("DOWNLOAD_NET_CHANGE_TO_WIFI");
            intent.putExtra("ISDOWNLOADING", isDownloading);
            PumpkinGlobal.getInstance().mContext.sendBroadcast(intent);
        } else {
            handler.sendEmptyMessage(MSG_CHECK_TASKS);
        }
    }

    /**
     * 移动网络连接
     */
    @Override
    public void onMobileConnected() {
        // Repeats the connection, history and stored-log steps from the Wi-Fi path, but never
        // resumes on its own; it only offers a dialog when the last transfer stopped in state 6.
        handler.sendEmptyMessage(MSG_CONNECT_MQTT);
        handler.sendEmptyMessageDelayed(MSG_SUBMIT_HISTORY, 5000);
        PumpkinGlobal.getInstance().downloadLogCollect = (DownloadLogCollect) SPUtils.getInstance().readObject("DOWNLOAD_LOG_DATA");
        if (PumpkinGlobal.getInstance().downloadLogCollect != null) {
            PumpkinGlobal.getInstance().downloadLogCollect.save();
            SPUtils.getInstance().deleteData("DOWNLOAD_LOG_DATA");
        }
        if (PumpkinApplication.getCurrentActivity() != null && PumpkinApplication.getCurrentActivity().toString().contains("DownloadingMoviesActivity")) {
            // The flag is cleared before the dialog appears, so it is offered once; confirming
            // sets mIsMobileNetDownload and sends message 50000 to the downloading screen's
            // handler.
            if (mobileDialogPending) {
                mobileDialogPending = false;
                final ConfirmDialog dialog = new ConfirmDialog(PumpkinGlobal.getInstance().mActivity, R.string.case_mobile_network_remind, R.string.continue_operate, R.string.cancel);
                dialog.show();
                dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void onBack() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doConfirm() {
                        PumpkinGlobal.getInstance().mIsMobileNetDownload = true;
                        DownloadingMoviesActivity.getActivity().handler.sendEmptyMessage(50000);
                    }

                    @Override
                    public void doCancel() {
                        PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                    }
                });
            }

        } else if (PumpkinApplication.getCurrentActivity() != null && PumpkinApplication.getCurrentActivity().toString().contains("CacheMoviesActivity")) {
            if (mobileDialogPending) {
                mobileDialogPending = false;
                final ConfirmDialog dialog = new ConfirmDialog(PumpkinGlobal.getInstance().mActivity, R.string.case_mobile_network_remind, R.string.continue_operate, R.string.cancel);
                dialog.show();
                dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                    @Override
                    public void onBack() {
                        dialog.dismiss();
                    }

                    @Override
                    public void doConfirm() {
                        PumpkinGlobal.getInstance().mIsMobileNetDownload = true;
                        CacheMoviesActivity.getActivity().handler.sendEmptyMessage(40000);
                    }

                    @Override
                    public void doCancel() {
                        PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                    }
                });
            }
        } else {
            // Outside the two download screens, confirming restarts lastInfo directly; while the
            // screen in front is HorizonPlayActivity, no dialog appears and the flag stays set for
            // the next mobile connection.
            if (PumpkinApplication.getCurrentActivity() != null && !PumpkinApplication.getCurrentActivity().toString().contains("HorizonPlayActivity")) {
                if (mobileDialogPending) {
                    mobileDialogPending = false;
                    final ConfirmDialog dialog = new ConfirmDialog(PumpkinGlobal.getInstance().mActivity, R.string.case_mobile_network_remind, R.string.continue_operate, R.string.cancel);
                    dialog.show();
                    dialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void onBack() {
                            dialog.dismiss();
                        }

                        @Override
                        public void doConfirm() {
                            PumpkinGlobal.getInstance().mIsMobileNetDownload = true;
                            DownloadManager.getInstance().download(lastInfo);
                        }

                        @Override
                        public void doCancel() {
                            PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                        }
                    });
                }
            }
        }
    }

    /**
     * 没有网络连接
     */
    @Override
    public void onNothingConnected() {
    }

    /**
     * Performs the blocking transfer for currentInfo when the Rx chain subscribes, on the io
     * scheduler. It runs only one transfer, and every path that gets past the early checks resets
     * the flags and clears currentInfo in finally.
     */
    private class DownloadSubscribe implements ObservableOnSubscribe<VideoDownloadInfo> {

        @Override
        public void subscribe(ObservableEmitter<VideoDownloadInfo> subscriber) throws Exception {
            Log.e("xiaoming", "-------DownloadSubscribe----------1111111111----------");
            // With no held record, the flags are reset and nothing is emitted, so the manager can
            // accept the next task.
            if (currentInfo == null) {
                hasPendingTask = false;
                isDownloading = false;
                return;
            }
            Log.i("xiaoming", "downloadInfo.getFileSize():" + currentInfo.getFileSize());
            // A failed size probe ends the task as state 2 without touching the network. This
            // branch does not reach the finally block, so it reports onFinished and clears the
            // flags and currentInfo itself.
            if (currentInfo.getFileSize() == -1) {
                cancel(2);
                PumpkinGlobal.getInstance().mloadOperator.updateState(currentInfo.getDownloadUrl(), 2);
                currentInfo.state = 2;
                if (observerRef != null && observerRef.get() != null) {
                    Log.e("xiaoming", "totalerror-----finish");
                    DownLoadObserver observer = observerRef.get();
                    observer.onFinished(currentInfo);
                }
                hasPendingTask = false;
                isDownloading = false;
                currentInfo = null;
                return;
            }
            String url = currentInfo.getDownloadUrl();
            Log.i("xiaoming", "url:" + url + ";downCalls.get(url):" + downCalls.get(url) + ";downCalls.size():" + downCalls.size());
            // If a Call is already registered, this returns before any request is made, leaving
            // that transfer running.
            if (downCalls.get(url) != null || downCalls.size() != 0) {
                return;
            }
            long downloadLength = currentInfo.getDownloadSize();
            long contentLength = currentInfo.getFileSize();
            Log.e("xiaoming", "downloadLength:" + downloadLength + ";contentLength:" + contentLength);
            Log.e("xiaoming", "mListener:" + observerRef + ";mListener.get():" + observerRef.get());
            // The first emission reports the resume offset before any bytes arrive, so the screen
            // shows the starting progress at once.
            if (observerRef != null && observerRef.get() != null) {
                subscriber.onNext(currentInfo);
            }

            // Asks for bytes from the current offset to the file size; with 1000 of 5000 bytes on
            // disk the header is "bytes=1000-5000". Identity encoding keeps the byte offsets on
            // the uncompressed file.
            Request request = new Request.Builder()
                    //确定下载的范围,添加此头,则服务器端会返回 206 的状态吗,并且 heanders 会有  Content-Range 表示当前内容的范围
                    .addHeader("RANGE", "bytes=" + downloadLength + "-" + contentLength)
                    .addHeader("Accept-Encoding", "identity")
                    .url(url)
                    .build();
            // Stored before it runs so cancel() can reach it during the blocking execute and read.
            currentCall = httpClient.newCall(request);
            Log.e("xiaoming", "downCalls.containsKey(url):" + downCalls.containsKey(url));
            // 保存当前正在下载的任务
            if (!downCalls.containsKey(url)) {
                // Registering the Call is what blocks other starts; cancel later removes it, and
                // the read loop treats a missing entry as a stop request.
                downCalls.put(url, currentCall);
                Log.i("xiaoming", "downCalls.size():" + downCalls.size());
                // The URL saved under "DOWNLOAD_MOVIE_TAG" marks this record as the one to resume
                // first in MSG_CHECK_TASKS; the finally block deletes it when the task ends in
                // state 2, 4, 9 or 12.
                if (downCalls.size() <= 1) {
                    SPUtils.getInstance().saveString("DOWNLOAD_MOVIE_TAG", currentInfo.getDownloadUrl());
                    currentInfo.setState(1);
                    PumpkinGlobal.getInstance().mloadOperator.updateState(currentInfo.getDownloadUrl(), 1);
                    PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(currentInfo, false);
                    File newFile;
                    // A record without a save file writes to saveDir plus its file name; otherwise
                    // its stored file is used.
                    if (saveDir != null && (currentInfo.getSaveFile() == null || "".equals(currentInfo.getSaveFile()))) {
                        newFile = new File(saveDir, currentInfo.getFileName());
                    } else {
                        if (currentInfo.getSaveFile() != null && !"".equals(currentInfo.getSaveFile())) {
                            newFile = currentInfo.getSaveFile();
                        } else {
                            newFile = null;
                        }

                    }

                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        // 断点下载 指定从哪一个字节开始下载
                        final Response response = currentCall.execute();
                        // Accepts 206 always and 200 only from offset 0. A 200 for a nonzero
                        // offset means the server ignored Range and is sending the whole file, and
                        // appending that after the existing bytes would corrupt it, so it is
                        // raised as an IOException and the task ends as state 3.
                        if (response.code() != 206 && !(response.code() == 200 && downloadLength == 0)) {
                            response.close();
                            throw new IOException("HTTP " + response.code());
                        }
                        is = response.body().byteStream();
                        // Opened in append mode so new bytes follow those already on disk.
                        fos = new FileOutputStream(newFile, true);
                        byte[] buffer = new byte[2048];//缓冲数组2kB
                        int len;
                        /**
                         * 下载的进度
                         */
                        long currentDownload = downloadLength;
                        // elapsedRealtime is monotonic, so changes to the wall clock cannot
                        // distort the progress intervals or the speed.
                        long time = SystemClock.elapsedRealtime();
                        long lastTime = time;
                        long lastCheckTime = time;
                        long lastReadBytes = downloadLength;
                        int checkSpaceNum = 0;
                        Log.e("xiaoming", "downloadInfo.getState():" + currentInfo.getState());
                        // Reads 2 KB at a time. Each chunk is written, counted, and may trigger a
                        // progress emission, a stop check and a space check, in that order.
                        while ((len = is.read(buffer)) != -1) {
                            Log.e("xiaoming", "len:" + len);
                            fos.write(buffer, 0, len);
                            currentDownload += len;//每次读取的byte数

                            long currentTime = SystemClock.elapsedRealtime();

                            isDownloading = true;
                            Log.e("xiaoming", "currentDownload:" + currentDownload);
                            Log.e("xiaoming", "currentTime - lastTime:" + (currentTime - lastTime) + ";downloadLength:" + currentDownload + ";downloadInfo.getFileSize():" + currentInfo.getFileSize());
                            // Emits at most once per second, plus once when the count reaches a
                            // nonzero file size (&& binds tighter than ||), so the final progress
                            // always reaches the screen.
                            if (currentTime - lastTime >= 1000 || currentDownload >= currentInfo.getFileSize() && currentInfo.getFileSize() != 0) {
                                Log.e("xiaoming", "---------下载------------");
                                if (!newFile.exists()) {
                                    DownloadException downloadException = new DownloadException(400,
                                            "下载过程，文件被移除");
                                    throw downloadException;
                                }
                                currentInfo.setDownloadSize(currentDownload);
                                // Speed in KB/s is the bytes since the last emission per elapsed
                                // millisecond; 512000 bytes over 1000 ms gives 512000 × 1000 /
                                // 1000 / 1024 = 500.
                                int speed = (int) ((currentDownload - lastReadBytes) * 1000.0 / (currentTime - lastTime) / 1024.0);


                                currentInfo.setSpeed(speed);
                                currentInfo.setState(1);
                                lastTime = currentTime;
                                lastReadBytes = currentDownload;
                                if (observerRef != null && observerRef.get() != null) {
                                    subscriber.onNext(currentInfo);
                                }
                            }

                            // A missing map entry means cancel() ran during the transfer; code 800
                            // ends the loop, and the catch block maps it to cancel(0).
                            if (downCalls.get(currentInfo.getDownloadUrl()) == null) {
                                Log.e("xiaoming", "抛异常111111111");
                                DownloadException downloadException = new DownloadException(800,
                                        "downCalls.get(downloadInfo.getDownloadUrl())为空! " + currentInfo.downloadUrl);
                                throw downloadException;
                            }

                            // 首次及每隔 CHECK_INTERVAL 保存进度并检查剩余空间
                            if (currentTime - lastCheckTime > CHECK_INTERVAL || checkSpaceNum == 0) {
                                // Runs on the first chunk because the counter starts at 0, then
                                // whenever more than CHECK_INTERVAL has passed; the stored size is
                                // updated before the space check so a failure still leaves the
                                // latest progress saved.
                                checkSpaceNum++;

                                //更新下载进度
                                PumpkinGlobal.getInstance().mloadOperator.updateDownloadSize(currentInfo.getDownloadUrl(), currentInfo.getDownloadSize());
                                Log.i(TAG, "checkSpaceNum:" + checkSpaceNum);
                                checkDiskSpace(currentInfo);
                                lastCheckTime = currentTime;
                            }
                        }
                        // Only a record still in state 1 that has reached its file size becomes
                        // state 4; a state set by cancel() during the loop is left as it is.
                        if (currentInfo.getState() == 1 && currentInfo.getDownloadSize() >= currentInfo.getFileSize()) {
                            Log.e("xiaoming", "下载结束");
                            currentInfo.setState(4);
                            currentInfo.movie_download_complete_time = DateTools.getFetureDate(30);
                        }
                        // The map entry is removed only on a normal end; the failure paths remove
                        // it through cancel().
                        fos.flush();

                        //清理任务
                        downCalls.remove(url);
                    } catch (final DownloadException e) {
                        // Exception codes map to states: 300 (no space) → 7, 400 (file deleted
                        // during the transfer) → 5, 800 (entry removed) → 0; other codes leave the
                        // state unchanged.
                        e.printStackTrace();
                        switch (e.getExceptionType()) {
                            case 300:
                                cancel(7);
                                break;
                            case 400:
                                cancel(5);
                                break;
                            case 800:
                                cancel(0);
                                break;
                            default:
                                break;
                        }
                    } catch (final SocketException e) {
                        // Caught before IOException because SocketException is a subclass of it; a
                        // socket failure on a still-running record becomes state 6 whichever
                        // network type is active.
                        e.printStackTrace();
                        if (currentInfo.getState() == 1) {
                            if (!AndroidUtil.isNetworkConnectedByWifi(PumpkinGlobal.getInstance().mContext)) {
                                cancel(6);
                            } else {
                                cancel(6);
                            }
                        }
                    } catch (final IOException e) {
                        // Covers the HTTP status check above and read failures; only a record
                        // still in state 1 becomes 3, so a state set by cancel() is kept.
                        e.printStackTrace();
                        if (currentInfo.getState() == 1) {
                            Log.e("xiaoming", "没有网络1111111111");
                            cancel(3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (currentInfo.getState() == 1) {
                            Log.e("xiaoming", "没有网络2222222222");
                            cancel(3);
                        }
                    } finally {
                        // 关闭当前下载任务
                        Log.e("xiaoming", "finally--------finally");
                        // Runs on every path after the Call was registered: it resets the flags,
                        // closes both streams, and then saves and reports the final state.
                        hasPendingTask = false;
                        isDownloading = false;
                        IOUtil.closeAll(is, fos);
                        if (currentInfo.getState() == 4 || currentInfo.getState() == 9 || currentInfo.getState() == 2 || currentInfo.getState() == 12) {
                            SPUtils.getInstance().deleteData("DOWNLOAD_MOVIE_TAG");
                        } else if (currentInfo.getState() == 6) {
                            mobileDialogPending = true;
                        }
                        // 未下载完整却已标记完成，视为下载出错
                        if (currentInfo.getDownloadSize() < currentInfo.getFileSize() && currentInfo.getState() == 4) {
                            // A record marked 4 with fewer bytes than its file size is reported as
                            // state 3, so a short file is not shown as complete.
                            Log.e("xiaoming", "finally----download error");
                            currentInfo.setState(3);
                        }
                        // Saves the final record, then calls onFinished directly on this thread;
                        // lastInfo keeps it for the mobile dialog, and clearing currentInfo lets
                        // startDownload begin the next chain.
                        PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(currentInfo, false);
                        if (observerRef != null && observerRef.get() != null) {
                            Log.e("xiaoming", "finally------finish");
                            DownLoadObserver observer = observerRef.get();
                            observer.onFinished(currentInfo);
                        }
                        Log.i("FFFF", "IOUtil is closed");
                        lastInfo = currentInfo;
                        currentInfo = null;
                    }

                    // onComplete is emitted only after the finally block, so the observer sees it
                    // after the finished callback.
                    if (observerRef != null && observerRef.get() != null) {
                        Log.e("xiaoming", "----onComplete-------");
                        subscriber.onComplete();
                    }
                }
            }
        }
    }

    /**
     * Runs on the manager's Looper. It handles the end of a transfer, queue scans after network
     * changes, the connection start and history submission.
     */
    private class DownloadHandler extends Handler {

        private WeakReference<DownloadManager> managerRef;

        public DownloadHandler(DownloadManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // A null managerRef stops all handling; the cases below use the outer manager's fields
            // directly.
            super.handleMessage(msg);
            if (managerRef == null) {
                return;
            }
            switch (msg.what) {
                // With the cache or downloading screen in front, that screen is told and schedules
                // the next task itself; with any other screen, the next task is chosen here from
                // the finished record's state.
                case MSG_DOWNLOAD_FINISHED:
                    VideoDownloadInfo info = (VideoDownloadInfo) msg.obj;

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("download", info);//将对象返回info中
                    if (PumpkinApplication.getRunningActivityName() != null && PumpkinApplication.getRunningActivityName().toString().contains("CacheMoviesActivity")) {
                        Log.e("xiaoming", "DOWNLOAD_OVER----11111111");
                        Intent intent = new Intent("CACHE_DOWNLOAD_FINISHED");
                        intent.putExtras(bundle);//将bundle放入intent中
                        PumpkinGlobal.getInstance().mContext.sendBroadcast(intent);
                    } else if (PumpkinApplication.getRunningActivityName() != null && PumpkinApplication.getRunningActivityName().toString().contains("DownloadingMoviesActivity")) {
                        Log.e("xiaoming", "DOWNLOAD_OVER----22222222");
                        Intent intent = new Intent("DOWNLOAD_DOWNLOAD_FINISHED");
                        intent.putExtras(bundle);//将bundle放入intent中
                        PumpkinGlobal.getInstance().mContext.sendBroadcast(intent);
                    } else if (PumpkinApplication.getRunningActivityName() == null || (!(PumpkinApplication.getRunningActivityName().toString().contains("CacheMoviesActivity")) && !(PumpkinApplication.getRunningActivityName().toString().contains("DownloadingMoviesActivity")))) {

                        // State 6: every queued record in state 0 moves to 8, so nothing starts on
                        // mobile data, and mIsMobileNetDownload is reset. In the player, a 1 s
                        // check shows the mobile-pause toast when only mobile data is available,
                        // and a 2 s check shows a network-error toast otherwise; elsewhere only
                        // the 2 s check runs.
                        if (info.getState() == 6) {
                            pausedByMobileNet = false;
                            List<VideoDownloadInfo> allDownloadingList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                            for (VideoDownloadInfo downloadInfo : allDownloadingList) {
                                if (downloadInfo.getState() == 0) {
                                    downloadInfo.setState(8);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 8);
                                }
                            }
                            if (PumpkinApplication.getRunningActivityName() != null && PumpkinApplication.getRunningActivityName().toString().contains("HorizonPlayActivity")) {
                                PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (NetworkUtil.isOnlyMobileType(PumpkinGlobal.getInstance().mContext)) {
                                            pausedByMobileNet = true;
                                            ToastUtil.showToast(R.string.mobile_net_downloading_pause, 2000);
                                        }

                                    }
                                }, 1000);
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!pausedByMobileNet) {
                                            if (!NetworkUtil.isNetworkValidate(PumpkinGlobal.getInstance().mContext)) {
                                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                            }
                                        }

                                    }
                                }, 2000);
                            } else {
                                PumpkinGlobal.getInstance().mIsMobileNetDownload = false;
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!pausedByMobileNet) {
                                            if (!NetworkUtil.isNetworkValidate(PumpkinGlobal.getInstance().mContext)) {
                                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                            }
                                        }

                                    }
                                }, 2000);
                            }

                        } else if (info.getState() == 7) {
                            // State 7: records in state 0 are checked in list order. Those lacking
                            // space become 8 and the first that fits is started, which ends the
                            // handling. Only when none fits is the low-memory warning shown, as a
                            // toast in the player or a dialog elsewhere. With A needing 2 GB and B
                            // 100 MB while 500 MB is free, A becomes 8, B starts and no warning
                            // appears.
                            Log.i("FFFF", "SYSTEM_SPACE_NOT_ENOUGH");
                            List<VideoDownloadInfo> allDownloadingList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                            for (VideoDownloadInfo downloadInfo : allDownloadingList) {
                                if (downloadInfo.getState() == 0 && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.fileSize - downloadInfo.downloadSize)) {
                                    downloadInfo.setState(1);
                                    DownloadManager.getInstance().download(downloadInfo);
                                    return;
                                } else if (downloadInfo.getState() == 0 && !FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.fileSize - downloadInfo.downloadSize)) {
                                    downloadInfo.setState(8);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 8);
                                }
                            }
                            if (PumpkinApplication.getCurrentActivity() != null && PumpkinApplication.getCurrentActivity().toString().contains("HorizonPlayActivity")) {
                                ToastUtil.showToast(R.string.memory_not_enough, 2000);
                            } else {
                                new WarnDialog(PumpkinApplication.getCurrentActivity(), R.string.memory_not_enough, R.string.ok).show();
                            }
                        } else if (info.getState() == 13) {
                            // State 13 ends the handling without starting another task.
                            return;

                        } else {
                            // Any other end state starts the first record in state 0, one task at
                            // a time.
                            List<VideoDownloadInfo> allDownloadingList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                            for (VideoDownloadInfo downloadInfo : allDownloadingList) {
                                if (downloadInfo.getState() == 0) {
                                    downloadInfo.setState(1);
                                    DownloadManager.getInstance().download(downloadInfo);
                                    return;
                                }
                            }
                        }

                    }
                    break;
                // Runs only while idle and wifiDownloadTag is set. It first fixes stored states
                // against file sizes, then resumes at most one record: the tagged record if a tag
                // exists, otherwise the first in state 1, then 6, then 0, then 8. Each branch
                // stops at its first match even when the space check fails.
                case MSG_CHECK_TASKS:
                    if (!(isDownloading()) && PumpkinGlobal.getInstance().wifiDownloadTag) {
                        String downloadingTag = SPUtils.getInstance().getString("DOWNLOAD_MOVIE_TAG");
                        List<VideoDownloadInfo> allDownloadList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                        if (allDownloadList == null || allDownloadList.size() <= 0) {
                            break;
                        }

                        // A record whose file exists and whose downloaded size reaches a nonzero
                        // file size is marked 4; for example 5000 of 5000 bytes in state 3 becomes
                        // 4.
                        for (VideoDownloadInfo downloadInfo : allDownloadList) {
                            File saveFile = downloadInfo.saveFile;
                            if (saveFile != null && saveFile.exists() && downloadInfo.fileSize != 0 && downloadInfo.fileSize <= downloadInfo.downloadSize && downloadInfo.state != 4) {
                                downloadInfo.state = 4;
                                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.downloadUrl, 4);
                            }
                        }

                        // The reverse check: a record marked 4 whose file exists but is short, or
                        // whose size is 0, goes back to 0; for example 4000 of 5000 bytes becomes
                        // 0.
                        for (VideoDownloadInfo downloadInfo : allDownloadList) {
                            File saveFile = downloadInfo.saveFile;
                            if (saveFile != null && saveFile.exists() && ((downloadInfo.fileSize != 0 && downloadInfo.fileSize > downloadInfo.downloadSize) || downloadInfo.fileSize == 0) && downloadInfo.state == 4) {
                                downloadInfo.state = 0;
                                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.downloadUrl, 0);
                            }
                        }

                        // Records held for space (8 and 7) return to 0 once the remaining bytes
                        // fit; mobile-paused records (6) return to 1 under the same check, so the
                        // state-1 branch below can resume them.
                        for (VideoDownloadInfo downloadInfo : allDownloadList) {
                            if (downloadInfo.getState() == 8 && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                downloadInfo.setState(0);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                            }
                            if (downloadInfo.getState() == 7 && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                downloadInfo.setState(0);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                            }
                            if (downloadInfo.getState() == 6 && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                downloadInfo.setState(1);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 1);
                            }
                        }
                        // When a tag was saved, every other record in state 1 is demoted to 0, and
                        // the tagged record restarts unless it is in state 2 or 4 or lacks space;
                        // the scan ends here.
                        if (downloadingTag != null && !"".equals(downloadingTag)) {
                            for (VideoDownloadInfo downloadInfo : allDownloadList) {
                                if (!(downloadInfo.getDownloadUrl().equals(downloadingTag)) && downloadInfo.getState() == 1) {
                                    downloadInfo.setState(0);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                                }
                                if (downloadInfo.getDownloadUrl().equals(downloadingTag) && downloadInfo.getState() != 2 && downloadInfo.getState() != 4
                                        && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                    DownloadManager.getInstance().download(downloadInfo);
                                }
                            }
                            break;
                        }
                        // Without a tag, the first record in state 1 is resumed if its remaining
                        // bytes fit, and the scan stops even when they do not.
                        for (VideoDownloadInfo downloadInfo : allDownloadList) {
                            if (downloadInfo.getState() == 1) {
                                String pausedUrl = downloadInfo.getDownloadUrl();
                                if (FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                    DownloadManager.getInstance().download(downloadInfo);
                                }
                                return;
                            }
                        }

                        if (downloadingTag != null && !"".equals(downloadingTag)) {
                            for (VideoDownloadInfo downloadInfo : allDownloadList) {
                                if (downloadInfo.getState() == 1 && !(downloadInfo.getDownloadUrl().equals(downloadingTag))) {
                                    downloadInfo.setState(0);
                                    PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                                }
                            }
                            break;
                        }

                        // Next comes the first record still in state 6, which step three left in
                        // place only when it lacked space.
                        for (VideoDownloadInfo downloadInfo : allDownloadList) {
                            if (downloadInfo.getState() == 6) {
                                String pausedUrl = downloadInfo.getDownloadUrl();
                                if (FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                    DownloadManager.getInstance().download(downloadInfo);
                                }
                                return;
                            }
                        }

                        // With no tag, the first queued record in state 0 is tried next, under the
                        // same space check and single-start rule.
                        if (downloadingTag == null || "".equals(downloadingTag)) {
                            for (VideoDownloadInfo downloadInfo : allDownloadList) {
                                if (downloadInfo.getState() == 0) {
                                    String pausedUrl = downloadInfo.getDownloadUrl();
                                    if (FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                        DownloadManager.getInstance().download(downloadInfo);
                                    }
                                    return;
                                }
                            }
                        }
                        // Last comes the first record in state 8; step three already turned every
                        // state 8 record with enough space into 0.
                        if (!(downloadingTag != null) || "".equals(downloadingTag)) {
                            for (VideoDownloadInfo downloadInfo : allDownloadList) {
                                if (downloadInfo.getState() == 8) {
                                    String pausedUrl = downloadInfo.getDownloadUrl();
                                    if (FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                        DownloadManager.getInstance().download(downloadInfo);
                                    }
                                    return;
                                }
                            }
                        }

                    } else {
                        // While a transfer runs or wifiDownloadTag is off, the only change is
                        // moving space-held records (state 8) back to 0 once they fit.
                        List<VideoDownloadInfo> allDownloadList = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
                        if (allDownloadList == null || allDownloadList.size() <= 0) {
                            break;
                        }
                        for (VideoDownloadInfo downloadInfo : allDownloadList) {
                            if (downloadInfo.getState() == 8 && FileUtils.isSdcardAvailable(downloadInfo.getFullDir(), downloadInfo.getFileSize() - downloadInfo.getDownloadSize())) {
                                downloadInfo.setState(0);
                                PumpkinGlobal.getInstance().mloadOperator.updateState(downloadInfo.getDownloadUrl(), 0);
                            }
                        }

                    }
                    break;
                case MSG_CONNECT_MQTT:
                    // Connects only while mqttThread is null, so repeated network callbacks do not
                    // start a second connection.
                    if (PumpkinGlobal.getInstance().mqttThread == null) {
                        PumpkinGlobal.getInstance().connectMqtt();
                    }
                    break;
                case MSG_SUBMIT_HISTORY:
                    // Walks the pending history from the last entry to the first and sends each
                    // one whose isNeedUpload is 0.
                    List<History> infoList = PumpkinGlobal.getInstance().mHistoryMovieOperator.getNeedSubmitHistoryInfoList();
                    if (infoList != null && infoList.size() > 0) {
                        for (int i = infoList.size() - 1; i >= 0; i--) {
                            if (infoList.get(i).isNeedUpload == 0) {
                                PumpkinAppGlobal.getInstance().sendNeedSubmitHistoryMovie(infoList.get(i));
                            }
                        }
                    }
                    break;
            }
        }
    }

}
