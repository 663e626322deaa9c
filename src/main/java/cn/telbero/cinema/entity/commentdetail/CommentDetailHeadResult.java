/*
 * BaseEntity response holding one CommentDetailHeadEntity as content, null until filled.
 */
package cn.telbero.cinema.entity.commentdetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CommentDetailHeadResult extends BaseEntity {

    public CommentDetailHeadEntity content;
}
