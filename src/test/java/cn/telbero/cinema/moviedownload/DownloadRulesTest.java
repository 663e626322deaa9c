/*
 * Checks the download manager's rules directly, without screens. One test saves a paused task with
 * byte counts above the 32-bit range and reads them back through VideoDownloadOperator. The others
 * create tasks with start() and wait, through DownloadJobsTest.waitForTask, for the state each
 * failing case must end in. The stub backend runs once for the class, and its mediaHold latch can
 * stall a media answer part way so that a file can be deleted mid-download.
 */
package cn.telbero.cinema.moviedownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import cn.telbero.cinema.database.operator.VideoDownloadOperator;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import stubserver.StubBackend;

/** The rules the download manager keeps: the sizes it resumes from, and how a download that
 *  cannot go on ends (the DownloadException types and a failed size lookup). */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void aPausedTaskResumesFromTheStoredSizeEvenBeyondTwoGigabytes() {
        // A fresh operator on the application context reads the same table that the saved task is
        // written to.
        VideoDownloadOperator operator = new VideoDownloadOperator(RuntimeEnvironment.getApplication());
        VideoDownloadInfo info = new VideoDownloadInfo();
        info.video_id = 3;
        info.is_type = 1;
        info.downloadUrl = "http://127.0.0.1/media/sample.mp4?movie=3";
        // 3,000,000,000 and 2,500,000,000 both exceed Integer.MAX_VALUE (2,147,483,647), so
        // reading them back unchanged shows that both sizes survive storage as longs.
        info.fileSize = 3_000_000_000L;
        info.downloadSize = 2_500_000_000L;
        info.state = 6;
        operator.saveOrUpdate(info, true);

        // The task is looked up by its download URL; getDownloadsize must report the same resume
        // point as the stored downloadSize.
        VideoDownloadInfo read = operator.getSingleDownloadInfo(info.downloadUrl);
        assertEquals(3_000_000_000L, read.fileSize);
        assertEquals(2_500_000_000L, read.downloadSize);
        assertEquals(2_500_000_000L, operator.getDownloadsize(info.downloadUrl));
        assertEquals(6, read.state);
    }

    /** A task saved in the download table, started as the queue starts it. */
    private static VideoDownloadInfo start(int movieId, String url, long fileSize) {
        VideoDownloadInfo info = new VideoDownloadInfo();
        info.video_id = movieId;
        info.is_type = 1;
        info.downloadUrl = url;
        info.fileSize = fileSize;
        info.fileName = "film" + movieId + ".mp4";
        info.setFullDir(new File(RuntimeEnvironment.getApplication().getFilesDir(), info.fileName).getPath());
        PumpkinGlobal.getInstance().mloadOperator.saveOrUpdate(info, true);
        DownloadManager.getInstance().startDownload(info);
        return info;
    }

    @Test
    public void noRoomForTheRestRemovedFileAndFailedSizeLookupEachEndTheTaskInTheirState() throws Exception {
        Robolectric.setupActivity(Activity.class); // a screen in front shows the warnings
        // DownloadException 300: the rest of the film does not fit on the phone
        start(101, backend.catalogue().media(101, 0, 0, "720"), Long.MAX_VALUE / 2);
        DownloadJobsTest.waitForTask(101, i -> i.state == 7);

        // DownloadException 400: the file is removed while it downloads
        backend.mediaHold = new CountDownLatch(1);
        // The declared size is 32; the stalled answer leaves 16 bytes on disk before the file is
        // deleted.
        VideoDownloadInfo removed = start(105, backend.catalogue().media(105, 0, 0, "720"), 32);
        DownloadJobsTest.waitForTask(105, i -> i.state == 1 && removed.saveFile.length() == 16);
        removed.saveFile.delete();
        // The file is deleted before the latch is released, so the download's next write finds it
        // gone and the task ends in state 5.
        backend.mediaHold.countDown();
        backend.mediaHold = null;
        DownloadJobsTest.waitForTask(105, i -> i.state == 5);

        // no size from the server: stopped (2) without downloading
        VideoDownloadInfo unknown = start(108, backend.baseUrl() + "/media-gone/film.mp4", 0);
        DownloadJobsTest.waitForTask(108, i -> i.state == 2 && i.fileSize == -1);
        assertFalse(unknown.saveFile.exists());
    }

    @Test
    public void anAnswerThatIsNotTheFilmEndsInErrorAndWritesNothing() throws Exception {
        // With fileSize 32 already given, the same /media-gone URL is requested for the film
        // itself; its answer ends the task in state 3 with no file written.
        VideoDownloadInfo gone = start(109, backend.baseUrl() + "/media-gone/film.mp4", 32);
        DownloadJobsTest.waitForTask(109, i -> i.state == 3);
        assertFalse(gone.saveFile.exists());
    }
}
