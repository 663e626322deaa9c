/*
 * Wraps the upload reply as a list of IssueCommentPicEntity results.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class IssueCommentPicResult extends BaseEntity {

    public List<IssueCommentPicEntity> content;
}
