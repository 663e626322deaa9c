/*
 * Defines the columns of the favorite_movie_tab table, which holds a saved title's display
 * details, and builds its CREATE TABLE IF NOT EXISTS statement from the same constants. Several
 * column names, such as movie_id, movie_name and movie_cover_image_url, are the same strings the
 * history table uses. The two tables are separate, though, so the schema does not link a row in
 * one to a row in the other.
 */
package cn.telbero.cinema.database.column;

import android.provider.BaseColumns;

/**
 * 用于储存收藏的电影信息
 * 
 */
public class FavoriteInfoColumns implements BaseColumns {
	/**
	 * The table name is placed into the statement. The _id column from BaseColumns is the INTEGER
	 * PRIMARY KEY AUTOINCREMENT key, so deleted ids are not reused.
	 */
	public static final String TABLE = "favorite_movie_tab";
	/**电影id*/
	public static final String FAVORITE_MOVIE_ID = "movie_id";
	/**电影名*/
	public static final String FAVORITE_MOVIE_NAME = "movie_name";
	/**电影封面图片url*/
	public static final String FAVORITE_MOVIE_IMAGE_URL = "movie_image_url";
	/**电影英文名*/
	public static final String FAVORITE_MOVIE_NAME_ENGLISH = "movie_name_english";
	/**电影名称的logo (目前只有电视剧才有)*/
	public static final String FAVORITE_MOVIE_TITLE = "movie_title";
	/**电影导演*/
	public static final String FAVORITE_MOVIE_DIRECTOR = "movie_director";
	/**电影演员*/
	public static final String FAVORITE_MOVIE_ACTOR = "movie_actor";
	/**电影类型(暗流、题材、台词等)*/
	public static final String FAVORITE_MOVIE_DARK = "movie_dark";
	/**电影国家*/
	public static final String FAVORITE_MOVIE_COUNTRY = "movie_country";
	/**电影年*/
	public static final String FAVORITE_MOVIE_YEAR = "movie_year";
	/**电影内容介绍*/
	public static final String FAVORITE_MOVIE_DESC = "movie_desc";
	/**电影logo的url地址*/
	public static final String FAVORITE_MOVIE_LOGO_IMAGE_URL = "movie_logo_image_url";
	/**电影索引 (以*分割)*/
	public static final String FAVORITE_MOVIE_INDEX = "movie_index";
	/**电影时长*/
	public static final String FAVORITE_MOVIE_MOVIE_DURATION = "movie_duration";
	/**电影/电视剧 总集数*/
	public static final String FAVORITE_MOVIE_TOTAL_NUMBER = "movie_total_number";
	/**电影类型 (1/2/3 电影/电视剧合集/连载电视剧)*/
	public static final String FAVORITE_MOVIE_TYPE = "movie_type";
	/**电影/电视剧 更新集数 (连载电影显示 \N 自动完结)*/
	public static final String FAVORITE_MOVIE_UPDATE_NUMBER = "movie_update_number";
	/**电影/电视剧 封面url地址*/
	public static final String FAVORITE_MOVIE_COVER_IMAGE_URL = "movie_cover_image_url";
	/***距离下一更新集剩余时间（目前只有不是连载类型的电视剧才有）*/
	public static final String FAVORITE_NEED_SEED_NUMBER_STR = "need_seed_number_str";
	/**
	 * Stored as TEXT like the number string above it; neither has a default, so both are NULL when
	 * not supplied.
	 */
	public static final String FAVORITE_NEED_SEED_DESC_STR = "need_seed_desc_str";

	/**
	 * Only movie_id and the four numeric columns after movie_index default to 0; every TEXT column
	 * starts as NULL. The last column has no trailing comma, so adding a column after it means
	 * adding a comma to that line as well.
	 */
	public static final StringBuffer favoriteInfoTable = new StringBuffer()
	.append("CREATE TABLE IF NOT EXISTS " + TABLE + "(")
	.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
	.append(FAVORITE_MOVIE_ID + " INTEGER DEFAULT 0, ")
	.append(FAVORITE_MOVIE_NAME + " TEXT, ")
	.append(FAVORITE_MOVIE_IMAGE_URL + " TEXT, ")
	.append(FAVORITE_MOVIE_NAME_ENGLISH + " TEXT, ")
	.append(FAVORITE_MOVIE_TITLE + " TEXT, ")
	.append(FAVORITE_MOVIE_DIRECTOR + " TEXT, ")
	.append(FAVORITE_MOVIE_ACTOR + " TEXT, ")
	.append(FAVORITE_MOVIE_DARK + " TEXT, ")
	.append(FAVORITE_MOVIE_COUNTRY + " TEXT, ")
	.append(FAVORITE_MOVIE_YEAR + " TEXT, ")
	.append(FAVORITE_MOVIE_DESC + " TEXT, ")
	.append(FAVORITE_MOVIE_LOGO_IMAGE_URL + " TEXT, ")
	.append(FAVORITE_MOVIE_INDEX + " TEXT, ")
	.append(FAVORITE_MOVIE_MOVIE_DURATION + " INTEGER DEFAULT 0, ")
	.append(FAVORITE_MOVIE_TOTAL_NUMBER + " INTEGER DEFAULT 0, ")
	.append(FAVORITE_MOVIE_TYPE + " INTEGER DEFAULT 0, ")
	.append(FAVORITE_MOVIE_UPDATE_NUMBER + " INTEGER DEFAULT 0, ")
	.append(FAVORITE_MOVIE_COVER_IMAGE_URL + " TEXT, ")
	.append(FAVORITE_NEED_SEED_NUMBER_STR + " TEXT, ")
	.append(FAVORITE_NEED_SEED_DESC_STR + " TEXT ")
	.append(");");
	
}
