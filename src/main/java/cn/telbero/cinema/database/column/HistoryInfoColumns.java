/*
 * Defines the columns of the history_movie_tab table, which records what a user watched and where
 * playback stopped, and assembles its CREATE TABLE IF NOT EXISTS statement from those constants.
 * Each row carries a user id next to the title, episode indexes and display strings, plus an
 * isNeedUpload flag that defaults to 0. The statement runs only when the table is absent, so
 * columns added here later do not appear in an existing table on their own.
 */
package cn.telbero.cinema.database.column;

import android.provider.BaseColumns;

/**
 * 用于记录用户入浏览信息的sqlite数据表
 * 
 */
public class HistoryInfoColumns implements BaseColumns {
	/**
	 * The table name is placed into the statement, and _id from BaseColumns is the AUTOINCREMENT
	 * primary key.
	 */
	public static final String TABLE = "history_movie_tab";
	/**是否需要用户上传*/
	public static final String HISTORY_IS_NEED_UPLOAD = "isNeedUpload";
	/**用户id*/
	public static final String HISTORY_USER_ID = "user_id";
	/**电影id */
	public static final String HISTORY_MOVIE_ID = "movie_id";
	/**电影播放总时长 (即上次退出位置(毫秒))*/
	public static final String HISTORY_PLAY_LENGTH = "play_length";
	/**电视剧第几集 (若为电影，则为零) */
	public static final String HISTORY_MOVIE_SEASON_INDEX = "movie_season_index";
	/**电视剧合集id*/
	public static final String HISTORY_MOVIE_SEASON_ID = "movie_season_id";
	/**电影id*/
	public static final String HISTORY_MOVIE_SEASON_SERIES_ID = "movie_season_series_id";
	/**电影播放到第几集*/
	public static final String HISTORY_MOVIE_SEASON_SERIES_INDEX = "movie_season_series_index";
	/**电影名 */
	public static final String HISTORY_MOVIE_NAME = "movie_name";
	/**电影封面图url */
	public static final String HISTORY_MOVIE_IMAGE_URL = "movie_image_url";
	/**电影/电视剧合集 索引 (以+分割) */
	public static final String HISTORY_MOVIE_INDEX = "movie_index";
	/**电影/电视剧合集 类型 (1/2/3 电影/电视剧合集/连载电视剧)*/
	public static final String HISTORY_MOVIE_TYPE = "movie_type";
	/**电影/电视剧合集 哪个国家*/
	public static final String HISTORY_MOVIE_COUNTRY = "movie_country";
	/**电影/电视剧合集 年份*/
	public static final String HISTORY_MOVIE_YEAR = "movie_year";
	/**电影/电视剧合集 总集数*/
	public static final String HISTORY_MOVIE_TOTAL_NUMBER = "movie_total_number";
	/**电影/电视剧 更新集数 (连载电影显示 \N 自动完结)*/
	public static final String HISTORY_MOVIE_UPDATE_NUMBER = "movie_update_number";
	/** 电视剧第几集（目前是类似于  第十集）*/
	public static final String HISTORY_MOVIE_SEASON_INDEX_STR = "movie_season_index_str";
	/** 电视剧第几集（目前是类似于  第十集）*/
	public static final String HISTORY_MOVIE_SEASON_SERIES_INDEX_STR = "movie_season_series_index_str";
	/**是否展示剧季图标*/
	public static final String HISTORY_MOVIE_SEASON_IS_SHOW = "movie_season_is_show";
	/**电影时长*/
	public static final String HISTORY_MOVIE_DURATION = "movie_duration";
	/**播放时间*/
	public static final String HISTORY_PLAY_TIME = "play_time";
	/**电影/电视剧 封面url地址*/
	public static final String HISTORY_MOVIE_COVER_IMAGE_URL = "movie_cover_image_url";
	/***距离下一更新集剩余时间（目前只有不是连载类型的电视剧才有）*/
	public static final String HISTORY_NEED_SEED_NUMBER_STR = "need_seed_number_str";
	/**
	 * Stored as TEXT with no default, so it is NULL unless supplied. This column and the one above
	 * share their names with the favorites table.
	 */
	public static final String HISTORY_NEED_SEED_DESC_STR = "need_seed_desc_str";

	/**
	 * isNeedUpload is declared first among the constants but sits after movie_update_number here,
	 * which matters only for positional cursor reads. play_length is typed Long. SQLite type names
	 * are case-insensitive, and this one contains no INT, so the column gets NUMERIC affinity and
	 * millisecond values are still stored as integers. movie_season_is_show defaults to 1, every
	 * other numeric column defaults to 0, and play_time is TEXT.
	 */
	public static final StringBuffer historyInfoTable = new StringBuffer()
	.append("CREATE TABLE IF NOT EXISTS " + TABLE + "(")
	.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
	.append(HISTORY_USER_ID + " INTEGER DEFAULT 0, ")
	.append(HISTORY_MOVIE_ID + " INTEGER DEFAULT 0, ")
	.append(HISTORY_PLAY_LENGTH + " Long DEFAULT 0, ")
	.append(HISTORY_MOVIE_SEASON_INDEX + " INTEGER DEFAULT 0, ")
	.append(HISTORY_MOVIE_SEASON_ID + " INTEGER DEFAULT 0, ")
	.append(HISTORY_MOVIE_SEASON_SERIES_ID + " INTEGER DEFAULT 0, ")
	.append(HISTORY_MOVIE_SEASON_SERIES_INDEX + " INTEGER DEFAULT 0, ")
	.append(HISTORY_MOVIE_NAME + " TEXT, ")
	.append(HISTORY_MOVIE_IMAGE_URL + " TEXT, ")
	.append(HISTORY_MOVIE_INDEX + " TEXT, ")
	.append(HISTORY_MOVIE_TYPE + " INTEGER DEFAULT 0, ")
	.append(HISTORY_MOVIE_COUNTRY + " TEXT, ")
	.append(HISTORY_MOVIE_YEAR + " TEXT, ")
	.append(HISTORY_MOVIE_TOTAL_NUMBER + " INTEGER DEFAULT 0, ")
	.append(HISTORY_MOVIE_UPDATE_NUMBER + " INTEGER DEFAULT 0, ")
	.append(HISTORY_IS_NEED_UPLOAD + " INTEGER DEFAULT 0, ")
	.append(HISTORY_MOVIE_SEASON_INDEX_STR + " TEXT, ")
	.append(HISTORY_MOVIE_SEASON_SERIES_INDEX_STR + " TEXT, ")
	.append(HISTORY_MOVIE_SEASON_IS_SHOW + " INTEGER DEFAULT 1, ")
	.append(HISTORY_MOVIE_DURATION + " LONG DEFAULT 0, ")
	.append(HISTORY_PLAY_TIME + " TEXT, ")
	.append(HISTORY_MOVIE_COVER_IMAGE_URL + " TEXT, ")
	.append(HISTORY_NEED_SEED_NUMBER_STR + " TEXT, ")
	.append(HISTORY_NEED_SEED_DESC_STR + " TEXT ")
	.append(");");
	
}
