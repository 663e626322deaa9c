/*
 * Stores StartUpLogCollect records as rows of the StartUpInfo table and reads or deletes them by
 * their tag column. saveToDB turns each declared field of the collector into one column by
 * reflection. getAllLogByTag queries one tag and hands each cursor row to createLog, which
 * rebuilds it as an ActionLog through its setters. Every public method opens the database from the
 * single DataBaseHelper made in the constructor, and all are synchronized on this operator
 * instance, so calls on one instance never interleave.
 */
package cn.telbero.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import cn.telbero.vclog.database.DataBaseHelper;
import cn.telbero.vclog.logCollect.StartUpLogCollect;
import cn.belrafen.log.model.terminal.ActionLog;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class StartUpLogOperator {
    public static final String TAG = StartUpLogOperator.class.getName();

    private Context mContext;
    private DataBaseHelper mDBOpenHelper;

    public StartUpLogOperator(Context c) {
        mContext = c;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

    /*
     * 保存收集到的启动类日志信息到数据库中.
     */
    public synchronized void saveToDB(StartUpLogCollect data) {

        Log.i("XXXX", "StartUpLogOperator saveToDB _tag:" + data._tag);
        ContentValues cv = new ContentValues();

        SQLiteDatabase db;
        // If the database cannot be opened, the error is reported and this record is dropped
        // without a retry.
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        String key, value;
        Field[] field = StartUpLogCollect.class.getDeclaredFields();

        for (int i = 0; i < field.length; i++) {
            Field f = field[i];
            f.setAccessible(true);
            try {
                // The column name is the text after the first underscore: a field
                // logRecordTime_a_0 becomes column a_0 and _tag becomes tag, while a name without
                // an underscore gives index -1 and is kept whole.
                int index = f.getName().indexOf("_");
                if (f.getName().contains("$change") || f.getName().contains("serialVersionUID")) {
                    continue;
                }

                // A null field is stored as an empty string rather than SQL NULL, so every column
                // read back holds text.
                if (f.get(data) == null) {
                    key = f.getName().substring(index + 1);
                    value = "";
                    cv.put(key, value);
                } else {
                    key = f.getName().substring(index + 1);
                    value = f.get(data).toString();
                    cv.put(key, value);
                }
            } catch (IllegalAccessException e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }

        db.insert("StartUpInfo", null, cv);
    }

    /**
     * Fills one ActionLog from the cursor's current row. For each field declared on ActionLog it
     * calls the public setter named set plus the capitalised field name, for example setTag for
     * tag. It passes the column with that exact field name as a string, or null when no such
     * column exists. A failure for one field is reported and leaves that field unset, and the
     * object is returned in every case.
     */
    private synchronized ActionLog createLog(Cursor c) {
        ActionLog data = new ActionLog();
        Field[] field = ActionLog.class.getDeclaredFields();
        for (int i = 0; i < field.length; i++) {
            Field f = field[i];
            if (!f.isAccessible())
                f.setAccessible(true);
            try {
                String initial = f.getName().substring(0, 1).toUpperCase();
                String restName = f.getName().substring(1);
                String method_name = "set" + initial + restName;
                Method m = ActionLog.class.getMethod(method_name, f.getType());
                String result = null;
                if (c.getColumnIndex(f.getName()) != -1)
                    result = c.getString(c.getColumnIndex(f.getName()));
                if (!m.isAccessible())
                    m.setAccessible(true);
                m.invoke(data, result);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Returns the rows whose tag equals the argument, converted in cursor order. The list is empty
     * when the database cannot be opened or nothing matches, and rows built before a mid-read
     * error are kept.
     */
    public synchronized ArrayList<ActionLog> getAllLogByTag(String tag) {
        ArrayList<ActionLog> allLog = new ArrayList<ActionLog>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return allLog;
        }


        Cursor c = null;
        try {
            // Passing null columns selects them all, and the tag is bound as a query argument, not
            // spliced into the SQL.
            c = db.query("StartUpInfo",
                    null,
                    "tag=?",
                    new String[]{tag},
                    null, null, null);
            if (c != null && c.moveToFirst()) {
                do {
                    ActionLog data = createLog(c);
                    if (data != null) {
                        allLog.add(data);
                    }
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return allLog;
    }

    /**
     * Removes every row with this tag. It does nothing when no row matches or when the database
     * cannot be opened.
     */
    public synchronized void deleteByTag(String tag) {
        Log.i("XXXX", "StartUpLogOperator deleteByTag tag:" + tag);
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        db.delete("StartUpInfo", "tag=?", new String[]{tag});

    }
}
