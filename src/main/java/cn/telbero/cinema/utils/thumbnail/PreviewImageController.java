/*
 * Manages the scrub-preview thumbnails for a video. startPreviewImage resets all state, then
 * downloads a preview sheet into a timestamped file under the thumbnail folder. On success, a
 * low-priority background thread decodes that sheet and cuts it into numbered tiles, each saved as
 * a JPEG. loadPreview maps a playback time to a tile index. Once cutting has finished it decodes
 * the saved tile file; until then it asks Glide for a per-tile remote URL derived from the sheet
 * URL. cancelDownloadPreviewImage stops the download and the cutting thread, recycles the sheet
 * and wipes the folder. init must run first, because every path is built from previewDir.
 */
package cn.telbero.cinema.utils.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.telbero.cinema.application.PumpkinApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DateTools;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * @名称：预览图片相关服务
 * @描述：1、缩略图截取
 *       2、加载缩略图
 */
public class PreviewImageController {
    private final String TAG = this.getClass().getSimpleName();
    private Thread cutThread;//图片切割线程
    private GetFileDownloadInfo downloadTask = null;//下载任务

    private static PreviewImageController instance;
    private String previewDir = "";//预览图片存放文件夹
    private String thumbnailDirName = "Thumbnail";//缩略图存放文件夹
    private String cacheFileName = "previewImage";//本地大图片名
    private Bitmap sourceBitmap;//大图
    Bitmap currentBitmap;
    /**
     * Set to true only by the cutting thread that is still the current one. loadPreview uses it to
     * choose between local tile files and remote URLs.
     */
    private boolean cached = false;//预览图片是否已截取完成
    private String url = "";//大图链接

    /**
     * These static settings drive both the cutting grid and the index maths in loadPreview. The
     * shared controller instance uses them.
     */
    public static long PREVIEWIMAGE_DURATION = 10 * 1000;//每张预览图片对应的时长(ms)
    public static int COLUMNS = 10;//大图每行放置的预览图片数量
    public static int PREVIEWIMAGE_WIDTH = 320;//预览图片的宽度
    public static int PREVIEWIMAGE_HEIGHT = 180;//预览图片的高度

    private PreviewCallBack callback;
    private Context context;

    private final String suffix = ".jpg";
    /**
     * Starts at -1 so the first loadPreview call after a start never matches the duplicate-index
     * check.
     */
    private int lastIndex = -1;
    /**
     * Checked by the cutting loop before every tile. Setting it to true makes a running cut stop.
     */
    private boolean cancelled = false;

    private PreviewImageController() {
    }

