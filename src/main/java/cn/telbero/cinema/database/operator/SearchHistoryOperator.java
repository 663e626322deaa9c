/*
 * Reads and writes rows of search_history_tab through a DataBaseHelper that each operator builds
 * for itself. Reads turn each cursor row into a SearchHistory and reverse the table order.
 * saveAllSearchHistoryInfos empties the table and then inserts the given list from its end to its
 * start, so reading the table back in stored order gives the list in the order it was saved. Every
 * public method is synchronized on the instance, so calls through one operator run one at a time,
 * but separate operators do not share that lock. A failure to open the database is sent to the
 * error collector and logged, not thrown.
 */
package cn.telbero.cinema.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.telbero.cinema.database.DataBaseHelper;
import cn.telbero.cinema.entity.searchhistory.SearchHistory;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用： 数据库操纵类（SearchHistoryOperator）
 */
public class SearchHistoryOperator {

    private Context mContext;
    private DataBaseHelper mDBOpenHelper;
    private final String TAG = SearchHistoryOperator.class.getSimpleName();
    /**
     * The context is kept for the operator's lifetime, and the helper built from it serves every
     * query.
     */
    public SearchHistoryOperator(Context ctx) {
        mContext = ctx;
        mDBOpenHelper = new DataBaseHelper((mContext));
    }

    /**
     * 通过Cursor构建SearchHistory对象
     */
    private synchronized SearchHistory getSearchHistoryInfoCursor(Cursor cursor) {
        // Maps the cursor's current row by column name, so the caller must already have moved the
        // cursor onto a row.
        SearchHistory searchHistory = new SearchHistory();
        searchHistory._id = cursor.getInt(cursor.getColumnIndex("_id"));
        searchHistory.searchText = cursor.getString(cursor.getColumnIndex("search_text"));
        String type = cursor.getString(cursor.getColumnIndex("search_type"));
        // A null or empty search_type leaves searchType at the new object's starting value, and
        // only a log line records the case.
        if (type != null && !type.equals("")) {
            searchHistory.searchType = type;
        } else {
            Log.i(TAG, "弄啥嘞！！！！");
        }
        return searchHistory;
    }


    /**
     * 获取所有的搜索历史列表，最新的在前
     * 别处需要读取搜索历史的时候，可以用该方法从数据库获取。
     */
    public synchronized ArrayList<SearchHistory> getSearchHistoryInfoList() {
        ArrayList<SearchHistory> searchListInfo = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db;
        // 打开数据库，创建连接
        try {
            // If the database cannot be opened, the method returns null instead of an empty list,
            // and saveAllSearchHistoryInfos checks for that null.
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return null;
        }
        // 数据库查询操作
        try {

            // With every argument after the table name null, the query selects all columns of all
            // rows with no filter, order or limit.
            cursor = db.query("search_history_tab",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // 遍历出表里的每一条信息
                        SearchHistory searchHistory = getSearchHistoryInfoCursor(cursor);
                        // Inserting at index 0 reverses the read order, so rows read as 1, 2, 3
                        // become the list [3, 2, 1].
                        searchListInfo.add(0, searchHistory);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // A failure while querying or reading is collected, and the rows mapped before it are
            // still returned.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            // 关闭连接，释放资源
            if (cursor != null)
                cursor.close();
        }
        return searchListInfo;
    }

    /**
     * 清空后重新保存所有搜索历史
     *
     * @param searchHistory： 需要保存到数据库的信息
     */
    public synchronized void saveAllSearchHistoryInfos(List<SearchHistory> searchHistory) {
        // The delete is skipped only when the database could not be opened for reading. An empty
        // list still leads to a delete.
        if (getSearchHistoryInfoList() != null) {
            deleteAllSearchHistoryInfo();
        }
        // Walking backward inserts the last element first. For [A, B, C] the rows go in as C, B,
        // A, and the reversing read gives back [A, B, C].
        for (int i = searchHistory.size() - 1; i >= 0; i--) {
            SearchHistory tempSerch = searchHistory.get(i);
            saveSearchHistoryInfo(tempSerch);

        }
    }


    /**
     * _id is not written, so the table assigns it. Each call opens the writable database through
     * the helper.
     */
    public synchronized void saveSearchHistoryInfo(SearchHistory searchHistory) {
        ContentValues value = new ContentValues();
        SQLiteDatabase dbWriter;

        // 打开数据库，创建连接
        try {
            dbWriter = mDBOpenHelper.getWritableDatabase();
        } catch (SQLException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }

        // 封装用于插入数据库的资料
        value.put("search_text", searchHistory.searchText);
        value.put("search_type", searchHistory.searchType);

        // The row id that insert returns is not used.
        dbWriter.insert("search_history_tab", null, value);

    }

    /**
     * 删除所有搜索历史
     */
    public synchronized void deleteAllSearchHistoryInfo() {
        Log.e("SearchActivity2", "deleteAllSearchHistoryInfo");
        SQLiteDatabase sqLiteDatabase;
        try {
            // A null where clause deletes every row. A SQLException from opening or deleting is
            // collected and swallowed.
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
            sqLiteDatabase.delete("search_history_tab", null, null);
        } catch (SQLException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
    }


    /**
     * 删除一条搜索历史
     *
     * @param _id: 搜索历史在数据库中的主键ID
     */
    public synchronized void deleteSearchHistoryInfoByTag(int _id) {
        Log.e("SearchActivity2", "deleteSearchHistoryInfoByTag");
        SQLiteDatabase sqLiteDatabase;
        try {
            // Only opening is guarded here. The delete below runs outside the try.
            sqLiteDatabase = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // The id is passed as a bound string argument. An id with no matching row deletes nothing.
        sqLiteDatabase.delete("search_history_tab", "_id=?", new String[]{_id + ""});
    }


}
