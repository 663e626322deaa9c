/*
 * Response wrapper carrying one MovieEntity as its content.
 */
package cn.telbero.cinema.entity.common;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class DeleteMovieEntity extends BaseEntity {
    public MovieEntity content;
}
