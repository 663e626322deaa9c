package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

// 查看其他人资料
public class OtherUserInfo extends BaseEntity {
}
