/*
 * Turns playback requests into Cling actions on the AVTransport and RenderingControl services of
 * the selected renderer, looking each service up again on every call. Outcomes reach a
 * ControlCallback wrapped as ClingResponse through succeed and fail; the two queries instead give
 * a ControlReceiveCallback a typed response. playNew chains SetAVTransportURI into play, and
 * setVolume chains GetVolume into SetVolume. In both, the caller hears only the last step's
 * outcome or the first failure. metadata and xml build the DIDL-Lite text sent with a new URL.
 */
package com.library.upnpdlna.control;

import android.support.annotation.Nullable;
import android.util.Log;

import com.library.upnpdlna.control.callback.ControlCallback;
import com.library.upnpdlna.control.callback.ControlReceiveCallback;
import com.library.upnpdlna.entity.BaseClingResponse;
import com.library.upnpdlna.entity.ClingPositionResponse;
import com.library.upnpdlna.entity.ClingResponse;
import com.library.upnpdlna.service.manager.ClingManager;
import com.library.upnpdlna.util.ClingUtils;
import com.library.upnpdlna.util.Utils;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.support.avtransport.callback.GetPositionInfo;
import org.fourthline.cling.support.avtransport.callback.GetTransportInfo;
import org.fourthline.cling.support.avtransport.callback.Pause;
import org.fourthline.cling.support.avtransport.callback.Play;
import org.fourthline.cling.support.avtransport.callback.Seek;
import org.fourthline.cling.support.avtransport.callback.SetAVTransportURI;
import org.fourthline.cling.support.avtransport.callback.Stop;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportInfo;
import org.fourthline.cling.support.renderingcontrol.callback.GetVolume;
import org.fourthline.cling.support.renderingcontrol.callback.SetVolume;

/**
 * Sends playback commands to the renderer chosen in ClingManager. With no renderer chosen or no
 * control point, a command is dropped and its callback is not called. Callbacks run on the control
 * point's thread.
 */
public class ClingPlayControl {
    private static final String TAG = ClingPlayControl.class.getSimpleName();
    /**
     * Volume change of one step up or down.
     */
    private static final int VOLUME_STEP = 10;
    /**
     * 1 playing, 2 paused, 3 stopped, as the player reports it.
     */
    private int currentState;

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    /**
     * Hands the renderer a new URL with its title and duration (seconds, as text), then plays it.
     */
    public void playNew(String url, String id, String name, String duration, @Nullable final ControlCallback callback) {
        // Checks the service and the control point directly, with the same result find gives: if
        // either is missing, nothing is sent and the callback is not called.
        final Service service = ClingUtils.findServiceFromSelectedDevice(ClingManager.AV_TRANSPORT_SERVICE);
        final ControlPoint controlPoint = ClingUtils.getControlPoint();
        if (Utils.isNull(service) || Utils.isNull(controlPoint)) {
            return;
        }
        // Play is sent only from this action's success, so a URI the renderer rejects never leads
        // to a Play.
        controlPoint.execute(new SetAVTransportURI(service, url, metadata(url, id, name, duration)) {
            @Override
            public void success(ActionInvocation invocation) {
                Log.d(TAG, "setAVTransportURI success");
                // The callback receives nothing for the URI step itself; it gets play's success or
                // failure, so it fires once for the whole sequence.
                play(callback);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                Log.e(TAG, "setAVTransportURI failure " + defaultMsg);
                // The chain stops here: play is not called, and the callback receives the
                // SetAVTransportURI failure.
                fail(callback, invocation, operation, defaultMsg);
            }
        });
    }

