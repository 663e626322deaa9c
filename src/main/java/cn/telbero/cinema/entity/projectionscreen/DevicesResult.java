package cn.telbero.cinema.entity.projectionscreen;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * Wraps the list of DeviceEntity items as content on top of BaseEntity.
 */
public class DevicesResult extends BaseEntity {
    public List<DeviceEntity> content;
}
