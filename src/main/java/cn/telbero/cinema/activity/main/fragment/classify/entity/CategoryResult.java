/*
 * Result wrapper whose content list carries the CategoryEntity rows of one category page response.
 */
package cn.telbero.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CategoryResult extends BaseEntity {
    public List<CategoryEntity> content;
}
