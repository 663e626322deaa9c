package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 *<p>描述：普通点评实体类</p>
 */
public class NormalListBean extends BaseEntity{

    /**
     * _id : 1
     * movie_id : 123
     * praise : false
     * inform_status : 2
     * comment_status : 1
     * user_pic :
     * user_id : 5
     * response_count : 5
     * audit_type : 1
     * share_count : 15
     * create_date : 0000-00-00T00:00:00
     * response_comments : [{"comment_content":"挺普通的","user_id":5,"follow":false,"user_pic":"","audit_type":2,"inform_status":3,"_id":"111","audit_status":1,"user_name_str":"张三","selfStatus":1,"comment_id":"","user_gender":"dfsfsadfgfsds","create_date":"1896-4-5T18:25","praise_count":"55","create_date_str":"3-5-14","praise":false,"audit_date":"9999-01-01T00:00:00"}]
     * audit_date : 0000-00-00T00:00:00
     * praise_count : 111
     * comment_content : 评论内容
     * audit_status : 1
     * user_name_str : 李四
     * selfStatus : 1
     * createDateStr : 3天前
     * imagesUrl : ["ww.qq.com","ww.baidu.com"]
     * user_gender : 女
     * createDate : 0000-00-00T00:00:00
     * follow : false
     */

    public String _id;
    /**
     * Field set matches SplendidListBean; keep the two aligned when the reply changes. The sample
     * mixes snake_case and camelCase keys, while the fields are all camelCase.
     */
    public int movieId;
    public boolean praise;
    public int informStatus;
    public int commentStatus;
    public String userPic;
    public int userId;
    /**
     * Counts arrive as Strings; parse them before comparing.
     */
    public String responseCount;
    public int auditType;
    public String shareCount;
    public String auditDate;
    public String praiseCount;
    public String commentContent;
    public int auditStatus;
    public String userNameStr;
    public int selfStatus;
    public String createDateStr;
    public String userGender;
    public String createDate;
    public boolean follow;
    /**
     * contentIndex is not among the sample keys above, so it may stay null.
     */
    public String contentIndex;
    public List<String> imagesUrl;
    /**
     * Replies share ResponseCommentsBean with the splendid list.
     */
    public List<ResponseCommentsBean> responseComments;


}
