/*
 * Holds one comment in a single shape that fits both the splendid and the normal lists. It
 * declares the fields those list types declare, plus the movie's name and poster URL. Replies nest
 * as ResponseCommentsBean objects, and image links are a plain list of strings.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 *<p>描述：记录精彩点评和普通点评</p>
 */
public class DetailCommentSplendidAndNormalEntity extends BaseEntity{


    /**
     * create_date :
     * praise : false
     * movie_id : 123
     * comment_status : 1
     * inform_status : 2
     * user_gender : 女
     * response_count : 5
     * audit_type : 1
     * share_count : 15
     * movie_poster_url : ww.baidu.com
     * self_status : 0
     * user_pic :
     * create_date_str : 1111
     * response_comments : [{"praise":false,"user_id":1,"user_pic":"ww.baidu.com","audit_date":"9999-01-01T00:00:00","inform_status":2,"_id":"2019-01-01T00:00:00","audit_status":1,"user_name_str":"张三","response_status":2,"self_status":2,"user_gender":"女","create_date":"9999-01-01T00:00:00","follow":false,"comment_id":"1","praise_count":"666","create_date_str":"3-5-14","audit_status":1}]
     * comment_content : 5555
     * movie_name : 两个人
     * praise_count : 666
     * audit_status : 1
     * follow : false
     * _id : 1
     * images_url : ["ww.qq.com","ww.baidu.com"]
     * content_index : 1
     * user_name_str : 张三
     * user_id : 5
     */

    public String createDate;
    public boolean praise;
    public int movieId;
    public int commentStatus;
    public int informStatus;
    public String userGender;
    /**
     * Counts here (responseCount, shareCount, praiseCount) are Strings, with sample values 5, 15
     * and 666, so any arithmetic needs parsing first.
     */
    public String responseCount;
    public int auditType;
    public String shareCount;
    /**
     * This field and movieName are absent from SplendidListBean and NormalListBean.
     */
    public String moviePosterUrl;
    public int selfStatus;
    public String userPic;
    public String createDateStr;
    public String commentContent;
    public String movieName;
    public String praiseCount;
    public int auditStatus;
    /**
     * auditDate does not appear among the sample keys above, so it can stay null.
     */
    public String auditDate;
    public boolean follow;
    public String _id;
    /**
     * A String whose sample value is 1, unlike the int ids next to it.
     */
    public String contentIndex;
    public List<String> imagesUrl;
    public String userNameStr;
    public int userId;
    public List<ResponseCommentsBean> responseComments;



}
