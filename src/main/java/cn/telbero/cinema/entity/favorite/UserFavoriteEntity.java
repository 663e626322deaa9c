/*
 * Response wrapper carrying a single UserFavorite in its content field.
 */
package cn.telbero.cinema.entity.favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UserFavoriteEntity extends BaseEntity{
    public UserFavorite content;
}
