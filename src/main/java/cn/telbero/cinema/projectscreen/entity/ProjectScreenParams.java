package cn.telbero.cinema.projectscreen.entity;

import cn.telbero.cinema.pumpkinplayer.entity.InitParams;

import com.library.upnpdlna.entity.ClingDevice;

/**
 * What one cast needs: the movie's play parameters, an item id, title, url, duration in seconds
 * as text, the target device and the position to start from.
 */
public class ProjectScreenParams {
    private InitParams initParams;
    private String id;
    private String name;
    private String url;
    private String duration;
    private ClingDevice clingDevice;
    private int position;

    public ProjectScreenParams(InitParams initParams, String id, String name, String url,
                               String duration, ClingDevice clingDevice, int position) {
        this.initParams = initParams;
        this.id = id;
        this.name = name;
        this.url = url;
        this.duration = duration;
        this.clingDevice = clingDevice;
        this.position = position;
    }

    public InitParams getInitParams() {
        return initParams;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getDuration() {
        return duration;
    }

    public ClingDevice getClingDevice() {
        return clingDevice;
    }

    public int getPosition() {
        return position;
    }
}
