/*
 * Wraps one UserPumpkinSpeedInfo as content on top of BaseEntity.
 */
package cn.telbero.cinema.entity.pumkinspeed;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 用户总的种子数量和手机号
 */
public class UserPumkinSpeedResult extends BaseEntity {
    public UserPumpkinSpeedInfo content;
}
