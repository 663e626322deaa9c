package cn.telbero.cinema.entity.config;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ConfigResult extends BaseEntity {
    /**
     * Envelope whose content holds the ConfigEntity settings.
     */
    public ConfigEntity content;
}
