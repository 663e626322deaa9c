/*
 * Head record for a comment detail view: the comment's author, content, audit state, the movie it
 * belongs to, and counts held as Strings.
 */
package cn.telbero.cinema.entity.commentdetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class CommentDetailHeadEntity extends BaseEntity {

    public String _id;
    public int userId;
    public String userGender;
    public String userPic;
    public String userNameStr;
    public String createDate;
    public String createDateStr;
    public String auditDate;
    public int auditType;
    public int auditStatus;
    public String commentContent;
    public int movieId;
    public String movieNameStr;
    public String moviePicStr;
    public String movieActorStr;
    public int movieType;
    public String movieDirector;
    public String shareCount;
    public String responseCount;
    public String praiseCount;
    /**
     * is_praise and praise, like is_follow and follow, are separate booleans. Nothing here keeps
     * each pair in step, so code that reads one will not see a value set only on the other.
     */
    public boolean is_praise;
    public boolean is_follow;
    public boolean praise;
    public boolean follow;
    public List<String> imagesUrl;
    /**** selfStatus navigationType 1显示所有 2只显示前3  3只显示后3**/
    public int selfStatus;
    /** 是否被举报  0 未举报 1、已举报**/
    public int informStatus;
    public int commentStatus;
    public int commentTop;
}
