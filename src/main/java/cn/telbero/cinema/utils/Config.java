package cn.telbero.cinema.utils;

public enum Config {
    INSTANCE;
    /**
     * 用户登录状态
     */

    //第三方跳转 login 界面
    public final int LOGIN = 110;
    //用户未登录
    public final int UNLOGIN = 0;

    public final int USER_UNLOGIN_STATE = 4;//用户未登录
    public final int USER_LOGIN_VIP_STATE = 2;//用户已经登录且已经购买vip
    public final int USER_LOGIN_NOT_VIP_STATE = 3;//用户已经登录到未购买vip


    public final int BANNER_TYPE_MOVIE = 1; // banner 类型：1 电影
    public final int BANNER_TYPE_TELEPLAY = 2; // 2 电视剧
    public final int BANNER_TYPE_SERIES = 3; // 3 系列
    public final int BANNER_TYPE_SPECIAL = 4; // 4 专题
    public final int BANNER_TYPE_AD = 5; // 5 广告

    public final int SORT_TYPE_DEFAULT = 0; // 排序类型（0 默认、1 最新、2 最热、3 评分 4 暗线）
    public final int SORT_TYPE_NEWEST = 1; // 1 最新
    public final int SORT_TYPE_POPULAR = 2; // 2 最热
    public final int SORT_TYPE_IMDB = 3; // 3 评分
    public final int SORT_TYPE_DARK = 4; // 4 暗线

    // 搜索结果类型
    public final int SEARCH_RESULT_TYPE = 0;// 1、搜索类型 传值 0
    public final int RECOMMEND_RESULT_TYPE = 1;// 2、推荐类型 传值 1

    public final String SEARCH_RESULT_ID = "0";
    public final String DETAIL_RECOMMEND_ID = "-1";  // 1、电影详情推荐
    public final String CACHE_MOVIE_ID = "-4";  // 2、6A1盒子的功能 CacheMovieActivity 类型
    public final String BANNER_ID = "-16";  // 3、BannerCardPagerFragment 页面 “banner 的类型” -16
    public final String HISTORY_ID = "-14";  // 4、HistoryWatchFragment 页面 “历史记录”, 传值 -14
    public final String FAVORITE_ID = "-15";  // 5、FavoriteFragment 页面 ”我的收藏页面“, 传值 -15
    public final String MOVIE_LIKE_ID = "-29";  // 6、FavoriteFragment 页面 ”猜你喜欢“点赞的类型, 传值 "-29"
    public final String MINE_HISTORY_ID = "-28";  // 7、PersonalFragment 页面 ”个人中心中的历史纪录“, 传值 "-28"
    public final String MINE_COLLECTION_ID = "-27";  //8、PersonalFragment 页面 ”个人中心中的收藏“, 传值 "-27"
    public final String MOVIE_COMMENT_CONTACT = "-26";//9 电影详情,电影留言，相似推荐传型 传值 "-26"
    public final String PUSH = "-23"; //10 点击 PUSH PushActivity  传值 "-23"
    public final String TELEPLAY_EPISODE = "-13"; // 11、 点击集数点击播放，相关电视剧跳转 TeleplayEpitch  传值 "-13"
    public final String PLAY_END_RECOMMEND = "-18"; //12、播放影片结束之后，会弹出猜你喜欢,相关推荐播放推荐影片  传值 "-18"
    public final String RECOMMEND_RESULT_ID = "-7";
    public final String SHORT_MOVIE_ID = "-9"; // 13 小视频跳转 传值 -9
    public final String SEARCH_HOT_ID = "-2"; // 14 热搜词跳转 传值 "-2"
    public final String SPLASH_ID = "-21"; // 15 启动图 传值 "-21"
    public final String RENEW_VOD_ID = "-37";  //点播续费   跳转到电影列表
    public final String RENEW_ONLINE_HOT_ID = "-38"; //上映热播 影厅续费 续费页面  路径 vip-> onScreenRenewDealActivity
    public final String RENEW_ONLINE_PRE_ID = "-39";  //上映热播 提前预约续费 续费页面  路径 vip-> onScreenRenewDealActivity
    public final String RENEW_VOD_MOVIE_EXPIRE = "-40"; //点播过期后重新续费（针对用户购买纯点播电影过期后点击弹框出现的意见反馈）
    public final String RENEW_PAY_COMPLETE_TO_MOVIE_DETAIL_ID = "-41"; // 点播续费   跳转到电影详情
    public final String RENEW_VOD_SMALL_VIDEO_VIP = "-42"; //续费流程，购买条目ID，是小视频VIP
    public final String RENEW_VOD_MOVIE_VIP = "-43"; //续费流程，购买条目ID，是点播电影VIP
    public final int HISTORY_TYPE = 10;  // 历史类型 "用户行为上报" type 传值 "10"
    public final int FAVORITE_TYPE = 20;                      // 收藏 "用户行为上报" type 传值 "20"
    public final int SERIAL_TYPE = 3;  // 系列  跳转电影详情
    public final int SPECIAL_TYPE = 2; // 专题  类型 跳转同 home 以上映热播
    public final int MOVIE_TYPE = 1;

