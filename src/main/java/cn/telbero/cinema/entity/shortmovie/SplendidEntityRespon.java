/*
 * Holds a short video id together with the user, platform, ip, channel and app version.
 */
package cn.telbero.cinema.entity.shortmovie;

public class SplendidEntityRespon {
    public int short_video_id;
    public int user_id;
    public int platform;
    public String ip;
    public String channel;
    public String app_version;
}
