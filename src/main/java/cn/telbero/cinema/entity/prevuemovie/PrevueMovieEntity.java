/*
 * Wraps the list of PrevueMovie entries as content on top of BaseEntity.
 */
package cn.telbero.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class PrevueMovieEntity extends BaseEntity {
    public List<PrevueMovie> content;
}
