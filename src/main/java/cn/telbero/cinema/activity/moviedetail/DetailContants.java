package cn.telbero.cinema.activity.moviedetail;

/**
 * @ClassName DetailContants
 */

public class DetailContants {
    //获取当前电影数据
    public static final int GET_MOVIE_DETAIL_TAG = 0x00;
    //获取推荐电影数据
    public static final int GET_RECOMMEND_DATA_TAG = 0x01;

    //评分接口
    public static final int APPRAISE_TAG = 0x02;

    //收藏接口
    public static final int COLLECT_TAG = 0x03;

    //获取下载地址
    public static final int GET_DOWNLOAD_URL = 0x04;

    //获取评论
    public static final int GET_DETAIL_COMMENT = 0x05;
    //评论回复
    public static final int GET_DETAIL_COMMENT_REVIEW = 0x06;

    //分享
    public static final int GET_SHARE_TAG = 0x7;
}
