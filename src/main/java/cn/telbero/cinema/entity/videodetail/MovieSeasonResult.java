/*
 * Wraps a single season, reusing MovieDetailEntity's static MovieSeasonEntity as its content.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class MovieSeasonResult extends BaseEntity {

    public MovieDetailEntity.MovieSeasonEntity content;
}
