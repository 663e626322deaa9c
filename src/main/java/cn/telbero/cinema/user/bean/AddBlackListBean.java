package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The answer to adding a user to, or removing one from, the blacklist.
 */
public class AddBlackListBean extends BaseEntity {
}
