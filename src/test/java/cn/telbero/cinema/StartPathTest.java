/*
 * Drives the app from its launcher activity through sign-in, the main screen's tabs and the
 * account page, against a stub backend that is started once for the whole class. login() is the
 * shared prefix of most tests: it launches, waits out the splash, signs in by phone with the code
 * the backend recorded, and polls until MainActivity is on top. Tests then tap by view id or
 * visible text, settle for a number of milliseconds so posted work and replies land, and compare
 * screen texts or adapter counts with the backend's catalogue and state. Several checks reach
 * private fields or classes by reflection or by class name.
 */
package cn.telbero.cinema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;

import cn.telbero.cinema.activity.main.fragment.comment.adapter.RecommendAdapter;
import cn.telbero.cinema.activity.main.fragment.comment.fragment.AttentionFragment;
import cn.telbero.cinema.activity.main.fragment.comment.fragment.NewestCommentFragment;
import cn.telbero.cinema.activity.main.fragment.comment.fragment.RecommentCommentFragment;
import cn.telbero.cinema.entity.lobbylist.LobbyListEntity;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import stubserver.Catalogue;
import stubserver.ConfigApi;
import stubserver.State;
import stubserver.StubBackend;

/** The start path: Splash, sign-in, the main screen's five tabs and the account page, each run
 *  from the launcher activity against the stubs/ backend. Screens are named, not imported, so
 *  that this compiles while parts of the path are still left out of the build. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * The one phone number login() signs in with; assertions look up the backend's user record by
     * this same value.
     */
    private static final String PHONE = "13800001111";

    /**
     * Static and shared by every test in the class; it is not restarted between tests, so users
     * and state created by one test remain for the next.
     */
    private static StubBackend backend;
    private AppRun app;

    /** Up before the application is created, which reads the server address. */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void setUp() {
        // Each test gets its own AppRun, while the backend stays the same one.
        app = new AppRun();
    }

    /**
     * Compares by simple class name, so no compile-time reference to the activity class is needed;
     * a null activity gives false instead of throwing.
     */
    private static boolean is(Activity a, String name) {
        return a != null && a.getClass().getSimpleName().equals(name);
    }

    /**
     * Splash must hand over to MultifunctionActivity within 1.5 s, rl_login must open
     * LoginActivity, and the code typed is the one the backend recorded for PHONE after
     * get_code_bt was tapped.
     */
    private FragmentActivity login() {
        assertTrue(is(app.launch(), "SplashActivity"));
        AppRun.settle(1500);
        assertTrue(is(app.top(), "MultifunctionActivity"));
        assertTrue(is(app.tap("rl_login"), "LoginActivity"));
        app.type("phone_num_et", PHONE);
        app.tap("get_code_bt");
        // Gives the code request time to reach the backend before codeFor reads it.
        AppRun.settle(500);
        app.type("identify_code_et", backend.codeFor(PHONE));
        app.tap("login_bt");
        // Polls up to 50 times at 100 ms, about 5 s in all, so a slower login reply still passes;
        // only after that is the top activity asserted.
        for (int i = 0; i < 50 && !is(app.top(), "MainActivity"); i++) AppRun.settle(100);
        assertTrue(is(app.top(), "MainActivity"));
        return (FragmentActivity) app.top();
    }

    /**
     * Taps a bottom tab by id, waits 1.5 s for its content, and returns every text under the main
     * window's decor view, not only the tab's own texts.
     */
    private List<String> tab(FragmentActivity main, String tabId) {
        app.tap(tabId);
        AppRun.settle(1500);
        return AppRun.texts(main.getWindow().getDecorView());
    }

    /**
     * Reads the static mqtt field of MQTTClient by reflection; false while the field is null or
     * the client is not connected. A missing class or field fails the test with an AssertionError
     * rather than returning false.
     */
    private static boolean mqttConnected() {
        try {
            Object client = Class.forName("com.belrafen.vcinemalibrary.mqtt.MQTTClient").getField("mqtt").get(null);
            return client != null && ((MqttAsyncClient) client).isConnected();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashLeadsToLoginWithoutUserAndToMainWithOne() {
        // The first run signs in, so the second launch finds a saved user and Splash goes straight
        // to MainActivity.
        login();
        assertTrue(is(app.launch(), "SplashActivity"));
        AppRun.settle(1500);
        assertTrue(is(app.top(), "MainActivity"));
    }

    @Test
    public void aSignedInVisitorAbroadStartsOnTheOverseasPayPage() {
        login();
        // Set only after login(), so sign-in runs as usual and only the relaunch below meets the
        // overseas answer.
        ConfigApi.overseas = true;
        try {
            app.launch();
            AppRun.settle(1500);
            assertTrue(String.valueOf(app.top()), is(app.top(), "InternationalPayTipActivity"));
        } finally {
            // Cleared in finally so a failed assertion still leaves the stub flag off for later
            // tests.
            ConfigApi.overseas = false;
            // The app's PumpkinGlobal keeps its own isOverseas, so it is cleared as well as the
            // stub flag.
            PumpkinGlobal.getInstance().isOverseas = false;
        }
    }

    @Test
    public void phoneLoginSavesUserConnectsMqttAndOpensMain() {
        FragmentActivity main = login();
        assertNotNull(main);
        // The user id the app saved must be the id the backend gave that phone.
        assertEquals(backend.state().byPhone(PHONE).id, UserInfoGlobal.getInstance().getUserId());
        assertEquals(PHONE, UserInfoGlobal.getInstance().getPhone());
        // The connection is asynchronous: polls up to 30 times at 100 ms before asserting.
        for (int i = 0; i < 30 && !mqttConnected(); i++) AppRun.settle(100);
        assertTrue(mqttConnected());
    }

    @Test
    public void homeTabListsHomeDailyAndMovieRows() {
        FragmentActivity main = login();
        List<String> texts = tab(main, "main_tab_home");
        List<Catalogue.Movie> all = backend.catalogue().all();
        // The expected daily pick is the catalogue entry at day-of-year modulo the catalogue size;
        // for example, day 45 with 8 films picks index 5.
        Catalogue.Movie daily = all.get(LocalDate.now().getDayOfYear() % all.size());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(daily.degree, daily.country, daily.year)));
        RecyclerView trailers = main.findViewById(R.id.home_recycler_preview);
        // Counts every catalogue film flagged as a trailer, so the home row must hold all of them.
        assertEquals(all.stream().filter(m -> m.trailer).count(), trailers.getAdapter().getItemCount());
        for (int i = 0; i < trailers.getChildCount(); i++) { // each trailer's title picture
            assertNotNull(((ImageView) trailers.getChildAt(i).findViewById(R.id.item_name_home_daily_recommend)).getDrawable());
        }
        RecyclerView list = main.findViewById(R.id.list);
        // the search bar's background fades in by the distance scrolled from the top, not by the last step
        int fade = Math.min(ScreenUtils.getScreenWidth(main), ScreenUtils.getScreenHeight(main)) / 9 * 5 - DipUtil.dip2px(main, 53);
        // fade is the scroll distance over which alpha climbs to 255. The division by 9 truncates
        // before the multiply: with a 320 px short side and 53 dp = 53 px, 320/9 = 35, times 5 is
        // 175, minus 53 gives 122. Then 10 px scrolled gives 255*10/122 = 20, and 60 px in total
        // gives 125. Both values use integer division.
        list.scrollBy(0, 10);
        assertEquals(255 * 10 / fade, main.findViewById(R.id.rl_search).getBackground().getAlpha());
        list.scrollBy(0, 50);
        assertEquals(255 * 60 / fade, main.findViewById(R.id.rl_search).getBackground().getAlpha());
        // After position 3 is bound and settled, the catalogue's first category name must be among
        // the screen texts.
        list.scrollToPosition(3);
        AppRun.settle(300);
        texts = AppRun.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(backend.catalogue().categories.values().iterator().next()));
        // At the list's end, every film whose upcoming value is non-null must be named on screen.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.settle(300);
        texts = AppRun.texts(main.getWindow().getDecorView());
        for (Catalogue.Movie m : all) if (m.upcoming != null) assertTrue(texts.toString(), texts.contains(m.name));
        // 预约 on the coming-soon row reserves the first of them on the server and shows 已预约; a second tap cancels
        app.tap("预约");
        AppRun.settle(500);
        // Takes the first entry of the user's reservation set and compares it with the first film
        // in catalogue order that has an upcoming value; an empty set throws
        // NoSuchElementException here instead of failing the assert.
        assertEquals(all.stream().filter(m -> m.upcoming != null).findFirst().get().id, (int) backend.state().byPhone(PHONE).reservations.iterator().next());
        app.tap("已预约");
        AppRun.settle(500);
        assertTrue(backend.state().byPhone(PHONE).reservations.isEmpty());
        // After the cancel, no view may still show 已预约, so the row must be back to its unreserved
        // label.
        assertTrue(AppRun.findText(main.getWindow().getDecorView(), "已预约") == null);
    }

    @Test
    public void aPushNamingAMissingCategoryOpensTheClassifyErrorPage() {
        FragmentActivity main = login();
        // the intent NotificationBarEvent makes for a push of type 5; the server answers a category it
        // doesn't have with no films, and a non-member's error page closes at once (vipStatus 3)
        Activity classify = app.start(new Intent().setClassName(main, "cn.telbero.cinema.activity.classify.MovieClassifyActivity")
                .putExtra("CATEGORY_ID", "no-such-category").putExtra("FROM_PAGE_CODE", "JPUSH").putExtra("CATEGORY_NAME", ""));
        AppRun.settle(1500);
        // After settling, the classify screen must already be finishing, and the last start it
        // recorded must be the error page.
        assertTrue(classify.isFinishing());
        assertEquals("cn.telbero.cinema.activity.classify.ClassifyErrorActivity",
                shadowOf(classify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoryTabShowsCategoriesAndAMovieGrid() {
        FragmentActivity main = login();
        List<String> texts = tab(main, "main_tab_category");
        assertTrue(texts.toString(), texts.contains(backend.catalogue().categories.values().iterator().next()));
        // Found by the fragment tag "category"; the grid is taken as child fragment 0, so another
        // child added before it would break this lookup.
        Fragment grid = main.getSupportFragmentManager().findFragmentByTag("category")
                .getChildFragmentManager().getFragments().get(0);
        RecyclerView movies = grid.getView().findViewById(R.id.list);
        assertTrue(movies.getAdapter().getItemCount() > 0);
    }

    /** The review texts a page of the Comment tab lists. */
    private static List<String> reviews(FragmentActivity main, Class<? extends Fragment> page) {
        // Reads every child page of the "comment" fragment that is an instance of the requested
        // class, and unwraps LRecyclerViewAdapter to reach RecommendAdapter's data; if no page of
        // that class exists yet, the list is empty.
        List<String> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().findFragmentByTag("comment").getChildFragmentManager().getFragments()) {
            if (!page.isInstance(f)) continue;
            LRecyclerView list = f.getView().findViewById(R.id.recomment_recycler);
            RecommendAdapter rows = (RecommendAdapter) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter();
            for (LobbyListEntity e : rows.getDataList()) out.add(e.commentContent);
        }
        return out;
    }

    @Test
    public void commentTabShowsNewestRecommendedAndFollowingReviews() {
        FragmentActivity main = login();
        State.User me = backend.state().byPhone(PHONE);
        // The follow of user 9002 is added straight to the server's user object and not through
        // the app, so the Following page's expected list is whatever reviews that user has in the
        // stub.
        me.follows.add(9002);
        List<State.Comment> all = new ArrayList<>(backend.state().comments);
        // The expected orders come from backend state: newest is by time descending, and following
        // keeps that same order filtered to followed authors.
        all.sort(Comparator.comparingLong((State.Comment c) -> c.time).reversed());
        List<String> newest = new ArrayList<>();
        List<String> following = new ArrayList<>();
        for (State.Comment c : all) {
            newest.add(c.text);
            if (me.follows.contains(c.userId)) following.add(c.text);
        }
        // Re-sorted by like count, descending; List.sort is stable, so reviews with equal likes
        // keep their newest-first order.
        all.sort(Comparator.comparingInt(State.Comment::likeCount).reversed());
        List<String> recommended = new ArrayList<>();
        for (State.Comment c : all) recommended.add(c.text);

        // CommentFragment puts its pages in its own child fragment manager; it opens on "recommended".
        tab(main, "main_tab_comment");
        assertEquals(recommended, reviews(main, RecommentCommentFragment.class));
        // Pages are switched by tapping their visible labels, 最新 for newest and 关注 for following.
        app.tap("最新");
        AppRun.settle(1500);
        assertEquals(newest, reviews(main, NewestCommentFragment.class));
        app.tap("关注");
        AppRun.settle(1500);
        assertEquals(following, reviews(main, AttentionFragment.class));
    }

    @Test
    public void discoverTabListsShortVideos() {
        FragmentActivity main = login();
        List<String> texts = tab(main, "main_tab_find");
        // Only the first short video is checked; its JSON entry must carry the name as a string.
        assertTrue(texts.toString(), texts.contains(backend.catalogue().shortVideos.get(0).get("name").getAsString()));
    }

    /** A clip played after leaving the screen while another played starts at its own beginning. */
    @Test
    public void aShortVideoPlayedAfterLeavingTheScreenStartsFromItsBeginning() {
        FragmentActivity main = login();
        // Switches the environment to Wi-Fi before any clip is played.
        AppRun.onWifi();
        tab(main, "main_tab_find");
        View find = main.getSupportFragmentManager().findFragmentByTag("find").getView();
        RecyclerView list = find.findViewById(R.id.list);
        // Row 1 plays first for 3 s; the search screen is then opened over the list and left again
        // with back.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_play).performClick();
        AppRun.settle(3000);
        // the search screen opens over it and is left again
        find.findViewById(R.id.img_right).performClick();
        assertTrue(is(app.top(), "SearchActivity2"));
        app.back();
        AppRun.settle(1000);
        // A different row, 2, is played after the return. Its position after 1.2 s must stay under
        // 1.5 s, so a position carried over from the first clip's 3 s of play fails the check.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_play).performClick();
        AppRun.settle(1200);
        long position = com.sina.sinavideo.sdk.VDVideoViewController.getInstance(main).getCurrentPosition();
        assertTrue(String.valueOf(position), position < 1500);
    }

    @Test
    public void meTabShowsProfileAndEntries() {
        FragmentActivity main = login();
        List<String> texts = tab(main, "main_tab_self");
        assertTrue(texts.toString(), texts.contains(backend.state().byPhone(PHONE).nickname));
        // Each entry view must be visible, not merely present; if one is missing, findViewById
        // returns null and the test fails with a NullPointerException.
        for (int id : new int[]{R.id.cache, R.id.txt_history, R.id.txt_collect, R.id.rl_fans, R.id.txt_setting}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
    }

    @Test
    public void accountPageLogsOutToMultifunction() {
        FragmentActivity main = login();
        // Started directly by class name; the page must show the signed-in user's nickname before
        // log-out is tried.
        Intent account = new Intent().setClassName(main, "cn.telbero.cinema.activity.login.DetainmentActivity");
        Activity page = app.start(account);
        AppRun.settle(1000);
        assertTrue(AppRun.texts(page.getWindow().getDecorView()).contains(backend.state().byPhone(PHONE).nickname));
        app.tap("btn_unlogin");
        // Confirms the log-out dialog; afterwards the first-run screen must be on top and the
        // saved user id must be back to 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.views_dialog_confirm).performClick();
        AppRun.settle(1000);
        assertTrue(is(app.top(), "MultifunctionActivity"));
        assertEquals(0, UserInfoGlobal.getInstance().getUserId());
    }

    /** Each trailer's ring keeps its own colour: giving one row another colour leaves the next ring as it was. */
    @Test
    @SuppressWarnings("unchecked")
    public void trailerRingsKeepTheirOwnColours() throws Exception {
        FragmentActivity main = login();
        tab(main, "main_tab_home");
        RecyclerView trailers = main.findViewById(R.id.home_recycler_preview);
        // Reaches the adapter's private entities list by reflection to recolour one row without
        // changing the backend; notifyItemChanged(0) asks for only that row to be rebound.
        java.lang.reflect.Field entities = trailers.getAdapter().getClass().getDeclaredField("entities");
        entities.setAccessible(true);
        ((List<cn.telbero.cinema.entity.home.HomeDailyRecommendEntity>) entities.get(trailers.getAdapter())).get(0).pic_backgroud_color = "#ff0000";
        trailers.getAdapter().notifyItemChanged(0);
        AppRun.settle(500);
        assertEquals(0xffff0000, ring(trailers, 0));
        // Row 1 was not changed, so it must still draw 0xff303040; a ring drawable shared between
        // rows would carry the red over and fail here.
        assertEquals(0xff303040, ring(trailers, 1));
    }

    /** The stroke colour a trailer row's ring draws with. */
    private static int ring(RecyclerView list, int row) throws ReflectiveOperationException {
        // Reads the stroke ColorStateList from the background's constant state through its private
        // mStrokeColors field; a background whose state class lacks that field throws
        // NoSuchFieldException.
        Object state = list.findViewHolderForAdapterPosition(row).itemView
                .findViewById(R.id.item_circle_home_daily_recommend).getBackground().getConstantState();
        java.lang.reflect.Field colors = state.getClass().getDeclaredField("mStrokeColors");
        colors.setAccessible(true);
        return ((android.content.res.ColorStateList) colors.get(state)).getDefaultColor();
    }

    /** The account page of a user without a photo, whose favourites answer comes last and without
     *  content, lists its rows; "call now" asks for the call permission and dials once granted. */
    @Test
    public void accountPageListsRowsWithoutPhotoOrFavouritesAndDialsOnlyWithPermission() throws Exception {
        Activity main = app.signIn(backend, "13800004444");
        // The favourites route blocks on this latch, so its reply, an ok with null content, comes
        // only after the page has drawn its other answers.
        java.util.concurrent.CountDownLatch favourites = new java.util.concurrent.CountDownLatch(1);
        backend.router().get("/user/user_movie_favorite/" + backend.state().byPhone("13800004444").id + "/0/30", c -> {
            favourites.await();
            return stubserver.Reply.ok(null);
        });
        // Clears the signed-in user's photo so the page is built without one.
        cn.telbero.cinema.utils.singleton.LoginUserManager.getInstance().getUserInfo().user_photo = null;
        Activity page = app.start(new Intent().setClassName(main, "cn.telbero.cinema.activity.login.DetainmentActivity"));
        AppRun.settle(1000);
        // Releases the held favourites reply after the page has had a second to render.
        favourites.countDown();
        AppRun.settle(1000);
        assertTrue(((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter().getItemCount() > 0);
        app.tap("img_customer");
        ShadowDialog.getLatestDialog().findViewById(R.id.views_dialog_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        Intent first = shadowOf(page).getNextStartedActivity(); // the permission request, not a call
        assertTrue(first == null || !Intent.ACTION_CALL.equals(first.getAction()));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(Arrays.asList(android.Manifest.permission.CALL_PHONE), Arrays.asList(asked.requestedPermissions));
        // Grants the permission on the shadow, then delivers the result to the page by hand; only
        // after this may a call intent be started.
        shadowOf(page.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    /** Two backs on the first screen run the exit's cleanup before the process ends. */
    @Test
    public void twoBacksOnTheFirstScreenCleanUpBeforeTheProcessEnds() {
        // Stays on the first screen after Splash, and sets Main_FROM_PAGE so that the cleanup
        // clearing it can be seen.
        assertTrue(is(app.launch(), "SplashActivity"));
        AppRun.settle(1500);
        Activity first = app.top();
        assertTrue(is(first, "MultifunctionActivity"));
        com.belrafen.vcinemalibrary.utils.SPUtils.getInstance().saveString("Main_FROM_PAGE", "main");
        app.back();
        System.setSecurityManager(new SecurityManager() { // the host JVM must outlive the app's exit
            @Override public void checkPermission(java.security.Permission p) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // Called directly so the SecurityException from checkExit surfaces here and is caught,
            // rather than ending the JVM.
            first.onBackPressed();
        } catch (SecurityException exit) {
            // the app's System.exit
        } finally {
            // Restored in finally, so later tests run without the exit guard even if this one
            // fails.
            System.setSecurityManager(null);
        }
        // The saved value must be cleared, and Robolectric must record this process as killed,
        // which shows the cleanup ran before System.exit.
        assertEquals("", com.belrafen.vcinemalibrary.utils.SPUtils.getInstance().getString("Main_FROM_PAGE"));
        assertTrue(org.robolectric.shadows.ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
