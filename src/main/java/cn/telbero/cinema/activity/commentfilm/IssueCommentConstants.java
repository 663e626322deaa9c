package cn.telbero.cinema.activity.commentfilm;

/**
 * 发表影评的常量类
 */
public class IssueCommentConstants {

    /**
     * 区分上传评论图片
     */
    public static final int GET_COMMENT_PIC_TAG = 0;

    /**
     * 区分提交评论内容
     */
    public static final int GET_COMMENT_CONTENT_TAG = 1;

    /**
     * 区分获取影片基本信息
     */
    public static final int GET_BASE_DETAIL_TAG = 2;
}
