/*
 * Defines the columns of userinfo_table, which holds the logged-in user's profile and VIP details,
 * and builds its CREATE TABLE IF NOT EXISTS statement from them.
 */
package cn.telbero.cinema.database.column;

import android.provider.BaseColumns;

/**
 * 存登陆用户
 * 
 * 
 */
public class UserInfoColumns implements BaseColumns{
	public static final String USERINFO_TABLE = "userinfo_table";
	/**
	 * ID
	 */
	public static final String USERINFO_ID = "user_id";

	/**
	 * 昵称
	 */
	public static final String USERINFO_NICKNAME = "user_nickname";

	/**
	 * 电话号码
	 */
	public static final String USERINFO_PHONE = "user_phone";

	/*头像*/
	public static final String USERINFO_PHOTO = "user_photo";

	/*性别*/
	public static final String USERINFO_GENDER = "user_gender";

	/*出生日期*/
	public static final String USERINFO_BIRTH_DATE = "user_date_of_birth";
	/**
	 * vip的开始日期
	 */
	public static final String USERINFO_VIP_START_DATE = "user_vip_start_date";
	/**
	 * vip的结束日期
	 */
	public static final String USERINFO_VIP_END_DATE = "user_vip_end_date";
	/**
	 * 当前vip的状态
	 */
	public static final String USERINFO_VIP_STATE = "user_vip_state";
	/**
	 * 首次启动 用户没有登录 是1 登录是0
	 */
    public static final String USERINFO_FIRST_START = "user_is_first_start";

	/**
	 * Gender, the first-start flag and the VIP state are INTEGER DEFAULT 0, so a row inserted
	 * without user_is_first_start reads 0. Birth date and the VIP start and end dates are TEXT, so
	 * ordering them in a query follows string comparison. user_id is its own column, separate from
	 * the AUTOINCREMENT _id key.
	 */
	public static final StringBuffer userInfoTable = new StringBuffer().append(
			"CREATE TABLE IF NOT EXISTS " + USERINFO_TABLE + "(").append(
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
			.append(USERINFO_ID + " INTEGER DEFAULT 0, ")
			.append(USERINFO_NICKNAME + " TEXT, ")
			.append(USERINFO_PHONE + " TEXT, ")
			.append(USERINFO_PHOTO + " TEXT, ")
			.append(USERINFO_GENDER + " INTEGER DEFAULT 0, ")
			.append(USERINFO_BIRTH_DATE+ " TEXT, ")
			.append(USERINFO_FIRST_START + " INTEGER DEFAULT 0, ")
			.append(USERINFO_VIP_START_DATE+ " TEXT, ")
			.append(USERINFO_VIP_END_DATE + " TEXT, ")
			.append(USERINFO_VIP_STATE + " INTEGER DEFAULT 0 ")
			.append(")");

}
