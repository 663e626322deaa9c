/*
 * Response wrapper whose content lists HomeDailyAndPrevueEntity categories.
 */
package cn.telbero.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HomeDailyAndPrevueResult extends BaseEntity {

    public List<HomeDailyAndPrevueEntity> content;
}
