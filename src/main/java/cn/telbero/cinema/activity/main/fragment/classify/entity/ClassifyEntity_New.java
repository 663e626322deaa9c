/*
 * One entry of the newer classification list, with identity, image URL and a view button described
 * by id, name and show flag, all kept as strings.
 */
package cn.telbero.cinema.activity.main.fragment.classify.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ClassifyEntity_New extends BaseEntity {

    public String category_id;
    public String category_name;
    public String category_index;
    public String category_image_url;
    public String category_view_button_id;
    public String category_view_button_name;
    public String category_view_button_show;
}
