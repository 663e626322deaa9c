package cn.telbero.cinema.entity.videodetail;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to the add or delete comment call. Unlike the sibling results it is plain Serializable and
 * does not extend BaseEntity, so it carries its own code and message.
 */
public class AddOrDelCommentEntity  implements Serializable {


    /**
     * code : 0
     * data : {"_id":"","movie_id":0,"user_id":114,"type":1,"comment_content":"111111111111rrrrrrrrrrrrrrrrr","image_url":["http://movie-img-name..顺序","","...."],"audit_type":1,"response_comments":[{"_id":"","user_id":"","comment_id":"","comment_content":""}],"audit_date":"","audit_status":0,"inform_status":0,"response_count":0,"create_date":"","comment_status":1}
     * message : Success
     */

    public int code;
    /**
     * The int fields below cannot tell a missing value from a real 0. Only the String and List
     * fields can be null.
     */
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * _id :
         * movie_id : 0
         * user_id : 114
         * type : 1
         * comment_content : 111111111111rrrrrrrrrrrrrrrrr
         * image_url : ["http://movie-img-name..顺序","","...."]
         * audit_type : 1
         * response_comments : [{"_id":"","user_id":"","comment_id":"","comment_content":""}]
         * audit_date :
         * audit_status : 0
         * inform_status : 0
         * response_count : 0
         * create_date :
         * comment_status : 1
         */

        public String _id;
        /**
         * movie_id and user_id are Strings here, although the sample reply shows them as numbers.
         */
        public String movie_id;
        public String user_id;
        public int type;
        public String comment_content;
        public int audit_type;
        public String audit_date;
        public int audit_status;
        public int inform_status;
        public int response_count;
        public String create_date;
        public int comment_status;
        public List<String> image_url;
        /**
         * The replies come as objects, as in the sample; they reuse ResponseCommentsBean, as the
         * other comment entities do.
         */
        public List<ResponseCommentsBean> response_comments;
    }
}
