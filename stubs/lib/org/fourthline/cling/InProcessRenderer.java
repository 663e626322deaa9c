// Stand-in for the Cling UPnP stack (org.fourthline.cling): the one media renderer on the "network", living in this process.
package org.fourthline.cling;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionException;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.model.types.UDAServiceType;
import org.fourthline.cling.model.gena.GENASubscription;
import org.fourthline.cling.controlpoint.SubscriptionCallback;
import org.fourthline.cling.support.model.TransportState;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes a URI with DIDL metadata (its res duration gives the track length), plays, pauses, seeks
 * and stops; the position advances with the wall clock while playing and the track stops at its
 * end. Volume 0..100. Subscribers get LastChange events on each transport state change.
 */
public final class InProcessRenderer {
    private static final InProcessRenderer INSTANCE = new InProcessRenderer();

    public static InProcessRenderer get() {
        return INSTANCE;
    }

    private final Device device;
    private final List<SubscriptionCallback> subscribers = new ArrayList<>();
    private String uri;
    private String metadata;
    private long durationMs;
    private long positionMs;
    private long playingSince;
    private TransportState state = TransportState.NO_MEDIA_PRESENT;
    private int volume = 30;

    private InProcessRenderer() {
        device = new Device("uuid:3f1b4c2e-0000-4000-8000-00000000d1a1", new UDADeviceType("MediaRenderer"),
                "Living room TV", new UDAServiceType("AVTransport"), new UDAServiceType("RenderingControl"),
                new UDAServiceType("ConnectionManager"));
    }

    public Device getDevice() {
        return device;
    }

    /** Runs one action on this renderer, filling the invocation's output or failure. */
    public synchronized void invoke(ActionInvocation inv) {
        settle();
        String name = inv.getActionName();
        TransportState before = state;
        switch (name) {
            case "SetAVTransportURI":
                uri = (String) inv.getInput("CurrentURI");
                metadata = (String) inv.getInput("CurrentURIMetaData");
                durationMs = metadataDuration(metadata);
                positionMs = 0;
                state = TransportState.STOPPED;
                break;
            case "Play":
                if (uri == null) {
                    inv.setFailure(new ActionException(701, "Transition not available"));
                    return;
                }
                if (state != TransportState.PLAYING) {
                    if (durationMs > 0 && positionMs >= durationMs) positionMs = 0;
                    playingSince = System.currentTimeMillis();
                    state = TransportState.PLAYING;
                }
                break;
            case "Pause":
                if (state != TransportState.PLAYING) {
                    inv.setFailure(new ActionException(701, "Transition not available"));
                    return;
                }
                state = TransportState.PAUSED_PLAYBACK;
                break;
            case "Stop":
                if (uri == null) {
                    inv.setFailure(new ActionException(701, "Transition not available"));
                    return;
                }
                positionMs = 0;
                state = TransportState.STOPPED;
                break;
            case "Seek":
                if (uri == null) {
                    inv.setFailure(new ActionException(701, "Transition not available"));
                    return;
                }
                // The Target input is always read as a time string and the Unit input is ignored,
                // unlike the UPnP AVTransport Seek action, where Unit can also ask for a track
                // number or another seek mode.
                long target = ModelUtil.fromTimeString((String) inv.getInput("Target")) * 1000;
                positionMs = durationMs > 0 ? Math.min(target, durationMs) : target;
                playingSince = System.currentTimeMillis();
                break;
            case "GetPositionInfo":
                // Only these four outputs are set, while the UPnP AVTransport GetPositionInfo
                // action also returns Track, AbsTime, RelCount and AbsCount.
                inv.setOutput("TrackURI", uri);
                inv.setOutput("TrackMetaData", metadata);
                inv.setOutput("TrackDuration", ModelUtil.toTimeString(durationMs / 1000));
                inv.setOutput("RelTime", ModelUtil.toTimeString(positionMs / 1000));
                break;
            case "GetTransportInfo":
                inv.setOutput("CurrentTransportState", state.getValue());
                inv.setOutput("CurrentTransportStatus", "OK");
                inv.setOutput("CurrentSpeed", "1");
                break;
            case "GetVolume":
                inv.setOutput("CurrentVolume", volume);
                break;
            case "SetVolume":
                long v = ((Number) inv.getInput("DesiredVolume")).longValue();
                volume = (int) Math.max(0, Math.min(100, v));
                break;
            default:
                inv.setFailure(new ActionException(401, "Invalid Action " + name));
                return;
        }
        if (before != state) announce();
    }

    /** Moves the position on by the time played since the last look; the end of the track stops it. */
    private void settle() {
        if (state != TransportState.PLAYING) return;
        long now = System.currentTimeMillis();
        positionMs += now - playingSince;
        playingSince = now;
        if (durationMs > 0 && positionMs >= durationMs) {
            positionMs = durationMs;
            state = TransportState.STOPPED;
            announce();
        }
    }

    private static long metadataDuration(String metadata) {
        if (metadata == null) return 0;
        Matcher m = Pattern.compile("duration=\"([0-9:.]+)\"").matcher(metadata);
        return m.find() ? ModelUtil.fromTimeString(m.group(1)) * 1000 : 0;
    }

    public synchronized void subscribe(SubscriptionCallback callback) {
        subscribers.add(callback);
        callback.deliver(new GENASubscription(lastChange(callback.getService())));
    }

    public synchronized void unsubscribe(SubscriptionCallback callback) {
        subscribers.remove(callback);
    }

    private void announce() {
        for (SubscriptionCallback s : new ArrayList<>(subscribers)) {
            s.deliver(new GENASubscription(lastChange(s.getService())));
        }
    }

    private String lastChange(Service service) {
        if ("RenderingControl".equals(service.getServiceType().getType())) {
            return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/RCS/\"><InstanceID val=\"0\">"
                    + "<Volume channel=\"Master\" val=\"" + volume + "\"/></InstanceID></Event>";
        }
        return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\">"
                + "<TransportState val=\"" + state.getValue() + "\"/></InstanceID></Event>";
    }
}
