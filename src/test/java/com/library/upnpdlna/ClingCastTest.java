package com.library.upnpdlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.library.upnpdlna.control.ClingPlayControl;
import com.library.upnpdlna.control.DLNA_SetVolumeManager;
import com.library.upnpdlna.control.DLNA_TV_CallbackManager;
import com.library.upnpdlna.control.callback.ControlReceiveCallback;
import com.library.upnpdlna.control.callback.TV_DLNA_StatusCallBack;
import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.ClingDeviceList;
import com.library.upnpdlna.entity.ClingPositionResponse;
import com.library.upnpdlna.entity.IDevice;
import com.library.upnpdlna.entity.IResponse;
import com.library.upnpdlna.listener.BrowseRegistryListener;
import com.library.upnpdlna.listener.DeviceListChangedListener;
import com.library.upnpdlna.service.ClingUpnpService;
import com.library.upnpdlna.service.manager.ClingManager;
import com.library.upnpdlna.service.manager.DeviceManager;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** A cast through the module's own classes to the renderer the UPnP stand-in finds. */
@RunWith(RobolectricTestRunner.class)
public class ClingCastTest {
    private ClingUpnpService service;
    private final ClingPlayControl control = new ClingPlayControl();
    /**
     * Status names in the order the callback reported them; awaitState checks the last one.
     */
    private final List<String> states = new ArrayList<>();

    @Before
    public void findAndChooseRenderer() throws Exception {
        service = Robolectric.setupService(ClingUpnpService.class);
        ClingManager manager = ClingManager.getInstance();
        // The bound service's LocalBinder hands over the service instance the manager then
        // controls.
        manager.setUpnpService(((ClingUpnpService.LocalBinder) service.onBind(null)).getService());
        manager.setDeviceManager(new DeviceManager());
        final BlockingQueue<IDevice> added = new ArrayBlockingQueue<>(1);
        BrowseRegistryListener listener = new BrowseRegistryListener();
        listener.setOnDeviceListChangedListener(new DeviceListChangedListener() {
            @Override
            public void onDeviceAdded(IDevice device) {
                added.add(device);
            }

            @Override
            public void onDeviceRemoved(IDevice device) {
            }
        });
        // The listener is added before the search starts, so it hears the renderer the search
        // finds.
        manager.getRegistry().addListener(listener);
        manager.searchDevices();
        ClingDevice tv = (ClingDevice) added.poll(5, TimeUnit.SECONDS);
        assertNotNull("no renderer found", tv);
        // The found renderer must be the only one the manager lists.
        assertEquals(1, manager.getDmrDevices().size());
        assertTrue(manager.getDmrDevices().contains(tv));
        manager.setSelectedDevice(tv);
        assertTrue(tv.isSelected());
        // Each status event becomes a short name in states; errors carry their status.
        DLNA_TV_CallbackManager.getInstance().setTV_AIDL_StatusCallback(new TV_DLNA_StatusCallBack() {
            public void buffer() { states.add("buffer"); }
            public void playing() { states.add("playing"); }
            public void pausePlayBack() { states.add("paused"); }
            public void stopped() { states.add("stopped"); }
            public void error(Error error) { states.add("error " + error.getStatus()); }
            public void progressCallback(ClingPositionResponse response) { }
        });
    }

    @After
    public void tearDown() {
        // The manager and the device list are singletons, so they are destroyed to let the next
        // test search from scratch.
        ClingManager.getInstance().destroy();
        ClingDeviceList.getInstance().destroy();
        service.onDestroy();
    }

    @Test
    public void castPlaysPausesSeeksAndStopsOnTheRenderer() throws Exception {
        Reply play = new Reply();
        // The last string is the length in milliseconds: 600000 ms is 600 s, which the renderer
        // reports back as 00:10:00.
        control.playNew("http://127.0.0.1/film.mp4", "7", "Film", "600000", play);
        assertTrue(play.success());
        ClingManager.getInstance().registerAVTransport(RuntimeEnvironment.getApplication());
        assertEquals("PLAYING", transportState());
        awaitState("playing");

        Reply pause = new Reply();
        control.pause(pause);
        assertTrue(pause.success());
        assertEquals("PAUSED_PLAYBACK", transportState());
        awaitState("paused");

        Reply seek = new Reply();
        // 90 * 1000 ms is 90 s, which position() reads back as 00:01:30.
        control.seek(90 * 1000, seek);
        assertTrue(seek.success());
        PositionInfo at = position();
        assertEquals("00:01:30", at.getRelTime());
        assertEquals("00:10:00", at.getTrackDuration());
        assertEquals("http://127.0.0.1/film.mp4", at.getTrackURI());

        Reply resume = new Reply();
        control.play(resume);
        assertTrue(resume.success());
        // After 1.1 s of play from 00:01:30, the time must be at least 00:01:31. Fixed-width
        // HH:MM:SS strings order correctly with compareTo.
        Thread.sleep(1100);
        assertTrue(position().getRelTime().compareTo("00:01:31") >= 0);

        int before = volume();
        Reply louder = new Reply();
        control.setVolume(DLNA_SetVolumeManager.TYPE_ADD_VOLUME, louder);
        assertTrue(louder.success());
        // Each add or reduce step moves the renderer's volume by 10, so up then down returns to
        // the starting level.
        assertEquals(before + 10, volume());
        Reply quieter = new Reply();
        control.setVolume(DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME, quieter);
        assertTrue(quieter.success());
        assertEquals(before, volume());

        Reply stop = new Reply();
        control.stop(stop);
        assertTrue(stop.success());
        assertEquals("STOPPED", transportState());
        awaitState("stopped");
    }

