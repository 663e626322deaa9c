/*
 * Checks casting film 101 from the landscape player. Before each test, the cast service is bound,
 * Wi-Fi is simulated and the user with PHONE is signed in. Two tests pick the renderer named
 * "Living room TV" from the cast popup. They then query that renderer through the app's own
 * ClingPlayControl and DLNAControl for transport state, track URI, position and volume after panel
 * taps, and check the play time recorded on the backend when casting is left. The third test uses
 * AccountProjectScreen to find the account's TV app over MQTT and start the film there. The
 * backend runs once for the class, while AppRun and the sign-in are renewed for each test.
 */
package cn.telbero.cinema.projectscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.telbero.cinema.AppRun;
import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.pumpkincling.ProjectScreenManager;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.welrafen.vd.PumpkinMediaManager;

import com.library.upnpdlna.DLNAControl;
import com.library.upnpdlna.control.ClingPlayControl;
import com.library.upnpdlna.control.callback.ControlReceiveCallback;
import com.library.upnpdlna.entity.IResponse;

import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import stubserver.State;
import stubserver.StubBackend;
import stubserver.TvApp;

/** Casting a film from the player: to the renderer on the same network (DLNA) and to the account's TV app (MQTT). */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * This number signs the user in and finds the same user again in the backend state.
     */
    private static final String PHONE = "13800000001";
    private static StubBackend backend;
    private AppRun app;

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
        // The cast service binding and Wi-Fi state are set before the AppRun and the sign-in are
        // created.
        AppRun.bindCastService();
        AppRun.onWifi();
        app = new AppRun();
        app.signIn(backend, PHONE);
    }

    /** Plays film 101 as the home page's "play" button opens it. */
    private Activity play() {
        Bundle bundle = new Bundle();
        bundle.putString("CATEGORY_ID", "-25");
        bundle.putString("FROM_PAGE_CODE", "X34");
        bundle.putSerializable("PLAYER_PARAMS", new InitParams(101, 0, 0, -1, 0, 0));
        Activity player = app.start(new Intent().setClassName(RuntimeEnvironment.getApplication(),
                "cn.telbero.cinema.activity.videoplay.HorizontalActivity").putExtra("PLAYER_BUNDLE_PARAMS", bundle));
        AppRun.settle(2000);
        // Nothing on a Robolectric screen supplies a surface, so one is handed to the media
        // manager directly and playback can go ahead.
        PumpkinMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        AppRun.settle(2000);
        return player;
    }

    /** Opens the cast popup from the player and picks the renderer the search found. */
    private ProjectScreenView castToRenderer(Activity player) {
        app.tap("project_screen");
        // The cast list is the content of the latest popup window that the application shows.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View tv = null;
        // Polls up to 30 times at 100 ms, about 3 s, for the renderer's name to appear; the
        // failure message lists every text in the popup.
        for (int i = 0; i < 30 && tv == null; i++) {
            AppRun.settle(100);
            tv = AppRun.findText(popup, "Living room TV");
        }
        assertNotNull(AppRun.texts(popup).toString(), tv);
        while (!tv.isClickable()) tv = (View) tv.getParent();
        tv.performClick();
        AppRun.settle(3000);
        return panel(player);
    }

    private static ProjectScreenView panel(Activity player) {
        // Finds the cast-exit text and climbs until a ProjectScreenView is reached; returns null
        // when there is none, which the callers assert against.
        View v = AppRun.findText(player.getWindow().getDecorView(), player.getString(R.string.cast_exit));
        while (v != null && !(v instanceof ProjectScreenView)) v = (View) v.getParent();
        return (ProjectScreenView) v;
    }

    /** The renderer's answer to a position (or else transport) query, through the app's control. */
    private static Object renderer(boolean position) throws InterruptedException {
        // The queue holds a single answer; poll waits up to 5 s and yields null if the renderer
        // does not reply in time.
        final BlockingQueue<Object> got = new ArrayBlockingQueue<>(1);
        ControlReceiveCallback answer = new ControlReceiveCallback() {
            public void receive(IResponse r) { got.add(r.getResponse()); }
            public void success(IResponse r) { }
            public void fail(IResponse r) { }
        };
        if (position) new ClingPlayControl().getPositionInfo(answer); else new ClingPlayControl().getTransportInfo(answer);
        return got.poll(5, TimeUnit.SECONDS);
    }

    private static String state() throws InterruptedException {
        // Returns the transport state's text, such as "PLAYING", "PAUSED_PLAYBACK" or "STOPPED" as
        // the tests expect.
        return ((TransportInfo) renderer(false)).getCurrentTransportState().getValue();
    }

    private static int volume() {
        // A one-element array lets the handler write the result; it stays -1 if no message comes
        // during the 300 ms settle that runs the main looper.
        final int[] got = {-1};
        DLNAControl.getVolume(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = msg.arg1;
            }
        });
        AppRun.settle(300);
        return got[0];
    }

    private static long playLength(State.User user, int movieId) {
        Map<String, Object> row = user.history.get(movieId);
        // A film with no history row counts as 0; otherwise play_length is read as a Long.
        return row == null ? 0 : (Long) row.get("play_length");
    }

    private static String time(ProjectScreenView panel) {
        return ((TextView) panel.findViewById(R.id.tv_play_time)).getText().toString();
    }

    /** Whether the panel's control shows that worded picture of the player's controls. */
    private static boolean shows(View panel, int control, int picture) {
        // Compares pixels with Bitmap.sameAs against the decoded drawable, so a different picture
        // in the same view fails.
        Bitmap shown = ((BitmapDrawable) ((ImageView) panel.findViewById(control)).getDrawable()).getBitmap();
        return shown.sameAs(BitmapFactory.decodeResource(panel.getResources(), picture));
    }

    @Test
    public void castsTheFilmToTheRendererWhichFollowsPauseSeekVolumeAndStop() throws Exception {
        ProjectScreenView panel = castToRenderer(play());
        assertNotNull(panel);
        assertTrue(AppRun.texts(panel).contains("Living room TV"));
        assertEquals("PLAYING", state());
        assertTrue(((PositionInfo) renderer(true)).getTrackURI().startsWith(backend.baseUrl() + "/media/sample.mp4"));
        // The panel's time ends in the film's full length of one minute.
        assertTrue(time(panel), time(panel).endsWith("/00:01:00"));
        assertTrue(shows(panel, R.id.img_play, R.drawable.play_ctrl_pause) && shows(panel, R.id.img_next_episode, R.drawable.play_ctrl_next)
                && shows(panel, R.id.img_volume_add, R.drawable.play_ctrl_volume_up) && shows(panel, R.id.img_volume_reduce, R.drawable.play_ctrl_volume_down));

        panel.findViewById(R.id.img_play).performClick();
        AppRun.settle(500);
        assertEquals("PAUSED_PLAYBACK", state());
        assertTrue(shows(panel, R.id.img_play, R.drawable.play_ctrl_play));
        assertTrue(AppRun.texts(panel).contains(panel.getContext().getString(R.string.projectioning_screen_success_pause)));

        SeekBar bar = panel.findViewById(R.id.seekbar);
        // Half of the maximum is 30 s of the 60 s film. onStopTrackingTouch is called by hand
        // because setProgress from code does not send it, and the seek must then show 00:00:30 on
        // both the renderer and the panel.
        bar.setProgress(bar.getMax() / 2);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        AppRun.settle(1500);
        assertEquals("00:00:30", ((PositionInfo) renderer(true)).getRelTime());
        assertEquals("00:00:30/00:01:00", time(panel));

        int before = volume();
        panel.findViewById(R.id.img_volume_add).performClick();
        AppRun.settle(500);
        // One tap on volume up raises the renderer's volume by 10.
        assertEquals(before + 10, volume());

        // tv_right stops the cast: the renderer reports STOPPED and the manager no longer counts a
        // cast as running.
        panel.findViewById(R.id.tv_right).performClick();
        AppRun.settle(1000);
        assertEquals("STOPPED", state());
        assertFalse(ProjectScreenManager.getInstance().isProjectScreenDoing());
    }

    @Test
    public void theCastingQuickButtonLeadsBackToThePlayerShowingTheCast() {
        Activity player = play();
        ProjectScreenView cast = castToRenderer(player);
        AppRun.settle(5000); // the TV plays on past where the player paused for the cast
        cast.findViewById(R.id.layout_back).performClick();
        State.User user = backend.state().byPhone(PHONE);
        // Polls up to 20 times at 100 ms until the recorded play_length for film 101 reaches 6000.
        for (int i = 0; i < 20 && playLength(user, 101) < 6000; i++) AppRun.settle(100);
        assertTrue(user.history.toString(), playLength(user, 101) >= 6000); // leaving records the TV's place
        Activity main = app.top();
        assertEquals("MainActivity", main.getClass().getSimpleName());
        // The main screen's quick button reopens the same player class, and its panel still names
        // the renderer.
        app.tap("layout_project_screen_quick");
        AppRun.settle(3000);
        Activity again = app.top();
        assertEquals(player.getClass(), again.getClass());
        assertTrue(AppRun.texts(panel(again)).contains("Living room TV"));
    }

    @Test
    public void findsTheAccountsTvAppOverMqttAndStartsTheFilmThere() {
        AppRun.settle(1500); // the app connects to the broker after sign-in
        AccountProjectScreen screen = new AccountProjectScreen();
        final List<DeviceEntity> found = new ArrayList<>();
        screen.searchSameAccountDevice(new AccountProjectScreen.OnFindSameAccountDeviceListener() {
            @Override
            public void onResult(List<DeviceEntity> list) {
                found.addAll(list);
            }
        });
        AppRun.settle(1500);
        // Exactly one device must be found, named as TvApp.DEVICE_NAME.
        assertEquals(1, found.size());
        assertEquals(TvApp.DEVICE_NAME, found.get(0).device_name);

        final List<String> steps = new ArrayList<>();
        // The TV side must record film 101 together with the 42000 passed here, and the listener
        // must hear start and then connected, never failed.
        screen.connectDevicePlaySeries(found.get(0), 101, 0, 0, 0, 0, 42000, new AccountProjectScreen.OnConnectDeviceListener() {
            public void onStart() { steps.add("start"); }
            public void onConnected() { steps.add("connected"); }
            public void onFailed() { steps.add("failed"); }
        });
        AppRun.settle(1500);
        assertEquals("[start, connected]", steps.toString());
        assertArrayEquals(new long[]{101, 42000}, backend.state().broker.tv.playing(backend.state().byPhone(PHONE).id));
    }
}
