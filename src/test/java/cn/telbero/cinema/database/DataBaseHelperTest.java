/*
 * Checks the app's database operators directly on the Robolectric application: saving a history
 * entry twice for one film updates a single row to the newer progress, and splash records are kept
 * one per id, whether or not an image path is set, even when the same record is saved twice.
 */
package cn.telbero.cinema.database;

import static org.junit.Assert.assertEquals;

import cn.telbero.cinema.activity.splash.entity.SplashInfo;
import cn.telbero.cinema.database.operator.HistoryMovieOperator;
import cn.telbero.cinema.database.operator.ImageOperator;
import cn.telbero.cinema.entity.history.History;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

    @Test
    public void historySavedTwiceReadsBackAsOneRowWithTheLatestProgress() {
        HistoryMovieOperator operator = new HistoryMovieOperator(RuntimeEnvironment.getApplication());
        History history = new History();
        history.movie_id = 7;
        history.movie_name = "Night Train";
        history.play_length = 1200;
        operator.saveOrUpdateHistoryInfo(history);
        history.play_length = 3400;
        // The second save carries the same film id, so it updates the row instead of adding one.
        operator.saveOrUpdateHistoryInfo(history);

        History read = operator.getHistory(7);
        assertEquals("Night Train", read.movie_name);
        assertEquals(3400, read.play_length);
        assertEquals(1, operator.getHistoryInfoList().size());
    }

    @Test
    public void splashImageSavesBesideOneStoredWithoutAPath() {
        ImageOperator operator = new ImageOperator(RuntimeEnvironment.getApplication());
        SplashInfo noPath = new SplashInfo();
        noPath.id = 1;
        // This record has no image path; it must still be stored beside the one that has.
        operator.save(noPath);
        SplashInfo image = new SplashInfo();
        image.id = 2;
        image.img_path = "http://127.0.0.1/media/splash.png";
        operator.save(image);
        // Saving the same record again must not add a row, so two rows remain.
        operator.save(image);

        assertEquals(2, operator.getSplashInfoList().size());
    }
}
