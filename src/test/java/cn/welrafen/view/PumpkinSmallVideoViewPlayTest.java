package cn.welrafen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.welrafen.vd.BaseVideoView;
import cn.welrafen.vd.PumpkinDataSource;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.welrafen.vd.PumpkinVideoViewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class PumpkinSmallVideoViewPlayTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start();
    }

    @After
    public void tearDown() {
        PumpkinVideoViewManager.completeAll();
        PumpkinMediaManager.instance().release();
        backend.stop();
    }

    @Test
    public void aTrailerFromTheServerPlaysOnTheEngineToItsEnd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PumpkinSmallVideoView videoView = new PumpkinSmallVideoView(activity);
        activity.setContentView(videoView);
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        urls.put("标清_1M", backend.baseUrl() + "/media/sample.mp4?movie=1");
        List<String> heard = new ArrayList<>();
        videoView.setOnCompleteListener(() -> heard.add("complete"));
        videoView.addPcdnHandler(PumpkinPcdnManager.getInstance());
        videoView.setUp(new PumpkinDataSource(urls), BaseVideoView.MODE_SMALL);
        videoView.playVideo();
        // The host draws no hardware layers, so the texture's surface is handed over here as the
        // platform hands it to the texture view's listener.
        PumpkinMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);

        for (int i = 0; i < 250 && videoView.currentState != BaseVideoView.CURRENT_STATE_PLAYING; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(BaseVideoView.CURRENT_STATE_PLAYING, videoView.currentState);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(videoView.getCurrentPositionWhenPlaying() >= 4000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(BaseVideoView.CURRENT_STATE_AUTO_COMPLETE, videoView.currentState);
        assertEquals("[complete]", heard.toString());
    }
}
