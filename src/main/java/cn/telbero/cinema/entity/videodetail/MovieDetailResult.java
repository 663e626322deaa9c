/*
 * Wraps one MovieDetailEntity as the content of a BaseEntity reply.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * <p>描述：视频详情</p>
 */
public class MovieDetailResult extends BaseEntity {
    public MovieDetailEntity content;

}
