/*
 * Like-request payload: a status code, its description and a total count.
 */
package cn.telbero.cinema.entity.commentlike;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 弹幕评点点赞实体类
 */
public class CommentLikeEntity extends BaseEntity {

    public int code;
    public String codeDesc;
    public int total;

}
