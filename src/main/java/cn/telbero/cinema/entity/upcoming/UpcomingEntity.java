/*
 * Wraps a list of upcoming movie entries as the result content.
 */
package cn.telbero.cinema.entity.upcoming;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class UpcomingEntity extends BaseEntity {
    public List<UpComing> content;//返回的结果
}
