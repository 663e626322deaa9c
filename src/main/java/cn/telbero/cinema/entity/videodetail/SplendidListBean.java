/*
 * Holds one comment in the splendid list, with the same fields and types as NormalListBean.
 * Replies nest as ResponseCommentsBean objects, and image links are a plain list of strings.
 * DetailCommentEntity gathers these objects into its splendid_list.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 *<p>描述：精彩实体类</p>
 */
public class SplendidListBean  extends BaseEntity {
    /**
     * createDate :
     * praise : false
     * movieId : 123
     * commentStatus : 1
     * informStatus : 2
     * user_gender : 女
     * response_count : 5
     * auditType : 1
     * share_count : 15
     * selfStatus : 0
     * user_pic :
     * createDateStr : 1111
     * response_comments : [{"praise":false,"commentUserId":1,"userPic":"ww.baidu.com","auditDate":"9999-01-01T00:00:00","reviewIndexStr":"2","informStatus":2,"_id":"2019-01-01T00:00:00","auditStatus":1,"userNameStr":"张三","responseContent":"挺普通的","responseStatus":2,"selfStatus":2,"user_gender":"女","createDate":"9999-01-01T00:00:00","follow":false,"comment_id":"1","userId":5,"praise_count":"666","createDateStr":"3-5-14","auditStatus":1}]
     * commentContent : 5555
     * praiseCount : 666
     * auditStatus : 1
     * follow : false
     * _id : 1
     * images_url : ["ww.qq.com","ww.baidu.com"]
     * contentIndex : 1
     * userNameStr : 张三
     * userId : 5
     */

    public String createDate;
    public boolean praise;
    public int movieId;
    public int commentStatus;
    public int informStatus;
    public String userGender;
    /**
     * Counts here (responseCount, shareCount, praiseCount) are Strings, with sample values 5, 15
     * and 666, so they need parsing before any arithmetic.
     */
    public String responseCount;
    public int auditType;
    public String shareCount;
    public int selfStatus;
    public String userPic;
    public String createDateStr;
    public String commentContent;
    public String praiseCount;
    public int auditStatus;
    /**
     * auditDate does not appear among the sample keys above, so it can stay null.
     */
    public String auditDate;
    public boolean follow;
    public String _id;
    /**
     * A String whose sample value is 1.
     */
    public String contentIndex;
    /**
     * The sample replies include reviewIndexStr, which ResponseCommentsBean also declares.
     */
    public List<ResponseCommentsBean> responseComments;
    public List<String> imagesUrl;
    public String userNameStr;
    /**
     * An int, while the reply objects hold both userId and commentUserId as ints.
     */
    public int userId;
}
