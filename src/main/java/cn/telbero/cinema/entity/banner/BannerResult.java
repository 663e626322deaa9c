/*
 * BaseEntity response whose content is the banner list, null until filled.
 */
package cn.telbero.cinema.entity.banner;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class BannerResult extends BaseEntity {


    public List<BannerEntity> content;
}
