/*
 * Keeps records of splash images in the table splashimage, and img_path works as the key. save
 * skips an info whose non-empty path is already stored, and update, updateState, updateSaveFile
 * and deleteInfoByTag all match rows on img_path. Reads turn rows into SplashInfo through
 * getSplashInfoCursor and keep the cursor order. Database errors are passed to
 * ExceptionErrorCollectManager, then the method returns null or does nothing.
 */
package cn.telbero.cinema.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.telbero.cinema.activity.splash.entity.SplashInfo;
import cn.telbero.cinema.database.DataBaseHelper;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名： cn.telbero.cinema.database.operator.ImageOperator
 * 描述：	启动图信息数据库操作类
 */
public class ImageOperator {

	/**
	 * A new helper is made per instance, and each method fetches a database from it on every call.
	 */
	private DataBaseHelper mDBOpenHelper;

	/** 上下文环境对象 */
	private Context mContext;


	/**
	 * 方法作用：	构造方法
	 * param context 环境上下文
	 */
	public ImageOperator(Context context) {
		mContext = context;

		mDBOpenHelper = new DataBaseHelper(mContext);
	}

	/**
	 * Expects a cursor already placed on a row from a full-column query.
	 */
	private synchronized SplashInfo getSplashInfoCursor(Cursor c) {
		SplashInfo info = new SplashInfo();
		info._id	= c.getInt(c.getColumnIndex("_id"));
		info.id	= c.getInt(c.getColumnIndex("id"));
		info.img_path = c.getString(c.getColumnIndex("img_path"));
		info.md5 = c.getString(c.getColumnIndex("md5"));
		info.channel = c.getString(c.getColumnIndex("channel"));
		info.state = c.getInt(c.getColumnIndex("state"));
		info.fileName = c.getString(c.getColumnIndex("fileName"));
		return info;
	}

	/**
	 * 获取启动图信息列表
	 */
	public synchronized ArrayList<SplashInfo> getSplashInfoList() {
		ArrayList<SplashInfo> resultList = new ArrayList<SplashInfo>();
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			// The error is reported, and null is returned to tell a failed open apart from an
			// empty table.
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
			return null;
		}

		Cursor c = null;
		try {
			c = sqLiteDatabase.query("splashimage", null, null, null, null, null,
					null);

			// An empty table gives an empty list.
			if (c == null || !c.moveToFirst())
				return resultList;

			do {
				// Rows are appended in cursor order, unlike the reversed history list.
				resultList.add(getSplashInfoCursor(c));
			} while (c.moveToNext());
		} catch (Exception e) {
			// Rows read before an exception are still returned.
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return resultList;
	}

	public synchronized SplashInfo getSplashInfo(String path) {
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
			return null;
		}

		Cursor c = null;
		SplashInfo info = null;
		try {
			// Looks up by exact image path and maps only the first match. It returns null when
			// there is no match.
			c = sqLiteDatabase.query("splashimage", null, "img_path=?", new String[]{path},
					null, null,
					null);

			if (c != null && c.moveToFirst()) {
				info = getSplashInfoCursor(c);
			}
		} catch (Exception e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return info;
	}

	/**
	 * 保存一条图片信息，已存在相同图片地址时不保存
	 * @param info
	 */
	public synchronized void save(SplashInfo info) {
		// Reads the whole table to check for a duplicate path. If that read fails, null is
		// returned and nothing is saved.
		List<SplashInfo> list = getSplashInfoList();

		if (list == null) {
			return;
		}

		for (SplashInfo savedInfo : list) {
			// A null or empty img_path is never treated as a duplicate. For example, two infos
			// with a null path are both inserted.
			if (!TextUtils.isEmpty(info.img_path)) {
				if(info.img_path.equals(savedInfo.img_path)){
					// An existing path leaves the stored row unchanged. update is the way to
					// change it.
					return;
				}
			}
		}

		ContentValues values = new ContentValues();
		SQLiteDatabase sqLiteDatabase = null;
	    try {
	    	sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
			return;
		}
	    values.put("id", info.id);
		values.put("img_path", info.img_path);
		values.put("md5", info.md5);
		values.put("channel", info.channel);
		values.put("state", info.state);
		values.put("fileName", info.fileName);

		// _id is left out, so the database assigns it.
		sqLiteDatabase.insert("splashimage", null, values);
	}

	/**
	 * 按图片地址更新一条图片信息
	 * @param info
	 */
	public synchronized void update(SplashInfo info) {
	    ContentValues values = new ContentValues();
		SQLiteDatabase sqLiteDatabase = null;
	    try {
			sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
			return;
		}
		values.put("id", info.id);
		values.put("img_path", info.img_path);
		values.put("md5", info.md5);
		values.put("channel", info.channel);
		values.put("state", info.state);
		values.put("fileName", info.fileName);
		// Writes every column, including img_path itself, to all rows with that path. With no
		// matching row, nothing is inserted.
		sqLiteDatabase.update("splashimage", values, "img_path=?", new String[]{info.img_path});
	}

	/**
	 * 更新图片的状态
	 */
	public synchronized void updateState(String img_path, int state) {
		Log.i("SPLASH", "url is " + img_path + "  state is " + state);
	    SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			Log.i("SPLASH", "e is " + e.getMessage());
			e.printStackTrace();
			return;
		}
		ContentValues values = new ContentValues();
		values.put("state", state);
		// Only the state column is changed, for all rows with this path.
		sqLiteDatabase.update("splashimage", values, "img_path=?", new String[]{img_path});
	}

	/**
	 * 更新图片保存的文件名
	 */
	public synchronized void updateSaveFile(String img_path, String fileName) {
		SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			Log.i("SPLASH", "e is " + e.getMessage());
			e.printStackTrace();
			return;
		}
		ContentValues values = new ContentValues();
		values.put("fileName", fileName);
		// Only fileName is changed, and the other columns are kept.
		sqLiteDatabase.update("splashimage", values, "img_path=?", new String[]{img_path});
	}

	/**
	 * 删除一条信息
	 */
	public synchronized void deleteInfoByTag(String url) {

	    SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
			return;
		}

		// Removes every row whose img_path equals url.
		sqLiteDatabase.delete("splashimage", "img_path=?", new String[]{url});

	}

	/**
	 * 删除所有信息
	 */
	public synchronized void deleteAllInfo(){

	    SQLiteDatabase sqLiteDatabase = null;
		try {
			sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			ExceptionErrorCollectManager.getInstance().collectError(e);
			e.printStackTrace();
			return;
		}

		// A null where clause removes all rows.
		sqLiteDatabase.delete("splashimage", null, null);


	}
}
