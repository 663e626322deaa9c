/*
 * Request body for adding or deleting a comment; movie_id, user_id and _id are strings here.
 */
package cn.telbero.cinema.entity.videodetail;

import java.io.Serializable;
import java.util.List;

public class GetAddOrDelCommentBody implements Serializable {

    public int type;
    public String movie_id;
    public String user_id;
    public String comment_content;
    public int audit_type;
    public List<String> images_url;
    public String _id;

}
