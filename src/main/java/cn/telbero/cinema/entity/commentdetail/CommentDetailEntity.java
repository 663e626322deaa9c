/*
 * One item of a comment detail list: author fields, dates in both raw and *Str forms, audit and
 * report states as int codes, and an image URL list. praiseCount is a String, while praise and
 * follow are booleans that default to false.
 */
package cn.telbero.cinema.entity.commentdetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CommentDetailEntity extends BaseEntity {

    public String commentId;
    public String _id;
    public int userId;
    public String userGender;
    public String userPic;
    public String userNameStr;
    public String createDate;
    public String createDateStr;
    public String auditDate;
    public int auditStatus;
    public int responseStatus;
    public int auditType;
    public String responseContent;
    public int informStatus;
    public String praiseCount;
    public boolean praise;
    public boolean follow;
    public int isDataEmpty;
    public int commentUserId;
    /**被举报前端使用来作为显示登记  1、未举报 2、举报中 3、不展示**/
    public int selfStatus;

    public List<String> imagesUrl;
}
