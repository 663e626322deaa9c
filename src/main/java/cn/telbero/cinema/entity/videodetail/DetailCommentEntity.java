/*
 * Groups a video's comments into two lists, splendid_list and normal_list, along with three string
 * fields whose sample values are all 0. SplendidListBean and NormalListBean declare the same set
 * of fields with the same types. Each element nests its replies as ResponseCommentsBean objects.
 * DetailCommentResult carries one of these objects as its content.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * <p>描述：视频详情评论</p>
 */
public class DetailCommentEntity extends BaseEntity {
    /**
     * splendid_list : [{"createDate":"","praise":false,"movieId":123,"commentStatus":1,"informStatus":2,"userGender":"女","responseCount":"5","auditType":1,"shareCount":"15","selfStatus":0,"userPic":"","createDateStr":"1111","responseComments":[{"praise":false,"commentUserId":1,"userPic":"ww.baidu.com","auditDate":"9999-01-01T00:00:00","reviewIndexStr":"2","informStatus":2,"_id":"2019-01-01T00:00:00","auditStatus":1,"userNameStr":"张三","responseContent":"挺普通的","responseStatus":2,"selfStatus":2,"userGender":"女","createDate":"9999-01-01T00:00:00","follow":false,"commentId":"1","userId":5,"praiseCount":"666","createDateStr":"3-5-14","auditStatus":1}],"commentContent":"5555","praiseCount":"666","auditStatus":1,"follow":false,"_id":"1","imagesUrl":["ww.qq.com","ww.baidu.com"],"contentIndex":"1","userNameStr":"张三","userId":5}]
     * normal_list : [{"createDate":"","praise":false,"movieId":123,"commentStatus":1,"informStatus":2,"userGender":"女","responseCount":"5","auditType":1,"shareCount":"15","selfStatus":0,"userPic":"","createDateStr":"1111","responseComments":[{"praise":false,"commentUserId":1,"userPic":"ww.baidu.com","auditDate":"9999-01-01T00:00:00","reviewIndexStr":"2","informStatus":2,"_id":"2019-01-01T00:00:00","auditStatus":1,"userNameStr":"张三","responseContent":"挺普通的","responseStatus":2,"selfStatus":2,"userGender":"女","createDate":"9999-01-01T00:00:00","follow":false,"commentId":"1","userId":5,"praiseCount":"666","createDateStr":"3-5-14","auditStatus":1}],"commentContent":"5555","praiseCount":"666","auditStatus":1,"follow":false,"_id":"1","imagesUrl":["ww.qq.com","ww.baidu.com"],"contentIndex":"1","userNameStr":"张三","userId":5}]
     * criticism_number_str : 0
     * movie_or_trailer_or_prevue_id_str : 0
     * type_str : 0
     */

    public String criticism_number_str;
    /**
     * Kept as a String, like the other _str fields here, even though its sample value is the
     * number 0.
     */
    public String movie_or_trailer_or_prevue_id_str;
    public String type_str;
    /**
     * Java leaves both lists null until something assigns them, so check for null before
     * iterating.
     */
    public List<SplendidListBean> splendid_list;
    /**
     * Holds elements of a different class from splendid_list, so elements can't move between the
     * two lists without copying them field by field.
     */
    public List<NormalListBean> normal_list;
}