    /**
     * Lazily creates the single shared controller. The second null check inside the lock keeps a
     * thread that waited for the lock from building a second instance.
     */
    public static PreviewImageController getInstance() {
        if (instance == null) {
            synchronized (PreviewImageController.class) {
                if (instance == null) {
                    instance = new PreviewImageController();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化缩略图缓存文件夹
     *
     * @param cacheDir 根文件夹
     * @return 是否新建了文件夹
     */
    public boolean init(String cacheDir) {
        // An empty or null root leaves previewDir unchanged and returns false.
        if (TextUtils.isEmpty(cacheDir)) return false;
        previewDir = cacheDir + File.separator + thumbnailDirName;
        File _file = new File(previewDir);
        // Returns true only when the folder did not exist before; the result of mkdirs is ignored.
        if (!_file.exists()) {
            _file.mkdirs();
            return true;
        }
        return false;
    }

    /**
     * @param url：开始加载预览图片
     * @param callBack：处理进度回调
     */
    public void startPreviewImage(String url, PreviewCallBack callBack) {
        Log.d(TAG, "startPreviewImage URL " + url);
        startPreviewImage(PumpkinApplication.getContext(), url, callBack);
    }

    /**
     * @param url：开始加载预览图片
     * @param callBack：处理进度回调
     */
    public void startPreviewImage(Context context, String url, PreviewCallBack callBack) {
        // Order matters here. The previous download and cut are cancelled first, and that sets
        // cancelled to true. It is then reset to false so the new run's cutting loop is not
        // stopped at once. lastIndex goes back to -1 so the next loadPreview redraws.
        this.context = context;
        Glide.get(this.context).clearMemory();
        this.callback = callBack;
        cancelDownloadPreviewImage();
        cancelled = false;
        cached = false;
        lastIndex = -1;
        deleteDir(previewDir);
        // Low-RAM devices get an immediate failure callback and download nothing; loadPreview
        // makes the same check.
        if (AppUtil.isLowRamDevice(context)) {
            if (this.callback != null) {
                callback.processPreview(false);
            }
            Log.d(TAG, "低配设备   *** ");
            return;
        }
        // The name is "Thumbnail", then the current time in milliseconds, then ".jpg", so each
        // start downloads into a fresh file.
        cacheFileName = thumbnailDirName + DateTools.getSystemTimeMillis() + ".jpg";
        if (TextUtils.isEmpty(url)) {
            if (this.callback != null) {
                callback.processPreview(false);
            }
            return;
        }
        this.url = url;
        final String fileNameAndPath = previewDir + File.separator + cacheFileName;
        Log.i(TAG, "===== preview imageUrl： " + url);
        Log.i(TAG, "File path and name ==== " + fileNameAndPath);
        if (!new File(fileNameAndPath).exists()) {
            Log.i(TAG, "File is delete success!!!!!!!!");
        }
        //如果缓存文件夹不存在，先新建缓存文件夹
        File _file = new File(previewDir);
        // deleteDir above removed the folder, so it has to exist again before the download writes
        // into it.
        if (!_file.exists()) {
            _file.mkdirs();
        }
        Log.i(TAG, "loadPreViewImage fileName = " + fileNameAndPath);
        // On success, cutting starts; on failure, false is reported. Both branches sit inside the
        // callback null check, so without a callback the sheet is downloaded but never cut.
        downloadTask = new GetFileDownloadInfo(context, new GetFileDownloadInfo.DownloadLisener() {
            @Override
            public void callback(boolean isOK) {
                Log.i(TAG, "callback   isOK = " + isOK);
                if (callback != null) {
                    if (isOK) {
                        Log.i(TAG, " isok ===> isCancle:" + cancelled);
                        cutPreviewImage();
                    } else {
                        callback.processPreview(false);
                    }
                }
            }
        });
        downloadTask.execute(url, fileNameAndPath);
    }

    /**
     * 关闭正在下载的预览图片
     */
    public void cancelDownloadPreviewImage() {
        // Setting cancelled to true makes a running cutting loop return at its next per-tile
        // check.
        cancelled = true;
        Log.i(TAG, "cancelDownloadPreviewImage =====> 关闭缩略图");
        cached = false;
        if (sourceBitmap != null) {
            // The lock is the same one the cutting thread holds while cropping, so this recycle
            // cannot overlap a crop in progress.
            synchronized (sourceBitmap) {
                if (sourceBitmap != null) {
                    sourceBitmap.recycle();
                    sourceBitmap = null;
                    System.gc();
                }
            }
        }
        if (cutThread != null) {
            Log.i(TAG, "cutPictureThread =====> 关闭前面的切割线程！");
            // The cutting loop also compares itself with cutThread, so clearing the field stops it
            // at the next tile even if the interrupt goes unnoticed.
            cutThread.interrupt();
            cutThread = null;
        }
        // The download is cancelled only while it is still running.
        if (downloadTask != null && downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
            downloadTask.cancel(true);
        }
        deleteDir(previewDir);
    }

    /**
     * 加载图片
     *
     * @param imageView 显示预览图的控件
     * @param timeMs    当前时间(ms)
     */
    public void loadPreview(ImageView imageView, long timeMs, final int videoType) {
        // Example: 125000 ms / 10000 ms gives index 12. Scrubbing anywhere inside the same
        // ten-second window hits the early return, so the image is not reloaded.
        int index = (int) (timeMs / PREVIEWIMAGE_DURATION);
        if (index == lastIndex) return;
        if (AppUtil.isLowRamDevice(PumpkinApplication.getContext())) {
            if (this.callback != null) {
                callback.processPreview(false);
            }
            return;
        }
        lastIndex = index;
        if (cached) {
            // The path matches the names the cutting loop writes, for example previewDir/12.jpg.
            String path = previewDir + File.separator + index + suffix;
            try {
                currentBitmap = BitmapFactory.decodeFile(path, createDecodeOptions(1));
                // decodeFile returns null when the tile file is missing or cannot be decoded; the
                // view then keeps its previous image.
                if (currentBitmap != null) {
                    imageView.setImageBitmap(currentBitmap);
                }
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        } else {
            // The remote tile is loaded at its original size, and Glide's memory cache is skipped.
            final String newUrl = getPreviewUrl(index);
            GlideApp.with(PumpkinApplication.getContext())
                    .load(newUrl)
                    .skipMemoryCache(true)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imageView);
        }
    }

    /**
     * 将大图截取为小图
     */
    private void cutPreviewImage() {
        // Starting a new thread replaces the previous one. The old thread is no longer cutThread,
        // so it stops at its next per-tile check.
        if (cutThread != null) {
            Log.i(TAG, "cutPictureThread =====> 关闭前面的切割线程！");
            cutThread.interrupt();
            cutThread = null;
        }
        cutThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Glide's clearDiskCache must be called off the main thread, which is why it runs
                // inside the worker.
                Glide.get(context).clearDiskCache();
                Long startTime = DateTools.getSystemTimeMillis();
                Log.i(TAG, "startCutPicture =====>开始时间：" + startTime + "  isCancle:" + cancelled);
                String filePath = previewDir + File.separator + cacheFileName;
                FileInputStream fis = null;
                try {
                    //截图
                    fis = new FileInputStream(filePath);
                    //如果图片没有被回收，则截取线程回收该图片
                    if (sourceBitmap != null) {
                        sourceBitmap.recycle();
                        sourceBitmap = null;
                        System.gc();
                    }
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses two bytes per pixel, half of ARGB_8888, which lowers the memory
                    // cost of decoding the large sheet.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    sourceBitmap = BitmapFactory.decodeStream(fis, null, options);
                } catch (FileNotFoundException e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (Exception e1) {
                            ExceptionErrorCollectManager.getInstance().collectError(e1);
                            e1.printStackTrace();
                        }
                    }
                }
                Log.i(TAG, "startCutPicture =====>加载大图时间：" + (DateTools.getSystemTimeMillis() - startTime) + "  isCancle:" + cancelled);
                int cutTime = 0;
                int saveTime = 0;
                if (sourceBitmap != null) {
                    //大图高度
                    int imageHeight = sourceBitmap.getHeight();
                    //行数
                    int imageLineNum = 0;
                    // The row count comes from the sheet's height, while the column count is fixed
                    // at COLUMNS. For example, height 1800 / 180 gives 10 rows, so tiles 0 to 99
                    // are written. A height of 180 or less gives zero rows.
                    if (imageHeight > PREVIEWIMAGE_HEIGHT)
                        imageLineNum = imageHeight / PREVIEWIMAGE_HEIGHT;
                    Log.i(TAG, "startCutPicture =====> imageHeight = " + imageHeight + " imageLineNum: " + imageLineNum + "  isCancle:" + cancelled);
                    Bitmap fragmentBitmap = null;
                    for (int r = 0; r < imageLineNum; r++) {
                        for (int c = 0; c < COLUMNS; c++) {
                            // Row-major numbering, for example row 1, column 2 gives "12.jpg",
                            // which is the same index loadPreview computes.
                            String fileName = (r * COLUMNS + c) + ".jpg";
                            // Each tile is recycled before the next crop, so at most one tile
                            // bitmap is held at a time.
                            if (null != fragmentBitmap) {
                                fragmentBitmap.recycle();
                                System.gc();
                                fragmentBitmap = null;
                            }
                            long startTime1 = DateTools.getSystemTimeMillis();
                            // Returning here skips setting cached; the sheet is then recycled by
                            // cancelDownloadPreviewImage or by the next run before it decodes.
                            if (cancelled || Thread.currentThread() != cutThread) return;
                            try {
                                if (sourceBitmap != null) {
                                    // The lock guards against a recycle in
                                    // cancelDownloadPreviewImage; the field is checked again once
                                    // the lock is held.
                                    synchronized (sourceBitmap) {
                                        if (null != sourceBitmap)
                                            fragmentBitmap = Bitmap.createBitmap(sourceBitmap, c * PREVIEWIMAGE_WIDTH
                                                    , r * PREVIEWIMAGE_HEIGHT, PREVIEWIMAGE_WIDTH, PREVIEWIMAGE_HEIGHT);
                                    }
                                }
                            } catch (Exception e) {
                                ExceptionErrorCollectManager.getInstance().collectError(e);

                            }
                            // cutTime and saveTime are used only in the final log line.
                            cutTime += DateTools.getSystemTimeMillis() - startTime1;
                            long startTime2 = DateTools.getSystemTimeMillis();
                            if (null != fragmentBitmap)
                                saveBitmap(fragmentBitmap, fileName);
                            saveTime += DateTools.getSystemTimeMillis() - startTime2;
                        }
                    }
                    if (fragmentBitmap != null) {
                        fragmentBitmap.recycle();
                        System.gc();
                    }
                    // A local copy keeps the lock object fixed while the field is cleared inside
                    // the lock.
                    Bitmap source = sourceBitmap;
                    if (source != null) {
                        synchronized (source) {
                            source.recycle();
                            sourceBitmap = null;
                            System.gc();
                        }
                    }
                    // A thread that has been replaced may still finish its loop, but it cannot
                    // mark the cache as ready.
                    if (Thread.currentThread() == cutThread) cached = true;
                    Long endTime = DateTools.getSystemTimeMillis();
                    Log.i(TAG, "startCutPicture =====>结束时间：" + endTime + " 总耗时：" + (endTime - startTime) + " 切图耗时：" + cutTime + " 存图耗时：" + saveTime);
                }
            }
        });
        cutThread.setPriority(Thread.MIN_PRIORITY);
        cutThread.start();
    }