    public final int UPCOMINGONLINE_TYPE = 5;

    public final int HOME_DAILY_RECOMMEND = 6;

    public final int HOME_PREVIEW = 7;

    public final int TYPE_BIG_PICTURE = 11;

    public final int TYPE_BIG_PICTURE_XL = 13;

    public final int TYPE_BIG_PICTURE_ZT = 12;

    public final int TYPE_VOD = 8;
    /**
     * 电影/电视剧
     */
    public final int IS_MOVIE = 1;  //是电影
    public final int IS_TELEPLAY = 2;  //是电视剧

    /**
     * 上映状态
     */
    public final int IS_NO_SHOWING = 0;
    public final int IS_SHOWING = 1;
    /**
     * 标签页类型
     */
    public final int TAB_NEW_USER = 0;
    public final int TAB_OLD_USER = 1;
    /**
     * 影片详情接口，cache_from_cache字段的值
     */
    public final int CACHE_FROM_CACHE = 1;//缓存返回
    public final int IS_NOT_CACHE_MOVIE = 0;//实时返回

    /**
     * 影片详情接口，cache_status的值
     */
    public final int CANCHE_CANNOT_DOWNLOAD_STATE = 0;//不能缓存
    public final int CANCHE_CAN_DOWNLOAD_STATE = 1;//可以缓存
    public final int CANCHE_DOWNLOAD_START_STATE = 2;//缓存中
    public final int CANCHE_DOWNLOAD_FINISH_STATE = 3;//缓存完成


    /**
     * 影片清晰度
     */
    public final String RATE_SD = "";

    public final String RATE_HD = "";

    /**
     * 影片收藏
     */
    public final int COLLECT_NO_STATE = 0;  //影片未收藏
    public final int COLLECT_ALREADY_STATE = 1;//影片已收藏

    /**
     * 影片评论
     */
    public final int APPRAISE_DEFAULT_STATE = 0; //默认
    public final int APPRAISE_LIKE_STATE = 1;  // 喜欢 like
    public final int APPRAISE_TREAD_STATE = -1; // 不喜欢 tread

    /**
     * 影片片头片尾
     */
    public final String start_subtitles_end_position = "start_subtitles_end_position";
    public final String end_subtitles_start_position = "end_subtitles_start_position";

    /**
     * 影片片段是否已经预览
     */
    public final int NO_PREVUE_MOVIE_STATUE = 0; //未预览
    public final int ALREADY_PREVUE_MOVIE_STATUE = 1; //已经预览

    /**
     * pagename
     */
    public final String LOGIN_PAGE = "login_page";
    public final String FIND_PAGE = "find_page";
    public final String RENEW_PAGE = "renew_page";
    public final String SPLENDID_PREVIEW_PAGE = "splendid_preview_page";


    /**
     * 缓存路径
     */

    public final String TRAILER_SD = "TRAILER-SD";
    public final String TRAILER_HD = "TRAILER-HD";
    public final String TRAILER_FHD = "TRAILER-FHD";

    /**
     * 搜索接口，请求参数
     */
    public final String SEARCH_TYPE_COUNTRY = "country";
    public final String SEARCH_TYPE_MOVIE = "movie";
    /**
     * 预告片标识符
     */
    public final int PREVIEW_TRUE_ITEM_TYPE = 1; //有视频的item
    public final int PREVIEW_EMPTY_ITEM_TYPE = 0; //默认为空的item

    /**
     * 国际版地区代码
     */
    public final String INTERNATIONAL_CODE = "19908";

    public final String PAST_USER = "99999";

    public final String INTERNATION_NEW_USER = "NEW_USER";
    public final String INTERNATION_USER_VIP = "VIP";
    public final String INTERNATION_PAST_DUE = "";

    /**
     * 评论标识
     */

