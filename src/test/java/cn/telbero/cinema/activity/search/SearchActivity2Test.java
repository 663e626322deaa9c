package cn.telbero.cinema.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.utils.singleton.LoginUserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import stubserver.StubBackend;

/** The search screen as the home page opens it, against the stubs/ backend. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivity2Test {

    static final String SCREEN = "cn.telbero.cinema.activity.search.SearchActivity2";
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

    static Activity open(AppRun app, String screen, String from) {
        try {
            Class.forName(screen);
        } catch (ClassNotFoundException e) {
            assumeTrue(screen + " does not compile yet (exclude list)", false);
        }
        return app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), screen)
                .putExtra("FROM_PAGE_CODE", from));
    }

    static void enter(Activity a) {
        EditText edit = a.findViewById(R.id.search_edit);
        edit.requestFocus();
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.settle(1500);
    }

    @Test
    public void hotTabsSuggestionsAndResultsOpenTheFilmAndJoinTheHistory() {
        Activity a = open(app, SCREEN, "X3");
        app.waitForText("Searched often", 5000);
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).contains("Wild Paths"));
        app.tap("Searched often");
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_search)).getCurrentItem());

        app.type("search_edit", "harbour");
        app.waitForText("Harbour Lights", 5000);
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

    @Test
    public void anEmptyKeywordIsRefused() {
        Activity a = open(app, SCREEN, "X3");
        app.waitForText("Searched often", 5000);
        enter(a);
        assertEquals(a.getString(R.string.search_notnull), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.nestedScrollView).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.recyclerview_search).getVisibility());
    }

    @Test
    public void aFilmNotFoundCanBeWished() {
        UserInfo user = new UserInfo();
        user.user_phone = "13800000001";
        LoginUserManager.getInstance().setUserInfo(user);
        Activity a = open(app, SCREEN, "X3");
        app.waitForText("Searched often", 5000);
        app.type("search_edit", "Moon Garden");
        AppRun.settle(1500);
        enter(a);
        app.waitForText(a.getString(R.string.guess_you_like), 5000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_search_nothing).getVisibility());

        app.tap("txt_submit_moview");
        AppRun.settle(1000);
        assertEquals(Collections.singletonList("Moon Garden"), backend.state().wishes());
        assertEquals(a.getString(R.string.want_watch_movie_pre),
                ((TextView) a.findViewById(R.id.txt_submit_moview)).getText().toString());
    }
}
