/*
 * One titled group of hot searches, with each entry a HotTitleValue movie.
 */
package cn.telbero.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HotSearch extends BaseEntity{
    public String title;
    public List<HotTitleValue> title_value;
}
