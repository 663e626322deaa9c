/*
 * Keeps the user's record in userinfo_table and treats the table as holding one user at a time.
 * saveOrUpdateUserInfo first reads the stored user through getUserInfo. It then updates that
 * user's row, inserts a new row, or clears the table and inserts when a different user id is
 * saved. getUserInfo walks all rows and keeps only the last one read. All public methods are
 * synchronized on the instance, and the nested calls from saveOrUpdateUserInfo re-enter the same
 * lock.
 */
package cn.telbero.cinema.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.telbero.cinema.database.DataBaseHelper;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

/**
 * 作用： 数据库操纵类（UserInfoOperator）
 */
public class UserInfoOperator {

    private Context mContext;
    private DataBaseHelper mDBOpenHelper;

    /**
     * The context is kept for the operator's lifetime, and the helper built from it serves every
     * query.
     */
    public UserInfoOperator(Context ctx) {
        mContext = ctx;
        mDBOpenHelper = new DataBaseHelper((mContext));
    }

    /**
     * 通过Cursor构建UserInfo对象
     */
    private synchronized UserInfo getUserInfoCursor(Cursor cursor) {
        // Maps the cursor's current row to a UserInfo by column name, so the caller must have
        // positioned the cursor on a row.
        UserInfo userInfo = new UserInfo();
        userInfo._id = cursor.getInt(cursor.getColumnIndex("_id"));
        userInfo.user_id = cursor.getInt(cursor.getColumnIndex("user_id"));
        userInfo.user_nickname = cursor.getString(cursor.getColumnIndex("user_nickname"));
        userInfo.user_phone = cursor.getString(cursor.getColumnIndex("user_phone"));
        userInfo.user_photo = cursor.getString(cursor.getColumnIndex("user_photo"));
        userInfo.user_gender = cursor.getString(cursor.getColumnIndex("user_gender"));
        userInfo.user_date_of_birth = cursor.getString(cursor.getColumnIndex("user_date_of_birth"));
        userInfo.user_is_first_start = cursor.getInt(cursor.getColumnIndex("user_is_first_start"));
        userInfo.user_vip_start_date = cursor.getString(cursor.getColumnIndex("user_vip_start_date"));
        userInfo.user_vip_end_date = cursor.getString(cursor.getColumnIndex("user_vip_end_date"));
        userInfo.user_vip_state = cursor.getInt(cursor.getColumnIndex("user_vip_state"));

        return userInfo;
    }


    /**
     * 插入或者更新userInfo
     *
     * @param userInfo： 需要保存到数据库的信息
     */
    public synchronized void saveOrUpdateUserInfo(UserInfo userInfo) {

        // The stored user picks the branch. With none stored, or user_id 0, the method inserts.
        // With the same user_id it updates. With a different user_id it deletes all rows and then
        // inserts. Example: stored 12, saving 12 updates where user_id is "12"; saving 34 clears
        // the table and inserts 34.
        UserInfo tempUserInfo = getUserInfo();
        boolean isUpdate = true;
        // A stored user_id of 0 counts as no user, so that row is not deleted and the new row is
        // inserted beside it.
        if (tempUserInfo == null || tempUserInfo.user_id == 0) {
            isUpdate = false;
        }else if(tempUserInfo.user_id == userInfo.user_id){
            isUpdate = true;
        }else {
            //不是更新情况，先删除，后插入
            deleteUserInfo();
            isUpdate = false;
        }

        ContentValues value = new ContentValues();
        SQLiteDatabase dbWriter;

        // 打开数据库，创建连接
        try {
            // If the writable database cannot be opened, the save is dropped. In the
            // different-user branch the old rows were already deleted by this point.
            dbWriter = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }

        // 封装用于插入或者更新数据库的资料
        value.put("user_id", userInfo.user_id);
        value.put("user_nickname", userInfo.user_nickname);
        value.put("user_phone", userInfo.user_phone);
        value.put("user_photo", userInfo.user_photo);
        value.put("user_gender", userInfo.user_gender);
        value.put("user_date_of_birth", userInfo.user_date_of_birth);
        value.put("user_is_first_start", userInfo.user_is_first_start);
        value.put("user_vip_start_date", userInfo.user_vip_start_date);
        value.put("user_vip_end_date", userInfo.user_vip_end_date);
        value.put("user_vip_state", userInfo.user_vip_state);

        Log.i("VVVV", "userInfo.user_id:"+userInfo.user_id);
        Log.i("VVVV", "userInfo.user_is_first_start:"+userInfo.user_is_first_start);
        if (!isUpdate) {
            dbWriter.insert("userinfo_table", null, value);
        } else {
            // The update matches on user_id passed as a string argument, so it changes every row
            // carrying that id.
            dbWriter.update("userinfo_table", value, "user_id=?", new String[]{userInfo.user_id + ""});
        }
    }

    /**
     * 获取保存的userInfo，有多条时返回最后一条
     * 别处需要读取UserInfo的时候，可以用该方法从数据库获取。
     */
    public synchronized UserInfo getUserInfo() {
        //待返回的对象
        UserInfo userInfo = null;
        Cursor cursor = null;
        SQLiteDatabase db;

        // 打开数据库，创建连接
        try {
            // When the database cannot be opened, this returns null, the same result an empty
            // table gives.
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return null;
        }

        // 数据库查询操作
        try {
            // No ordering is requested, so which row counts as last follows the order the query
            // returns.
            cursor = db.query("userinfo_table",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Each row overwrites userInfo. With rows for users 5 and then 9, the method
                    // returns user 9.
                    do {
                        //只保留最后一个用户信息
                        // 遍历出表里的每一条信息
                        userInfo = getUserInfoCursor(cursor);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A failure mid-read still returns the last row mapped before it, or null if none was
            // mapped.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            // 关闭连接，释放资源
            if (cursor != null)
                cursor.close();
        }
        return userInfo;
    }



    /**
     * 删除所有userInfo
     */
    public synchronized void deleteUserInfo() {
        SQLiteDatabase sqLiteDatabase;
        try {
            // Only opening is guarded. The delete below, with a null where clause, removes every
            // row.
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        sqLiteDatabase.delete("userinfo_table", null, null);

    }

}
