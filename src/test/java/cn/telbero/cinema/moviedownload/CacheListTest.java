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
        backend = StubBackend.start();
        DownloadJobsTest.phoneStorage();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void finishedFilmShowsPlaysFromThePhoneAndDeletes() throws Exception {
        AppRun.onWifi();
        DownloadJobsTest.openDetail(app, 105, 1);
        app.tap("ll_download");
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "HD").performClick();
        VideoDownloadInfo film = DownloadJobsTest.waitForTask(105, i -> i.state == 4);

        Activity cache = DownloadJobsTest.openCache(app);
        String name = backend.catalogue().movie(105).name;
        assertTrue(AppRun.texts(cache.findViewById(R.id.movieListview)).contains(name));
        assertEquals(50, ((ProgressBar) cache.findViewById(R.id.memory_progressBar)).getProgress());
        assertEquals(cache.getString(R.string.memory_reminder, "1.9GB", "1.9GB"),
                ((TextView) cache.findViewById(R.id.txt_memory_remind)).getText().toString());

        AppRun.bindCastService();
        assertEquals(HorizontalActivity.class, app.tap(name).getClass());
        AppRun.settle(1000);
        assertEquals(film.saveFile.getPath(), PumpkinMediaManager.instance().getPumpkinDataSource().getCurrentUrl().toString());

        assertEquals(cache, app.back());
        AppRun.settle(1500); // the list ignores a tap within 1.5 s of the last
        app.tap("tv_cache_delete");
        assertFalse(film.saveFile.exists());
        assertFalse(AppRun.texts(cache.findViewById(R.id.movieListview)).contains(name));
        assertTrue(PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList().isEmpty());
    }
}
