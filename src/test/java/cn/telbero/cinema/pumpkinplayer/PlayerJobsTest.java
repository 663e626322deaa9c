/*
 * Drives the player's user-facing jobs end to end under Robolectric, against one stub backend that
 * is started once for the whole class and shared by every case. Each case signs a test user in,
 * starts a screen by intent, and advances the main looper with AppRun.settle or idleFor. It then
 * checks the player's state, the local history table and the user state the backend recorded.
 * Several cases re-route backend paths to fail, and those routes stay in place afterwards, so they
 * are put on films or trailers that other cases do not play. The helpers waitPlaying, preparing
 * and playToTheEnd share the player's static current view and media manager.
 */
package cn.telbero.cinema.pumpkinplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.prevuemovie.adapter.PrevueViewPagerAdapter;
import cn.telbero.cinema.activity.renew.fragment.RenewPreOnlineFragment;
import cn.telbero.cinema.activity.renew.view.GetPumpkinSeedTypeDialog;
import cn.telbero.cinema.entity.diagnosisinfo.UploadDiagnosisResult;
import cn.telbero.cinema.entity.prevuemovie.PrevueMovie;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.pumpkinplayer.service.DataTransferStation;
import cn.telbero.cinema.pumpkinplayer.service.PlayRecordManager;
import cn.telbero.cinema.pumpkinplayer.service.PumpkinCacheData;
import cn.telbero.cinema.pumpkinplayer.view.CopyrightTipLayout;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.welrafen.entity.PumpkinSeries;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.vd.PumpkinVideoViewManager;

import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Reply;
import stubserver.Call;
import stubserver.State;
import stubserver.StubBackend;

