/*
 * Wraps a single SearchAllEntity group in the public content field.
 */
package cn.telbero.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class SearchAllResult extends BaseEntity {

    public SearchAllEntity content;


}
