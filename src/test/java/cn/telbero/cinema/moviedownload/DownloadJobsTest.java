/*
 * Downloads film 101 end to end through the UI and the stub backend, and holds the static helpers
 * that the other download tests reuse. The test holds the stub's media answer with a latch, so the
 * task stops in state 1 with 16 bytes on disk. It then checks the queue row's progress bar and
 * label, taps the row to pause, releases the latch, and taps again to resume until the task
 * reaches state 4. Finally it compares the saved file in the app's cache directory with the
 * bundled sample. waitForTask polls the download operator shared through PumpkinGlobal while
 * letting the main looper run.
 */
package cn.telbero.cinema.moviedownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.moviecache.CacheMoviesActivity;
import cn.telbero.cinema.activity.moviecache.DownloadingMoviesActivity;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.utils.StorageUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.function.Predicate;

import stubserver.StubBackend;

/** Downloading a film from its page, and the download queue, against stubs/. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    /**
     * The detail activity is started by class name through setClassName, not by a class literal.
     */
    private static final String DETAIL = "cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity";
    private static StubBackend backend;
    private final AppRun app = new AppRun();

    /** The backend, and a phone whose storage is mounted with room, before the application starts
     *  (it picks its cache path then). */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
        phoneStorage();
    }

    /**
     * Marks the JVM temp directory as mounted external storage and registers 1,000,000 blocks for
     * it, with 500,000 free and 500,000 available. It is public so that DownloadEpisodesTest can
     * apply it in its own class setup.
     */
    public static void phoneStorage() {
        File tmp = new File(System.getProperty("java.io.tmpdir"));
        ShadowEnvironment.setExternalStorageState(tmp, Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(tmp, 1_000_000, 500_000, 500_000);
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Sends the movie id and type as the MOVIE_ID and MOVIE_TYPE extras, waits 2.5 s for the page
     * to load from the backend, and returns whichever activity is then on top.
     */
    public static Activity openDetail(AppRun app, int movieId, int type) {
        app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), DETAIL)
                .putExtra("MOVIE_ID", movieId).putExtra("MOVIE_TYPE", type));
        AppRun.settle(2500);
        return app.top();
    }

    /** Lets the app run until a stored download task of the film matches, or fails after 30 s. */
    public static VideoDownloadInfo waitForTask(int videoId, Predicate<VideoDownloadInfo> wanted) {
        // The loop has a 30 000 ms deadline and settles 100 ms per pass, so it makes roughly 300
        // checks. Each pass scans every stored task, tests the predicate only on tasks of this
        // video, and returns the first match. When time runs out it throws an AssertionError.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            AppRun.settle(100);
            for (VideoDownloadInfo i : PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList()) {
                if (i.video_id == videoId && wanted.test(i)) return i;
            }
        }
        throw new AssertionError("no such download task of " + videoId);
    }

    /** The cache list as the user page opens it. */
    static Activity openCache(AppRun app) {
        // FROM_PAGE_CODE "X11" is the extra this helper passes to reproduce how the user page
        // opens the cache list.
        return app.start(new Intent(RuntimeEnvironment.getApplication(), CacheMoviesActivity.class).putExtra("FROM_PAGE_CODE", "X11"));
    }

    static byte[] sample() throws Exception {
        // The bytes come from the test resources; the film test requires the finished download to
        // equal them byte for byte.
        return StubBackend.class.getResourceAsStream("/stubserver/sample.mp4").readAllBytes();
    }

    @Test
    public void downloadAFilmFromItsPagePauseAndResumeItInTheQueue() throws Exception {
        AppRun.onWifi();
        // While this latch is set, the first wait below expects the task to sit in state 1 with
        // exactly 16 bytes written.
        backend.mediaHold = new CountDownLatch(1);
        openDetail(app, 101, 1);
        app.tap("ll_download");
        // Taps the "HD" entry in the dialog that the download button opened.
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "HD").performClick();
        waitForTask(101, i -> i.state == 1 && i.saveFile != null && i.saveFile.length() == 16);

        openCache(app);
        Activity queue = app.tap("ll_downloading");
        assertEquals(DownloadingMoviesActivity.class, queue.getClass());
        RecyclerView rows = queue.findViewById(R.id.downloadListview);
        ProgressBar progress = rows.getChildAt(0).findViewById(R.id.pb_download);
        assertTrue(progress.isShown());
        // The bar's maximum is 32 while only 16 bytes have been written.
        assertEquals(32, progress.getMax());
        assertTrue(AppRun.texts(rows.getChildAt(0)).contains(queue.getString(R.string.cache_downloading)));
        // Tapping the row's content pauses the task; the wait for state 2 then shows the partial
        // 16 bytes are kept on disk.
        rows.getChildAt(0).findViewById(R.id.ll_content).performClick();
        assertEquals(16, waitForTask(101, i -> i.state == 2).saveFile.length());
        // Gives the row time to redraw before its label is read.
        AppRun.settle(500);
        assertTrue(AppRun.texts(rows.getChildAt(0)).contains(queue.getString(R.string.cache_pause)));

        // Releases the held media answer and clears the field, so the resumed and any later
        // requests are not held.
        backend.mediaHold.countDown();
        backend.mediaHold = null;
        Thread.sleep(1600); // the queue ignores a tap within 1.5 s of the last
        // This second tap resumes the task; the earlier 1.6 s sleep keeps it from falling inside
        // the queue's 1.5 s tap guard.
        rows.getChildAt(0).findViewById(R.id.ll_content).performClick();
        VideoDownloadInfo done = waitForTask(101, i -> i.state == 4);
        // The expected directory is Android/data/cn.telbero.cinema/pumpkinvideo under the first
        // storage path that StorageUtils reports.
        String phone = StorageUtils.getStorageData(queue).get(0).getPath();
        File cacheDir = new File(phone, "Android/data/cn.telbero.cinema/pumpkinvideo");
        assertEquals(cacheDir, done.saveFile.getParentFile());
        assertArrayEquals(sample(), Files.readAllBytes(done.saveFile.toPath()));
    }
}
