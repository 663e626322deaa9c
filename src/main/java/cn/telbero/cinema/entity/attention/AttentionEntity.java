package cn.telbero.cinema.entity.attention;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Absent keys leave total and code at 0 and message (inherited from BaseEntity) null.
 */
public class AttentionEntity extends BaseEntity {
    //关注个数
    public int total;

    public int code;
}
