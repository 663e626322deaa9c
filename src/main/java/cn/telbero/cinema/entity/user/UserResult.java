/*
 * Wraps one UserInfo object as the result content.
 */
package cn.telbero.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UserResult extends BaseEntity {
    public UserInfo content;//用户信息
}
