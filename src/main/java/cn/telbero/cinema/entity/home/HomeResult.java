/*
 * Response wrapper whose content lists HomeEntity category sections.
 */
package cn.telbero.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HomeResult extends BaseEntity {

    public List<HomeEntity> content;

}
