// Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.media;

/** What a share carries: a link with a thumbnail, title and description. */
public abstract class ShareMediaObject {

    private final String url;
    private UMImage thumb;
    private String title;
    private String description;

    protected ShareMediaObject(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
