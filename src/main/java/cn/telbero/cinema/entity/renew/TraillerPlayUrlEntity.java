/*
 * Wraps a list of TraillerPlayUrl records in the public content field.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class TraillerPlayUrlEntity  extends BaseEntity {
    public List<TraillerPlayUrl> content;
}
