/*
 * Serializable request body for adding or deleting a review reply, holding ids, a type, the reply
 * text and a list of image URLs.
 */
package cn.telbero.cinema.entity.addordelreview;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：提交添加或者删除影评请求bean
 */

public class CommitAddOrDelReviewBody implements Serializable {


    /**
     * user_id
     * type
     * comment_id
     * response_content
     * comment_user_id
     */
    public int user_id;
    public int type;
    public String comment_id;
    public String response_content;
    /**
     * An int here, while the matching comment_user_id in AddOrDelReviewResult is a String.
     */
    public int comment_user_id;
    public String _id;

    public List<String> images_url;
}
