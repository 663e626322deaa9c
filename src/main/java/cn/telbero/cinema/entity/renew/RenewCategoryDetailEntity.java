/*
 * One page of category items: a list of RenewCategoryDetail plus RenewExtendedContentEntity paging
 * data.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class RenewCategoryDetailEntity extends BaseEntity {
    public List<RenewCategoryDetail> content;

    /** 扩展信息 **/
    public RenewExtendedContentEntity extended_content;

}
