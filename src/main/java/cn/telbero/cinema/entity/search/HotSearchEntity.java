/*
 * Wraps the list of HotSearch groups in the public content field.
 */
package cn.telbero.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HotSearchEntity extends BaseEntity{
    public List<HotSearch> content;
}
