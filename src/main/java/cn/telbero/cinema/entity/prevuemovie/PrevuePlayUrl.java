/*
 * Playback data for one trailer: movie and trailer ids, duration, and a list of PrevuePlayUrlBean
 * media entries.
 */
package cn.telbero.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 预告片播放地址
 */
public class PrevuePlayUrl extends BaseEntity {
    public int movie_duration;
    public int movie_id;
    public String prevue_id;
    public List<PrevuePlayUrlBean> prevue_play_url;
}
