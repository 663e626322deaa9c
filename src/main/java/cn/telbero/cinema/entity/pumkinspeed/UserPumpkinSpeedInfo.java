/*
 * Holds a user's phone number and the total pumpkin seed count, the count as an int that reads 0
 * until set.
 */
package cn.telbero.cinema.entity.pumkinspeed;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 用户总的种子数量和手机号
 */
public class UserPumpkinSpeedInfo extends BaseEntity {
    public String phone;
    public int pumpkin_seed;
}
