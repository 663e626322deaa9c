/*
 * Drives the app under Robolectric against the stub backend to download two episodes of series 203
 * from its detail page and then find them on that series' cache screen. The test opens the episode
 * chooser dialog, taps the first two episode cells, and polls the stored download tasks until both
 * reach state 4. It then follows the dialog's cache link, opens the series by its catalogue name,
 * and checks that both episode labels are listed and that the download operator holds two finished
 * items for 203.
 */
package cn.telbero.cinema.moviedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.moviecache.TeleplayCacheSwipActivity;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.StubBackend;

/** Downloading chosen episodes of a series from its page; the series' cache screen lists them.
 *  A phone-sized screen: the episode chooser takes the height below the page's synopsis. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DownloadEpisodesTest {

    private static StubBackend backend;
    private final AppRun app = new AppRun();

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
        // Reuses the film test's storage setup so that a mounted phone storage with free space
        // exists before the app starts.
        DownloadJobsTest.phoneStorage();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void downloadTwoEpisodesAndSeeThemInTheSeriesCache() throws Exception {
        AppRun.onWifi();
        // Opens movie 203 with MOVIE_TYPE 2, where the film test passes 1, and waits 2.5 s for the
        // page to load before the download button is tapped.
        DownloadJobsTest.openDetail(app, 203, 2);
        app.tap("ll_download");
        Dialog episodes = ShadowDialog.getLatestDialog();
        RecyclerView list = episodes.findViewById(R.id.teleplay_episode_recyclerview);
        // Children 0 and 1 are the first two cells laid out in the chooser; the phone-sized screen
        // qualifier on the class gives the list room to lay them out.
        list.getChildAt(0).findViewById(R.id.fl_teleplay_num).performClick();
        list.getChildAt(1).findViewById(R.id.fl_teleplay_num).performClick();
        // Each episode is awaited on its own by teleplayIndex, 1 and 2 for the first two cells;
        // the last assertion expects both in the finished list for 203.
        DownloadJobsTest.waitForTask(203, i -> i.teleplayIndex == 1 && i.state == 4);
        DownloadJobsTest.waitForTask(203, i -> i.teleplayIndex == 2 && i.state == 4);

        episodes.findViewById(R.id.ll_cache_movie).performClick();
        AppRun.settle(500);
        // The row is tapped by the series name that the stub catalogue holds, so the test follows
        // whatever name the backend serves.
        Activity cache = app.tap(backend.catalogue().movie(203).name);
        assertEquals(TeleplayCacheSwipActivity.class, cache.getClass());
        List<String> shown = AppRun.texts(cache.findViewById(R.id.movieListview));
        // The labels are built from the same string resource with "1" and "2", and the full list
        // of shown texts becomes the failure message.
        assertTrue(shown.toString(), shown.contains(cache.getString(R.string.cache_teleplay_episode_number, "1")));
        assertTrue(shown.toString(), shown.contains(cache.getString(R.string.cache_teleplay_episode_number, "2")));
        assertEquals(2, PumpkinGlobal.getInstance().mloadOperator.getFinishedList(203).size());
    }
}
