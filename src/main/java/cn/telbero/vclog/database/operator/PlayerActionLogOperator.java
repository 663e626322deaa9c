/*
 * Stores player action log records in the PlayerActionInfo table and reads them back as PlayLog
 * objects. saveToDB flattens a PlayerActionLogCollect into text columns using reflection over its
 * declared fields. getAllLogByTag and getAllLogByMovieTag select rows by tag, or by tag and
 * movieTag, and rebuild each row through createLog using the setters of PlayLog. deleteByTag
 * removes a tag's rows. Every public method is synchronized on the instance, and a failure to open
 * the database is reported and ends the call with no change or an empty result.
 */
package cn.telbero.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.telbero.vclog.database.DataBaseHelper;
import cn.telbero.vclog.logCollect.PlayerActionLogCollect;
import cn.belrafen.log.model.terminal.PlayLog;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PlayerActionLogOperator {
    public static final String TAG = PlayerActionLogOperator.class.getName();

    private DataBaseHelper mDBOpenHelper;
    private Context mContext ;

    public PlayerActionLogOperator(Context mContext) {
        this.mContext = mContext;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

    /**
     * Writes one row. Each column name is the part of the field name after its first underscore,
     * so p_movieTag goes to movieTag, and a name without an underscore is used unchanged. Values
     * are stored as toString() text, and a null field is stored as an empty string.
     */
    public synchronized void saveToDB(PlayerActionLogCollect playerActionLogCollect) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return ;
        }

        Field[] field = PlayerActionLogCollect.class.getDeclaredFields();
        for (int i = 0; i < field.length; i++) {
            // 获取属性
            field[i].setAccessible(true);
            try {
                int index = field[i].getName().indexOf("_");
                // $change and serialVersionUID fields are excluded; every other declared field of
                // the collect class, static or not, becomes a column.
                if (!field[i].getName().contains("$change") && !field[i].getName().contains("serialVersionUID")) {
                    if (field[i].get(playerActionLogCollect) == null) {
                        contentValues.put(field[i].getName().substring(index + 1), "");
                    } else {
                        contentValues.put(field[i].getName().substring(index + 1), field[i].get(playerActionLogCollect).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }

        // 插入数据
        database.insert("PlayerActionInfo", null, contentValues);
    }

    /**
     * Turns the current cursor row into a PlayLog by calling, for each declared field, the public
     * setter named set plus the capitalized field name, with the field's type as its parameter.
     * For example, field tag is filled through setTag(String). The value is the column named
     * exactly like the field, or null if the row has none. A missing setter or a non-String
     * parameter makes that one step throw; the error is reported and that field stays at its
     * default.
     */
    private synchronized PlayLog createLog(Cursor cursor){
        PlayLog playLog = new PlayLog();
        Field[] declaredFields = PlayLog.class.getDeclaredFields();
        for (int i = 0; i < declaredFields.length; i++) {
            Field field = declaredFields[i];
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            try {
                String fieldName = field.getName().substring(0, 1).toUpperCase(); //获得和属性对应的setXXX()方法的名字
                String fieldTail = field.getName().substring(1);
                Method method = PlayLog.class.getMethod("set" + fieldName + fieldTail, field.getType());
                String value = null;
                if (cursor.getColumnIndex(field.getName()) != -1) {
                    value = cursor.getString(cursor.getColumnIndex(field.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                method.invoke(playLog, new Object[]{value});
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        return playLog;
    }

    /**
     * Returns one PlayLog per row with the given tag, in cursor order. The list is empty when the
     * database cannot be opened, and on a read error it holds the rows built before the failure.
     */
    public synchronized ArrayList<PlayLog> getAllLogByTag(String tag) {
        ArrayList<PlayLog> actionLogList = new ArrayList<>();
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return actionLogList ;
        }
        Cursor cursor = null;
        try {
            cursor = database.query("PlayerActionInfo", null, "tag=?", new String[]{tag}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        PlayLog playLog = createLog(cursor);
                        if (playLog != null) {
                            actionLogList.add(playLog);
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
        return actionLogList;
    }

    /**
     * Like getAllLogByTag, but a row must also have the given movieTag, so tag x with movieTag A
     * returns only x/A rows.
     */
    public synchronized ArrayList<PlayLog> getAllLogByMovieTag(String tag, String movieTag) {
        ArrayList<PlayLog> actionLogList = new ArrayList<>();
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return actionLogList ;
        }
        Cursor cursor = null;
        try {
            cursor = database.query("PlayerActionInfo", null, "tag=? and movieTag=?", new String[]{tag, movieTag}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        PlayLog playLog = createLog(cursor);
                        if (playLog != null) {
                            actionLogList.add(playLog);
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

        return actionLogList;
    }

    /**
     * Deletes every PlayerActionInfo row for the tag, covering all of its movieTag values at once;
     * if the writable database cannot be opened, the call returns without deleting anything.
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
        database.delete("PlayerActionInfo", "tag=?", new String[]{tag});
    }
}
