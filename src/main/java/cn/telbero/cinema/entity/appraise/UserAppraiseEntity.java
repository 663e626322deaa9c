/*
 * Wraps a single UserAppraise record as the content of a BaseEntity response.
 */
package cn.telbero.cinema.entity.appraise;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UserAppraiseEntity extends BaseEntity {
    public UserAppraise content;
}
