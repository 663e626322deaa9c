/*
 * Defines the column names of the downloadinfo table, which keeps a video's descriptive details
 * beside the state of its download, and assembles its CREATE TABLE statement from the same
 * constants. The _id key comes from BaseColumns and is AUTOINCREMENT, so ids of deleted rows are
 * not handed out again. Because the statement uses IF NOT EXISTS, running it on a database that
 * already has the table changes nothing, so a column added here reaches only newly created tables.
 */
package cn.telbero.cinema.database.column;

import android.provider.BaseColumns;

/**
 * 这化的数据库 主要是这在下载或缓存时需要的相关的东西
 *
 */
public class DownloadInfoColumns implements BaseColumns {
	/**
	 * Renaming this creates a second, empty table on the next run instead of renaming the existing
	 * one.
	 */
	public static final String TABLE = "downloadinfo";

	/**
	 * Declared INTEGER DEFAULT 0, so a row inserted without a video id reads 0 here rather than
	 * NULL.
	 */
	public static final String VIDEO_ID = "video_id";
	public static final String NAME = "name";
	/**图片 */
	public static final String MOVIEIMAGEURL = "movieImageUrl";
	/**导演*/
	public static final String DIRECTOR = "director";
	/**演员*/
	public static final String ACTOR = "actor";
	/**语言*/
	public static final String LANGUAGE = "language";
	/**地区*/
	public static final String AREA = "area";
	/**年份 */
	public static final String YEAR = "year";
	public static final String CONTENT = "content";
	/**
	 * The column is TEXT, so a number written to it is kept as text; for example, 5 becomes '5'.
	 */
	public static final String TERRORISMINDEX = "terrorismIndex";

	/**  是否为电视剧（由审核结果决定）,1-是;0-否;*/
	public static final String IS_TYPE = "is_type";
	/** 电视剧（无集数，为0）*/
	public static final String SEASON_ID = "season_id";
	/** 第几集*/
	public static final String TELEPLAYINDEX = "teleplayIndex";


	/** 电视剧 总集数*/
	public static final String TVSETSNUMBER = "tvsetsnumber";

	/**  电视剧 已更新集数，与 总集数 相同时 显示总共集数标识，   否则显示  更新至 集*/
	public static final String UPDATETVSETSNUMBER = "updateTvsetsnumber";

	/** 电视剧 是否收藏*/
	public static final String ISCOLLECT = "isCollect";


    /* 播放时长 */
    public static final String PLAYLENGTH = "playlength";


    /* 视频的时长 */
    public static final String MOVIELENGTH = "movielength";

	/**
	 * 扩展体以备后用 String
	 */
	public static final String EXTRAC = "extra_c";

	/**
	 * 这用于扩展体字段的一个标识
	 */
	public static final String EXTRAC_FLAG = "extra_c_flag";

	/**
	 * 扩展体以备后用 String
	 */
	public static final String EXTRAK = "extra_k";

	/**
	 * 这用于扩展体字段的一个标识
	 */
	public static final String EXTRAK_FLAG = "extra_k_flag";

	/*存下载时需要的相关信息 */

	/** 下载文件的名字*/
	public static final String FILE_NAME = "file_name";

	/** 完整的路径*/
	public static final String FULL_DIR = "full_dir";

	/** 下载文件的大小*/
	public static final String FILE_SIZE = "file_size";

	/**分块每段大小 */
	public static final String BLOCK_SIZE = "block_size";

	/** 已下载完文件大小*/
	public static final String DOWNLOAD_SIZE = "download_size";

	/**  状态*/
	public static final String STATE = "state";

	/**
	 * Declared LONG with no default, so it is NULL unless the insert supplies it. LONG contains
	 * none of the keywords SQLite checks for, which gives the column NUMERIC affinity, and that
	 * still stores whole numbers as integers.
	 */
	public static final String CREATE_DATE = "create_date";

	/** 下载的Url 地址*/
	public static final String DOWNLOAD_URL = "download_url";

	/**
	 * Stored as TEXT with no default, unlike IS_TYPE and the other INTEGER DEFAULT 0 columns.
	 */
	public static final String DOWNLOAD_TYPE = "download_type";

	/** 版本号*/
	public static final String VERSION = "version";

