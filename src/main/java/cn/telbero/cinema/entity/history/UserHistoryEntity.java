/*
 * Response wrapper carrying a single UserHistory in its content field.
 */
package cn.telbero.cinema.entity.history;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UserHistoryEntity extends BaseEntity{
    public UserHistory content;
}
