/*
 * Holds a jump type and a jump value as public strings; neither is parsed here.
 */
package cn.telbero.cinema.entity.jpush;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class JpushResult extends BaseEntity {
    public String jump_type;
    public String jump_value;
}
