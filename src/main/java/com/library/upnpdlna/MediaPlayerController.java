/*
 * Keeps the last TransportState a caller recorded and drives a self-rescheduling position poll on
 * the main looper. Each poll hands a GetPositionInfo query to ClingPlayControl. Its answer arrives
 * on the control point's thread and is posted back through the same handler. startUpdateSeekBar,
 * pauseUpdateSeekBar and destroy only add or remove callbacks on that handler.
 */
package com.library.upnpdlna;

import android.os.Handler;
import android.os.Looper;

import com.library.upnpdlna.control.ClingPlayControl;
import com.library.upnpdlna.control.DLNA_TV_CallbackManager;
import com.library.upnpdlna.control.callback.ControlReceiveCallback;
import com.library.upnpdlna.control.callback.TV_DLNA_StatusCallBack;
import com.library.upnpdlna.entity.ClingPositionResponse;
import com.library.upnpdlna.entity.IResponse;

import org.fourthline.cling.support.model.TransportState;

/**
 * The player's view of a cast: the renderer's state as last set, and while the seek bar updates,
 * a position query every second whose answer goes to the status listener's progressCallback on
 * the main thread.
 */
public class MediaPlayerController {
    private static final long UPDATE_INTERVAL = 1000;
    private TransportState currentState = TransportState.NO_MEDIA_PRESENT;
    private final ClingPlayControl playControl = new ClingPlayControl();
    /**
     * Bound to the main looper, so polls and progress callbacks run on the main thread whichever
     * thread calls startUpdateSeekBar.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable updateSeekBar = new Runnable() {
        @Override
        public void run() {
            playControl.getPositionInfo(new ControlReceiveCallback() {
                @Override
                public void receive(final IResponse response) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is looked up when each answer arrives, so one set or
                            // cleared between polls takes effect on the next answer.
                            TV_DLNA_StatusCallBack callBack = DLNA_TV_CallbackManager.getInstance().getCallBack();
                            if (callBack != null) {
                                // The cast holds because getPositionInfo always passes a
                                // ClingPositionResponse to receive.
                                callBack.progressCallback((ClingPositionResponse) response);
                            }
                        }
                    });
                }

                @Override
                public void success(IResponse response) {
                }

                // Failed queries are ignored; the next tick simply asks again.
                @Override
                public void fail(IResponse response) {
                }
            });
            // Rescheduled right after the query is sent rather than after it is answered, so a
            // slow renderer can have more than one query outstanding.
            handler.postDelayed(this, UPDATE_INTERVAL);
        }
    };

    public TransportState getCurrentState() {
        return currentState;
    }

    public void setCurrentState(TransportState currentState) {
        this.currentState = currentState;
    }

    /**
     * Starts the updates, or restarts them from now when they run already.
     */
    public void startUpdateSeekBar() {
        // Removing first keeps a single poll chain; without it, every call would add another loop.
        handler.removeCallbacks(updateSeekBar);
        handler.post(updateSeekBar);
    }

    public void pauseUpdateSeekBar() {
        // Stops future polls only; an answer already in flight is still posted to the listener.
        handler.removeCallbacks(updateSeekBar);
    }

    public void destroy() {
        // Clears every pending poll and every queued progress post on this handler.
        handler.removeCallbacksAndMessages(null);
    }
}
