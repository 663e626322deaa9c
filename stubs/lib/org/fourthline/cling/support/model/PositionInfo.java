// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: answer of GetPositionInfo.
package org.fourthline.cling.support.model;

import org.fourthline.cling.model.ModelUtil;

public class PositionInfo {
    private final String trackURI;
    private final String trackMetaData;
    private final String trackDuration;
    private final String relTime;

    public PositionInfo(String trackURI, String trackMetaData, String trackDuration, String relTime) {
        this.trackURI = trackURI;
        this.trackMetaData = trackMetaData;
        this.trackDuration = trackDuration;
        this.relTime = relTime;
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getTrackMetaData() {
        return trackMetaData;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    public String getRelTime() {
        return relTime;
    }

    /** Share of the track played, 0..100; 0 when the length is unknown. */
    public int getElapsedPercent() {
        // A null duration or time throws here, while Cling counts a null time as zero seconds.
        long duration = ModelUtil.fromTimeString(trackDuration);
        return duration == 0 ? 0 : (int) (ModelUtil.fromTimeString(relTime) * 100 / duration);
    }

    @Override
    public String toString() {
        return "(PositionInfo) Track: " + trackURI + " RelTime: " + relTime + " Duration: " + trackDuration;
    }
}
