package cn.telbero.cinema.entity.projectionscreen;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * Wraps a single DeviceEntity as content on top of BaseEntity.
 */
public class ProjectionScreenRequest extends BaseEntity {
    public DeviceEntity content;
}
