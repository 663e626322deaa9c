/*
 * One search suggestion, with its type kept as a String code rather than an int.
 */
package cn.telbero.cinema.entity.search;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class WordsSearchEntity extends BaseEntity{

    public String type_str; /* 推荐搜索类型（0为单词推荐，1为电影推荐） */

    public String movie_name_str; /* 如果是电影推荐显示此字段 */
}
