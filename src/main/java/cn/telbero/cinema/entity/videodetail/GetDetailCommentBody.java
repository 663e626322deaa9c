/*
 * Paging request for a video's comments, naming the page, the movie and the user.
 */
package cn.telbero.cinema.entity.videodetail;

import java.io.Serializable;

public class GetDetailCommentBody implements Serializable{

    public int page_number;
    public String movie_id;
    public int page_count;
    public int user_id;
    public GetDetailCommentBody(){}

}
