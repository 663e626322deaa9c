/*
 * Defines the search_history_tab table of entered search text and builds its CREATE TABLE IF NOT
 * EXISTS statement.
 */
package cn.telbero.cinema.database.column;

import android.provider.BaseColumns;

/**
 * 用于记录用户输入的搜索信息的sqlite数据表
 * 
 */
public class SearchHistoryInfoColumns implements BaseColumns {
	public static final String TABLE = "search_history_tab";
	/**搜索文字*/
	public static final String SEARCH_TEXT = "search_text";
	/**搜素类型 (0：下载 1:播放)*/
	public static final String SEARCH_TYPE = "search_type";

	/**
	 * search_type is TEXT, so a number written to it is stored as text; for example, 1 becomes
	 * '1'.
	 */
	public static final StringBuffer searchHistoryInfoTable = new StringBuffer()
	.append("CREATE TABLE IF NOT EXISTS " + TABLE + "(")
	.append(_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ")
	.append(SEARCH_TEXT + " TEXT, ")
	.append(SEARCH_TYPE + " TEXT ")
	.append(");");
	
}
