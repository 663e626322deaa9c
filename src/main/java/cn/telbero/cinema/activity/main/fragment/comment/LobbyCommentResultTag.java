/*
 * Groups four distinct int tags, 0x00 to 0x03, naming the kinds of lobby request: lobby data,
 * lobby comments, comment like and comment share.
 */
package cn.telbero.cinema.activity.main.fragment.comment;

public class LobbyCommentResultTag {
    /**
     * 大厅的请求开始
     */
    public static final int GET_LOBBY_DATA_TAG = 0x00;

    /**
     * 大厅的评论请求
     */
    public static final int GET_LOBBY_COMMENT_CONTENT_TAG = 0x01;

    /**
     * 评论点赞请求
     */
    public static final int GET_LOBBY_COMMENT_LIKE = 0x02;

    /**
     * 评论分享请求
     */
    public static final int GET_LOBBY_COMMENT_SHARE = 0x03;
}
