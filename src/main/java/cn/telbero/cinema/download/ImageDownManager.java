/*
 * Downloads a URL into the app's private files directory and reports progress to a
 * DownLoadObserver on the Android main thread. A download resumes from whatever bytes are already
 * on disk. download builds an RxJava chain that runs on an I/O thread: createDownInfo asks the
 * server for the total length, checkLocalProgress takes the local file's size as the starting
 * progress, and a DownloadTask sends a ranged request and appends the body. The shared calls map
 * holds one live Call per URL, so a repeat download of a busy URL is dropped and cancel(url) can
 * abort the request. getInstance provides the single manager that owns the map and one
 * OkHttpClient.
 */
package cn.telbero.cinema.download;

import android.util.Log;

import cn.telbero.cinema.download.entity.BaseDownInfo;
import cn.telbero.cinema.utils.IOUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载图片
 */
public class ImageDownManager {


    /**
     * Holds the one manager; getInstance fills it lazily with compareAndSet instead of a lock.
     */
    private static final AtomicReference<ImageDownManager> instance = new AtomicReference<>();
    /**
     * Keyed by URL. An entry exists from request start until the download ends, fails or
     * cancel(url) removes it. Every access holds the map's lock.
     */
    private HashMap<String, Call> calls;//正在下载的集合
    /**
     * Shared by the length probe and every DownloadTask; built once with default settings.
     */
    private OkHttpClient client;


    /**
     * Returns the shared instance without locking. When two threads race, each builds a manager
     * but only the one whose compareAndSet succeeds is kept, and the loser loops and returns the
     * winner's instance.
     */
    public static ImageDownManager getInstance() {
        for (; ; ) {
            ImageDownManager instance = ImageDownManager.instance.get();
            if (instance != null) {
                return instance;
            }

            instance = new ImageDownManager();
            if (ImageDownManager.instance.compareAndSet(null, instance)) {
                return instance;
            }
        }
    }


    private ImageDownManager() {
        calls = new HashMap<>();
        client = new OkHttpClient.Builder().build();
    }


