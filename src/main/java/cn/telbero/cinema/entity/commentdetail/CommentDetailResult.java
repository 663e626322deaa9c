/*
 * BaseEntity response whose content is a list of CommentDetailEntity items.
 */
package cn.telbero.cinema.entity.commentdetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CommentDetailResult extends BaseEntity {


    public List<CommentDetailEntity> content;
}
