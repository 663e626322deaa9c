/*
 * One movie category: id and name strings, two int type codes, and its CommentChooseMovieInfo
 * items. The list field is named contents, not content as in the Result wrappers.
 */
package cn.telbero.cinema.entity.commentchoosemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CommentChooseMovieEntity extends BaseEntity {
    public String category_id;
    public String category_name;
    public List<CommentChooseMovieInfo> contents;
    public int category_type;
    public int classification_type;
}