    @Test
    public void pauseWithNothingPlayingFailsWithTheRenderersAnswer() throws Exception {
        Reply play = new Reply();
        control.playNew("http://127.0.0.1/film.mp4", "7", "Film", "600000", play);
        assertTrue(play.success());
        Reply stop = new Reply();
        control.stop(stop);
        assertTrue(stop.success());
        // Pausing after stop goes down the fail path, which hands back the invocation carrying the
        // renderer's error code; the state stays STOPPED.
        Reply pause = new Reply();
        control.pause(pause);
        assertTrue(!pause.success());
        // fail() stored the response, whose payload here is the Cling ActionInvocation holding the
        // renderer's failure.
        ActionInvocation invocation = (ActionInvocation) pause.response.getResponse();
        assertEquals(701, invocation.getFailure().getErrorCode());
        assertEquals("STOPPED", transportState());
    }

    /** The volume buttons of the cast layer step from the level the renderer reports. */
    @Test
    public void castVolumeDownLowersOneStepFromTheRenderersLevel() throws Exception {
        // DLNAControl.setVolume takes no callback, so the new level is found by polling until it
        // differs from the old one.
        int before = volume();
        DLNAControl.setVolume(DLNA_SetVolumeManager.TYPE_REDUCE_VOLUME);
        assertEquals(before - 10, volumeOtherThan(before));
        DLNAControl.setVolume(DLNA_SetVolumeManager.TYPE_ADD_VOLUME);
        assertEquals(before, volumeOtherThan(before - 10));
    }

    /**
     * Reads the volume up to 51 times until it differs from old. If it never does, the last
     * reading is returned and the caller's assertEquals fails on it.
     */
    private int volumeOtherThan(int old) throws Exception {
        int v = volume();
        for (int i = 0; i < 50 && v == old; i++) {
            v = volume();
        }
        return v;
    }

    private String transportState() throws Exception {
        Reply r = new Reply();
        control.getTransportInfo(r);
        // Transport info comes through receive(), not success(), so it is taken from the data
        // queue.
        return ((TransportInfo) r.received().getResponse()).getCurrentTransportState().getValue();
    }

    private PositionInfo position() throws Exception {
        Reply r = new Reply();
        control.getPositionInfo(r);
        return ((ClingPositionResponse) r.received()).getResponse();
    }

    private int volume() throws Exception {
        final BlockingQueue<Integer> got = new ArrayBlockingQueue<>(1);
        // The level arrives in arg1 of a message handled on the main looper.
        DLNAControl.getVolume(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.arg1);
            }
        });
        // Idles the main looper every 20 ms, for about 1 s at most, so a queued answer gets
        // handled. If none comes, poll() gives null and unboxing it to int throws
        // NullPointerException.
        for (int i = 0; i < 50 && got.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return got.poll();
    }

    /** Status events reach the listener through the main looper. */
    private void awaitState(String state) throws Exception {
        for (int i = 0; i < 50 && !states.contains(state); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking the latest entry, not just contains, makes sure the awaited state was not
        // followed by another one.
        assertEquals(state, states.get(states.size() - 1));
    }

    /**
     * Collects one control answer. success() and fail() record the outcome and the response, and
     * receive() records the data; each queue holds one item and is read with a 5 s limit.
     */
    private static class Reply implements ControlReceiveCallback {
        private final BlockingQueue<Boolean> outcome = new ArrayBlockingQueue<>(1);
        private final BlockingQueue<IResponse> data = new ArrayBlockingQueue<>(1);
        /**
         * Written before the outcome is queued, so the queue's ordering makes it visible once
         * success() returns.
         */
        IResponse response;

        public void success(IResponse r) { response = r; outcome.add(true); }
        public void fail(IResponse r) { response = r; outcome.add(false); }
        public void receive(IResponse r) { data.add(r); }

        boolean success() throws InterruptedException {
            Boolean b = outcome.poll(5, TimeUnit.SECONDS);
            assertNotNull("no answer", b);
            return b;
        }

        IResponse received() throws InterruptedException {
            IResponse r = data.poll(5, TimeUnit.SECONDS);
            assertNotNull("no data", r);
            return r;
        }
    }
}
