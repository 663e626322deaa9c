/*
 * Response wrapper carrying one InternationalUserEntity in its content field.
 */
package cn.telbero.cinema.entity.internationaluser;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class InternationalUserResult extends BaseEntity{
    public InternationalUserEntity content;
}
