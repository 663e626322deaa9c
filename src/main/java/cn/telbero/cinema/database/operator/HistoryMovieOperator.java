/*
 * Stores and reads playback history rows in the table history_movie_tab. Every read turns a cursor
 * row into a History through getHistoryInfoCursor, and the list reads reverse the order the query
 * returns. Saving first loads the whole list to look for the same movie_id, deletes any match,
 * then inserts a fresh row, so re-saving a movie replaces its entry instead of adding a second
 * one. Lookups by movie, season or series id take the first matching row, and the progress getters
 * build on them with fallbacks of 0 or 1. Methods are synchronized on the instance, and each
 * instance opens its own DataBaseHelper.
 */
package cn.telbero.cinema.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import cn.telbero.cinema.database.DataBaseHelper;
import cn.telbero.cinema.entity.history.History;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名： cn.telbero.cinema.database.operator.HistoryMovieOperator
 * 描述：	点播历史记录的数据库操作类
 */
public class HistoryMovieOperator {

	/**
	 * Created in the constructor. Each method asks it for a readable or writable database on every
	 * call instead of keeping one open.
	 */
	private DataBaseHelper mDBOpenHelper;

	/** 上下文环境对象 */
	private Context mContext;

	/**
	 * 方法作用：	构造方法
	 * param context 环境上下文
	 */
	public HistoryMovieOperator(Context context){

		mContext = context;

		// Each operator gets its own helper, so synchronized only orders calls made on this same
		// instance.
		mDBOpenHelper = new DataBaseHelper(mContext);

	}


	/**
	 * 方法做用：   将游标当前行封装为播放历史对象
	 *@return        返回最终的封装好的History对象
	 */
	private synchronized History getHistoryInfoCursor(Cursor c) {

		// The caller must already have moved the cursor onto a row. All callers query with a null
		// projection, so every column read below is present.
		History info = new History();

		info._id	= c.getInt(c.getColumnIndex("_id"));
		info.user_id	= c.getInt(c.getColumnIndex("user_id"));
		info.movie_id = c.getInt(c.getColumnIndex("movie_id"));
		info.play_length = c.getLong(c.getColumnIndex("play_length"));
		info.movie_season_index = c.getInt(c.getColumnIndex("movie_season_index"));
		info.movie_season_id = c.getInt(c.getColumnIndex("movie_season_id"));
		info.movie_season_series_id = c.getInt(c.getColumnIndex("movie_season_series_id"));
		info.movie_season_series_index = c.getInt(c.getColumnIndex("movie_season_series_index"));
		info.movie_name = c.getString(c.getColumnIndex("movie_name"));
		info.movie_image_url = c.getString(c.getColumnIndex("movie_image_url"));
		info.movie_cover_image_url = c.getString(c.getColumnIndex("movie_cover_image_url"));
		info.movie_type = c.getInt(c.getColumnIndex("movie_type"));
		info.movie_country = c.getString(c.getColumnIndex("movie_country"));
		info.movie_year = c.getString(c.getColumnIndex("movie_year"));
		info.movie_total_number = c.getInt(c.getColumnIndex("movie_total_number"));
		info.movie_update_number = c.getInt(c.getColumnIndex("movie_update_number"));
		info.isNeedUpload = c.getInt(c.getColumnIndex("isNeedUpload"));
		info.play_time = c.getString(c.getColumnIndex("play_time"));
		info.movie_index = c.getString(c.getColumnIndex("movie_index"));
		info.movie_season_index_str = c.getString(c.getColumnIndex("movie_season_index_str"));
		info.movie_season_series_index_str = c.getString(c.getColumnIndex("movie_season_series_index_str"));
		info.movie_season_is_show = c.getInt(c.getColumnIndex("movie_season_is_show"));
		info.movie_duration =  c.getLong(c.getColumnIndex("movie_duration"));

		info.need_seed_number_str =  c.getString(c.getColumnIndex("need_seed_number_str"));
		info.need_seed_desc_str =  c.getString(c.getColumnIndex("need_seed_desc_str"));

		return info;
	}


