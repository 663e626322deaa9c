/*
 * One search result group: a type code, its display title and the matching movies as Favorite
 * items.
 */
package cn.telbero.cinema.entity.search;

import cn.telbero.cinema.entity.favorite.Favorite;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class SearchAllEntity extends BaseEntity {

    public String type_str;//类型

    public String type_desc_str;//类型标题

    public List<Favorite> movie_list;//电影列表

}
