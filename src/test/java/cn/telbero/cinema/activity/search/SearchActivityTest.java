package cn.telbero.cinema.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

/** The older search screen as the category tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private StubBackend backend;
    private final AppRun app = new AppRun();

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void hotWordsSuggestionsAndResults() {
        Activity a = SearchActivity2Test.open(app, "cn.telbero.cinema.activity.search.SearchActivity", "X4");
        app.waitForText("Wild Paths", 5000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerview_hot).getVisibility());

        app.type("search_edit", "harbour");
        app.waitForText("Harbour Lights", 5000);
        RecyclerView entries = a.findViewById(R.id.recyclerview_entry);
        assertEquals(2, entries.getAdapter().getItemCount());

        app.tap("Harbour Lights");
        app.waitForText(a.getString(R.string.search_result), 5000);
        RecyclerView results = a.findViewById(R.id.recyclerview_search);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(AppRun.texts(results).contains("Harbour Lights"));
    }
}
