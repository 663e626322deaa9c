package cn.telbero.cinema.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubBackend;

/** Searching (both search screens) and the category grid, opened with the intents the app uses,
 *  against the stubs/ backend. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final String SCREEN = "cn.telbero.cinema.activity.search.SearchActivity2";
    private static final String CLASSIFY = "cn.telbero.cinema.activity.classify.MovieClassifyActivity";
    private StubBackend backend;
    private final AppRun app = new AppRun();

    /** The app builds its HTTP client when the application is created, before @Before, and keeps
     *  it: a first backend sets the address it reads; later backends take the same port. */
    @BeforeClass
    public static void pointTheAppAtTheBackend() throws Exception {
        StubBackend.start().stop();
    }

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start();
    }

    @After
    public void tearDown() {
        LoginUserManager.getInstance().setUserInfo(null);
        if (backend != null) {
            backend.stop();
        }
    }

    private static Intent intent(String screen) {
        return new Intent().setClassName(RuntimeEnvironment.getApplication(), screen);
    }

    private Activity open(String screen, String from) {
        return app.start(intent(screen).putExtra("FROM_PAGE_CODE", from));
    }

    @Test
    public void hotTabsSuggestionsAndResultsOpenTheFilmAndJoinTheHistory() {
        Activity a = open(SCREEN, "X3");
        app.waitForText("Searched often", 5000);
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).contains("Wild Paths"));
        app.tap("Searched often");
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_search)).getCurrentItem());

        app.type("search_edit", "harbour");
        // "Harbour Lights" is on the hot panel already; the suggestions come 500 ms after typing.
        AppRun.settle(1500);
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recyclerview_entry)).getAdapter().getItemCount());

        app.tap("Harbour Lights");
        app.waitForText(a.getString(R.string.search_result), 5000);
        RecyclerView results = a.findViewById(R.id.recyclerview_search);
        assertEquals(1, results.getAdapter().getItemCount());
        ViewGroup chips = a.findViewById(R.id.view_search_history);
        assertEquals("Harbour Lights", ((TextView) chips.getChildAt(0)).getText().toString());

        results.getChildAt(0).findViewById(R.id.imageView).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals("cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity",
                detail.getComponent().getClassName());
        assertEquals(201, detail.getIntExtra("MOVIE_ID", 0));
    }

    /** The Enter key in the field, as the keyboard sends it. */
    private static void enter(EditText field) {
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.settle(1500);
    }

    @Test
    public void anEmptyKeywordIsRefusedAndAFilmNotFoundIsWishedFor() {
        app.signIn(backend, "13800000001");
        Activity a = open(SCREEN, "X3");
        app.waitForText("Searched often", 5000);
        EditText field = a.findViewById(R.id.search_edit);
        // A tap on the field focuses it; Robolectric's activity keeps its focused view apart.
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        enter(field);
        assertEquals(a.getString(R.string.search_notnull), ShadowToast.getTextOfLatestToast());

        app.type("search_edit", "Moon Orchard");
        // One Enter starts one search: the screen takes no other for 3 s.
        AppRun.settle(3000);
        enter(field);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_nothing).getVisibility());
        app.tap("txt_submit_moview");
        AppRun.settle(1000);
        assertEquals(Arrays.asList("Moon Orchard"), backend.state().wishes());
    }

    @Test
    public void theOlderScreenShowsHotWordsSuggestionsAndResults() {
        Activity a = open("cn.telbero.cinema.activity.search.SearchActivity", "X4");
        app.waitForText("Wild Paths", 5000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerview_hot).getVisibility());

        app.type("search_edit", "harbour");
        // "Harbour Lights" is on the hot panel already; the suggestions come 500 ms after typing.
        AppRun.settle(1500);
        RecyclerView entries = a.findViewById(R.id.recyclerview_entry);
        assertEquals(2, entries.getAdapter().getItemCount());

        app.tap("Harbour Lights");
        app.waitForText(a.getString(R.string.search_result), 5000);
        RecyclerView results = a.findViewById(R.id.recyclerview_search);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(1, results.getAdapter().getItemCount());
        assertTrue(AppRun.texts(results).contains("Harbour Lights"));
    }

    /** ClassifyFragment's intent for the Thriller category. */
    private Intent category() {
        return intent(CLASSIFY).putExtra("CATEGORY_ID", "4").putExtra("CATEGORY_NAME", "Thriller")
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
    public void aCategoryAppendsItsNextPageAndEndsOnTheLast() {
        backend.catalogue().addFilms("4", 30);
        Activity a = app.start(category());
        app.waitForText("Circuit Breakers", 5000);
        RecyclerView list = a.findViewById(R.id.list);
        RecyclerView.Adapter films = ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
        assertEquals(30, films.getItemCount());
        list.scrollBy(0, 100000);
        AppRun.settle(1500);
        assertEquals(34, films.getItemCount());
        assertTrue(asked("/get_movie_list/4/1/30"));
        // a short page is the last: the end of the list asks for no further page
        list.scrollBy(0, 100000);
        AppRun.settle(1000);
        assertEquals(34, films.getItemCount());
        assertFalse(asked("/get_movie_list/4/2/"));
    }

    /** Whether the app's HTTP log shows a request for this path. */
    private static boolean asked(String path) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.startsWith("--> GET") && l.msg.contains(path));
    }

    @Test
    public void theAllFilmsGridOfACountry() {
        // The "more" button of a country row on the search screen.
        Activity a = app.start(intent(CLASSIFY).putExtra("CATEGORY_PAGE_TYPE", "country").putExtra("CATEGORY_NAME", "Norway")
                .putExtra("FROM_PAGE_CODE", "X8").putExtra("TO_PAGE_CODE", "X7"));
        AppRun.settle(1500);
        assertEquals(Arrays.asList("The Quiet Harbour", "Harbour Lights"), names(a));
    }

    @Test
    public void aFailedLoadKeepsTheScreenWithItsRefreshButton() {
        // The server is gone; the app still points at it.
        backend.stop();
        backend = null;
        Activity a = app.start(category());
        AppRun.settle(1500);
        assertFalse(a.isFinishing());
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_refresh).getVisibility());
        assertEquals(a.getString(R.string.net_error_check_net), ShadowToast.getTextOfLatestToast());
    }
}
