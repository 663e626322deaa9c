/*
 * One lobby list entry: a user's comment with its audit, status and top values, counters, author
 * details and the movie it refers to. All fields are public and there is no logic.
 */
package cn.telbero.cinema.entity.lobbylist;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 大厅列表
 */
public class LobbyListEntity extends BaseEntity {
    public String _id;
    public String auditDate;
    /**
     * 自身屏蔽，审核中，审核通过，审核不通过
     */
    public int auditStatus;
    public int auditType;
    public String commentContent;
    public int commentStatus;
    public int commentTop;
    public String contentIndex;
    public String createDate;
    public String createDateStr;
    /**
     * follow and is_follow are separate fields, as are praise and is_praise, and nothing here
     * keeps either pair in sync.
     */
    public boolean follow;
    /**
     * List fields stay null until assigned, so readers check before iterating.
     */
    public List<String> imagesUrl ;
    public int informStatus;
    public boolean is_follow;
    public boolean is_praise;
    public String movieActorStr;
    public String movieDirector;
    public int movieId;
    public String movieNameStr;
    public String moviePicStr;
    public int movieType;
    public String movie_index;
    public boolean praise;
    /**
     * The praise, response and share counts are strings, so any arithmetic on them needs a parse
     * first.
     */
    public String praiseCount;
    public List<String> responseComments;
    public String responseCount;

    /**
     * 是否是自身屏蔽
     * */
    public int selfStatus;
    public String shareCount;

    public String userGender;
    public int userId;
    public String userNameStr;
    public String userPic;
}
