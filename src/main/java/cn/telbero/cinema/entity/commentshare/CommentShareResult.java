/*
 * Response wrapper whose payload is a single plain string.
 */
package cn.telbero.cinema.entity.commentshare;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentShareResult extends BaseEntity {
    public String content;
}
