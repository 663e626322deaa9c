/*
 * Response wrapper whose content lists HomeEntity.HomeDetailEntity items directly.
 */
package cn.telbero.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HomeListResult extends BaseEntity {

    public List<HomeEntity.HomeDetailEntity> content;

}
