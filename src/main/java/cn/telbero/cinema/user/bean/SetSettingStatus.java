package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The answer to changing one of the user's settings.
 */
public class SetSettingStatus extends BaseEntity {
}
