// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.media;

/** A web page to share. */
public class UMWeb extends ShareMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