    /** 已看*/
    public static final String HAS_SAW = "has_saw";
	/**是否为VIP影片*/
	public static final String VIPMOVIE = "vipMovie";
    /**手机号码*/
	public static final String PHONE = "phone";
	/** 手机上可以播放流畅度*/
	public static final String MOVIE_CHIP_RATE = "chipRate";
	/***电视剧id*/
	public static final String TELEPLAY_EPISODE_ID = "teleplay_episode_id";
	/***电视剧季总数*/
	public static final String SEASON_COUNTS = "season_counts";
	/***电视剧季号*/
	public static final String SEASON_NUMBER = "season_number";
	/***下载所需的g系列图片地址*/
	public static final String TELEPLAY_EPISODE_IMAGE_URL = "teleplay_episode_image_url";
	/***下载所需剧季集合名称*/
	public static final String SEASON_NAME = "season_name";
	/**是否展示剧季图标 0为不展示，1为展示*/
	public static final String MOVIE_SEASON_IS_SHOW = "movie_season_is_show";
	/** 片头字幕结束位置 */
	public static final String MOVIE_START_SUBTITLES_END_POINT = "movie_start_subtitles_end_position";
	/** 片尾字幕开始位置 */
	public static final String MOVIE_END_SUBTITLES_START_POINT = "movie_end_subtitles_start_position";
	/** 下载完成时间 */
	public static final String MOVIE_DOWNLOAD_COMPLETE_TIME = "movie_download_complete_time";
	/**电影下载路径类别 */
	public static final String MOVIEPATHTYPE = "moviePathType";





	/**
	 * Columns appear in a different order than the constants above: PLAYLENGTH and MOVIELENGTH
	 * follow the extra fields, and PHONE comes before VIPMOVIE. That order matters only to code
	 * that reads a cursor by position. Each append ends with a comma except the last one, so a
	 * column added at the end needs a comma after MOVIEPATHTYPE. MOVIE_SEASON_IS_SHOW is the only
	 * column defaulting to 1. STATE, VIPMOVIE and the LONG size and length columns have no default
	 * and start as NULL.
	 */
	public static final StringBuffer dowloadinfoTable = new StringBuffer()
			.append("CREATE TABLE IF NOT EXISTS " + TABLE + "(")
			.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
			.append(VIDEO_ID + " INTEGER DEFAULT 0, ")
			.append(NAME + " TEXT, ")
			.append(MOVIEIMAGEURL + " TEXT, ")
			.append(DIRECTOR + " TEXT, ")
			.append(ACTOR + " TEXT, ")
			.append(LANGUAGE + " TEXT, ")
			.append(AREA + " TEXT, ")
			.append(YEAR + " TEXT, ")
			.append(CONTENT + " TEXT, ")
			.append(TERRORISMINDEX + " TEXT, ")

			.append(IS_TYPE + " INTEGER DEFAULT 0, ")
			.append(SEASON_ID + " INTEGER DEFAULT 0, ")
			.append(TELEPLAYINDEX + " INTEGER DEFAULT 0, ")

			.append(TVSETSNUMBER + " INTEGER DEFAULT 0, ")
			.append(UPDATETVSETSNUMBER + " INTEGER DEFAULT 0, ")
			.append(ISCOLLECT + " INTEGER DEFAULT 0, ")



			.append(EXTRAC + " TEXT, ")
			.append(EXTRAC_FLAG + " INTEGER DEFAULT 0, ")
			.append(EXTRAK + " TEXT, ")
			.append(EXTRAK_FLAG + " INTEGER DEFAULT 0, ")

			.append(PLAYLENGTH + " LONG, ")
			.append(MOVIELENGTH + " LONG, ")


			.append(FILE_NAME + " TEXT, ")
			.append(FULL_DIR + " TEXT, ")
			.append(FILE_SIZE + " LONG, ")
			.append(BLOCK_SIZE + " LONG, ")
			.append(DOWNLOAD_SIZE + " LONG,")
			.append(STATE + " INTEGER, ")

			.append(CREATE_DATE + " LONG, ")
			.append(DOWNLOAD_URL + " TEXT, ")
			.append(DOWNLOAD_TYPE + " TEXT, ")
			.append(VERSION + " INTEGER DEFAULT 0, ")

            .append(HAS_SAW + " INTEGER DEFAULT 0, ")
            .append(PHONE + " TEXT, ")

			.append(VIPMOVIE + " INTEGER, ")
			.append(MOVIE_CHIP_RATE + " TEXT, ")
			.append(TELEPLAY_EPISODE_ID + " INTEGER DEFAULT 0, ")
			.append(SEASON_COUNTS + " INTEGER DEFAULT 0, ")
			.append(SEASON_NUMBER + " INTEGER DEFAULT 0, ")
			.append(TELEPLAY_EPISODE_IMAGE_URL + " TEXT, ")
			.append(SEASON_NAME + " TEXT, ")
			.append(MOVIE_SEASON_IS_SHOW + " INTEGER DEFAULT 1, ")
			.append(MOVIE_START_SUBTITLES_END_POINT + " LONG DEFAULT 0, ")
			.append(MOVIE_END_SUBTITLES_START_POINT + " LONG DEFAULT 0, ")
			.append(MOVIE_DOWNLOAD_COMPLETE_TIME + " LONG DEFAULT 0, ")
			.append(MOVIEPATHTYPE + " INTEGER DEFAULT 0 ")


			.append(")");
}
