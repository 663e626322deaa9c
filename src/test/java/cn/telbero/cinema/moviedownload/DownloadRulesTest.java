package cn.telbero.cinema.moviedownload;

import static org.junit.Assert.assertEquals;

import cn.telbero.cinema.database.operator.VideoDownloadOperator;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sizes the download manager resumes from, as the download table keeps them. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRulesTest {

    @Test
    public void aPausedTaskResumesFromTheStoredSizeEvenBeyondTwoGigabytes() {
        VideoDownloadOperator operator = new VideoDownloadOperator(RuntimeEnvironment.getApplication());
        VideoDownloadInfo info = new VideoDownloadInfo();
        info.video_id = 3;
        info.is_type = 1;
        info.downloadUrl = "http://127.0.0.1/media/sample.mp4?movie=3";
        info.fileSize = 3_000_000_000L;
        info.downloadSize = 2_500_000_000L;
        info.state = 6;
        operator.saveOrUpdate(info, true);

        VideoDownloadInfo read = operator.getSingleDownloadInfo(info.downloadUrl);
        assertEquals(3_000_000_000L, read.fileSize);
        assertEquals(2_500_000_000L, read.downloadSize);
        assertEquals(2_500_000_000L, operator.getDownloadsize(info.downloadUrl));
        assertEquals(6, read.state);
    }
}
