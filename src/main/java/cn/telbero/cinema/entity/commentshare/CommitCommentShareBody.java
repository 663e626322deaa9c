/*
 * Serializable request body: a comment id string, an int type and a user id.
 */
package cn.telbero.cinema.entity.commentshare;

import java.io.Serializable;

public class CommitCommentShareBody implements Serializable {
    public String comment_id;
    public int type;
    public int user_id;
}
