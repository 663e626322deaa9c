/*
 * Stores download log records in the DownloadLogInfo table and reads them back as ActionLog
 * objects. saveToDB uses reflection to turn each declared field of a DownloadLogCollect into a
 * text column. getAllLogByTag selects rows by their tag column and rebuilds each row through
 * createLog, which calls the ActionLog setters named after that class's fields. deleteByTag
 * removes the same set of rows. Every public method is synchronized on the operator instance, and
 * each operator creates its own DataBaseHelper, so calls are serialized only within one instance.
 */
package cn.telbero.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.telbero.vclog.database.DataBaseHelper;
import cn.telbero.vclog.logCollect.DownloadLogCollect;
import cn.belrafen.log.model.terminal.ActionLog;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DownloadLogOperator {
    public static final String TAG = DownloadLogOperator.class.getName();
    /**
     * Created once in the constructor; every method asks it for a readable or writable database on
     * each call and reports and gives up if opening fails.
     */
    private DataBaseHelper mDBOpenHelper;
    private Context mContext ;

    public DownloadLogOperator(Context mContext) {
        this.mContext = mContext;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

    /**
     * Stores one record as a new row. A column name is the field name with everything up to and
     * including the first underscore removed, so a field m_tag fills column tag; a name with no
     * underscore gives indexOf -1, so substring(0) keeps it whole. Each value is written as its
     * toString() text, and a null field is stored as an empty string rather than SQL NULL.
     */
    public synchronized void saveToDB(DownloadLogCollect downloadLogCollect) {
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getWritableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return ;
        }
        Field[] field = DownloadLogCollect.class.getDeclaredFields();
        for (int i = 0; i < field.length; i++) {
            // 获取属性
            field[i].setAccessible(true);
            try {
                int index = field[i].getName().indexOf("_");
                // Fields whose names contain $change or serialVersionUID are skipped and never
                // become columns; every other declared field is written, static fields included.
                if (!field[i].getName().contains("$change") && !field[i].getName().contains("serialVersionUID")) {
                    if (field[i].get(downloadLogCollect) == null) {
                        contentValues.put(field[i].getName().substring(index + 1), "");
                    } else {
                        contentValues.put(field[i].getName().substring(index + 1), field[i].get(downloadLogCollect).toString());
                    }
                }
            } catch (IllegalAccessException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        // 插入数据
        database.insert("DownloadLogInfo", null, contentValues);
    }

    /**
     * Rebuilds one ActionLog from the cursor's current row. For each declared field it finds the
     * public setter with the matching name and the field's type, so field movieTag leads to
     * setMovieTag(String). It passes the column whose name is exactly the field name, or null when
     * the row has no such column. If the setter is missing or the field is not a String, that step
     * throws; the error is reported, the field keeps its default, and the remaining fields are
     * still filled.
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
     * Returns one ActionLog for each row whose tag equals the argument, in cursor order. If the
     * database cannot be opened the list is empty; on a query or read error it keeps the rows
     * already built.
     */
    public synchronized ArrayList<ActionLog> getAllLogByTag(String tag) {
        ArrayList<ActionLog> downloadLogList = new ArrayList<>();
        SQLiteDatabase database ;
        try {
            database = mDBOpenHelper.getReadableDatabase();
        }catch (SQLiteException e){
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return downloadLogList ;
        }
        Cursor cursor = null;
        try {
            cursor = database.query("DownloadLogInfo", null, "tag=?", new String[]{tag}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        ActionLog actionLog = createLog(cursor);
                        if (actionLog != null) {
                            downloadLogList.add(actionLog);
                        }
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released even when building a row throws
            // part way through.
            if (cursor != null) {
                cursor.close();
            }
        }
        return downloadLogList;
    }

    /**
     * Deletes every row with a matching tag; nothing changes if no row matches or the database
     * cannot be opened.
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
        database.delete("DownloadLogInfo", "tag=?", new String[]{tag});
    }
}
