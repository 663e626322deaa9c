/*
 * Persists ad log records in the ADInfo table of the database opened through DataBaseHelper and
 * reads them back. Writing copies every declared field of an ADLogCollect into a column by
 * reflection. Reading rebuilds ActionLog objects by calling each field's public setter with the
 * text of the matching column, so column names, collector fields and setters must agree on names.
 * Rows are selected or deleted by their tag column. A database that cannot be opened is reported
 * to ExceptionErrorCollectManager and turns the call into a no-op or an empty result.
 */
package cn.telbero.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.telbero.vclog.database.DataBaseHelper;
import cn.telbero.vclog.logCollect.ADLogCollect;
import cn.belrafen.log.model.terminal.ActionLog;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ADLogOperator {
    public static final String TAG = "cn.telbero.vclog.database.operator.ADLogOperator";
    private Context mContext;
    private DataBaseHelper mDBOpenHelper;

    public ADLogOperator(Context context) {
        this.mContext = context;
        this.mDBOpenHelper = new DataBaseHelper(context);
    }

    /**
     * Builds one row from the collector and inserts it into ADInfo. If the database cannot be
     * opened, nothing is written and the caller is not told.
     */
    public synchronized void saveToDB(ADLogCollect aDLogCollect) {
        SQLiteDatabase writableDatabase;
        ContentValues contentValues = new ContentValues();
        try {
            writableDatabase = this.mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Each field is stored in the column named by the part after its first underscore
        for (Field field : ADLogCollect.class.getDeclaredFields()) {
            field.setAccessible(true);
            // For a field named _tag, indexOf is 0 and the column is tag; a name with no
            // underscore gives -1, so substring(0) keeps the whole name.
            int indexOf = field.getName().indexOf("_");
            try {
                if (!field.getName().contains("$change") && !field.getName().contains("serialVersionUID")) {
                    // A null field value is stored as an empty string rather than SQL NULL.
                    if (field.get(aDLogCollect) == null) {
                        contentValues.put(field.getName().substring(indexOf + 1), "");
                    } else {
                        contentValues.put(field.getName().substring(indexOf + 1), field.get(aDLogCollect).toString());
                    }
                }
            } catch (IllegalAccessException e2) {
                ExceptionErrorCollectManager.getInstance().collectError(e2);
                e2.printStackTrace();
            }
        }
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, and that result is
        // ignored.
        writableDatabase.insert("ADInfo", null, contentValues);
    }

    /**
     * Maps the cursor's current row onto a new ActionLog without moving the cursor. Failures are
     * caught per field, so only the failing field stays at its default.
     */
    private synchronized ActionLog createLog(Cursor cursor) {
        ActionLog actionLog = new ActionLog();
        // Fill each field through its setter with the value of the column of the same name
        for (Field field : ActionLog.class.getDeclaredFields()) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            try {
                String upperCase = field.getName().substring(0, 1).toUpperCase();
                String substring = field.getName().substring(1);
                String value = null;
                // getMethod finds public methods only and needs the exact parameter type; for a
                // field tag it looks up setTag, and a missing setter throws NoSuchMethodException,
                // reported below.
                Method method = ActionLog.class.getMethod("set" + upperCase + substring, field.getType());
                // getColumnIndex returns -1 for an absent column, leaving value null.
                if (cursor.getColumnIndex(field.getName()) != -1) {
                    value = cursor.getString(cursor.getColumnIndex(field.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // Only a String or null is passed, so a setter taking another type throws
                // IllegalArgumentException here.
                method.invoke(actionLog, value);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        return actionLog;
    }

    /**
     * Returns every ADInfo row with this tag; the list is empty when nothing matches or the
     * database cannot be opened.
     */
    public synchronized ArrayList<ActionLog> getAllLogByTag(String tag) {
        SQLiteDatabase readableDatabase;
        ArrayList<ActionLog> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            readableDatabase = this.mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return arrayList;
        }
        try {
            try {
                cursor = readableDatabase.query("ADInfo", null, "tag=?", new String[]{tag}, null, null, null);
                // moveToFirst is false on an empty result, so createLog never reads from an empty
                // cursor.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        ActionLog actionLog = createLog(cursor);
                        if (actionLog != null) {
                            arrayList.add(actionLog);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                return arrayList;
            } catch (Exception e2) {
                // Exceptions are reported, and the rows gathered so far are returned after the
                // cursor is closed.
                ExceptionErrorCollectManager.getInstance().collectError(e2);
                e2.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                    return arrayList;
                }
                return arrayList;
            }
        } catch (Throwable th) {
            // Throwables that are not Exceptions also close the cursor before propagating.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    public synchronized void deleteByTag(String tag) {
        SQLiteDatabase writableDatabase;
        try {
            writableDatabase = this.mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        writableDatabase.delete("ADInfo", "tag=?", new String[]{tag});
    }

    /**
     * A null where clause deletes every row in ADInfo.
     */
    public synchronized void deleteAllData() {
        SQLiteDatabase writableDatabase;
        try {
            writableDatabase = this.mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        writableDatabase.delete("ADInfo", null, null);
    }
}
