/*
 * Abstract base for seed and short-video movie items. It keeps all movie data in public fields
 * with setters and leaves most getters abstract, so each subclass decides what they return. Only
 * movie_index, the horizontal picture and the short-video URL get concrete getters here. In
 * RenewPumpkinSeedVodEntity.ContentBean each abstract getter simply returns the same-named field,
 * so a setter call or a direct field write is what those getters later report.
 */
package cn.telbero.cinema.entity.renew;

import cn.welrafen.entity.BasePumpkinData;

/**
 * 南瓜实体基类
 */
public abstract class BaseRenewVideoEntity extends BasePumpkinData{
    /** 影片ID */
    public int movie_id;
    /** 影片的名称 */
    public String movie_name ;

    /** 影片索引 */
    public String movie_index ;
    /** 影片封面图url */
    public String movie_image_url ;
    /** 影片上映的国家 */
    public String movie_country ;
    /** 影片上映的年份 */
    public String movie_year ;
    /** 影片简介 */
    public String movie_desc ;
    /** 影片的集数 */
    public String movie_degree ;
    /** 更新的状态 [description:是否是固定 1：是 0：不是]*/
    public int movie_status_int;
    /** 所需要的种子数，比如1个 */
    public String need_seed_number_str ;
    /** 所需要的种子数详情说明，比如兑换需要花费0.5个种子 */
    public String need_seed_desc_str ;
    /** 是否是种子影片，1：是 0：不是 */
    public int seed_movie_status_int ;
    /** 存储空间是否满了，1：满了  0：没有满 */
    public int exchange_status_int ;
    /** 可以观看预告片的ID */
    public String trailler_id ;
    /** 影片类型 8代表手机种子视频 ，9代表手机短视频*/
    public String movie_category ;
    /** 短视频播放地址 **/
    public String short_video_play_url;
    /** 短视频封面图 **/
    public String movie_horizontal_pic_str;

    /**
     * 获取影片索引
     * @return
     */
    public String getMovie_index() {
        // The public field and setMovie_index both write movie_index, so either path is seen here.
        return movie_index;
    }

    /**
     * 设置影片索引
     * @param movie_index
     */
    public void setMovie_index(String movie_index) {
        this.movie_index = movie_index;
    }

    /**
     * 获取影片图片连接
     * @return
     */
    public String getMovie_horizontal_pic_str() {
        return movie_horizontal_pic_str;
    }

    /**
     * 设置影片图片链接
     * @param movie_horizontal_pic_str
     */
    public void setMovie_horizontal_pic_str(String movie_horizontal_pic_str) {
        this.movie_horizontal_pic_str = movie_horizontal_pic_str;
    }

    /**
     * 获取短视频播放地址
     * @return
     */
    public String getShort_video_play_url() {
        return short_video_play_url;
    }

    /**
     * 设置短视频播放地址
     * @param short_video_play_url
     */
    public void setShort_video_play_url(String short_video_play_url) {
        this.short_video_play_url = short_video_play_url;
    }

    /**
     * 获取影片大小字符串
     */
    public String getMediaSizeStr(){
        // The base version yields an empty string, never null, so callers get that for any
        // subclass that does not override it.
        return "";
    }

    /**
     * Setters write straight to the public fields with no checks, so out-of-range ids or codes are
     * stored as given.
     */
    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public void setMovie_image_url(String movie_image_url) {
        this.movie_image_url = movie_image_url;
    }

    public void setMovie_country(String movie_country) {
        this.movie_country = movie_country;
    }

    public void setMovie_year(String movie_year) {
        this.movie_year = movie_year;
    }

    public void setMovie_desc(String movie_desc) {
        this.movie_desc = movie_desc;
    }

    public void setMovie_degree(String movie_degree) {
        this.movie_degree = movie_degree;
    }

    /**
     * Stores any int; the 1/0 meaning in the field comment is not checked.
     */
    public void setMovie_status_int(int movie_status_int) {
        this.movie_status_int = movie_status_int;
    }

    /**
     * Seed numbers are kept as strings, matching the text examples in the field comments, so no
     * numeric check happens.
     */
    public void setNeed_seed_number_str(String need_seed_number_str) {
        this.need_seed_number_str = need_seed_number_str;
    }

    public void setNeed_seed_desc_str(String need_seed_desc_str) {
        this.need_seed_desc_str = need_seed_desc_str;
    }

    public void setSeed_movie_status_int(int seed_movie_status_int) {
        this.seed_movie_status_int = seed_movie_status_int;
    }

    public void setExchange_status_int(int exchange_status_int) {
        this.exchange_status_int = exchange_status_int;
    }

    public void setTrailler_id(String trailler_id) {
        this.trailler_id = trailler_id;
    }

    /**
     * Stored as a string, so comparing it with the category codes in its comment is a string
     * comparison, not an int one.
     */
    public void setMovie_category(String movie_category) {
        this.movie_category = movie_category;
    }

    /**
     * 获取影片ID
     */
    public abstract int getMovie_id();
    /**
     * 获取影片的名称
     */
    public  abstract String getMovie_name();

    /**
     * 获取影片封面图url
     */
    public abstract String getMovie_image_url();

    /**
     * 获取影片上映的国家
     */
    public abstract String getMovie_country();

    /**
     * 获取影片上映的年份
     */
    public abstract String getMovie_year();

    /**
     * 影片简介
     */
    public abstract String getMovie_desc();

    /**
     * 影片的集数
     */
    public abstract String getMovie_degree();

    /**
     * 更新的状态 [description:是否是固定 1：是 0：不是]
     */
    public abstract int getMovie_status_int();

    /**
     * 获取所需要的种子数，比如1个
     */
    public abstract String getNeed_seed_number_str();

    /**
     * 获取所需要的种子数详情说明，比如兑换需要花费0.5个种子
     * @return
     */
    public abstract String getNeed_seed_desc_str();

    /**
     * 是否是种子影片，1：是 0：不是
     */
    public abstract int getSeed_movie_status_int();

    /**
     * 是否可以兑换影片
     */
    public abstract int getExchange_status_int();

    /**
     * 获取可以观看预告片的ID
     */
    public abstract String getTrailler_id();
    /**
     *获取影片类型 8代表手机种子视频 ，9代表手机短视频
     */
    public abstract String getMovie_category();

    /**
     * 是否是短视频数据
     */
    @Override
    public boolean isSmallVideoData(){
        // Overrides the BasePumpkinData version, so code holding these items through a
        // BasePumpkinData reference gets true.
        return true;
    }

}
