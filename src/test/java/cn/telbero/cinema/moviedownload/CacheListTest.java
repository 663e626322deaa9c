/*
 * Downloads films through DownloadJobsTest's helpers against a stub backend shared by the class,
 * then works in the cache list. One test checks the finished film's row and the storage bar, plays
 * it from the saved file, and deletes it from disk, the list and the local download table. The
 * other selects all in edit mode, unticks one film and deletes, checking that only the ticked
 * film's file and row go.
 */
package cn.telbero.cinema.moviedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.welrafen.vd.PumpkinMediaManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubBackend;

/** The cache list: finished films with the storage bar, play from the phone, delete. */
@RunWith(RobolectricTestRunner.class)
public class CacheListTest {

    private static StubBackend backend;
    private final AppRun app = new AppRun();

    @BeforeClass
    public static void startBackend() throws Exception {
        // One backend for all tests in the class; the phone storage is also prepared before the
        // first test.
        backend = StubBackend.start();
        DownloadJobsTest.phoneStorage();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Robolectric drops the registered storage after each test; the next one needs it again. */
    @Before
    public void phoneStorage() {
        DownloadJobsTest.phoneStorage();
    }

    @Test
    public void finishedFilmShowsPlaysFromThePhoneAndDeletes() throws Exception {
        AppRun.onWifi();
        // Opens film 105's detail page, then the HD choice in the download dialog starts the
        // download.
        DownloadJobsTest.openDetail(app, 105, 1);
        app.tap("ll_download");
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "HD").performClick();
        // Waits for the task of film 105 to reach state 4 before the cache list is opened.
        VideoDownloadInfo film = DownloadJobsTest.waitForTask(105, i -> i.state == 4);

        Activity cache = DownloadJobsTest.openCache(app);
        String name = backend.catalogue().movie(105).name;
        assertTrue(AppRun.texts(cache.findViewById(R.id.movieListview)).contains(name));
        assertEquals(50, ((ProgressBar) cache.findViewById(R.id.memory_progressBar)).getProgress());
        assertEquals(cache.getString(R.string.memory_reminder, "1.9GB", "1.9GB"),
                ((TextView) cache.findViewById(R.id.txt_memory_remind)).getText().toString());

        // The cast service is bound before the player opens.
        AppRun.bindCastService();
        assertEquals(HorizontalActivity.class, app.tap(name).getClass());
        AppRun.settle(1000);
        // The player's data source points at the downloaded file's path, so the film plays from
        // the phone and not from the backend.
        assertEquals(film.saveFile.getPath(), PumpkinMediaManager.instance().getPumpkinDataSource().getCurrentUrl().toString());

        assertEquals(cache, app.back());
        AppRun.settle(1500); // the list ignores a tap within 1.5 s of the last
        app.tap("tv_cache_delete");
        // Deleting removes the file, the row and the download table entry; the table was left with
        // no entries.
        assertFalse(film.saveFile.exists());
        assertFalse(AppRun.texts(cache.findViewById(R.id.movieListview)).contains(name));
        assertTrue(PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList().isEmpty());
    }

    @Test
    public void afterSelectingAllAFilmUntickedStaysAndTheOtherIsDeleted() {
        AppRun.onWifi();
        // Two films are downloaded in turn, each waited on before the next starts, so both are
        // finished when the list opens.
        int[] ids = {101, 105};
        VideoDownloadInfo[] films = new VideoDownloadInfo[2];
        for (int n = 0; n < 2; n++) {
            DownloadJobsTest.openDetail(app, ids[n], 1);
            app.tap("ll_download");
            AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "HD").performClick();
            films[n] = DownloadJobsTest.waitForTask(ids[n], i -> i.state == 4);
        }
        String kept = backend.catalogue().movie(101).name;
        String deleted = backend.catalogue().movie(105).name;

        Activity cache = DownloadJobsTest.openCache(app);
        // Edit mode, then select all, then tapping the kept film's name unticks it before
        // deleting.
        app.tap("txt_right");
        app.tap("txt_allchoice");
        app.tap(kept);
        app.tap("txt_delete");
        assertTrue(films[0].saveFile.exists());
        assertFalse(films[1].saveFile.exists());
        assertTrue(AppRun.texts(cache.findViewById(R.id.movieListview)).contains(kept));
        assertFalse(AppRun.texts(cache.findViewById(R.id.movieListview)).contains(deleted));
    }
}
