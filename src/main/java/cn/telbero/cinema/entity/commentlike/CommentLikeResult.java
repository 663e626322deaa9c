/*
 * Response wrapper whose content field carries the CommentLikeEntity payload.
 */
package cn.telbero.cinema.entity.commentlike;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentLikeResult extends BaseEntity {
    public CommentLikeEntity content;
}