    public final int COMMENT_MOVIE_TYPE = 1;//影片
    public final int COMMENT_PREVUE_TYPE = 2;//预告片
    public final int COMMENT_TRAILER_TYPE = 3;//影院
    public final int COMMENT_USER_TYPE = 5;//个人中心

    /**
     * 影片状态
     */
    public final int DETAIL_COMMENT_ONESELF_STATUS = 1;//  发起评论为自己
    public final int DETAIL_COMMENT_OTHER_STATUS = 0;//  别人评论

    /**
     * 性别
     */
    public final String USER_GENDER_MEN = "1";//  男性
    public final String USER_GENDER_WOMAN = "2";//  女性


    /**
     * 影片评论详情页面
     */
    public final int DEL_FILM_COMMENT = 2;//  删除影片评论自己，判断状态

    /**
     * 影片评论详情页面
     */
    public final int ADD_FILM_COMMENT = 1;//  添加评论为自己，判断状态

    /**
     * 影片评论详情页面
     */
    public final int DEL_FILM_COMMENT_SUCCESS = 3003;//  删除评论成功
    public final int DEL_FILM_COMMENT_FAIL = 3004;//  删除评论失败

    /**
     * 影片评论详情页面
     */
    public final int ADD_FILM_COMMENT_SUCCESS = 3000;//  添加评论成功 不需要审核的   用于判断 状态code
    public final int ADD_FILM_COMMENT_SUCCESS_CHECK = 3001;//  添加评论成功 需要审核的   需要审核的  用于判断 状态code
    public final int ADD_FILM_COMMENT_FAIL = 3002;//  添加评论失败

    /**
     * 关注用户
     */
    public final int ATTENTION_SUCCESS = 2000;//  关注用户成功
    public final int ATTENTION_FAIL = 2001;//  关注用户失败

    /**
     * 点赞类型
     */

    public final int USER_COMMENT_LIKE = 2; // 用户评论点赞
    public final int FILM_COMMENT_LIKE = 1; // 电影评论点赞

    /**
     * 关注未关注类型
     */
    public final int ATTENTION_TYPE = 1;//  关注用户

    public final int CANCEL_ATTENTION_TYPE = 2;//  取消关注

    /**
     * 评论厅顶部类型（latest 最新 recommend 推荐  follow关注）
     */
    public final String COMMENT_LOBBY_LATEST_TYPE = "latest";//  最新
    public final String COMMENT_LOBBY_RECOMMEND_TYPE = "recommend";//  推荐
    public final String COMMENT_LOBBY_FOLLOW_TYPE = "follow";//  关注


    /**
     * 选择电影类型（all 默认全部 ， play_record播放历史 ， collection 收藏 ，like 点赞 ，hot 热门）
     */
    public final String COMMENT_CHOOSE_MOVIE_TYPE = "all";  // 默认
    public final String COMMENT_CHOOSE_HISTORY_TYPE = "play_record"; //播放历史
    public final String COMMENT_CHOOSE_COLLECTION_TYPE = "collection"; // 收藏
    public final String COMMENT_CHOOSE_LIKE_TYPE = "like";  // 点赞
    public final String COMMENT_CHOOSE_HOT_TYPE = "hot";  // 热门


    /**
     * 评论还是回应（1：评论，2：回应）
     */
    public final int ADD_COMMENT_RESPONSE = 1;  // 发表评论
    public final int DEL_COMMENT_RESPONSE = 2 ;  // 删除评论

    /**
     * 其他评论--选择电影
     */
    public final String OTHER_CHOOSE_MOVIE_TYPE = "all";  // 默认全部 进来直接传这个
    public final String OTHER_CHOOSE_MOVIE_USER_TYPE = "user";  // 对方收藏的电影


    /**
     * 电影详情 tab 页面 类型
     */
    public final int MOVIE_DETAIL_SIMILAR_TAB = 0; // tab 相似推荐
    public final int MOVIE_DETAIL_COMMENT_TAB = 1; //tab 留言


    /**
     * 分享类型
     */
    public final int COMMENT_SHARE_TYPE = 1;  // 电影评论分享
    public final int MOVIE_SHARE_TYPE = 2; //  回应界面 和 电影详情打分界面

    /**
     * 评论举报：type (评论类型 1：影片评论 2：回应)
     */
    public final int COMMENT_REPORT_TYPE = 1;  // 评论类型 1：影片评论
    public final int RESPONSE_REPORT_TYPE = 2; //  回应界面

}