	/**
	 * 方法做用：   获取播放历史记录信息列表
	 *@return       播放历史列表
	 */
	public synchronized ArrayList<History> getHistoryInfoList() {

		ArrayList<History> resultList = new ArrayList<History>();
		SQLiteDatabase sqLiteDatabase = null;
		try {
			// A failure to open gives null, not an empty list. saveOrUpdateHistoryInfo checks for
			// this to skip saving.
			sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		Cursor c = null;
		try {
			c = sqLiteDatabase.query("history_movie_tab", null, null, null, null, null, null);

			// An empty table returns the empty list, and the finally block still closes the
			// cursor.
			if (c == null || !c.moveToFirst())
				return resultList;

			do {
				// Adding at index 0 reverses the cursor order. For example, rows A, B, C come back
				// as C, B, A, so the most recently inserted row is first as far as SQLite returns
				// rows in insertion order.
				resultList.add(0, getHistoryInfoCursor(c));
			} while (c.moveToNext());
		} catch (Exception e) {
			// An exception partway through still returns the rows gathered so far.
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return resultList;
	}


	/**
	 * 方法做用：
	 *@return        获取需要提交的播放历史记录信息列表
	 */
	public synchronized ArrayList<History> getNeedSubmitHistoryInfoList() {

		ArrayList<History> resultList = new ArrayList<History>();
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		Cursor c = null;
		try {
			//查询 isNeedUpload 为 0 的记录
			c = sqLiteDatabase.query("history_movie_tab", null,
					"isNeedUpload=?", new String[]{"0"}, null, null, null);
			// Uses the same reversed ordering and partial-result behavior as getHistoryInfoList.
			if (c == null || !c.moveToFirst())
				return resultList;

			do {
				History info = getHistoryInfoCursor(c);

				resultList.add(0, info);
			} while (c.moveToNext());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return resultList;
	}


	/**
	 * 方法做用：   保存或者更新历史记录
	 *@param        history     播放历史信息
	 */
	public synchronized void saveOrUpdateHistoryInfo(History history) {

		//先获取该播放历史列表
		List<History> list = getHistoryInfoList();
		//当获取播放历史集合失败(为null)时，不做任何操作
		if (list == null) {
			return;
		}

		//标记如果当前的参数的movie_id已经存在于历史记录集合中，默认为不存在
		boolean isNeedDel = false;
		//遍历播放历史的movie id 集合，判断当前添加或者更新播放历史的movie id 是否存在于历史记录集合中
		for (History savedHistory : list) {
			//判断当前添加或者更新播放历史的movie id 是否存在于历史集合
			if (savedHistory.movie_id == history.movie_id) {
				// The loop does not stop at a match. Any matching row sets the flag, and the
				// delete below removes all of them.
				isNeedDel = true;
			}
		}

		//判断是否需要删除此条历史记录
		if (isNeedDel) {
			// The delete goes by movie_id alone. For example, saving movie 7 again removes its old
			// row, and the insert below adds it with a new _id, so it moves to the front of
			// getHistoryInfoList.
			deleteHistoryInfoByinfo(history);
		}

		ContentValues values = new ContentValues();
		SQLiteDatabase sqLiteDatabase = null;
		try {
			// If opening fails here, the method returns after any deletion above has already run.
			sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			return;
		}

		// _id is not put, so the database assigns one.
		values.put("user_id", history.user_id);
		values.put("movie_id", history.movie_id);
		values.put("play_length", history.play_length);
		values.put("movie_season_index", history.movie_season_index);
		values.put("movie_season_id", history.movie_season_id);
		values.put("movie_season_series_id", history.movie_season_series_id);
		values.put("movie_season_series_index", history.movie_season_series_index);
		values.put("movie_name", history.movie_name);
		values.put("movie_image_url", history.movie_image_url);
		values.put("movie_type", history.movie_type);
		values.put("movie_country", history.movie_country);
		values.put("movie_year", history.movie_year);
		values.put("movie_total_number", history.movie_total_number);
		values.put("movie_update_number", history.movie_update_number);
		values.put("isNeedUpload", history.isNeedUpload);

		values.put("movie_index", history.movie_index);
		values.put("movie_season_index_str", history.movie_season_index_str);
		values.put("movie_season_series_index_str", history.movie_season_series_index_str);
		values.put("movie_season_is_show", history.movie_season_is_show);
		values.put("movie_duration",history.movie_duration);

		values.put("movie_cover_image_url", history.movie_cover_image_url);
		values.put("need_seed_number_str", history.need_seed_number_str);
		values.put("need_seed_desc_str", history.need_seed_desc_str);

		// A null play_time is stored as an empty string, so rows saved here read back "" instead
		// of null.
		if (history.play_time != null) {
			values.put("play_time", history.play_time);
		}else {
			values.put("play_time", "");
		}

		sqLiteDatabase.insert("history_movie_tab", null, values);
	}



	/**
	 * 方法做用：    存储多条历史记录信息
	 *@param       list  需要存储的播放历史集合
	 */
	public synchronized void saveMultHistoryList(List<History> list){

		//循环遍历播放历史集合，逐条存储
		for (int i = list.size() - 1; i >= 0; i--) {
			// Walks from last to first. Each save is inserted after the previous one and the list
			// read reverses that order, so element 0 is inserted last and reads back first.
			this.saveOrUpdateHistoryInfo(list.get(i));
		}
	}

	/**
	 * 方法作用：   根据点播id获取播放历史记录
	 * param movie_id
	 */
	public synchronized History getHistory(int movie_id) {

		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		Cursor c = null;
		History history = null;
		try {

			// The int id is turned into a string selection argument. Only the first matching row
			// is mapped.
			c = sqLiteDatabase.query("history_movie_tab", null,
					"movie_id=?", new String[]{""+movie_id}, null, null, null);

			// With no match, or on an exception, null is returned.
			if (c != null && c.moveToFirst()) {
				history = getHistoryInfoCursor(c);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return history;
	}


	/**
	 * 方法作用：       根据season id获取点播播放历史记录
	 *@param	    seasonId          当前点播的season id
	 */
	public synchronized History getTeleplayHistoryBySeasonId(int seasonId){
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		Cursor c = null;
		History history = null;
		try {

			// Matches on movie_season_id and maps only the first row found.
			c = sqLiteDatabase.query("history_movie_tab", null,
					"movie_season_id=?", new String[]{""+seasonId}, null, null, null);

			if (c != null && c.moveToFirst()) {
				history = getHistoryInfoCursor(c);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return history;
	}


	/**
	 * 方法作用：       根据剧集id获取点播播放历史记录
	 *@param	    seriesId          	当前点播的剧集 id
	 */
	public synchronized History getTeleplayHistoryBySeriesId(int seriesId){
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}

		Cursor c = null;
		History history = null;
		try {

			// Matches on movie_season_series_id and maps only the first row found.
			c = sqLiteDatabase.query("history_movie_tab", null,
					"movie_season_series_id=?", new String[]{""+seriesId}, null, null, null);

			if (c != null && c.moveToFirst()) {
				history = getHistoryInfoCursor(c);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return history;
	}

	/**
	 * 方法作用：       根据电影id获取播放进度
	 */
	public synchronized long getMoviePlayLength(int movie_id){

		// Runs the getHistory query twice and returns 0 when there is no row for this movie.
		if(this.getHistory(movie_id) != null){
			return this.getHistory(movie_id).play_length;
		}else{
			return 0;
		}

	}


	/**
	 * 方法作用：    根据剧集id获取播放进度
	 *@param        seriesId   当前点播的剧集id
	 *@return       long	当前的播放长度
	 */
	public synchronized long getTeleplayPlayLength(int seriesId){

		// Queries twice in the same way and falls back to 0 when no history exists for this
		// series.
		if(getTeleplayHistoryBySeriesId(seriesId) != null){
			return getTeleplayHistoryBySeriesId(seriesId).play_length;
		}else{
			return 0;
		}

	}

	/**
	 * 方法作用：       获取当前点播的season id
	 */
	public synchronized int getSeasonId(int movie_id){

		// Returns 0 when no history row exists for the movie.
		if(this.getHistory(movie_id) != null){
			return this.getHistory(movie_id).movie_season_id;
		}else{
			return 0;
		}
	}


	/**
	 * 方法作用：     根据点播的season id 获取点播的播放集数
	 *@param		    seasonId	当前点播的 season id
	 */
	public synchronized int getTeleplayIndex(int seasonId){

		// Falls back to 1, not 0, when no row exists for the season.
		if(this.getTeleplayHistoryBySeasonId(seasonId) != null){
			return this.getTeleplayHistoryBySeasonId(seasonId).movie_season_series_index;
		}else{
			return 1;
		}

	}


	/**
	 * 方法做用：   删除播放历史记录
	 *@param        movie_id    点播id
	 */
	public synchronized void deleteHistoryInfoByTag(int movie_id) {

		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			return;
		}

		// Removes every row with this movie_id. If the database cannot be opened, nothing is
		// deleted.
		sqLiteDatabase.delete("history_movie_tab", "movie_id=?", new String[]{""+movie_id});

	}


	/**
	 * 方法做用：   根据播放历史的信息，删除历史记录
	 *@param        history		播放历史的信息，电视剧和电影都是根据 movie id 来删除
	 */
	public synchronized void deleteHistoryInfoByinfo(History history) {


		// Only the movie_id of the argument is used, so films and series episodes are both removed
		// by movie id.
		deleteHistoryInfoByTag(history.movie_id);

	}

	/**
	 * 方法做用：    删除所有的播放历史记录
	 */
	public synchronized void deleteAllHistoryInfo(){


		Log.d("========删除","删除");
		try {
			// A null where clause deletes every row. Only SQLiteException is caught here.
			mDBOpenHelper.getWritableDatabase().delete("history_movie_tab", null, null);
		} catch (SQLiteException e) {
			e.printStackTrace();
			return;
		}
	}

}
