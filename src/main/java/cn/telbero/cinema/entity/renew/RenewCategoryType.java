/*
 * One category tab: index, name, id, a plist name and an is_click marker that reads false until
 * set.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class RenewCategoryType extends BaseEntity {
    public String category_index ;
    public String category_name ;
    public String category_id ;
    public String plist_name ;
    /** 是否是点击 */
    public boolean is_click ;
}
