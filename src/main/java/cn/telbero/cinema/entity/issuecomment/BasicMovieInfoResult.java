/*
 * Wraps one BasicMovieInfoEntity as content on top of the library's BaseEntity.
 */
package cn.telbero.cinema.entity.issuecomment;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 电影基础信息
 */
public class BasicMovieInfoResult extends BaseEntity {
    public BasicMovieInfoEntity content;
}