/** The player's jobs, from the screens that start them, against the stubs/ backend. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest {

    /**
     * Fully qualified activity names, passed to Intent.setClassName by the cases below.
     */
    private static final String DETAIL = "cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity";
    private static final String PREVUE = "cn.telbero.cinema.activity.prevuemovie.PrevueActivity";
    private static final String SPLENDID = "cn.telbero.cinema.activity.splendidpreview.SplendidPreviewActivity";
    private static final String HORIZONTAL = "cn.telbero.cinema.activity.videoplay.HorizontalActivity";
    private static final String DIAGNOSIS = "cn.telbero.cinema.activity.videoplay.DiagnosisProcessPlayActivity";
    /**
     * The phone most cases sign in as. backend.state().byPhone turns it into that user's recorded
     * state; other cases use the numbers ending in 2, 3 and 4.
     */
    private static final String PHONE = "13800000001";

    /**
     * Static and started once, so the backend's users, history and router overrides outlive each
     * case and are seen by the cases that follow.
     */
    private static StubBackend backend;
    private AppRun app;

    /**
     * Starts the stub backend before any case runs; every case reaches it through the static
     * field.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
    }

    /**
     * Stops the shared backend once all cases have run.
     */
    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Runs before each case: binds the cast service statically, then builds a new AppRun harness,
     * so the app field never carries one case's harness into the next.
     */
    @Before
    public void setUp() {
        AppRun.bindCastService();
        app = new AppRun();
    }

    /**
     * Starts the detail page with the film id and the catalogue's type for that id. For example,
     * openDetail(101) sends 101 and catalogue().movie(101).type. It then settles 2500 ms so the
     * page can load its data, and returns the activity on top.
     */
    private Activity openDetail(int movieId) {
        app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), DETAIL)
                .putExtra("MOVIE_ID", movieId).putExtra("MOVIE_TYPE", backend.catalogue().movie(movieId).type));
        AppRun.settle(2500);
        return app.top();
    }

    /** Once the player has set up its texture view, hands the texture's surface over as the
     *  platform would (the host draws no hardware layers), then waits for the player to play. */
    private static BaseVideoView waitPlaying() {
        // Polls at most 150 times at 100 ms, about 15 s, for the current view to reach PREPARING
        // with no saved surface. If a surface is already saved, preparing() is false at once and
        // this loop does not wait. If preparing never comes, the code goes on anyway and the
        // second loop decides.
        for (int i = 0; i < 150 && !preparing(); i++) AppRun.settle(100);
        // SurfaceTexture(0) sized 640 by 360 is handed to the media manager as the platform's
        // availability callback would hand it; without this the player stays in PREPARING.
        PumpkinMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        // Up to another 150 polls of 100 ms. The first time the current view reports
        // CURRENT_STATE_PLAYING it is returned; otherwise the error names whatever view is
        // current.
        for (int i = 0; i < 150; i++) {
            BaseVideoView v = PumpkinVideoViewManager.getCurrentJzvd();
            if (v != null && v.currentState == BaseVideoView.CURRENT_STATE_PLAYING) return v;
            AppRun.settle(100);
        }
        throw new AssertionError("not playing: " + PumpkinVideoViewManager.getCurrentJzvd());
    }

    private static boolean preparing() {
        BaseVideoView v = PumpkinVideoViewManager.getCurrentJzvd();
        // True only while the view is preparing and no surface texture has been saved, so the
        // surface is handed over just once per wait.
        return v != null && v.currentState == BaseVideoView.CURRENT_STATE_PREPARING && PumpkinMediaManager.savedSurfaceTexture == null;
    }

    /** Lets the played medium run to its end. */
    private static void playToTheEnd() {
        // Moves the paused main looper's clock on by 70 seconds, so timed playback callbacks run
        // up to the medium's end, then settles 300 ms for the completion handling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        AppRun.settle(300);
    }

    @Test
    public void aFilmPlaysFromItsDetailPageAndLeavesAHistoryRecord() {
        // Signs in first, so the progress saved on leaving the player is sent for this user.
        app.signIn(backend, PHONE);
        State.User user = backend.state().byPhone(PHONE);
        openDetail(101);
        Activity player = app.tap("layout_play_video");
        assertEquals("HorizontalActivity", player.getClass().getSimpleName());
        BaseVideoView video = waitPlaying();
        // Five seconds of looper time pass, and the check below allows 1000 ms of slack: any
        // position of 4000 ms or more passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long position = video.getCurrentPositionWhenPlaying();
        assertTrue("position " + position, position >= 4000);

        // Leaving the player saves its progress. After 1.5 s it must be in the local history
        // operator and in the backend's history for film 101.
        app.back();
        AppRun.settle(1500);
        assertTrue(PumpkinGlobal.getInstance().mHistoryMovieOperator.getMoviePlayLength(101) >= 4000);
        assertTrue(user.history.toString(), user.history.containsKey(101));
    }

    @Test
    public void anEpisodeChosenOnTheDetailPageIsFollowedByTheNextAndRecommendationsAtTheEnd() {
        app.signIn(backend, PHONE);
        State.User user = backend.state().byPhone(PHONE);
        Activity page = openDetail(203);
        // Child 1 of the episode list is the second episode, and the first text in that row is
        // what gets tapped.
        View second = ((RecyclerView) page.findViewById(R.id.teleplay_recyclerview)).getChildAt(1);
        Activity player = app.tap(AppRun.texts(second).get(0));
        assertEquals("HorizontalActivity", player.getClass().getSimpleName());
        // waitPlaying returns the playing view, whose data source carries the chosen episode's id
        // flag.
        assertEquals(203102, waitPlaying().pumpkinDataSource.idFlag);
        assertEquals("The Tidy Detectives第1季第2集", PumpkinVideoViewManager.getCurrentJzvd().pumpkinDataSource.title);

        // When the second episode ends, the player moves on to the third by itself, with no tap.
        playToTheEnd();
        assertEquals(203103, waitPlaying().pumpkinDataSource.idFlag);

        // When the last episode ends, the recommendation page opens on top and the player activity
        // finishes.
        playToTheEnd();
        Activity recommend = app.top();
        assertEquals("RecommendActivity", recommend.getClass().getSimpleName());
        AppRun.settle(500);
        assertTrue(AppRun.texts(recommend.getWindow().getDecorView()).toString(),
                AppRun.texts(recommend.getWindow().getDecorView()).contains("Circuit Breakers")); // the best rated film like it
        assertTrue(player.isFinishing());
        assertTrue(PumpkinGlobal.getInstance().mHistoryMovieOperator.getTeleplayPlayLength(203103) == -1); // played to its end
        // Waits up to 20 × 100 ms for the backend to record the series, because the report arrives
        // after the page change.
        for (int i = 0; i < 20 && !user.history.containsKey(203); i++) AppRun.settle(100);
        assertEquals(user.history.toString(), -1L, user.history.get(203).get("play_length"));
        // The history page, opened with page code X11, must list the third episode's label, read
        // back from the local table.
        Activity history = app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "cn.telbero.cinema.activity.history.MovieHistoryActivity").putExtra("FROM_PAGE_CODE", "X11"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the page is read back from the local table
        AppRun.settle(300);
        assertTrue(AppRun.texts(history.getWindow().getDecorView()).toString(),
                AppRun.texts(history.getWindow().getDecorView()).contains("第1季第3集"));
    }

    @Test
    public void theQualityChangesWhilePlayingAndPlayingGoesOnFromTheSamePlace() {
        app.signIn(backend, PHONE);
        openDetail(101);
        Activity player = app.tap("layout_play_video");
        BaseVideoView video = waitPlaying();
        // Ten seconds of play pass, so the position taken next is the place from which play must
        // continue after the quality change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        long before = video.getCurrentPositionWhenPlaying();

        // The clarity button opens a popup window, which Robolectric keeps as the latest popup;
        // its content lists the qualities.
        app.tap("clarity");
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppRun.findText(list, "Full HD (32)").performClick();
        // The state switches to CURRENT_STATE_PREPARING_CHANGING_URL straight after the click,
        // before the looper runs.
        assertEquals(BaseVideoView.CURRENT_STATE_PREPARING_CHANGING_URL, video.currentState);
        TextView tip = player.findViewById(R.id.tv_tip_carton);
        // While switching, the tip shows the switchover string with the quality name placed first,
        // so its coloured span starts at 0.
        assertEquals(player.getString(R.string.video_detail_sharpness_switchover, "Full HD"), tip.getText().toString());
        assertColouredFrom(0, tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Waits at most 100 × 100 ms for play to resume at the new quality.
        for (int i = 0; i < 100 && video.currentState != BaseVideoView.CURRENT_STATE_PLAYING; i++) AppRun.settle(100);
        assertEquals(player.getString(R.string.video_detail_sharpness_switchover_finish, "Full HD"), tip.getText().toString());
        // The finish string puts six characters before the quality name, so the span and the name
        // both start at 6.
        assertColouredFrom(6, tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Two more seconds of looper time hide the tip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, tip.getVisibility());
        // The current address of the data source must be the 1080 one, and the position must not
        // have gone back from the one taken before the switch.
        assertTrue(video.pumpkinDataSource.getCurrentUrl().toString(), video.pumpkinDataSource.getCurrentUrl().toString().contains("1080"));
        assertTrue(video.getCurrentPositionWhenPlaying() >= before);
        assertEquals("Full HD", ((TextView) video.findViewById(R.id.clarity)).getText().toString());
    }

    @Test
    public void theNextEpisodeAfterAQualityChangeStartsFromItsBeginning() {
        app.signIn(backend, PHONE);
        Activity page = openDetail(203);
        app.tap(AppRun.texts(((RecyclerView) page.findViewById(R.id.teleplay_recyclerview)).getChildAt(1)).get(0));
        BaseVideoView video = waitPlaying();
        // Twenty seconds are played before the quality change, so a position carried over to the
        // next episode would be 20000 ms or more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        app.tap("clarity");
        AppRun.findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Full HD (32)").performClick();
        for (int i = 0; i < 100 && video.currentState != BaseVideoView.CURRENT_STATE_PLAYING; i++) AppRun.settle(100);

        // Taps next while the Full HD source is playing. The next episode must start near 0: under
        // 10000 ms, well below the 20 s reached here.
        app.tap("next_series");
        video = waitPlaying();
        assertEquals(203103, video.pumpkinDataSource.idFlag);
        assertTrue("position " + video.getCurrentPositionWhenPlaying(), video.getCurrentPositionWhenPlaying() < 10000);
    }

    @Test
    public void theLastEpisodeOfASeasonServedWithoutItsListIsTheOneRecorded() {
        // A bare station and season with only movie_total_number = 3 set and no episode list. The
        // station must still give back the series set as now playing, id 203103, as the series now
        // served.
        DataTransferStation station = new DataTransferStation();
        MovieDetailEntity.MovieSeasonEntity season = new MovieDetailEntity.MovieSeasonEntity();
        season.movie_total_number = 3;
        station.setNowServicePlaySeason(season, 3);
        station.setNowPlaySeries(new PumpkinSeries(203103, 3, "第3集"));
        assertNotNull(station.getNowServicePlaySeries());
        assertEquals(203103, station.getNowServicePlaySeries().movie_id);
    }

    /** The tip's coloured span starts where the code colours it, and there the quality's name begins. */
    private static void assertColouredFrom(int start, TextView tip) {
        // Requires exactly one TextAppearanceSpan. Its start must equal the given index and also
        // the first index of "Full HD" in the text, so the colour starts exactly where the quality
        // name starts.
        Spanned text = (Spanned) tip.getText();
        TextAppearanceSpan[] spans = text.getSpans(0, text.length(), TextAppearanceSpan.class);
        assertEquals(1, spans.length);
        assertEquals(start, text.getSpanStart(spans[0]));
        assertEquals(text.toString(), start, text.toString().indexOf("Full HD"));
    }

    @Test
    public void aMembersFilmPlaysItsTrailerAndItsUnlockForSeedsStaysUnpaid() {
        app.signIn(backend, PHONE);
        State.User user = backend.state().byPhone(PHONE);
        // A seed-log entry of 100 seeds for comments is added to the user's backend state before
        // the film is opened.
        Map<String, Object> earned = new HashMap<>();
        earned.put("businessType", "comment");
        earned.put("seedNum", 100); // what ten reviews earn
        user.seedLog.add(earned);
        openDetail(106);
        Activity player = app.tap("layout_play_video");
        // Film 106 plays its trailer first, which the data source marks with id flag -99.
        assertEquals(-99, waitPlaying().pumpkinDataSource.idFlag); // the trailer

        playToTheEnd();
        CopyrightTipLayout unlock = player.findViewById(R.id.copyright_layout);
        // After the trailer ends, the unlock layout shows, and canPlay() is true for this user.
        assertTrue(unlock.isShowing() && unlock.canPlay());
        unlock.getGoOnPlayView().performClick();
        // Logs are cleared only after the first click, so the scan below sees only what the
        // confirm button caused.
        ShadowLog.clear();
        // tv_enter confirms the exchange in the latest dialog; 1.5 s then passes so the backend's
        // answer is logged.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        AppRun.settle(1500);
        // Set to true if any log line starts with error code 30001 and names the seed-exchange
        // response entity; further lines cannot set it back.
        boolean refused = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            refused |= item.msg.startsWith("value.error_code:30001") && item.msg.contains("PumpkinSeedGetMovieResponseEntity");
        }
        assertTrue("add_user_exchange was not refused", refused);
        // The refused exchange leaves the user unpaid on the backend, and the unlock layout still
        // shows.
        assertFalse(user.paid);
        assertTrue(unlock.isShowing());
    }

    @Test
    public void withTooFewSeedsTheTrailersEndOffersTheWaysToGetSeeds() {
        // The user with number 3 signs in; for this user canPlay() is false at the trailer's end.
        app.signIn(backend, "13800000003");
        openDetail(106);
        Activity player = app.tap("layout_play_video");
        waitPlaying();
        playToTheEnd();
        CopyrightTipLayout unlock = player.findViewById(R.id.copyright_layout);
        assertFalse(unlock.canPlay());
        // With too few seeds, the go-on button opens the seed-getting dialog, whose right action
        // reads the renewal text.
        unlock.getGoOnPlayView().performClick();
        AppRun.settle(300);
        Dialog ways = ShadowDialog.getLatestDialog();
        assertTrue(ways instanceof GetPumpkinSeedTypeDialog && ways.isShowing());
        assertEquals(player.getString(R.string.go_renew), ((TextView) ways.findViewById(R.id.tv_right_action)).getText().toString());
    }

    @Test
    public void aPaidUsersFilmForSeedsPlaysTheFilmItselfNotItsTrailer() {
        // The backend marks user 2 paid before signing in. Film 106 then plays under its own id
        // 106, not the trailer's -99.
        backend.setPaidForTest(backend.state().byPhone("13800000002").id, true);
        app.signIn(backend, "13800000002");
        openDetail(106);
        app.tap("layout_play_video");
        assertEquals(106, waitPlaying().pumpkinDataSource.idFlag);
    }

    @Test
    public void trailersPlayInTheTrailerPagesAndAComingFilmIsReserved() {
        app.signIn(backend, PHONE);
        State.User user = backend.state().byPhone(PHONE);
        // Opened without AppRun.onWifi, so the page first asks before playing on mobile data and
        // the continue button has to be clicked.
        Activity prevue = app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), PREVUE)
                .putExtra("MOVIE_ID", "t103").putExtra("CATEGORY_ID", "upcoming"));
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_continue).performClick(); // play on mobile data
        AppRun.settle(2000);
        VideoView trailer = prevue.findViewById(R.id.prevue_video_view);
        assertTrue(AppRun.texts(prevue.getWindow().getDecorView()).contains("Orbit of Glass"));
        // The shadow VideoView keeps the address it was given and reports START, which means play
        // was started on it.
        assertTrue(shadowOf(trailer).getVideoURIString(), shadowOf(trailer).getVideoURIString().contains("/media/sample.mp4"));
        assertEquals(ShadowVideoView.START, shadowOf(trailer).getCurrentVideoState());
        // Reserving the coming film adds 103 to the user's reservations on the backend and changes
        // the button's text to ordered.
        app.tap("btn_order");
        AppRun.settle(1000);
        assertTrue(user.reservations.contains(103));
        assertEquals(prevue.getString(R.string.ordered), ((TextView) prevue.findViewById(R.id.btn_order)).getText().toString());

        app.back();
        // The splendid-preview page gets the trailer id t106, type 1 and category prevue, and must
        // show the title and play the sample address.
        Activity splendid = app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), SPLENDID)
                .putExtra("MOVIE_ID", "t106").putExtra("MOVIE_TYPE", 1).putExtra("CATEGORY_ID", "prevue"));
        AppRun.settle(2000);
        trailer = splendid.findViewById(R.id.splendid_video_view);
        assertTrue(AppRun.texts(splendid.getWindow().getDecorView()).contains("The Lantern Fox"));
        assertTrue(shadowOf(trailer).getVideoURIString(), shadowOf(trailer).getVideoURIString().contains("/media/sample.mp4"));
        assertEquals(ShadowVideoView.START, shadowOf(trailer).getCurrentVideoState());
    }

    @Test
    public void theDiagnosisPlayerPlaysTheTestAddressAndTheChoiceAtItsEndOpensTheRepairResult() {
        app.signIn(backend, PHONE);
        UploadDiagnosisResult diagnosis = new UploadDiagnosisResult();
        // The diagnosis result carries the signed-in user's backend id as text.
        diagnosis.setUserID(String.valueOf(backend.state().byPhone(PHONE).id));
        // The play address is the backend's sample medium for film 101, under the extra key the
        // activity reads; the result object and page code X25 ride along.
        Activity player = app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), DIAGNOSIS)
                .putExtra("DIAGNOSIS", "DIAGNOSIS").putExtra("DIAFNOSIS_PLAY_URL", backend.baseUrl() + "/media/sample.mp4?movie=101")
                .putExtra("DIAGNOSIS_RESULT", diagnosis).putExtra("FROM_PAGE_CODE", "X25"));
        AppRun.settle(1000);
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertTrue(video.getVideoPath(), video.getVideoPath().contains("/media/sample.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        video.getOnCompletionListener().onCompletion(null); // the host's VideoView decodes nothing: its end is reported here
        // Only after completion is the play_normal choice shown, and tapping it opens
        // RepairSuccessActivity.
        assertTrue(player.findViewById(R.id.play_normal).isShown());
        app.tap("play_normal");
        assertEquals("RepairSuccessActivity", app.top().getClass().getSimpleName());
    }

    private Activity openTrailers(String page, String movieId, String category) {
        // MOVIE_ID is added only when one is given, so a null id opens the page with no film, the
        // opening these pages must end.
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), page).putExtra("CATEGORY_ID", category);
        Activity a = app.start(movieId == null ? intent : intent.putExtra("MOVIE_ID", movieId));
        AppRun.settle(2000);
        return a;
    }

    @Test
    public void theTrailerPagesBearATrailerWithoutAddressesOrMappingAndAnOpeningWithoutAFilm() {
        // On Wi-Fi the pages play without the mobile-data dialog, so openTrailers can start them
        // directly.
        AppRun.onWifi();
        app.signIn(backend, PHONE);
        String plain = backend.baseUrl() + "/media/sample.mp4"; // an address the CDN mapping gives no map for
        // For t201 both the prevue and the trailler routes answer an empty address list; for t101
        // both answer one plain address.
        backend.router().get("/movie/get_prevue_play_url/t201", c -> Reply.ok(Collections.singletonList(
                Reply.map("prevue_id", "t201", "prevue_play_url", new ArrayList<>()))));
        backend.router().get("/movie/get_prevue_play_url/t101", c -> Reply.ok(Collections.singletonList(
                Reply.map("prevue_id", "t101", "prevue_play_url", Collections.singletonList(Reply.map("media_url", plain))))));
        backend.router().get("/trailler/get_trailler_play_url/t201", c -> Reply.ok(Collections.singletonList(
                Reply.map("trailler_id", "t201", "trailler_play_url", new ArrayList<>()))));
        backend.router().get("/trailler/get_trailler_play_url/t101", c -> Reply.ok(Collections.singletonList(
                Reply.map("trailler_id", "t101", "trailler_play_url", Collections.singletonList(Reply.map("media_url", plain))))));
        List<Throwable> crashes = new ArrayList<>(); // what a throwing answer callback reports, and ends the app with on a phone
        // Errors that RxJava cannot deliver go to the list instead of the default handler, so a
        // throwing callback shows up as an entry.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // reset() in finally puts RxJava's global handler back even when an assertion fails, so
        // later cases keep the default.
        try {
            Activity prevue = openTrailers(PREVUE, "t201", "upcoming");
            // An empty address list must end in the wrong-data toast rather than a thrown error.
            assertEquals(prevue.getString(R.string.text_wrong_data), ShadowToast.getTextOfLatestToast());
            app.back();
            prevue = openTrailers(PREVUE, "t101", "upcoming");
            // The unmapped address is played exactly as the backend gave it.
            assertEquals(plain, shadowOf((VideoView) prevue.findViewById(R.id.prevue_video_view)).getVideoURIString());
            app.back();
            // With no MOVIE_ID, the page finishes itself during its opening.
            assertTrue(openTrailers(PREVUE, null, "upcoming").isFinishing());
            app.top();

            Activity splendid = openTrailers(SPLENDID, "t201", "prevue");
            assertEquals(splendid.getString(R.string.text_wrong_data), ShadowToast.getTextOfLatestToast());
            app.back();
            splendid = openTrailers(SPLENDID, "t101", "prevue");
            VideoView trailer = splendid.findViewById(R.id.splendid_video_view);
            assertEquals(plain, shadowOf(trailer).getVideoURIString());
            assertEquals(ShadowVideoView.START, shadowOf(trailer).getCurrentVideoState());
            app.back();
            assertTrue(openTrailers(SPLENDID, null, "prevue").isFinishing());
            // Passes only if the list stayed empty through both pages.
            assertEquals("[]", crashes.toString());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aComingFilmsCoverShowsTheWatchedPartOfAFilmLongerThanAHundred() {
        PrevueMovie movie = new PrevueMovie();
        // A film of 5400 with 2700 watched: the progress bar must hold the raw 2700, not a
        // percentage, which would be 50.
        movie.item_type = 1;
        movie.movie_duration = 5400;
        movie.watchHistory = 2700;
        // instantiateItem on a fresh ViewPager returns the page view built for item 0.
        View page = (View) new PrevueViewPagerAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(movie))
                .instantiateItem(new ViewPager(RuntimeEnvironment.getApplication()), 0);
        assertEquals(2700, ((ProgressBar) page.findViewById(R.id.prevue_progressbar)).getProgress());
    }

    /** Film 105 is played by no other case here: from now on its detail, then also its play
     *  address, answer a server error. Without the detail nothing is played and nothing breaks;
     *  without both and with no download the address error is told, not asked again and again. */
    @Test
    public void aFailedDetailOrPlayAddressWithNoDownloadEndsInTheAddressError() {
        app.signIn(backend, PHONE);
        // From here on, the detail route for film 105 throws a refusal with code 50000 for any
        // viewer and season.
        backend.router().get("/movie/get_movie/{viewer}/105/{season_id}", c -> { throw new Call.Refused("50000", "Server busy"); });
        Bundle bundle = new Bundle();
        // The player is started directly, with the parameters object and the category and page
        // code inside one bundle under PLAYER_BUNDLE_PARAMS.
        bundle.putSerializable("PLAYER_PARAMS", new InitParams(105, 0, 0, 0, 0, 0));
        bundle.putString("CATEGORY_ID", "-18");
        bundle.putString("FROM_PAGE_CODE", "X34");
        Intent play = new Intent().setClassName(RuntimeEnvironment.getApplication(), HORIZONTAL).putExtra("PLAYER_BUNDLE_PARAMS", bundle);
        List<Throwable> crashes = new ArrayList<>();
        // The thread's handler is swapped so an uncaught exception is collected, not raised. The
        // original is put back before the assertion runs.
        Thread.UncaughtExceptionHandler host = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e)); // what ends the app on a phone
        app.start(play);
        AppRun.settle(2000);
        Thread.currentThread().setUncaughtExceptionHandler(host);
        assertTrue(crashes.toString(), crashes.isEmpty());
        app.back();

        // Now the play-address route also fails. There is no download of 105, so the player must
        // toast the address error.
        backend.router().get("/movie/get_movie_url/105", c -> { throw new Call.Refused("50000", "Server busy"); });
        // Toasts and logs are reset so that only this second start is counted.
        ShadowToast.reset();
        ShadowLog.clear();
        Activity player = app.start(play);
        AppRun.settle(2000);
        assertEquals(player.getString(R.string.get_movie_url_error), ShadowToast.getTextOfLatestToast());
        int asked = 0;
        // Each log line beginning with handleGetMoviePlayUrlError counts once. Exactly 1 means the
        // failed address was handled once and not asked for again.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) asked += item.msg.startsWith("handleGetMoviePlayUrlError") ? 1 : 0;
        assertEquals(1, asked);
    }

    /** A downloaded film played without its detail: the progress is built from the download and sent. */
    @Test
    public void progressOfAFilmPlayedFromItsDownloadAloneReachesTheServer() {
        app.signIn(backend, PHONE);
        State.User user = backend.state().byPhone(PHONE);
        // Releasing the station clears whatever film an earlier case left in it, so only the
        // download set below is there.
        DataTransferStation.getInstance().release();
        PumpkinCacheData download = new PumpkinCacheData(); // as the player sets it for a download
        download.setMovieId(105);
        download.setMovieType(1);
        download.setMovieName(backend.catalogue().movie(105).name);
        // 3600000 ms is one hour. The single HD_1M file lies under the app's files directory.
        download.setMovieDuration(3600000);
        LinkedHashMap<String, String> file = new LinkedHashMap<>();
        file.put("HD_1M", RuntimeEnvironment.getApplication().getFilesDir() + "/film105.mp4");
        download.setPumpkinDataSource(new PumpkinDataSource(file));
        DataTransferStation.getInstance().setMovieDetail(download);
        // Waits at most 30 × 100 ms for MQTTClient.mqtt to exist and connect, stops early once it
        // has, and goes on either way.
        for (int i = 0; i < 30 && (MQTTClient.mqtt == null || !MQTTClient.mqtt.isConnected()); i++) AppRun.settle(100);
        // A save one minute into the hour, 60000 of 3600000, must appear as play_length 60000 in
        // the backend's history for 105 within 2 s.
        PlayRecordManager.getInstance().saveProgress(60000, 3600000);
        for (int i = 0; i < 20 && !user.history.containsKey(105); i++) AppRun.settle(100);
        assertTrue(user.history.toString(), user.history.containsKey(105));
        assertEquals(60000L, user.history.get(105).get("play_length"));
    }

    /** On a dense screen a coming film's line under its name is as large as its dimen, not scaled twice. */
    @Test
    @Config(qualifiers = "xxhdpi")
    public void aComingFilmsInfoLineOnADenseScreenIsTheSizeOfItsDimen() {
        AppRun.onWifi();
        app.signIn(backend, PHONE);
        Activity prevue = openTrailers(PREVUE, "t103", "upcoming");
        TextView info = prevue.findViewById(R.id.prevue_information);
        // getDimension already gives pixels for this density, so the view's pixel size must match
        // it within 0.01.
        assertEquals(prevue.getResources().getDimension(R.dimen.text_13), info.getTextSize(), 0.01f);
    }

    /** A trailer made a favourite, then the covers swiped to the next trailer and back: the
     *  next tap on its collect button takes the favourite away, here and on the server. */
    @Test
    public void aTrailerFavouredThenSwipedAwayAndBackIsUnfavouredByTheNextTap() {
        AppRun.onWifi();
        app.signIn(backend, PHONE);
        State.User user = backend.state().byPhone(PHONE);
        Activity splendid = openTrailers(SPLENDID, "t101", "prevue");
        // Waits at most 3 s for the MQTT client to connect before the first tap.
        for (int i = 0; i < 30 && (MQTTClient.mqtt == null || !MQTTClient.mqtt.isConnected()); i++) AppRun.settle(100);
        app.tap("icon_splendid_collect");
        // Collecting trailer t101 puts film 101 among the user's favourites on the backend; the
        // loop waits up to 2 s for that.
        for (int i = 0; i < 20 && !user.favourites.containsKey(101); i++) AppRun.settle(100);
        assertTrue(user.favourites.containsKey(101));
        ViewPager covers = splendid.findViewById(R.id.splendid_viewpager);
        // Smooth-scrolls to the second cover and back, with 1.5 s after each scroll so the pages
        // can rebuild.
        covers.setCurrentItem(1, true);
        AppRun.settle(1500);
        covers.setCurrentItem(0, true);
        AppRun.settle(1500);
        app.tap("icon_splendid_collect");
        // The second tap must toast the delete tip, and within 2 s the backend must have dropped
        // 101 from the favourites.
        assertEquals(splendid.getString(R.string.video_detail_collect_delete_tip), ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 20 && user.favourites.containsKey(101); i++) AppRun.settle(100);
        assertFalse(user.favourites.containsKey(101));
    }

    /** A user whose seed count can't be had still gets the trailer of a film for seeds; a coming
     *  film's preview on the renewal page whose address can't be had gives its play button back. */
    @Test
    public void aFailedSeedCountStillPlaysTheTrailerAndAFailedPreviewAddressIsTold() {
        app.signIn(backend, "13800000004");
        // From here on, the seed-count route for user 4 throws a refusal; the trailer of 106 must
        // still play, with id flag -99.
        backend.router().get("/user/get_user_seed/" + backend.state().byPhone("13800000004").id, c -> { throw new Call.Refused("50000", "Server busy"); });
        openDetail(106);
        app.tap("layout_play_video");
        assertEquals(-99, waitPlaying().pumpkinDataSource.idFlag); // the trailer
        app.back();

        // The prevue address of t202 now fails, and the renewal page's preview must give its play
        // button back afterwards.
        backend.router().get("/movie/get_prevue_play_url/t202", c -> { throw new Call.Refused("50000", "Server busy"); });
        openDetail(108); // a members' film: playing it opens the renewal page
        app.tap("layout_play_video");
        String soon = RuntimeEnvironment.getApplication().getString(R.string.pre_online_hot);
        // Waits up to 5000 ms for the coming-films tab text, then taps that tab on the returned
        // renewal activity.
        FragmentActivity renew = (FragmentActivity) app.waitForText(soon, 5000);
        app.tap(soon);
        AppRun.settle(1500);
        RecyclerView rows = null;
        // The list is taken from whichever fragment is a RenewPreOnlineFragment, by the
        // recyclerView id inside it.
        for (Fragment f : renew.getSupportFragmentManager().getFragments()) {
            if (f instanceof RenewPreOnlineFragment) rows = f.getView().findViewById(R.id.recyclerView);
        }
        rows.scrollToPosition(1); // the second coming film, t202
        AppRun.settle(300);
        // BaseQuickAdapter finds the short-play view inside row 1; it is clicked, and 1.5 s later
        // it must be visible again.
        View play = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getViewByPosition(1, R.id.img_short_play);
        play.performClick();
        AppRun.settle(1500);
        assertEquals(View.VISIBLE, play.getVisibility());
    }
}
