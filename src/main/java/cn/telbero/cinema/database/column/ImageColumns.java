/*
 * Defines the columns of the splashimage table, which tracks images by URL, checksum, file name,
 * channel and state, and builds its CREATE TABLE IF NOT EXISTS statement.
 */
package cn.telbero.cinema.database.column;

import android.provider.BaseColumns;

/**
 * 存屏保的
 * 
 */
public class ImageColumns implements BaseColumns {
	public static final String TABLE = "splashimage";
	/** id */
	public static final String IMAGE_ID = "id";
	/** 图片网络路径 */
	public static final String IMAGE_URL = "img_path";
	/*md5*/
	public static final String IMAGE_MD5 = "md5";

	/** 状态*/
	public static final String IMAGE_STATE = "state";
    /**  fileName*/
    public static final String IMAGE_FILENAME = "fileName";
	/**  频道*/
	public static final String IMAGE_CHANNEL = "channel";


	/**
	 * The id column is a plain INTEGER DEFAULT 0, separate from the AUTOINCREMENT _id key, so
	 * several rows can share one id.
	 */
	public static final StringBuffer imagDownloadTable = new StringBuffer()
			.append("CREATE TABLE IF NOT EXISTS " + TABLE + "(")
			.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
			.append(IMAGE_ID + " INTEGER DEFAULT 0, ")
			.append(IMAGE_URL + " TEXT, ")
			.append(IMAGE_MD5 + " TEXT, ")
			.append(IMAGE_STATE + " INTEGER DEFAULT 0, ")
			.append(IMAGE_FILENAME + " TEXT, ")
			.append(IMAGE_CHANNEL + " TEXT ")
			.append(")");
}
