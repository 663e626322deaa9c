/*
 * Download record for one movie or episode. It extends DownloadInfo with film metadata, playback
 * position, TV season and episode fields, and per-item counters, all held in public mutable
 * fields. getChipRate turns the stored definition code into a display label, and toString prints
 * every field declared here.
 */
package cn.telbero.cinema.moviedownload.entity;

/**
 * 下载对象，继承下载数据的基类
 */
public class VideoDownloadInfo extends DownloadInfo {
    //关于电影信息的基本数据
    public int video_id;//-    视频ID
    public String name;//-    视频名称
    public String movieImageUrl;//    电影图片地址（缩略图地址）
    public String director;//-    导演
    public String actor;//-    主演
    public String language;//-    语言
    public String area;//-    地区
    public String year;//-    上映日期
    public String content;//-    亮点
    public String terrorismIndex;//    恐怖指数
    public int is_type;//    是否为网剧	1为单剧2为网剧3短视频
    public int season_id;
    public int teleplayIndex;//    当前集数索引，从1开始
    public int tvsetsnumber;//    总集数
    public int updateTvsetsnumber;//    已完结集数
    public long playlength;//    当前播放位置(时间毫秒)
    public long movielength;//    影片总长度(时间毫秒)
    public boolean isCollect;//    是否收藏
    public String extrac;//    备用字段1
    public String extrak;//    备用字段2
    public int hasSaw;//    是否已经看到结尾(0:否,1:是)
    public String phone;//    用户登陆手机号码
    public int vipMovie;//    影片是否为VIP影片，1：VIP影片；0：非VIP影片
    public String chipRate;//    清晰度，HD：高清；SD：标清


    //电视剧的相关扩展字段
    public int teleplay_episode_id;//    下载的剧集编号
    public int season_counts;//    总集数
    public int season_number;//    当前选取的集数
    public String season_name;//    当前剧集名字（非电影就此为空）
    public String teleplay_episode_image_url;//电视剧单集的图片地址


    public boolean isDelete;//    是否是属于删除状态
    public int isNotFinishNum;
    public int isDownloadTeleplayNum;

    public long isDownloadTeleplaySize;

    public boolean isWatch;
    public boolean isRedact;

    public int movie_season_is_show;

    public long movie_start_subtitles_end_position;

    public long movie_end_subtitles_start_position;

    public long movie_download_complete_time;//电影下载完成的时间


    /**
     * Maps chipRate to a label: null, anything containing SD, or any unknown value gives 标清; only
     * a value that contains HD and not SD gives 高清.
     */
    public String getChipRate() {
        if (chipRate == null) {
            return "标清";
        }
        // SD is tested first, so a value such as SD_HD yields 标清, while plain HD yields 高清.
        if (chipRate.contains("SD")) {
            return "标清";
        } else if (chipRate.contains("HD")) {
            return "高清";
        }
        return "标清";
    }

    @Override
    public String toString() {
        // super.toString() is not called, so inherited DownloadInfo state is left out; any new
        // field added here needs its own entry to appear in the string.
        return "VideoDownloadInfo{" +
                "video_id=" + video_id +
                ", name='" + name + '\'' +
                ", movieImageUrl='" + movieImageUrl + '\'' +
                ", director='" + director + '\'' +
                ", actor='" + actor + '\'' +
                ", language='" + language + '\'' +
                ", area='" + area + '\'' +
                ", year='" + year + '\'' +
                ", content='" + content + '\'' +
                ", terrorismIndex='" + terrorismIndex + '\'' +
                ", is_type=" + is_type +
                ", season_id=" + season_id +
                ", teleplayIndex=" + teleplayIndex +
                ", tvsetsnumber=" + tvsetsnumber +
                ", updateTvsetsnumber=" + updateTvsetsnumber +
                ", playlength=" + playlength +
                ", movielength=" + movielength +
                ", isCollect=" + isCollect +
                ", extrac='" + extrac + '\'' +
                ", extrak='" + extrak + '\'' +
                ", hasSaw=" + hasSaw +
                ", phone='" + phone + '\'' +
                ", vipMovie=" + vipMovie +
                ", chipRate='" + chipRate + '\'' +
                ", teleplay_episode_id=" + teleplay_episode_id +
                ", season_counts=" + season_counts +
                ", season_number=" + season_number +
                ", season_name='" + season_name + '\'' +
                ", teleplay_episode_image_url='" + teleplay_episode_image_url + '\'' +
                ", isDelete=" + isDelete +
                ", isNotFinishNum=" + isNotFinishNum +
                ", isDownloadTeleplayNum=" + isDownloadTeleplayNum +
                ", isDownloadTeleplaySize=" + isDownloadTeleplaySize +
                ", isWatch=" + isWatch +
                ", isRedact=" + isRedact +
                ", movie_season_is_show=" + movie_season_is_show +
                ", movie_start_subtitles_end_position=" + movie_start_subtitles_end_position +
                ", movie_end_subtitles_start_position=" + movie_end_subtitles_start_position +
                ", movie_download_complete_time=" + movie_download_complete_time +
                '}';
    }
}
