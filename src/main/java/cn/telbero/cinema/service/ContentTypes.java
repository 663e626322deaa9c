package cn.telbero.cinema.service;

/**
 * The kinds of content the DRM playlist proxy is asked to serve, with the content type its media
 * source parameters name.
 */
public enum ContentTypes {
    HLS("application/vnd.apple.mpegurl"),
    M4F("video/mp4");

    private final String mediaSourceParamsContentType;

    ContentTypes(String mediaSourceParamsContentType) {
        this.mediaSourceParamsContentType = mediaSourceParamsContentType;
    }

    public String getMediaSourceParamsContentType() {
        return mediaSourceParamsContentType;
    }
}
