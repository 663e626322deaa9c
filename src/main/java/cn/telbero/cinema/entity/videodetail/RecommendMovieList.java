/*
 * Wraps a list of recommended titles, each one a full MovieDetailEntity.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class RecommendMovieList extends BaseEntity {

    public List<MovieDetailEntity> content;
}
