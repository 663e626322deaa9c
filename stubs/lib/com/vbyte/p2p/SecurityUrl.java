// Stand-in for the vbyte P2P SDK (com.vbyte.p2p), which no registry serves.
package com.vbyte.p2p;

/** A play URL signed for the P2P network; here the URL as given. */
public class SecurityUrl {

    private final String url;

    public SecurityUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
