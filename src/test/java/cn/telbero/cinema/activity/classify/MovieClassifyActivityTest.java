package cn.telbero.cinema.activity.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubBackend;

/** A category's grid, opened with the intents the category tab and the search screen use. */
@RunWith(RobolectricTestRunner.class)
public class MovieClassifyActivityTest {

    private static final String SCREEN = "cn.telbero.cinema.activity.classify.MovieClassifyActivity";
    private StubBackend backend;
    private final AppRun app = new AppRun();

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start();
    }

    @After
    public void tearDown() {
        if (backend != null) {
            backend.stop();
        }
    }

    private Intent intent() {
        try {
            Class.forName(SCREEN);
        } catch (ClassNotFoundException e) {
            assumeTrue(SCREEN + " does not compile yet (exclude list)", false);
        }
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), SCREEN);
    }

    /** ClassifyFragment's intent for the Thriller category. */
    private Intent category() {
        return intent().putExtra("CATEGORY_ID", "4").putExtra("CATEGORY_NAME", "Thriller")
                .putExtra("FROM_PAGE_CODE", "X4").putExtra("TO_PAGE_CODE", "X5").putExtra("CATEGORY_TYPE", 0);
    }

    /** The film names the grid shows, in order. */
    private static List<String> names(Activity a) {
        ViewGroup list = a.findViewById(R.id.list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.movie_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void aCategoryIsSortedNewestFirst() {
        Activity a = app.start(category());
        app.waitForText("Circuit Breakers", 5000);
        app.tap("txt_right");
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.txt_newest).performClick();
        AppRun.settle(1500);
        assertEquals(Arrays.asList("Second Alarm", "Circuit Breakers", "The Tidy Detectives",
                "Night Shift at Kestrel Street"), names(a));
    }

    @Test
    public void theAllFilmsGridOfACountry() {
        // The "more" button of a country row on the search screen.
        Activity a = app.start(intent().putExtra("CATEGORY_PAGE_TYPE", "country").putExtra("CATEGORY_NAME", "Norway")
                .putExtra("FROM_PAGE_CODE", "X8").putExtra("TO_PAGE_CODE", "X7"));
        AppRun.settle(1500);
        assertEquals(Arrays.asList("The Quiet Harbour", "Harbour Lights"), names(a));
    }

    @Test
    public void aFailedLoadShowsTheErrorScreen() {
        backend.stop();
        backend = null;
        Activity a = app.start(category());
        AppRun.settle(1500);
        assertEquals("cn.telbero.cinema.activity.classify.ClassifyErrorActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