    /**
     * 下载
     */
    public synchronized void download(String url, DownLoadObserver observer) {
        // Only assembly happens inside this synchronized method. subscribeOn moves the network and
        // disk work to an I/O thread later, and observeOn delivers every event to the observer on
        // the main thread.
        Observable.just(url)
                .filter(s -> {
                    synchronized (calls) {
                        // When this filter drops the URL, the observer receives only onComplete,
                        // with no progress events.
                        return !calls.containsKey(s);
                    }
                })//call的map已经有了，就证明正在下载，则这次不下载
                .flatMap(new Function<String, Observable<BaseDownInfo>>() {
                    @Override
                    public Observable<BaseDownInfo> apply(String s) throws Exception {
                        // createDownInfo makes a blocking request on the I/O thread to learn the
                        // total length before anything is written.
                        return Observable.just(createDownInfo(s));
                    }
                })
                .map(new Function<BaseDownInfo, BaseDownInfo>() {
                    @Override
                    public BaseDownInfo apply(BaseDownInfo downInfo) throws Exception {
                        // Turns the size of any partial file already on disk into the starting
                        // offset.
                        return checkLocalProgress(downInfo);
                    }
                })
                .flatMap(new Function<BaseDownInfo, Observable<BaseDownInfo>>() {
                    @Override
                    public Observable<BaseDownInfo> apply(BaseDownInfo downInfo) throws Exception {
                        // Observable.create turns an exception thrown from DownloadTask.subscribe,
                        // such as a failed or cancelled request, into onError for the observer.
                        return Observable.create(new DownloadTask(downInfo));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(observer);
    }

    /**
     * 取消下载
     */
    public void cancel(String url) {
        // The key is removed even when no call is stored, which frees the URL for a later
        // download. Cancelling a running call makes OkHttp throw an IOException in the task's
        // execute or read, and that reaches the observer as onError.
        synchronized (calls) {
            Call call = calls.get(url);
            if (call != null) {
                call.cancel();
            }
            calls.remove(url);//把这个下载任务从集合中删除
        }
    }

    private BaseDownInfo createDownInfo(String url) {
        BaseDownInfo downInfo = new BaseDownInfo(url);
        long contentLength = fetchContentLength(url);
        Log.i("SSSS", "contentLength:" + contentLength);
        Log.i("SSSS", "url:" + url);
        downInfo.setTotal(contentLength);
        String fileName = url.substring(url.lastIndexOf("/"));
        downInfo.setFileName(fileName);
        Log.i("SSSS", "fileName:" + fileName);
        return downInfo;
    }

    /**
     * File resolves the leading slash under filesDir, so /a.png maps to filesDir/a.png. getName
     * then stores the bare a.png that DownloadTask opens.
     */
    private BaseDownInfo checkLocalProgress(BaseDownInfo downInfo) {
        String fileName = downInfo.getFileName();
        long total = downInfo.getTotal();
        //本地已下载文件的长度作为已下载进度
        File file = new File(PumpkinGlobal.getInstance().mContext.getFilesDir(), fileName);
        long progress = 0;
        if (file.exists()) {
            progress = file.length();
        }

        downInfo.setProgress(progress);
        downInfo.setFileName(file.getName());
        return downInfo;
    }

    /**
     * Sends a plain GET only to read the body length, then closes the response without reading the
     * body. Returns -1 when the request fails, the status is not successful, the length is unknown
     * or the server reports 0, so any non-positive total means unknown.
     */
    private long fetchContentLength(String url) {
        Request request = new Request.Builder().url(url).build();
        long contentLength = -1;
        Response response = null;
        try {
            response = client.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                contentLength = response.body().contentLength();
                response.close();
                if (contentLength == 0) {
                    contentLength = -1;
                }
            } else if (response != null) {
                response.close();
            }
        } catch (IOException e) {
            // The error is reported and swallowed, and the download still goes ahead with a total
            // of -1.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
        return contentLength;
    }


    /**
     * Runs one ranged download for a prepared BaseDownInfo. It emits that same object, updated in
     * place, after each chunk is written.
     */
    private class DownloadTask implements ObservableOnSubscribe<BaseDownInfo> {
        private BaseDownInfo info;

        public DownloadTask(BaseDownInfo info) {
            this.info = info;
        }

        @Override
        public void subscribe(ObservableEmitter<BaseDownInfo> e) throws Exception {
            String url = info.getUrl();
            long downloadLength = info.getProgress();//已经下载好的长度
            long contentLength = info.getTotal();//文件的总长度
            //初始进度信息
            e.onNext(info);

            // Asks only for the bytes after those already saved, e.g. 1000 bytes saved of 5000
            // gives bytes=1000-5000.
            Request request = new Request.Builder()
                    .addHeader("RANGE", "bytes=" + downloadLength + "-" + contentLength)
                    .url(url)
                    .build();
            Call call = client.newCall(request);
            // Checks again under the lock because the filter's check and this put are separate
            // steps. If another task registered the URL in between, this one completes after its
            // initial event without downloading.
            synchronized (calls) {
                if (calls.containsKey(url)) {
                    e.onComplete();
                    return;
                }
                calls.put(url, call);
            }

            File file = new File(PumpkinGlobal.getInstance().mContext.getFilesDir(), info.getFileName());
            InputStream is = null;
            FileOutputStream fileOutputStream = null;
            try {
                Response response = call.execute();
                // A non-2xx status closes the response and throws, which ends the stream with
                // onError; the finally block still unregisters the call.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected response code " + response.code());
                }
                is = response.body().byteStream();
                // Append mode keeps the bytes already counted as progress, so the ranged body
                // continues the file instead of replacing it.
                fileOutputStream = new FileOutputStream(file, true);
                byte[] buffer = new byte[2048];//缓冲数组2kB
                int len;
                // Progress grows by each chunk read, e.g. starting at 1000, a full 2048-byte read
                // sets it to 3048.
                while ((len = is.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                    downloadLength += len;
                    info.setProgress(downloadLength);
                    Log.i("SPLASH", "downloadInfo.getTotal():" + info.getTotal());
                    // An unknown total (-1) is marked finished only once the stream ends.
                    if (info.getTotal() > 0 && downloadLength >= info.getTotal()) {
                        // State becomes 4 once progress reaches a known positive total, and this
                        // chunk's event carries it.
                        info.setState(4);
                    }
                    e.onNext(info);
                }
                fileOutputStream.flush();
                if (info.getTotal() <= 0) {
                    info.setState(4);
                    e.onNext(info);
                }
            } finally {
                IOUtil.closeAll(is, fileOutputStream);
                synchronized (calls) {
                    // Removes the entry only if it is still this task's call, so after cancel(url)
                    // and a fresh download of the same URL the newer call's entry survives.
                    if (calls.get(url) == call) {
                        calls.remove(url);
                    }
                }
            }
            // Reached only when the body was read to its end without an exception.
            e.onComplete();//完成
        }
    }
}
