/*
 * Drives the user-centre screens end to end under Robolectric against an in-process stub backend.
 * The backend starts once for the class. Before each test a fresh phone number signs in, and the
 * app's stored login state is filled to match. Tests set up data either by changing the backend's
 * State directly or through post, then open screens by class name with intent extras through the
 * AppRun harness. They act by view id or text and let the harness settle before asserting on the
 * backend state and on the texts shown. Paging helpers reach into the list adapters to count data
 * rows and read the footer state.
 */
package cn.telbero.cinema.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.notice.widget.refresh_footer.OldFooter;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.common.view.library.croping.CropImageActivity;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;
import stubserver.State;
import stubserver.StubBackend;

/**
 * The screens the Me tab leads to, each started with the intent the app starts it with, for a
 * user signed in as LoginActivity stores one. App classes are named, not referenced, so that the
 * tests build while a screen is still left out of the build.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    /**
     * Ids of users the stub backend already holds; tests follow, block and list them by these ids
     * and then look for their nicknames on screen.
     */
    private static final int FILM_FAN = 9001;
    private static final int NIGHT_OWL = 9002;

    /**
     * Started once in startBackend and shared by every test, so its State carries over from one
     * test to the next.
     */
    private static StubBackend backend;
    /**
     * Suffix counter for phone numbers; it is incremented before use, so the first test gets 0001.
     */
    private static int nextPhone;
    private AppRun app;
    /**
     * The signed-in user's backend record; tests change its collections directly to set up what
     * the screens will load.
     */
    private State.User me;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** A new user signs in with the code the backend sent, stored as LoginActivity stores it. */
    @Before
    public void signIn() {
        // A fixed 7-digit prefix plus a zero-padded 4-digit counter gives 11 digits. For example,
        // the third test gets 13900000003, so each test in a run uses a distinct number.
        String phone = "1390000" + String.format("%04d", ++nextPhone);
        // makeCode yields the code the backend would send, and signIn returns the user record with
        // its session, as a real login would.
        me = backend.state().signIn(phone, backend.state().makeCode(phone));
        UserInfo info = new UserInfo();
        info.user_id = me.id;
        info.user_phone = phone;
        info.user_nickname = me.nickname;
        info.user_gender = me.gender;
        info.user_photo = "";
        info.user_date_of_birth = me.birthday;
        info.user_session_id_str = me.session;
        // The phone and session go into preferences under the keys used here, and the same user
        // goes into LoginUserManager and UserInfoGlobal, so every store the screens may read
        // agrees.
        SPUtils.getInstance().saveString("USER_PHONE", phone);
        SPUtils.getInstance().saveString("session_id", me.session);
        LoginUserManager.getInstance().setUserInfo(info);
        UserInfoGlobal.getInstance().setUserId(me.id);
        UserInfoGlobal.getInstance().setPhone(phone);
        UserInfoGlobal.getInstance().setmDeviceId("device-" + phone);
        // A new harness for each test, created only after the login state is in place.
        app = new AppRun();
    }

    /**
     * Builds an explicit intent under the app package from key/value extras. An Integer value is
     * put as an int and anything else as its string form, e.g. ("COMMENT_USER_ID", 9001,
     * "comment_num", "31"). The i + 1 bound drops a trailing key that has no value. It then
     * settles for 1000 ms and returns whatever activity is on top.
     */
    private Activity open(String activity, Object... extras) {
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "cn.telbero.cinema." + activity);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], String.valueOf(extras[i + 1]));
            }
        }
        app.start(intent);
        AppRun.settle(1000);
        return app.top();
    }

    /**
     * Collects every text in the top activity's view tree anew on each call, so assertions always
     * see the state after the last action.
     */
    private List<String> texts() {
        return AppRun.texts(app.top().getWindow().getDecorView());
    }

    private String text(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /**
     * A substring match, for values the screen shows inside a longer string.
     */
    private boolean shows(String text) {
        for (String t : texts()) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Something done as the signed-in user straight at the backend (what another screen would do). */
    private void post(String path, String json) throws IOException {
        // Goes straight to the stub backend with the user's session header and skips the app, so a
        // screen opened afterwards must fetch the change itself.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + StubBackend.API_BASE + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("session_id", me.session);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // A non-200 answer fails the test at setup rather than later as a confusing screen
        // assertion. The response stream is then opened and closed to finish the exchange.
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    @Test
    public void anotherUsersProfileFollowsAndUnblocks() {
        open("activity.FriendsInfoActivity", "COMMENT_USER_ID", FILM_FAN);
        assertTrue(texts().toString(), texts().contains("FilmFan"));
        assertTrue(texts().toString(), shows("Quiet, warm and beautifully"));

        // The same control toggles: the first tap follows and the second unfollows, each checked
        // in the backend state after an 800 ms settle.
        app.tap("ll_attention");
        AppRun.settle(800);
        assertTrue(me.follows.contains(FILM_FAN));
        assertTrue(texts().contains(text(R.string.already_follow)));
        app.tap("ll_attention");
        AppRun.settle(800);
        assertFalse(me.follows.contains(FILM_FAN));

        // The block is set on the backend and the profile reopened so it loads that state;
        // removing the block must bring back the send-message action.
        me.blacklist.add(FILM_FAN);
        app.back();
        open("activity.FriendsInfoActivity", "COMMENT_USER_ID", FILM_FAN);
        app.tap(text(R.string.remove_black_list));
        AppRun.settle(800);
        assertFalse(me.blacklist.contains(FILM_FAN));
        assertTrue(texts().contains(text(R.string.send_msg)));
    }

    @Test
    public void followsListUnfollowsAndFansListShowsFollowers() {
        me.follows.add(FILM_FAN);
        me.follows.add(NIGHT_OWL);
        // Only NIGHT_OWL follows back, so the fans list must show that user alone while the
        // follows list shows both.
        backend.state().user(NIGHT_OWL).follows.add(me.id);
        open("activity.MyFollowActivity", "COMMENT_USER_ID", me.id);
        assertTrue(texts().toString(), texts().contains("FilmFan") && texts().contains("NightOwl"));

        // Both rows have a tv_action view and one tap is made, so exactly one of the two names may
        // remain.
        app.tap("tv_action");
        AppRun.settle(800);
        assertEquals(1, me.follows.size());
        assertEquals(texts().toString(), 1, texts().stream().filter(t -> t.equals("FilmFan") || t.equals("NightOwl")).count());

        app.back();
        open("activity.MyFansActivity", "COMMENT_USER_ID", me.id);
        assertTrue(texts().contains("NightOwl"));
        assertFalse(texts().contains("FilmFan"));
    }

    @Test
    public void twoQuickUnfollowsEachRemoveTheirOwnRow() throws Exception {
        me.follows.add(FILM_FAN);
        me.follows.add(NIGHT_OWL);
        // A third followed user means two unfollows leave exactly one row.
        me.follows.add(backend.state().addUser(9190, "13700009190", "Pal Late").id);
        Activity a = open("activity.MyFollowActivity", "COMMENT_USER_ID", me.id);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        // the second row is tapped before the answer to the first is handled
        for (int row = 0; row < 2; row++) {
            // Rows are looked up by adapter position on each pass, so both clicks hit positions 0
            // and 1 of the list as it was first loaded.
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_action).performClick();
            Thread.sleep(800);
        }
        // Polls in 100 ms steps for up to 5 s until one row is left, since the two answers can
        // come back in either order.
        for (long end = System.currentTimeMillis() + 5000; list.getAdapter().getItemCount() > 1 && System.currentTimeMillis() < end; ) {
            AppRun.settle(100);
        }
        assertEquals(1, me.follows.size());
        List<String> shown = texts();
        // The remaining row must be the user the backend still lists as followed, not just any one
        // of the three.
        assertTrue(shown.toString(), shown.contains(backend.state().user(me.follows.iterator().next()).nickname));
        assertEquals(shown.toString(), 1, shown.stream()
                .filter(t -> t.equals("FilmFan") || t.equals("NightOwl") || t.equals("Pal Late")).count());
    }

    /** A real screen's paging: scrolling to the end appends the next page, a pull reloads the first. */
    @Test
    public void followsListLoadsTheNextPageAndPullReloadsTheFirst() {
        // 31 follows give a full page of 30 plus a second page of 1. The ids run from 9100 to 9130
        // and the phones from 13700001000 to 13700001030.
        for (int i = 0; i < 31; i++) {
            me.follows.add(backend.state().addUser(9100 + i, "1370000" + (1000 + i), "Pal " + i).id);
        }
        Activity a = open("activity.MyFollowActivity", "COMMENT_USER_ID", me.id);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(30, list.getAdapter().getItemCount());
        // Scrolling far past the end triggers load-more, taking the count from 30 to 31.
        list.scrollBy(0, 100000);
        AppRun.settle(1000);
        assertEquals(31, list.getAdapter().getItemCount());

        // With one follow removed, a reload of the first page must show 30 rows, whereas appending
        // to the old list would leave 31.
        me.follows.remove(9100);
        list.scrollToPosition(0);
        AppRun.settle(300);
        // A downward drag from y=100 to 700 on the refresh layout simulates the pull gesture.
        drag(a.findViewById(R.id.refresh_layout), 100, 700);
        AppRun.settle(1000);
        assertEquals(30, list.getAdapter().getItemCount());
    }

    /** A finger drag from fromY to toY on the view. */
    private static void drag(View view, int fromY, int toY) {
        // All events share one down time and event time. The move is split at the midpoint (100,
        // 400, 700) and released at toY, all at the view's horizontal centre.
        long t = SystemClock.uptimeMillis();
        int[][] steps = {{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, (fromY + toY) / 2},
                {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}};
        for (int[] step : steps) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], view.getWidth() / 2f, step[1], 0));
        }
    }

    @Test
    public void levelAndMedalsFollowWhatTheUserDid() throws IOException {
        // One review posted through the API must show on the level page as LV1 with the next
        // level's name, and on the medal page as a Reviews count of 1.
        post("/criticism/add_or_del_content", "{\"type\":1,\"movie_id\":101,\"comment_content\":\"Lovely\"}");
        open("activity.MyLevelActivity", "COMMENT_USER_ID", me.id);
        assertTrue(texts().toString(), texts().contains("LV1"));
        assertTrue(texts().contains("LV2Viewer"));

        app.back();
        open("user.activity.MyModalActivity", "COMMENT_USER_ID", me.id, "user_name", me.nickname, "user_avatar", "");
        assertTrue(texts().toString(), texts().contains("Reviews") && texts().contains("Films played"));
        // The count is taken as the text that follows the Reviews label in the collected order, so
        // the label and its value must sit next to each other in the view tree.
        assertEquals("1", texts().get(texts().indexOf("Reviews") + 1));
    }

    @Test
    public void seedsAndLedgerCountAReview() throws IOException {
        post("/criticism/add_or_del_content", "{\"type\":1,\"movie_id\":103,\"comment_content\":\"Tense\"}");
        // A review plus a play record of 60000 ms give the ledger two entries, +10 and +2.
        post("/user/user_movie_play_record", "{\"movie_id\":103,\"play_length\":60000}");
        UserInfo info = LoginUserManager.getInstance().getUserInfo();
        // The balance is set on the stored user and also passed as an extra, and the screen must
        // show 12.
        info.setUser_seed_int(12);
        open("activity.MyPumpkinSeedActivity", "COMMENT_USER_ID", me.id, "pumpkin_seed_num", "12");
        assertTrue(texts().toString(), shows("12"));

        app.tap("rl_pumpkin_seed_detail");
        AppRun.settle(1000);
        assertEquals("PumpkinSpeedDetailActivity", app.top().getClass().getSimpleName());
        assertTrue(texts().toString(), texts().contains("Review") && texts().contains("+10"));
        assertTrue(texts().contains("Tense"));
        assertTrue(texts().contains("Watched a film") && texts().contains("+2"));
    }

    @Test
    public void privacySwitchesLoadAndSave() {
        // A collection setting of 1 loads as checked and a missing history setting as unchecked.
        // After both are toggled the backend must hold history 1 and collection 2, so 2 is the
        // unchecked value.
        me.settings.put("collection", 1);
        Activity a = open("activity.PersonalCenterSettingActivity");
        CheckBox collect = a.findViewById(R.id.cb_is_show_collect);
        CheckBox history = a.findViewById(R.id.cb_is_show_history);
        assertTrue(collect.isChecked());
        assertFalse(history.isChecked());

        history.performClick();
        collect.performClick();
        AppRun.settle(800);
        assertEquals(Integer.valueOf(1), me.settings.get("history"));
        assertEquals(Integer.valueOf(2), me.settings.get("collection"));
    }

    @Test
    public void ownReviewsPageLikeAndDelete() throws IOException {
        // i runs from 0 to 30, giving 31 reviews: a page of 30 plus one more on scroll. After
        // scrolling back, the top row is Note 30, the newest.
        for (int i = 0; i <= 30; i++) {
            post("/criticism/add_or_del_content", "{\"type\":1,\"movie_id\":102,\"comment_content\":\"Note " + i + "\"}");
        }
        Activity a = open("activity.MyMovieCommentsActivity", "COMMENT_USER_ID", me.id, "comment_num", "31");
        RecyclerView list = a.findViewById(R.id.recyclerView);
        assertEquals(30, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        AppRun.settle(1000);
        assertEquals(31, list.getAdapter().getItemCount());

        list.scrollToPosition(0);
        AppRun.settle(300);
        app.tap("ll_recommend_support");
        AppRun.settle(800);
        assertTrue(myReview("Note 30").likes.contains(me.id));

        // The more menu opens a popup whose confirm button deletes the top review. The backend
        // then no longer has it, and the list drops from 31 to 30.
        app.tap("image_comment_recomment_more");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.views_popup_confirm).performClick();
        AppRun.settle(800);
        assertEquals(null, myReview("Note 30"));
        assertEquals(30, list.getAdapter().getItemCount());
    }

    /**
     * Searches every backend comment for one by this user with exactly this text, and returns null
     * when there is none; the delete check relies on that null.
     */
    private State.Comment myReview(String text) {
        for (State.Comment c : backend.state().comments) {
            if (c.userId == me.id && c.text.equals(text)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void actorsFilmsAndAnUnknownActor() {
        // A known actor's page lists two films. For an unknown name, the name must not appear and
        // the first actor's name must still be among the top screen's texts.
        Activity a = open("activity.actormovieextension.ActorMovieExtensionActivity", "ACTOR_MOVIE_EXTENSION_NAME", "Lena Varga");
        assertTrue(texts().contains("Lena Varga"));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.recycler_actor_movie_extension)).getAdapter().getItemCount());

        open("activity.actormovieextension.ActorMovieExtensionActivity", "ACTOR_MOVIE_EXTENSION_NAME", "Nobody Known");
        assertFalse(texts().contains("Nobody Known"));
        assertTrue(texts().contains("Lena Varga"));
    }

    @Test
    public void editedProfileIsSavedAndShownOnTheMeTabWhoseMembershipLineOpensThePayPage() throws Exception {
        // Starts from the app's launch path rather than open, so the Me tab is reached the way a
        // user reaches it.
        app.launch();
        AppRun.settle(1500);
        app.tap("main_tab_self");
        Activity info = app.tap("tv_mypage");
        app.type("et_nickname", "Movie Buff");
        // The latest dialog is answered directly each time. Its second choice sets gender "2", and
        // confirming the date picker without changes is expected to save 1990-01-01.
        app.tap("txt_gender");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_two).performClick();
        app.tap("txt_birthday");
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_confirm).performClick();

        // the photo: picked from the album, then cropped by the crop screen the code starts
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        // A bundled image is copied into the cache so the picker's answer can point at a real
        // file.
        Files.copy(getClass().getResourceAsStream("/stubserver/poster.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        info.findViewById(R.id.rl_update_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_two).performClick();
        ShadowActivity shadow = Shadows.shadowOf(info);
        // The album request is answered with the file's URI. The crop request the page starts next
        // is run as a real activity, and its result is fed back the same way.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // The crop screen's confirm button is found by its label text.
        AppRun.findText(cropper.getWindow().getDecorView(), "\u786e\u5b9a").performClick();
        shadow.receiveResult(crop, Shadows.shadowOf(cropper).getResultCode(), Shadows.shadowOf(cropper).getResultIntent());
        AppRun.settle(1000);

        app.tap("txt_right");
        AppRun.settle(1500);
        assertEquals("MainActivity", app.top().getClass().getSimpleName());
        assertEquals("Movie Buff", me.nickname);
        assertEquals("2", me.gender);
        assertEquals("1990-01-01", me.birthday);
        assertTrue(me.photo != null && !me.photo.isEmpty());
        assertTrue(texts().toString(), texts().contains("Movie Buff"));
        assertEquals(me.photo, LoginUserManager.getInstance().getUserInfo().user_photo);
        // The page's private headFile is read by reflection and must match, byte for byte, what
        // the backend serves at the new photo URL.
        java.lang.reflect.Field head = info.getClass().getDeclaredField("headFile");
        head.setAccessible(true);
        assertArrayEquals(Files.readAllBytes(((File) head.get(info)).toPath()), AppRun.fetch(me.photo));
        // Before the user pays, the membership line leads to the pay page.
        assertEquals("PayWebActivity", app.tap(text(R.string.open_vip)).getClass().getSimpleName());

        // made a member meanwhile: back on the Me tab the user is fetched again, and the
        // membership line shows the start and end dates the backend gives
        backend.setPaidForTest(me.id, true);
        app.back();
        AppRun.settle(1500);
        // The expected line is built from the same format resources with today's date and today
        // plus 30 days, so it matches whatever day the test runs.
        java.time.LocalDate today = java.time.LocalDate.now();
        String line = ((android.widget.TextView) app.top().findViewById(R.id.vip_login_reminder)).getText().toString();
        assertEquals(text(R.string.vip_name) + RuntimeEnvironment.getApplication().getString(R.string.vipreminder,
                today.toString(), today.plusDays(30).toString()), line);
        assertTrue(line, line.contains(today.toString()) && line.contains(today.plusDays(30).toString()));
    }

    @Test
    public void aCameraRequestEndedWithoutAnAnswerLeavesTheProfilePageOpen() {
        Activity info = open("activity.persioncenter.PersonalInformationActivity");
        info.findViewById(R.id.rl_update_head).performClick();
        // The first choice takes the camera path, which asks for a permission.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_one).performClick();
        // Android hands empty arrays when the permission dialog is dismissed without an answer
        ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(info).getLastRequestedPermission();
        // The page must stay open when handed the empty result arrays.
        info.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        assertFalse(info.isFinishing());
    }

    /** Opens the MQTT connection as LoginActivity does after signing in. */
    private void connectMqtt() throws Exception {
        // PumpkinGlobal is reached by name and invoked reflectively, then the harness settles for
        // 1500 ms so the connection is up before any deletes.
        Object global = Class.forName("cn.telbero.cinema.utils.singleton.PumpkinGlobal").getMethod("getInstance").invoke(null);
        global.getClass().getMethod("connectMqtt").invoke(global);
        AppRun.settle(1500);
    }

    @Test
    public void playHistoryDeletesOneThenAllOverMqtt() throws Exception {
        connectMqtt();
        // Three one-minute play records. Deleting the top row removes 103 and leaves 2, and the
        // clear-all dialog then empties the history.
        for (int film : new int[]{101, 102, 103}) {
            post("/user/user_movie_play_record", "{\"movie_id\":" + film + ",\"play_length\":60000}");
        }
        open("activity.history.MovieHistoryActivity", "FROM_PAGE_CODE", "X11");
        // the page is written to the local table and read back from it a second later
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        AppRun.settle(300);
        assertTrue(texts().toString(), texts().contains("Orbit of Glass"));

        app.tap("txt_delete");
        AppRun.settle(1500);
        assertFalse(me.history.containsKey(103));
        assertEquals(2, me.history.size());
        assertFalse(texts().contains("Orbit of Glass"));

        app.tap("img_right");
        // The confirm button is part of the alert dialog's own layout, so it is found through the
        // dialog's window.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.bt_ok).performClick();
        AppRun.settle(1500);
        assertTrue(me.history.isEmpty());
        assertFalse(texts().contains("Paper Rockets"));
    }

    @Test
    public void playHistoryPagesOnWithoutRepeatsAndEndsAfterAFullLastPage() throws Exception {
        // 100 records: two full pages of 50, then an empty one
        List<Integer> films = backend.catalogue().addFilms("4", 100);
        try {
            for (int film : films) {
                post("/user/user_movie_play_record", "{\"movie_id\":" + film + ",\"play_length\":60000}");
            }
            open("activity.history.MovieHistoryActivity", "FROM_PAGE_CODE", "X11");
            // History pages hold 50 rows, 100 in all.
            assertPagesOnAndEnds(app.top().findViewById(R.id.list), 50, 100);
        } finally {
            // later tests count on the catalogue's film ids
            backend.catalogue().movies.keySet().removeAll(films);
        }
    }

    @Test
    public void favouritesPageOnWithoutRepeatsAndEndAfterAFullLastPage() {
        // 60 favourites: two full pages of 30, then an empty one
        List<Integer> films = backend.catalogue().addFilms("4", 60);
        try {
            for (int film : films) {
                me.favourites.put(film, System.currentTimeMillis());
            }
            open("activity.collect.MovieCollectActivity", "FROM_PAGE_CODE", "X11");
            // Favourites pages hold 30 rows, 60 in all.
            assertPagesOnAndEnds(app.top().findViewById(R.id.list), 30, 60);
        } finally {
            backend.catalogue().movies.keySet().removeAll(films);
        }
    }

    /** Each page is written to the local table and read back a second later; the list grows by
     *  distinct films, and the empty page after the last full one ends the list. */
    private void assertPagesOnAndEnds(LRecyclerView list, int page, int all) {
        // Waits for the first page, scrolls to load the next, then waits for the total. Every
        // row's public movie_id field, read reflectively, must be distinct: 100 rows need 100 ids.
        // A further scroll must add nothing and leave the footer in TheEnd.
        waitForRows(list, page);
        list.scrollBy(0, 100000);
        waitForRows(list, all);
        List<Object> films = new ArrayList<>();
        for (Object row : rows(list)) {
            try {
                films.add(row.getClass().getField("movie_id").get(row));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        assertEquals(films.toString(), all, new java.util.HashSet<>(films).size());
        assertEquals(all, films.size());
        list.scrollBy(0, 100000);
        AppRun.settle(1500);
        assertEquals(all, rows(list).size());
        assertEquals(LoadingFooter.State.TheEnd, RecyclerViewStateUtils.getFooterViewState(list));
    }

    /** Runs the looper until the list holds n rows, or 10 s pass. */
    private static void waitForRows(LRecyclerView list, int n) {
        long end = System.currentTimeMillis() + 10000;
        while (rows(list).size() < n && System.currentTimeMillis() < end) {
            // Each pass advances the main looper by 200 ms so delayed posts, such as the
            // read-back, get to run.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            AppRun.settle(50);
        }
    }

    private static List<?> rows(LRecyclerView list) {
        // Reads the data list of the inner adapter rather than the wrapper's item count.
        return ((ListBaseAdapter<?>) ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getDataList();
    }

    @Test
    public void likedFilmsListAndFavouritesDeleteOneOverMqtt() throws Exception {
        // 31 liked films: a page of 30, then one more
        for (int film : backend.catalogue().addFilms("4", 31)) {
            me.movieLikes.put(film, 1);
        }
        open("user.activity.MovieLikeActivity");
        assertTrue(texts().toString(), texts().contains("Night Shift at Kestrel Street 2"));
        RecyclerView list = app.top().findViewById(R.id.recyclerView);
        assertEquals(30, list.getAdapter().getItemCount());
        // the end of the list asks for the next page; the one after it is empty, so the list ends
        list.scrollBy(0, 100000);
        AppRun.settle(1000);
        // The next scroll asks for a page that comes back empty, so the count must stay at 31 and
        // the all-loaded footer text must appear.
        assertEquals(31, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        AppRun.settle(1000);
        assertEquals(31, list.getAdapter().getItemCount());
        assertTrue(texts().contains(OldFooter.REFRESH_FOOTER_ALLLOADED));
        app.back();

        connectMqtt();
        for (int film : new int[]{105, 106}) {
            // Two favourites are posted; deleting the top row must leave 1 on the backend.
            post("/user/user_movie_favorite", "{\"movie_id\":" + film + ",\"state\":1}");
        }
        open("activity.collect.MovieCollectActivity", "FROM_PAGE_CODE", "X11");
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        AppRun.settle(300);
        assertTrue(texts().toString(), texts().contains("The Lantern Fox"));
        app.tap("txt_delete");
        AppRun.settle(1500);
        assertEquals(1, me.favourites.size());
        assertFalse(texts().contains("The Lantern Fox"));
    }

    @Test
    public void afterPlayRecommendationsShowAndCollect() throws Exception {
        connectMqtt();
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + StubBackend.API_BASE
                + "/movie/get_play_end_recommend_movies/" + me.id + "/101").openConnection();
        c.setRequestProperty("session_id", me.session);
        // The recommendations the player would fetch after film 101, read with the user's session.
        String json = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // the player hands the page the list it fetched, as this Serializable extra
        Object list = new Gson().fromJson(json, Class.forName("cn.telbero.cinema.entity.videodetail.RecommendMovieList"));
        // The same JSON, parsed raw, supplies the expected first title and the row count.
        JsonArray films = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("content");
        assertTrue(films.size() > 1);
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "cn.telbero.cinema.activity.recommend.RecommendActivity")
                .putExtra("RECOMMEND_MOVIE_DETAIL", (Serializable) list);
        Activity a = app.start(intent);
        AppRun.settle(800);
        JsonObject first = films.get(0).getAsJsonObject();
        assertTrue(texts().toString(), texts().contains(first.get("movie_name").getAsString()));
        assertEquals(films.size(), ((RecyclerView) a.findViewById(R.id.rv_recommend)).getAdapter().getItemCount());

        app.tap("layout_recommend_collect");
        AppRun.settle(1500);
        // Collecting the first card must add its movie_id to the backend's favourites.
        assertTrue(me.favourites.containsKey(first.get("movie_id").getAsInt()));
    }

    @Test
    public void blackListShowsBlockedUsersAndRemovesOne() {
        me.blacklist.add(FILM_FAN);
        me.blacklist.add(NIGHT_OWL);
        open("user.activity.BlackListActivity");
        assertTrue(texts().toString(), texts().contains("FilmFan") && texts().contains("NightOwl"));

        app.tap("tv_action");
        AppRun.settle(800);
        assertEquals(1, me.blacklist.size());
        assertEquals(texts().toString(), 1, texts().stream().filter(t -> t.equals("FilmFan") || t.equals("NightOwl")).count());
    }

    @Test
    public void aUserWithoutAGenderWhoSavesANewNicknameKeepsNoGenderOnThePhoneAsOnTheServer() {
        // Gender is emptied both on the backend and on the stored user. Saving only a nickname
        // must leave it empty on both sides.
        me.gender = "";
        LoginUserManager.getInstance().getUserInfo().user_gender = "";
        open("activity.persioncenter.PersonalInformationActivity");
        app.type("et_nickname", "Quiet One");
        app.tap("txt_right");
        AppRun.settle(1500);
        assertEquals("Quiet One", me.nickname);
        assertEquals("", me.gender);
        assertEquals("", LoginUserManager.getInstance().getUserInfo().user_gender);
    }
}
