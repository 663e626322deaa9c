/*
 * Describes one trailer of a movie: its ids, its total length and the list of playable sources as
 * TraillerPlayUrlInfo.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class TraillerPlayUrl  extends BaseEntity {
    public int movie_id;        /* movie ID */
    public String trailler_id;  /* 预告片ID */
    public int movie_duration;  /* 预告片总时长（单位：秒 */
    public List<TraillerPlayUrlInfo> trailler_play_url;/* 预告片信息 */
}
