/*
 * Response wrapper whose content field carries one AppInfo release record.
 */
package cn.telbero.cinema.entity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 描述：APP"我的影院"---》版本号升级对象
 */


public class AppInfoEntity extends BaseEntity {

    public AppInfo content;
}
