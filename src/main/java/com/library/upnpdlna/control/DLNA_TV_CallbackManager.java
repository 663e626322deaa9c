/*
 * Turns raw AVTransport LastChange event strings from a renderer into calls on one registered
 * TV_DLNA_StatusCallBack. received posts each string to a Handler on the main looper.
 * handleMessage checks that a listener is set, then parseLastChange parses the string with Cling's
 * AVTransport parser and dispatches on the TransportState of instance 0. An empty string, a
 * missing TransportState and any exception are each reported through error with their own status
 * code. A relative time position only sets a flag on Config.
 */
package com.library.upnpdlna.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.library.upnpdlna.Config;
import com.library.upnpdlna.control.callback.TV_DLNA_StatusCallBack;
import com.library.upnpdlna.util.Utils;

import org.fourthline.cling.support.avtransport.lastchange.AVTransportLastChangeParser;
import org.fourthline.cling.support.avtransport.lastchange.AVTransportVariable;
import org.fourthline.cling.support.lastchange.LastChange;
import org.fourthline.cling.support.model.TransportState;

public class DLNA_TV_CallbackManager {
    private static final String LOG_TAG = "HorizontalActivity - " + DLNA_TV_CallbackManager.class.getSimpleName();
    private TV_DLNA_StatusCallBack callBack;
    private static DLNA_TV_CallbackManager instance;
    private DLNA_TV_CallbackManager() {}

    /**
     * Creates the instance on the first call and returns that same object afterwards, so every
     * caller shares the one listener field.
     */
    public static DLNA_TV_CallbackManager getInstance() {
        if (instance == null) {
                instance = new DLNA_TV_CallbackManager();
        }
        return instance;
    }
    public void setTV_AIDL_StatusCallback(TV_DLNA_StatusCallBack callBack) {
        this.callBack = callBack;
    }

    public TV_DLNA_StatusCallBack getCallBack() {
        return callBack;
    }

    /**
     * Bound to the main looper, so parsing and every listener call run on the main thread, one
     * message at a time, in the order received posted them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The listener is read when the event is delivered: one cleared in the meantime drops it.
            if (callBack == null) {
                Log.d(LOG_TAG, "callBack == null");
                return;
            }
            // A String's toString returns the string itself, and a null payload stays null, so
            // parseLastChange reports it as the empty-string error.
            parseLastChange(msg.obj == null ? null : msg.obj.toString());
            super.handleMessage(msg);
        }
    };
    /**
     * Entry point for a raw LastChange string. With no listener set when it is delivered, the
     * event is logged and dropped before any parsing.
     */
    public void received(String lastChangeString) {
        Log.d(LOG_TAG, "DLNA CALLBACK " + lastChangeString);
        handler.obtainMessage(0, lastChangeString).sendToTarget();
    }

    private void parseLastChange(String lastChangeString) {
        if (TextUtils.isEmpty(lastChangeString)) {
            callBack.error(new TV_DLNA_StatusCallBack.Error()
                    .setStatus(TV_DLNA_StatusCallBack.Error.STATUS_TV_CALL_BACK_STRING_IS_NULL)
                    .setErrorMsg(TV_DLNA_StatusCallBack.Error.MSG_TV_CALL_BACK_STRING_IS_NULL));
            return;
        }
        LastChange lastChange;
        try {
            lastChange = new LastChange(new AVTransportLastChangeParser(), lastChangeString);
            // Reads the TransportState evented for AVTransport instance 0; an event carrying only
            // other variables yields null here.
            AVTransportVariable.TransportState transportState = lastChange.getEventedValue(0, AVTransportVariable.TransportState.class);
            if (transportState == null) {
                callBack.error(new TV_DLNA_StatusCallBack.Error()
                        .setStatus(TV_DLNA_StatusCallBack.Error.STATUS_TRANSPORT_IS_NULL)
                        .setErrorMsg(TV_DLNA_StatusCallBack.Error.MSG_TRANSPORT_IS_NULL));
                return;
            }
            TransportState state = transportState.getValue();
            if (state == TransportState.PLAYING) {
                Log.e(LOG_TAG, "PLAYING");
                callBack.playing();
            }
            else if (state ==  TransportState.PAUSED_PLAYBACK) {
                Log.e(LOG_TAG, "PAUSED_PLAYBACK");
                callBack.pausePlayBack();
            }
            else if (state == TransportState.STOPPED) {
                Log.e(LOG_TAG, "STOPPED");
                callBack.stopped();
            }
            else if (state == TransportState.TRANSITIONING) {
                Log.e(LOG_TAG, "BUFFER");
                callBack.buffer();
            } else if (Utils.isNotNull(lastChange.getEventedValue(0, AVTransportVariable.RelativeTimePosition.class))) {
                String timeString = lastChange.getEventedValue(0, AVTransportVariable.RelativeTimePosition.class).getValue();
                // The converted value is only logged; the listener gets no call for a position
                // event.
                int time =  Utils.getIntTime(timeString);
                Log.e(LOG_TAG, "position: " + timeString + ", intTime: " + time);
                Config.getInstance().setHasRelTimePosCallback(true);
            } else {
                Log.e(LOG_TAG, "tv 播放位置回调 eventedValue == null");
            }
        } catch (Exception e) {
            callBack.error(new TV_DLNA_StatusCallBack.Error()
                    .setStatus(TV_DLNA_StatusCallBack.Error.STATUS_JAVA_FUNCTION_EXCEPTION)
                    .setErrorMsg(e.getLocalizedMessage()));
        }
    }

}
