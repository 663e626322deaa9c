/*
 * Response wrapper carrying one InternationalUserLoginEntity in its content field.
 */
package cn.telbero.cinema.entity.internationaluser;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class InternationalUserLoginResult extends BaseEntity{
    public InternationalUserLoginEntity content;
}
