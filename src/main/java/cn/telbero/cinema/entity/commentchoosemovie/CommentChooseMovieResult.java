/*
 * BaseEntity response whose content lists categories, each a CommentChooseMovieEntity.
 */
package cn.telbero.cinema.entity.commentchoosemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CommentChooseMovieResult extends BaseEntity {

    public List<CommentChooseMovieEntity> content;
}
