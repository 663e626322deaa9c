/*
 * Wraps the reply to adding or deleting a comment around one AddOrDelCommentEntity.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * <p>描述：视频详情 评论</p>
 */
public class AddOrDelCommentResult extends BaseEntity{
    public AddOrDelCommentEntity content;
}