    /**
     * 创建设置图片Option
     *
     * @param sampleSize ：压缩比例
     * @return BitmapFactory.Options
     */
    private BitmapFactory.Options createDecodeOptions(int sampleSize) {
        // Returns otherwise default options with inPurgeable set, so tiles decode at full size.
        System.gc();
        BitmapFactory.Options ops = new BitmapFactory.Options();
        ops.inPurgeable = true;
        return ops;
    }

    /**
     * 保存图片至缓存文件夹
     *
     * @param bitmap   要保存的图片
     * @param fileName 文件名
     */
    private void saveBitmap(Bitmap bitmap, String fileName) {
        // Any existing file with this name is deleted so the tile is written fresh.
        String filePath = previewDir + File.separator + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out = null;
        try {
            try {
                // If the stream cannot be opened, out stays null and nothing is written; otherwise
                // the tile is saved as JPEG at quality 100.
                out = new FileOutputStream(filePath);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
            if (out != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    ExceptionErrorCollectManager.getInstance().collectError(e);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除文件夹
     */
    private void deleteDir(String filePath) {
        Log.i(TAG, "deleteDir ======> 删除路径：" + filePath);
        deleteDirectory(new File(filePath));
    }

    private void deleteDirectory(File dir) {
        // Deletes files, recurses into subfolders and then deletes the folder itself; the success
        // log is printed whatever delete returns.
        if (null != dir && dir.exists() && dir.isDirectory()) {
            for (File item : dir.listFiles()) {
                if (item.isFile()) {
                    item.delete();
                } else if (item.isDirectory()) {
                    deleteDirectory(item);
                }
            }
            dir.delete();
            Log.i(TAG, "deleteDirWihtFile ======> 删除文件夹成功！");
        }
    }

    /**
     * Example: ".../sheet.jpg" with index 12 becomes ".../sheet_13.jpg". If ".jpg" is absent or at
     * position 0, an empty string is returned and then passed to Glide.
     */
    private String getPreviewUrl(int index) {
        String newURl = "";
        int idx = url.indexOf(suffix);
        if (idx > 0) {
            String preUrl = url.substring(0, idx);
            if (!TextUtils.isEmpty(preUrl)) {
                //远端预览图编号从1开始
                newURl = preUrl + "_" + (index + 1) + suffix;
            }
        }
        Log.i(TAG, "newURl:" + newURl);
        return newURl;
    }
}
