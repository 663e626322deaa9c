/*
 * Describes one playable source of a trailer; default_rate and player_type carry the flag and the
 * player codes noted beside them.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class TraillerPlayUrlInfo extends BaseEntity {
    public String media_url;  /* 播放地址 */
    public String media_name;  /* 播放地址名称 */
    public String media_size;  /* 播放地址大小 */
    public String media_resolution;  /* 分辨率 */
    public int default_rate; /* 是否默认，1为默认，0为否 */
    public String player_type;/* 播放器类型 1为webp，2为mp4 */
}
