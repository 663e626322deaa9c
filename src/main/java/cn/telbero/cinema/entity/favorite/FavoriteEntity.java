/*
 * Response wrapper whose content holds a list of Favorite records.
 */
package cn.telbero.cinema.entity.favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class FavoriteEntity extends BaseEntity{
    public List<Favorite> content;
}
