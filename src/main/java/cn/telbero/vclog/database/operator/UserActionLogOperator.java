/*
 * Writes UserActionLogCollect records into the UserActionInfo table, and returns or deletes them
 * by their tag column. Storing maps each declared collector field to a column named after the text
 * that follows its first underscore. Reading walks a tag-filtered cursor and rebuilds each row as
 * an ActionLog by calling setters found through reflection. All methods share the DataBaseHelper
 * created with the operator and are synchronized on the operator instance, so concurrent callers
 * of one instance run one at a time.
 */
package cn.telbero.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.telbero.vclog.database.DataBaseHelper;
import cn.telbero.vclog.logCollect.UserActionLogCollect;
import cn.belrafen.log.model.terminal.ActionLog;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class UserActionLogOperator {

    public static final String TAG = UserActionLogOperator.class.getName();

    private Context mContext;
    /**
     * Created once per operator; each method opens its database from it on demand and never closes
     * it.
     */
    private DataBaseHelper mDBOpenHelper;

    public UserActionLogOperator(Context c) {
        mContext = c;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

    /*
     * 保存收集到的用户行为日志信息到数据库中.
     */
    public synchronized void saveToDB(UserActionLogCollect data) {

        ContentValues cv = new ContentValues();
        SQLiteDatabase db;
        try {
            // An open failure is reported and the save is abandoned, so this record is not stored.
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        String key, value;
        // getDeclaredFields covers every field declared on UserActionLogCollect itself, private or
        // public, but none from superclasses.
        Field[] field = UserActionLogCollect.class.getDeclaredFields();
        for (int i = 0; i < field.length; i++) {
            Field f = field[i];
            f.setAccessible(true);
            try {
                // For a field actionType_a_t the key is a_t and _tag maps to tag; a name without
                // an underscore keeps its full name because index + 1 is then 0.
                int index = f.getName().indexOf("_");
                if (f.getName().contains("$change") || f.getName().contains("serialVersionUID")) {
                    continue;
                }

                // Null is written as an empty string so the column always holds text.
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


        db.insert("UserActionInfo", null, cv);
    }

    /**
     * Unlike saveToDB, this method looks columns up by the full ActionLog field name, so a field
     * is filled only when saveToDB produced that exact column name. A field whose setter is
     * missing or whose call throws is reported and left unset, and the object is still returned.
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
     * Gives an empty list when the database cannot be opened, when nothing matches or when the
     * query fails before the first row; a failure partway through keeps the rows already built.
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
            c = db.query("UserActionInfo",
                    null,
                    "tag=?",
                    new String[]{tag},
                    null, null, null);
            // A null cursor or an empty result skips the loop entirely.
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
            // The cursor is closed on both the normal and the exception path.
            if (c != null)
                c.close();
        }

        return allLog;
    }

    /**
     * Drops every UserActionInfo row whose tag equals the argument; if the database cannot be
     * opened, the error is reported and nothing is removed.
     */
    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        db.delete("UserActionInfo", "tag=?", new String[]{tag});

    }
}
