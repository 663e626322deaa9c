package cn.telbero.cinema.moviedownload;

/**
 * 下载状态及消息常量
 */
public class DownloadConstant {
    /**
     * 下载——等待
     */
    public static final int DOWNLOAD_WAITTING=0;

    /**
     *下载——开始
     */
    public static final int DOWNLOAD_START=1;

    /**
     * 下载——暂停
     */
    public static final int DOWNLOAD_PAUSE=2;

    /**
     * 下载——错误
     */
    public static final int DOWNLOAD_ERROR=3;

    /**
     *下载——完成
     */
    public static final int DOWNLOAD_FINISH=4;

    /**
     * 下载文件被删除
     */
    public static final int DOWNLOADING_FILE_DELETEED=5;

    /**
     * 开始下载——网络类型变化
     */
    public static final int START_NETWORK_CHANGE_TO_MOBILE_OR_NONET=6;

    /**
     * 手机储存空间不足
     */
    public static final int SYSTEM_SPACE_NOT_ENOUGH = 7;

    /**
     * 等待下载——网络类型变化
     */
    public static final int WAITTING_NETWORK_CHANGE_TO_MOBILE_OR_NONET = 8;

    /**
     * 下载——删除
     */
    public static final int DOWNLOADING_DELETE = 9;

    /**
     * 全部删除
     */
    public static final int DOWNLOADING_ALL_DELETE = 10;

    /**
     * 删除全部缓存
     */
    public static final int DELETE_ALL_CACHE_MOVIE = 11;

    /**
     * 全部暂停
     */
    public static final int DOWNLOAD_ALL_PAUSE = 12;

    /**
     * 退出下载
     */
    public static final int DOWNLOAD_EXIT = 13;

}
