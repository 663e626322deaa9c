package cn.telbero.cinema.database;

import static org.junit.Assert.assertEquals;

import cn.telbero.cinema.database.operator.HistoryMovieOperator;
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
        operator.saveOrUpdateHistoryInfo(history);

        History read = operator.getHistory(7);
        assertEquals("Night Train", read.movie_name);
        assertEquals(3400, read.play_length);
        assertEquals(1, operator.getHistoryInfoList().size());
    }
}
