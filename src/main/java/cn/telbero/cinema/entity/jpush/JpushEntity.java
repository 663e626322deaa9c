/*
 * Holds the three extend fields of a reported push message as public strings on top of BaseEntity.
 */
package cn.telbero.cinema.entity.jpush;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 极光上报消息
 */
public class JpushEntity extends BaseEntity {
    public String extend_info;
    public String extend_title;
    public String extend_type;
}