    /**
     * Sends Play for whatever URI the renderer currently holds; it is also the second step of
     * playNew.
     */
    public void play(@Nullable final ControlCallback callback) {
        Service service = avTransport();
        if (Utils.isNull(service)) {
            return;
        }
        // find has just confirmed a control point exists, so this lookup is expected to return it.
        // execute is asynchronous, so this method returns before the renderer answers.
        ClingUtils.getControlPoint().execute(new Play(service) {
            @Override
            public void success(ActionInvocation invocation) {
                succeed(callback, invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail(callback, invocation, operation, defaultMsg);
            }
        });
    }

    /**
     * Same pattern as play: look up the AVTransport service, execute, and report through succeed
     * or fail.
     */
    public void pause(@Nullable final ControlCallback callback) {
        Service service = avTransport();
        if (Utils.isNull(service)) {
            return;
        }
        ClingUtils.getControlPoint().execute(new Pause(service) {
            @Override
            public void success(ActionInvocation invocation) {
                succeed(callback, invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail(callback, invocation, operation, defaultMsg);
            }
        });
    }

    public void stop(@Nullable final ControlCallback callback) {
        Service service = avTransport();
        if (Utils.isNull(service)) {
            return;
        }
        ClingUtils.getControlPoint().execute(new Stop(service) {
            @Override
            public void success(ActionInvocation invocation) {
                succeed(callback, invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail(callback, invocation, operation, defaultMsg);
            }
        });
    }

    /**
     * @param seekTime target in milliseconds, sent in whole seconds
     */
    public void seek(int seekTime, @Nullable final ControlCallback callback) {
        Service service = avTransport();
        if (Utils.isNull(service)) {
            return;
        }
        // For example, 65,900 ms truncates to 65 s, and ModelUtil.toTimeString turns that into the
        // hours, minutes and seconds text the Seek action carries.
        ClingUtils.getControlPoint().execute(new Seek(service, ModelUtil.toTimeString(seekTime / 1000)) {
            @Override
            public void success(ActionInvocation invocation) {
                succeed(callback, invocation);
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                fail(callback, invocation, operation, defaultMsg);
            }
        });
    }

    /**
     * Moves the renderer's volume one step: up for DLNA_SetVolumeManager.TYPE_ADD_VOLUME, down for
     * TYPE_REDUCE_VOLUME, kept within 0..100.
     */
    public void setVolume(final int type, @Nullable final ControlCallback callback) {
        // Volume belongs to the RenderingControl service, so this uses find directly instead of
        // avTransport.
        final Service service = find(ClingManager.RENDERING_CONTROL_SERVICE);
        if (Utils.isNull(service)) {
            return;
        }
        ClingUtils.getControlPoint().execute(new GetVolume(service) {
            @Override
            public void received(ActionInvocation invocation, int currentVolume) {
                // Clamped after the step: with type 1 and a current 95, the sum 105 becomes 100;
                // with type -1 and a current 5, the sum -5 becomes 0. Any other type value
                // multiplies the step.
                int volume = Math.max(0, Math.min(100, currentVolume + type * VOLUME_STEP));
                // The set is sent from inside the get's answer, so the new value is based on what
                // the renderer just reported, not on a stored volume.
                ClingUtils.getControlPoint().execute(new SetVolume(service, volume) {
                    @Override
                    public void success(ActionInvocation invocation) {
                        succeed(callback, invocation);
                    }

                    @Override
                    public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                        fail(callback, invocation, operation, defaultMsg);
                    }
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // If reading the volume fails, no SetVolume is sent and the callback receives the
                // GetVolume failure.
                fail(callback, invocation, operation, defaultMsg);
            }
        });
    }

    /**
     * receive gets a ClingPositionResponse holding the renderer's PositionInfo.
     */
    public void getPositionInfo(@Nullable final ControlReceiveCallback callback) {
        Service service = avTransport();
        if (Utils.isNull(service)) {
            return;
        }
        ClingUtils.getControlPoint().execute(new GetPositionInfo(service) {
            @Override
            public void received(ActionInvocation invocation, PositionInfo positionInfo) {
                // With no callback the query is still sent and its answer is discarded.
                if (Utils.isNotNull(callback)) {
                    callback.receive(new ClingPositionResponse(invocation, positionInfo));
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (Utils.isNotNull(callback)) {
                    // Failures are also delivered as ClingPositionResponse, built from the error
                    // details instead of a PositionInfo.
                    callback.fail(new ClingPositionResponse(invocation, operation, defaultMsg));
                }
            }
        });
    }

    /**
     * receive gets a response holding the renderer's TransportInfo.
     */
    public void getTransportInfo(@Nullable final ControlReceiveCallback callback) {
        Service service = avTransport();
        if (Utils.isNull(service)) {
            return;
        }
        ClingUtils.getControlPoint().execute(new GetTransportInfo(service) {
            @Override
            public void received(ActionInvocation invocation, TransportInfo transportInfo) {
                if (Utils.isNotNull(callback)) {
                    callback.receive(new BaseClingResponse<>(invocation, transportInfo));
                }
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                if (Utils.isNotNull(callback)) {
                    // The explicit type argument gives the failure response the same TransportInfo
                    // type as a successful one.
                    callback.fail(new BaseClingResponse<TransportInfo>(invocation, operation, defaultMsg));
                }
            }
        });
    }

    /**
     * Every AVTransport command comes through here, so all of them share find's control point
     * check.
     */
    private Service avTransport() {
        return find(ClingManager.AV_TRANSPORT_SERVICE);
    }

    /**
     * The service on the chosen renderer, or null when it or the control point is missing.
     */
    private Service find(ServiceType type) {
        // Checked before the lookup, so findServiceFromSelectedDevice is reached only when a
        // control point exists. play, pause, stop, seek and the queries rely on this before
        // calling getControlPoint again.
        if (Utils.isNull(ClingUtils.getControlPoint())) {
            return null;
        }
        return ClingUtils.findServiceFromSelectedDevice(type);
    }

    /**
     * A null callback makes the outcome a no-op; otherwise the invocation is wrapped so the caller
     * can inspect it.
     */
    private static void succeed(ControlCallback callback, ActionInvocation invocation) {
        if (Utils.isNotNull(callback)) {
            callback.success(new ClingResponse(invocation));
        }
    }

    /**
     * The failure counterpart: it carries the UPnP response and Cling's default message along with
     * the invocation.
     */
    private static void fail(ControlCallback callback, ActionInvocation invocation, UpnpResponse operation, String msg) {
        if (Utils.isNotNull(callback)) {
            callback.fail(new ClingResponse(invocation, operation, msg));
        }
    }

    /**
     * DIDL-Lite description of one video item; the duration (milliseconds, as both players pass
     * it) is left out when it is not a number.
     */
    private static String metadata(String url, String id, String name, String duration) {
        // Stays "" when parsing fails, so the res element is then written without a duration
        // attribute.
        String durationAttr = "";
        try {
            // For example, "5400000" becomes 5400 s, which is one and a half hours in ModelUtil's
            // time text. A null duration throws NullPointerException at trim and a non-numeric one
            // throws NumberFormatException; both are caught as RuntimeException.
            durationAttr = " duration=\"" + ModelUtil.toTimeString(Long.parseLong(duration.trim()) / 1000) + "\"";
        } catch (RuntimeException e) {
            Log.w(TAG, "no duration in " + duration);
        }
        // Every caller-supplied value passes through xml. parentID and restricted are fixed, the
        // class marks a video item, and protocolInfo accepts any video type over HTTP GET.
        return "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"" + xml(id) + "\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + xml(name) + "</dc:title>"
                + "<upnp:class>object.item.videoItem</upnp:class>"
                + "<res protocolInfo=\"http-get:*:video/*:*\"" + durationAttr + ">" + xml(url) + "</res>"
                + "</item></DIDL-Lite>";
    }

    /**
     * & is replaced first so the entities added after it are not escaped again: "a<b" becomes
     * "a&lt;b", whereas replacing & last would give "a&amp;lt;b". Double quotes are escaped
     * because values sit inside double-quoted attributes. Null becomes "".
     */
    private static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
