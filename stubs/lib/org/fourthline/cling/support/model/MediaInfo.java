// Stand-in for the Cling UPnP stack (org.fourthline.cling), which no registry serves: answer of GetMediaInfo.
package org.fourthline.cling.support.model;

public class MediaInfo {
    private final String currentURI;

    public MediaInfo(String currentURI) {
        this.currentURI = currentURI;
    }

    @Override
    public String toString() {
        return "(MediaInfo) " + currentURI;
    }
}
