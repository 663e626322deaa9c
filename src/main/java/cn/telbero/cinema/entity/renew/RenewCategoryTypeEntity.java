package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * Wraps the list of RenewCategoryType tabs as content on top of BaseEntity.
 */
public class RenewCategoryTypeEntity extends BaseEntity {
    public List<RenewCategoryType> content;
}
