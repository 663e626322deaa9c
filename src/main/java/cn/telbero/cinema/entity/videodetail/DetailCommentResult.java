/*
 * Wraps one DetailCommentEntity as the content of a BaseEntity reply.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * <p>描述：视频详情评论</p>
 */
public class DetailCommentResult extends BaseEntity {
    public DetailCommentEntity content;

}
