/*
 * Wraps the list of WordsSearchEntity suggestions in the public content field.
 */
package cn.telbero.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class WordsSearchResult extends BaseEntity {

    public List<WordsSearchEntity> content;
}
