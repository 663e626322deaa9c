package cn.welrafen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import cn.welrafen.entity.PumpkinSeries;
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

@RunWith(RobolectricTestRunner.class)
public class PumpkinVideoViewTest {

    private PumpkinVideoView videoView;
    private PumpkinDataSource source;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        videoView = new PumpkinVideoView(activity);
        activity.setContentView(videoView);
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        urls.put("标清_300M", "http://127.0.0.1/sd.mp4");
        urls.put("高清_600M", "http://127.0.0.1/hd.mp4");
        source = new PumpkinDataSource(urls);
        videoView.setOnFirstRenderOkListener(() -> heard.add("first render"));
        videoView.setOnCompleteListener(() -> heard.add("complete"));
        videoView.setOnChipRateChangeListener(new PumpkinVideoView.OnChipRateChangeListener() {
            @Override
            public void chipRateStart(int currentPosition, String definition) {
                heard.add("switch to " + definition);
            }

            @Override
            public void onChipRateComplete(String chipRate) {
                heard.add("now " + chipRate);
            }
        });
        videoView.setUp(source, BaseVideoView.MODE_FULL_SCREEN);
        videoView.playVideo();
    }

    @After
    public void tearDown() {
        PumpkinVideoViewManager.completeAll();
        PumpkinMediaManager.instance().release();
    }

    @Test
    public void playingStartsAtTheFirstPictureAndEndsAtCompletion() {
        assertSame(videoView, PumpkinVideoViewManager.getCurrentJzvd());
        assertEquals(BaseVideoView.CURRENT_STATE_PREPARING, videoView.currentState);

        videoView.onPrepared();
        videoView.onPrepared(); // ready again after a buffer
        assertEquals(BaseVideoView.CURRENT_STATE_PLAYING, videoView.currentState);

        videoView.onAutoCompletion();
        assertEquals(BaseVideoView.CURRENT_STATE_AUTO_COMPLETE, videoView.currentState);
        assertEquals("[first render, complete]", heard.toString());
    }

    @Test
    public void theStartButtonPlaysAFinishedFilmAgain() {
        videoView.onPrepared();
        videoView.onAutoCompletion();

        videoView.findViewById(cn.jzvd.R.id.start).performClick();
        assertEquals(BaseVideoView.CURRENT_STATE_PREPARING, videoView.currentState);
    }

    @Test
    public void aQualitySwitchPlaysTheChosenEntryAndReportsItWhenReady() {
        videoView.onPrepared();

        videoView.changeChipRate(1, "高清");
        assertEquals(BaseVideoView.CURRENT_STATE_PREPARING_CHANGING_URL, videoView.currentState);
        assertEquals("http://127.0.0.1/hd.mp4", source.getCurrentUrl());

        videoView.onPrepared();
        assertEquals(BaseVideoView.CURRENT_STATE_PLAYING, videoView.currentState);
        assertEquals("[first render, switch to 高清, now 高清]", heard.toString());
    }

    @Test
    public void theNextEpisodeFollowsUntilTheLastOneEndsTheFilm() {
        List<PumpkinSeries> episodes = new ArrayList<>();
        episodes.add(new PumpkinSeries(11, 1, "1", true));
        episodes.add(new PumpkinSeries(12, 2, "2", true));
        videoView.setOnSeriesChangeListener(new PumpkinVideoView.OnSeriesChangeListener() {
            @Override
            public void onSeriesChanged(PumpkinSeries pumpkinSeries) {
                heard.add("episode " + pumpkinSeries.getsNo());
            }

            @Override
            public void onSeriesChangedNoCacheNoNetwork() {
                heard.add("no network");
            }

            @Override
            public void playNextSeriesOk(boolean isMovieOver) {
                heard.add(isMovieOver ? "film over" : "next");
            }
        });
        videoView.setSeriesMode(true, episodes, 1);
        assertEquals(false, videoView.isLastSeries());

        videoView.playNextSeries(true);
        videoView.playNextSeries(true);
        assertEquals("[episode 2, next, film over]", heard.toString());
    }
}
