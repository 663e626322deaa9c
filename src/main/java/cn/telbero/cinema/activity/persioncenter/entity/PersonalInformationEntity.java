/*
 * Plain data holder for a user's nickname, gender code and id, built on BaseEntity.
 */
package cn.telbero.cinema.activity.persioncenter.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PersonalInformationEntity extends BaseEntity{
    public String nickName;
    public int user_gender;
    public int user_id;
}
