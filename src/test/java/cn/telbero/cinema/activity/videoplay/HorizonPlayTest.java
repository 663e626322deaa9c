/*
 * Opens the landscape player with the same extras the home page's daily recommendation uses, for a
 * signed-in user, and plays film 203 from a stub backend shared by the class. It checks that the
 * player's controller plays a URL from that backend and has passed 2 s, that quality and episode
 * controls show, that the episode list opens, and that leaving saves the position in the local
 * history and then on the backend.
 */
package cn.telbero.cinema.activity.videoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.sina.sinavideo.sdk.VDVideoViewController;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.StubBackend;

/** The landscape player opened as the home page's daily recommendation opens it. */
@RunWith(RobolectricTestRunner.class)
public class HorizonPlayTest {

    /**
     * Started once before the test and stopped after it.
     */
    private static StubBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = StubBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Opened as the home page's daily recommendation opens it: the film's id, for a signed-in user. */
    @Test
    public void playsTheSeriesShowsControlsAndEpisodesAndSavesPositionAndHistory() {
        // The cast service is bound before the player opens.
        AppRun.bindCastService();
        AppRun app = new AppRun();
        app.signIn(backend, "13800000001");
        // The film id goes in twice, as the string "203" under MOVIE_ID and as the int 203 for the
        // recommendation, both as the home page sends them.
        Activity player = app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                        "cn.telbero.cinema.activity.videoplay.HorizonPlayActivity")
                .putExtra("MOVIE_ID", "203").putExtra("IS_FROM_HOME_DARIL_RECOMMEND", true)
                .putExtra("HOME_DARIL_RECOMMEND_MOVIE_ID", 203));
        AppRun.settle(2000);
        app.tap("Continue"); // Robolectric's network is mobile data: the player asks first
        AppRun.settle(3000);
        // The controller is looked up per activity, so it is the one driving this player.
        VDVideoViewController controller = VDVideoViewController.getInstance(player);
        assertTrue(controller.getCurrentVideo().mPlayUrl.startsWith(backend.baseUrl()));
        // After about 3 s of settling, at least 2000 ms should have played.
        assertTrue(controller.getCurrentPosition() >= 2000);
        List<String> texts = AppRun.texts(player.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("HD", "Episodes")));
        assertEquals(View.VISIBLE, player.findViewById(R.id.imag_horizon_next_episode).getVisibility());

        app.tap("Episodes");
        texts = AppRun.texts(player.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("The Tidy DetectivesSeason 1第3集"));

        app.back();
        // Leaving the player writes the position to the local history first; that value must be at
        // least the 2000 ms seen playing.
        long saved = PumpkinGlobal.getInstance().mHistoryMovieOperator.getHistory(203).play_length;
        assertTrue(saved >= 2000);
        AppRun.settle(1000);
        // After a second for the upload, the backend's history for this phone holds the same
        // position for film 203.
        assertEquals(saved, backend.state().byPhone("13800000001").history.get(203).get("play_length"));
    }
}
