/*
 * Stores movie playback log records in the MoviePlayerInfo table and reads them back as ActionLog
 * objects. saveToDB maps each declared field of a MoviePlayerLogCollect to a text column by
 * reflection. The readers select rows by tag, or by tag plus movieTag, and rebuild each row
 * through createLog. getAllMovieTagsToSend lists just the movieTag values for a tag, which can
 * then be passed one by one to getAllLogByMovieTag. deleteByTag clears a tag's rows. Every public
 * method is synchronized on this instance, and each instance opens its own DataBaseHelper.
 */
package cn.telbero.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.telbero.vclog.database.DataBaseHelper;
import cn.telbero.vclog.logCollect.MoviePlayerLogCollect;
import cn.belrafen.log.model.terminal.ActionLog;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MoviePlayerLogOperator {

    public static final String TAG = MoviePlayerLogOperator.class.getName();

    private DataBaseHelper mDBOpenHelper;
    private Context mContext ;

    public MoviePlayerLogOperator(Context mContext) {
        this.mContext = mContext;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

    /**
     * Adds one row per call. A column name is the field name after its first underscore, for
     * example m_movieTag becomes movieTag, or the whole name if there is no underscore. Values are
     * stored as toString() text, and null fields as empty strings.
     */
    public synchronized void saveToDB(MoviePlayerLogCollect moviePlayerLogCollect) {

        ContentValues contentValues = new ContentValues();
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return ;
        }

        Field[] field = MoviePlayerLogCollect.class.getDeclaredFields();
        for (int i = 0; i < field.length; i++) {
            // 获取属性
            field[i].setAccessible(true);
            try {
                int index = field[i].getName().indexOf("_");
                // Fields named with $change or serialVersionUID are left out of the row; every
                // other declared field, static ones included, is written.
                if (!field[i].getName().contains("$change") && !field[i].getName().contains("serialVersionUID")) {
                    if (field[i].get(moviePlayerLogCollect) == null) {
                        contentValues.put(field[i].getName().substring(index + 1), "");
                    } else {
                        contentValues.put(field[i].getName().substring(index + 1), field[i].get(moviePlayerLogCollect).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        // 插入数据
        database.insert("MoviePlayerInfo", null, contentValues);
    }

    /**
     * Builds one ActionLog from the current cursor row by calling, for each declared field, the
     * public setter set plus the capitalized field name, with the field's own type. The argument
     * is the column whose name is exactly the field name, or null if the query returned no such
     * column. When a setter is missing or expects a non-String type, that call throws; the error
     * is reported and the loop goes on, so the result is always a new object with some fields
     * possibly left at their defaults.
     */
    private synchronized ActionLog createLog(Cursor cursor){
        ActionLog actionLog = new ActionLog();
        Field[] declaredFields = ActionLog.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            try {
                String fieldName = field.getName().substring(0, 1).toUpperCase(); //获得和属性对应的setXXX()方法的名字
                String fieldTail = field.getName().substring(1);
                Method method = ActionLog.class.getMethod("set" + fieldName + fieldTail, field.getType());
                String value = null;
                if (cursor.getColumnIndex(field.getName()) != -1) {
                    value = cursor.getString(cursor.getColumnIndex(field.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(actionLog, new Object[]{value});
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        return actionLog;
    }

    /**
     * Returns one ActionLog per MoviePlayerInfo row with the given tag, in cursor order. The list
     * is empty if the database cannot be opened, and it keeps the rows read so far if the query or
     * a later read fails.
     */
    public synchronized ArrayList<ActionLog> getAllLogByTag(String tag) {
        ArrayList<ActionLog> moviePlayerList = new ArrayList<>();
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return moviePlayerList ;
        }
        Cursor cursor = null;
        try {
            cursor = database.query("MoviePlayerInfo", null, "tag=?", new String[]{tag}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ActionLog actionLog = createLog(cursor);
                        if (actionLog != null) {
                            moviePlayerList.add(actionLog);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return moviePlayerList;
    }

    /**
     * Returns the movieTag of every row with the given tag, one entry per row, so duplicates are
     * kept: rows holding A, A and B give [A, A, B]. A null movieTag is skipped, but an empty
     * string, which saveToDB writes for a null field, is added.
     */
    public synchronized ArrayList<String> getAllMovieTagsToSend(String tag) {
        ArrayList<String> movieTags = new ArrayList<>();
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return movieTags ;
        }
        Cursor cursor = null;
        try {
            // Only the movieTag column is requested, so the index lookup below always finds it in
            // this cursor.
            cursor = database.query("MoviePlayerInfo", new String[]{"movieTag"}, "tag=?", new String[]{tag}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        String movieTag = cursor.getString(cursor.getColumnIndex("movieTag"));
                        if (movieTag != null) {
                            movieTags.add(movieTag);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return movieTags;
    }

    /**
     * Selects rows that match both the tag and the movieTag. With tag x and movieTag A, only rows
     * having both values are returned, each rebuilt through createLog. Errors follow the same
     * pattern as getAllLogByTag.
     */
    public synchronized ArrayList<ActionLog> getAllLogByMovieTag(String tag, String movieTag) {
        ArrayList<ActionLog> moviePlayerList = new ArrayList<>();
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return moviePlayerList ;
        }
        Cursor cursor = null;
        try {
            cursor = database.query("MoviePlayerInfo", null, "tag=? and movieTag=?", new String[]{tag, movieTag}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ActionLog actionLog = createLog(cursor);
                        if (actionLog != null) {
                            moviePlayerList.add(actionLog);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return moviePlayerList;
    }

    /**
     * Removes all MoviePlayerInfo rows for the tag, whatever their movieTag; the call returns
     * quietly if the writable database cannot be opened.
     */
    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return ;
        }
        database.delete("MoviePlayerInfo", "tag=?", new String[]{tag});
    }
}
