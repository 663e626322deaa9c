/*
 * Serializable request record for one play-history entry, covering movie, season, episode,
 * duration, start time and URL.
 */
package cn.telbero.cinema.entity.history;

import java.io.Serializable;

public class UserHistory implements Serializable{
    // 用户播放历史请求的api参数
    public int       user_id;             // 用户id
    public int       movie_id;            // 电影id
    /**
     * A String here but a long in History, so copying progress between them needs a conversion.
     */
    public String    play_length;         // 播放的进度
    public long      movie_duration;      // 电影总时长
    public int       movie_season_index;  // 连续剧季数
    public int       movie_season_series_index;  // 连续剧当前看到集数
    public int       movie_season_id;
    public int       movie_season_series_id;
    public String     start_time;        // 历史的播放时间
    public String     movie_url;
    public int  state ;
}
