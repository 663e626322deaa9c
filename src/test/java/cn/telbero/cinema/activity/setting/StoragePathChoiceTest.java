/*
 * Checks that choosing the removable card on the cache-location screen moves where the next film
 * download is saved. A shadow of ContextImpl makes the app see two external file folders, its
 * usual one and a temporary card folder marked removable, both set up once before the class and
 * the card deleted after it. The test ticks the card row, checks the tick moves and the settings
 * screen shows the card label, then downloads film 101 through DownloadJobsTest's helpers and
 * checks the saved file's folder and size.
 */
package cn.telbero.cinema.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.moviedownload.DownloadJobsTest;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import stubserver.StubBackend;

/** Choosing the cache location in the settings (phone storage or the card), and the next download
 *  going there. The phone has a card: a second app folder on a removable volume. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoragePathChoiceTest.PhoneWithCard.class)
public class StoragePathChoiceTest {

    /**
     * One stub backend for the class, started before and stopped after all tests.
     */
    private static StubBackend backend;
    private static File cardRoot;
    /**
     * Static because the shadow's method reads it; it must be set before any activity asks for the
     * external folders.
     */
    private static File card;
    private final AppRun app = new AppRun();

    /** The host's context has one external folder; this phone also has the card's. */
    @Implements(className = "android.app.ContextImpl")
    public static class PhoneWithCard extends ShadowContextImpl {
        /**
         * The list order, the default folder first and then the card, is what the test relies on
         * when it reads row 0 as the phone and row 1 as the card.
         */
        @Implementation
        protected File[] getExternalFilesDirs(String type) {
            return new File[] {getExternalFilesDir(type), card};
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
        // Prepares the phone storage through the shared download test helper.
        DownloadJobsTest.phoneStorage();
        cardRoot = Files.createTempDirectory("sdcard").toFile();
        // The card path mirrors the app's own files folder under a temporary root, so the saved
        // file's location can be checked against that root.
        card = new File(cardRoot, "Android/data/cn.telbero.cinema/files");
        card.mkdirs();
        // Marking the card folder removable is what makes it appear as the card choice.
        ShadowEnvironment.setExternalStorageRemovable(card, true);
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        backend.stop();
        // Reverse order visits the deepest paths first, so each folder is already empty when it is
        // deleted.
        Files.walk(cardRoot.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
    }

    @Test
    public void choosingTheCardPutsTheNextDownloadOnIt() {
        AppRun.onWifi();
        Activity settings = app.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        Activity paths = app.tap("rl_moviecache");
        assertEquals(MovieCachePathActivity.class, paths.getClass());
        RecyclerView list = paths.findViewById(R.id.storage_recyclerView);
        View phoneRow = list.getChildAt(0);
        View cardRow = list.getChildAt(1);
        assertEquals(paths.getString(R.string.movie_cache_sdcard), ((TextView) cardRow.findViewById(R.id.txt_cacheName)).getText().toString());
        // Before any choice, the phone row shows the ticked box.
        assertEquals(R.drawable.checkbox_select, shownImage(phoneRow));

        cardRow.findViewById(R.id.ll_cache_path).performClick();
        AppRun.settle(100);
        // The rows are read again after the click, since the list may have rebound its children.
        assertEquals(R.drawable.checkbox_select, shownImage(list.getChildAt(1)));
        assertEquals(R.drawable.checkbox_normal, shownImage(list.getChildAt(0)));
        // Back returns exactly the settings activity, which now shows the card label.
        assertEquals(settings, app.back());
        assertEquals(settings.getString(R.string.movie_cache_sdcard), ((TextView) settings.findViewById(R.id.txt_cache_type)).getText().toString());

        DownloadJobsTest.openDetail(app, 101, 1);
        app.tap("ll_download");
        AppRun.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "HD").performClick();
        // Waits for the download task of film 101 to reach state 4.
        VideoDownloadInfo done = DownloadJobsTest.waitForTask(101, i -> i.state == 4);
        // The video folder is a sibling of the card's files folder under the app's data folder,
        // not inside it.
        assertEquals(new File(cardRoot, "Android/data/cn.telbero.cinema/pumpkinvideo"), done.saveFile.getParentFile());
        assertEquals(32, done.saveFile.length());
    }

    /**
     * Returns the resource id the row's tick image was created from, so it can be compared with
     * the checkbox drawables.
     */
    private static int shownImage(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.cb_choice)).getDrawable()).getCreatedFromResId();
    }
}
