/*
 * Response wrapper whose content holds a list of History records.
 */
package cn.telbero.cinema.entity.history;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class HistoryEntity extends BaseEntity{
    public List<History> content;
}
