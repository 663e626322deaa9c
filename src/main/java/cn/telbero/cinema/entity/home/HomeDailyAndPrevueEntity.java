/*
 * One home-page category with id, name, type codes and an index string, listing its
 * HomeDailyRecommendEntity items in contents.
 */
package cn.telbero.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HomeDailyAndPrevueEntity extends BaseEntity{

    public String category_id;
    public String category_name;
    public int category_type;
    public String daily_recommend_index_str;
    public int classification_type;
    public List<HomeDailyRecommendEntity> contents;
}
