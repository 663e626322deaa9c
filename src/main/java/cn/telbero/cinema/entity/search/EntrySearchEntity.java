/*
 * Wraps a plain list of strings in the public content field.
 */
package cn.telbero.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class EntrySearchEntity extends BaseEntity {

    public List<String> content;
}
