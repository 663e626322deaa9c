package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 *<p>描述：普通响应点评</p>
 */
public class ResponseCommentsBean extends BaseEntity {


    /**
     * comment_user_id : 11
     * praise_count : 55
     * comment_id : 111
     * user_gender : 女
     * create_date : 1896-4-5T18:25
     * user_pic :
     * audit_date : 9999-01-01T00:00:00
     * follow : false
     * _id : 111
     * praise : false
     * audit_status : 1
     * user_name_str : 李四
     * response_status : 1
     * response_content : 评论内容
     * create_date_str : 3-5-14
     * self_status : 1
     * inform_status : 1
     * user_id : 22
     * audit_type : 2
     */

    public int commentUserId;
    /**
     * praiseCount is a String although it holds a count.
     */
    public String praiseCount;
    public String commentId;
    public String userGender;
    public String createDate;
    public String userPic;
    public String auditDate;
    public boolean follow;
    public String _id;
    public boolean praise;
    public int auditStatus;
    public String userNameStr;
    public int responseStatus;
    public String responseContent;
    public String createDateStr;
    /**
     * reviewIndexStr is missing from the sample above but appears in the DetailCommentEntity
     * sample.
     */
    public String reviewIndexStr;
    public int selfStatus;
    public int informStatus;
    /**
     * userId and commentUserId are separate ints. The sample gives 22 and 11, so the two must not
     * be swapped.
     */
    public int userId;
    public int auditType;
}
