/*
 * Response wrapper whose content holds a list of Favorite items.
 */
package cn.telbero.cinema.entity.common;

import cn.telbero.cinema.entity.favorite.Favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class MoviesResult extends BaseEntity {

    public List<Favorite> content;
}
