/*
 * Keeps common log records in the CommonInfo table and tracks each row through a text status
 * column. saveTODB copies every declared field of a CommonLogCollect into a column by reflection.
 * getLogListByTag rebuilds CommonLog objects from matching rows through their public setters. Four
 * queries return the tag of each row whose status passes a fixed filter, and tag is also the key
 * that getLogListByTag, updateStatus and deleteByTag match on. All public methods are synchronized
 * on the operator instance, and a database that cannot be opened is reported to
 * ExceptionErrorCollectManager, yielding no change or an empty list.
 */
package cn.telbero.vclog.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import cn.telbero.vclog.database.DataBaseHelper;
import cn.telbero.vclog.logCollect.CommonLogCollect;
import cn.belrafen.log.model.terminal.CommonLog;

import com.google.gson.Gson;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CommonLogOperator {
    public static final String TAG = "cn.telbero.vclog.database.operator.CommonLogOperator";
    private Context mContext;
    /**
     * One helper per operator instance, and the database is fetched from it on every call rather
     * than held open here.
     */
    private DataBaseHelper mDBOpenHelper;

    public CommonLogOperator(Context context) {
        this.mContext = context;
        this.mDBOpenHelper = new DataBaseHelper(context);
    }

    /**
     * Inserts one row built from the collector. The second log line serializes the whole object
     * with Gson on every save, before the database is even opened.
     */
    public synchronized void saveTODB(CommonLogCollect commonLogCollect) {
        SQLiteDatabase writableDatabase;
        Log.i("XXXX", "CommonLogOperator saveTODB _tag:" + commonLogCollect._tag);
        Log.i("XXXX", "111111111CommonLogOperator saveTODB _tag:" + new Gson().toJson(commonLogCollect));
        ContentValues contentValues = new ContentValues();
        try {
            writableDatabase = this.mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Each field is stored in the column named by the part after its first underscore
        for (Field field : CommonLogCollect.class.getDeclaredFields()) {
            field.setAccessible(true);
            // With a field called _tag, the underscore is at index 0 and the column becomes tag;
            // without an underscore indexOf is -1 and the full name is used.
            int indexOf = field.getName().indexOf("_");
            try {
                Log.i("HHHH", "field.getName():" + field.getName());
                // $change and serialVersionUID are filtered out so they never become columns;
                // every other declared field, static ones included, is written.
                if (!field.getName().contains("$change") && !field.getName().contains("serialVersionUID")) {
                    // Nulls are written as empty strings, not SQL NULL.
                    if (field.get(commonLogCollect) == null) {
                        contentValues.put(field.getName().substring(indexOf + 1), "");
                    } else {
                        contentValues.put(field.getName().substring(indexOf + 1), field.get(commonLogCollect).toString());
                    }
                }
            } catch (IllegalAccessException e2) {
                ExceptionErrorCollectManager.getInstance().collectError(e2);
                e2.printStackTrace();
            }
        }
        // insert signals failure by returning -1, which is not checked.
        writableDatabase.insert("CommonInfo", null, contentValues);
    }

    /**
     * Maps the cursor's current row onto a new CommonLog without moving the cursor. Failures are
     * caught per field, so the object is always returned, possibly with some fields left at their
     * defaults.
     */
    private synchronized CommonLog createLog(Cursor cursor) {
        CommonLog commonLog = new CommonLog();
        // Fill each field through its setter with the value of the column of the same name
        for (Field field : CommonLog.class.getDeclaredFields()) {
            if (!field.isAccessible()) {
                field.setAccessible(true);
            }
            try {
                String upperCase = field.getName().substring(0, 1).toUpperCase();
                String substring = field.getName().substring(1);
                String value = null;
                // For a field tag this resolves a public setTag taking the field's own type. If
                // there is no such public setter, NoSuchMethodException is caught below and that
                // field is skipped.
                Method method = CommonLog.class.getMethod("set" + upperCase + substring, field.getType());
                // Columns absent from the result leave value null, because getColumnIndex returns
                // -1 for them.
                if (cursor.getColumnIndex(field.getName()) != -1) {
                    value = cursor.getString(cursor.getColumnIndex(field.getName()));
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                // Only a String or null is ever passed, so a setter taking another type throws
                // IllegalArgumentException here, which is reported.
                method.invoke(commonLog, value);
            } catch (Exception e) {
                ExceptionErrorCollectManager.getInstance().collectError(e);
                e.printStackTrace();
            }
        }
        return commonLog;
    }

    /**
     * Reads all columns of each CommonInfo row with the given tag. Returns an empty list when none
     * match or the database is unavailable.
     */
    public synchronized ArrayList<CommonLog> getLogListByTag(String tag) {
        SQLiteDatabase readableDatabase;
        ArrayList<CommonLog> arrayList = new ArrayList<>();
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
                cursor = readableDatabase.query("CommonInfo", null, "tag=?", new String[]{tag}, null, null, null);
                // An empty cursor fails moveToFirst, so the loop body runs only when a current row
                // exists.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        CommonLog commonLog = createLog(cursor);
                        if (commonLog != null) {
                            arrayList.add(commonLog);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                return arrayList;
            } catch (Exception e2) {
                // Query or mapping exceptions are reported, and whatever rows were gathered are
                // returned after the cursor is closed.
                ExceptionErrorCollectManager.getInstance().collectError(e2);
                e2.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                    return arrayList;
                }
                return arrayList;
            }
        } catch (Throwable th) {
            // Throwables that are not Exceptions close the cursor and are rethrown.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Lists the tag of each row whose status is neither "0" nor "2". A row with SQL NULL status is
     * left out, because NULL compared with != is not true in SQL. There is no DISTINCT, so a tag
     * stored on three such rows appears three times.
     */
    public synchronized ArrayList<String> getAllTagsToSend() {
        SQLiteDatabase readableDatabase;
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            readableDatabase = this.mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return arrayList;
        }
        Log.i("CommonLogOperator", "getAllTagsToSend:");
        try {
            try {
                cursor = readableDatabase.query("CommonInfo", new String[]{"tag"}, "status!=? and status!=?", new String[]{"0", "2"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // Only the tag column is projected, so this index is always 0.
                        String tag = cursor.getString(cursor.getColumnIndex("tag"));
                        // A NULL tag reads back as null and is dropped, so the list holds only
                        // non-null strings.
                        if (tag != null) {
                            Log.i("CommonLogOperator", "tag:" + tag);
                            arrayList.add(tag);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                return arrayList;
            } catch (Exception e2) {
                ExceptionErrorCollectManager.getInstance().collectError(e2);
                e2.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                    return arrayList;
                }
                return arrayList;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Same scan as getAllTagsToSend with a looser filter: any status except "2". Rows with status
     * "0" are included here too, and NULL status is again excluded.
     */
    public synchronized ArrayList<String> getAllTagsWithoutSent() {
        SQLiteDatabase readableDatabase;
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            readableDatabase = this.mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return arrayList;
        }
        Log.i("CommonLogOperator", "getAllTagsWithoutSent:");
        try {
            try {
                cursor = readableDatabase.query("CommonInfo", new String[]{"tag"}, "status!=?", new String[]{"2"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String tag = cursor.getString(cursor.getColumnIndex("tag"));
                        Log.i("CommonLogOperator", "tag1:" + tag);
                        if (tag != null) {
                            arrayList.add(tag);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                return arrayList;
            } catch (Exception e2) {
                ExceptionErrorCollectManager.getInstance().collectError(e2);
                e2.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                    return arrayList;
                }
                return arrayList;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns the tags of rows whose status is exactly "3", one entry per row, duplicates kept.
     */
    public synchronized ArrayList<String> getAllTagsSendFailed() {
        SQLiteDatabase readableDatabase;
        ArrayList<String> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            readableDatabase = this.mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return arrayList;
        }
        Log.i("CommonLogOperator", "getAllTagsWithoutSent:");
        try {
            try {
                cursor = readableDatabase.query("CommonInfo", new String[]{"tag"}, "status=?", new String[]{"3"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String tag = cursor.getString(cursor.getColumnIndex("tag"));
                        Log.i("CommonLogOperator", "tag1:" + tag);
                        if (tag != null) {
                            arrayList.add(tag);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                return arrayList;
            } catch (Exception e2) {
                ExceptionErrorCollectManager.getInstance().collectError(e2);
                e2.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                    return arrayList;
                }
                return arrayList;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Returns the tags of rows whose status is exactly "2", the value that both != queries above
     * exclude.
     */
    public synchronized ArrayList<String> getAllTagsToRemove() {
        SQLiteDatabase readableDatabase;
        ArrayList<String> arrayList = new ArrayList<>();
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
                cursor = readableDatabase.query("CommonInfo", new String[]{"tag"}, "status=?", new String[]{"2"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        String tag = cursor.getString(cursor.getColumnIndex("tag"));
                        if (tag != null) {
                            arrayList.add(tag);
                        }
                    } while (cursor.moveToNext());
                }
                if (cursor != null) {
                    cursor.close();
                }
                return arrayList;
            } catch (Exception e2) {
                ExceptionErrorCollectManager.getInstance().collectError(e2);
                e2.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                    return arrayList;
                }
                return arrayList;
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    /**
     * Sets status on every row with the given tag. No match changes nothing, and the update
     * result is not checked.
     */
    public synchronized void updateStatus(String tag, String status) {
        SQLiteDatabase writableDatabase;
        try {
            writableDatabase = this.mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            Log.i("CommonLogOperator", "e:" + e.getMessage());
            return;
        }
        Log.i("XXXX", "updateStatus tag1:" + tag + "   status:" + status);
        // Only status is put, so every other column of the matched rows keeps its value.
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        // The new status decides which tag lists a row joins. For example, setting "2" moves its
        // tag into getAllTagsToRemove and out of getAllTagsToSend and getAllTagsWithoutSent.
        writableDatabase.update("CommonInfo", contentValues, "tag=?", new String[]{tag});
    }

    /**
     * Deletes every CommonInfo row with this tag, whatever its status; the deleted count is
     * discarded.
     */
    public synchronized void deleteByTag(String tag) {
        Log.i("XXXX", "CommonLogOperator deleteByTag tag:" + tag);
        SQLiteDatabase writableDatabase;
        try {
            writableDatabase = this.mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        writableDatabase.delete("CommonInfo", "tag=?", new String[]{tag});
    }
}
