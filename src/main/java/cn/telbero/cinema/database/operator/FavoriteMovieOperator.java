/*
 * Keeps the user's favorite movies in the SQLite table favorite_movie_tab, which is opened through
 * a DataBaseHelper built from the given Context. Every read turns rows into Favorite objects
 * through a single column-by-column mapper. Writes insert or update by movie_id after checking the
 * whole list, and deletes go by movie_id or clear the table. Failures to open the database are
 * sent to ExceptionErrorCollectManager and printed instead of thrown. The read paths also catch
 * query errors this way. Most public methods are synchronized on this instance; the two that are
 * not only call synchronized ones.
 */
package cn.telbero.cinema.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import cn.telbero.cinema.database.DataBaseHelper;
import cn.telbero.cinema.entity.favorite.Favorite;

import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 收藏的数据库
 */
public class FavoriteMovieOperator {

    private Context mContext;
    /**
     * Each operator builds its own helper, so the synchronized locks below only order calls made
     * through the same operator instance.
     */
    private DataBaseHelper mDBOpenHelper;

    public FavoriteMovieOperator(Context context) {
        mContext = context;
        mDBOpenHelper = new DataBaseHelper(mContext);
    }

    /** 获取查出来的数据 */
    private synchronized Favorite getFavoriteInfoCursor(Cursor cursor) {
        // Reads whatever row the cursor is on, so the caller must already have moved it onto a
        // valid row. movie_duration is read with getInt even though the save path stores it as a
        // Long.
        Favorite favorite = new Favorite();
        favorite._id = cursor.getInt(cursor.getColumnIndex("_id"));
        favorite.movie_id = cursor.getInt(cursor.getColumnIndex("movie_id"));
        favorite.movie_name = cursor.getString(cursor.getColumnIndex("movie_name"));
        favorite.movie_image_url = cursor.getString(cursor.getColumnIndex("movie_image_url"));
        favorite.movie_name_english = cursor.getString(cursor.getColumnIndex("movie_name_english"));
        favorite.movie_title = cursor.getString(cursor.getColumnIndex("movie_title"));
        favorite.movie_director = cursor.getString(cursor.getColumnIndex("movie_director"));
        favorite.movie_actor = cursor.getString(cursor.getColumnIndex("movie_actor"));
        favorite.movie_dark = cursor.getString(cursor.getColumnIndex("movie_dark"));
        favorite.movie_country = cursor.getString(cursor.getColumnIndex("movie_country"));
        favorite.movie_year = cursor.getString(cursor.getColumnIndex("movie_year"));
        favorite.movie_desc = cursor.getString(cursor.getColumnIndex("movie_desc"));
        favorite.movie_logo_image_url = cursor.getString(cursor.getColumnIndex("movie_logo_image_url"));
        favorite.movie_duration = cursor.getInt(cursor.getColumnIndex("movie_duration"));
        favorite.movie_total_number = cursor.getInt(cursor.getColumnIndex("movie_total_number"));
        favorite.movie_type = cursor.getInt(cursor.getColumnIndex("movie_type"));
        favorite.movie_update_number = cursor.getInt(cursor.getColumnIndex("movie_update_number"));
        favorite.movie_index = cursor.getString(cursor.getColumnIndex("movie_index"));
        favorite.movie_cover_image_url = cursor.getString(cursor.getColumnIndex("movie_cover_image_url"));
        favorite.need_seed_number_str = cursor.getString(cursor.getColumnIndex("need_seed_number_str"));
        favorite.need_seed_desc_str = cursor.getString(cursor.getColumnIndex("need_seed_desc_str"));
        return favorite;
    }

    public synchronized ArrayList<Favorite> getFavoriteInfoList() {
        ArrayList<Favorite> arrays = new ArrayList<>();

        Cursor cursor = null;
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            // Returning null rather than an empty list lets callers tell "database could not be
            // opened" apart from "no favorites"; saveOrUpdateFavoriteInfo depends on that
            // difference.
            return null;
        }

        try {
            // All columns and no selection or ORDER BY, so the row order is whatever SQLite
            // returns.
            cursor = db.query("favorite_movie_tab", null,
                    null, null, null,
                    null, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Inserting at index 0 reverses the cursor order. Rows returned as A, B, C
                    // come back as C, B, A. If the cursor follows insertion order, the most
                    // recently added favorite is first.
                    arrays.add(0, getFavoriteInfoCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A failure partway through the loop keeps the rows already read, so the caller gets a
            // partial list instead of null.
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return arrays;
    }

    public synchronized void saveOrUpdateFavoriteInfo(Favorite entity) {
        //首先查找是否有这条记录
        List<Favorite> searchList = getFavoriteInfoList();
        // Gives up without writing when the database could not be opened for the lookup.
        if (searchList == null) {
            return;
        }
        boolean hasFavorite = false;

        // There is no break, so the whole list is scanned. A match in any row, including a
        // duplicate movie_id, switches the save to an update.
        for (Favorite favorite : searchList) {
            if (favorite.movie_id == entity.movie_id) {
                hasFavorite = true;
            }
        }

        ContentValues values = new ContentValues();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        values.put("movie_id", entity.movie_id);
        values.put("movie_name", entity.movie_name);
        values.put("movie_image_url", entity.movie_image_url);
        values.put("movie_name_english", entity.movie_name_english);
        values.put("movie_title", entity.movie_title);
        values.put("movie_director", entity.movie_director);
        values.put("movie_actor", entity.movie_actor);
        values.put("movie_dark", entity.movie_dark);
        values.put("movie_country", entity.movie_country);
        values.put("movie_year", entity.movie_year);
        values.put("movie_desc", entity.movie_desc);
        values.put("movie_logo_image_url", entity.movie_logo_image_url);
        // Boxed as Long so the duration goes through the Long overload of put.
        values.put("movie_duration", Long.valueOf(entity.movie_duration));
        values.put("movie_total_number", entity.movie_total_number);
        values.put("movie_type", entity.movie_type);
        values.put("movie_update_number", entity.movie_update_number);
        values.put("movie_index", entity.movie_index);
        values.put("movie_cover_image_url", entity.movie_cover_image_url);
        values.put("need_seed_number_str", entity.need_seed_number_str);
        values.put("need_seed_desc_str", entity.need_seed_desc_str);

        // When the id already exists, update rewrites every row with that movie_id. _id is never
        // put, so neither branch touches it.
        if (!hasFavorite) {
            db.insert("favorite_movie_tab", null, values);
        } else {
            db.update("favorite_movie_tab", values, "movie_id=?",
                    new String[]{"" + entity.movie_id});

        }
    }

    /** 批量保存 */
    public void saveMultFavoriteList(List<Favorite> list) {
        //从后到前逐条保存
        for (int i = list.size() - 1; i >= 0; i--) {
            // Saving from last to first means list element 0 is inserted last. Through the
            // reversal in getFavoriteInfoList, it then appears first, if rows come back in
            // insertion order. Each item re-reads the whole table to decide between insert and
            // update.
            saveOrUpdateFavoriteInfo(list.get(i));
        }
    }

    /** 查询是否收藏过这个id的影片 */
    public synchronized Favorite getFavorite(int id) {
        // Returns null both when the movie is not a favorite and when the database cannot be
        // opened. Callers cannot tell the two cases apart.
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return null;
        }
        Cursor cursor = null;
        Favorite favorite = null;
        try {
            cursor = db.query("favorite_movie_tab", null,
                    "movie_id=?", new String[]{"" + id}, null,
                    null, null);

            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is mapped, even if movie_id appears more than once.
                favorite = getFavoriteInfoCursor(cursor);
            }
        } catch (Exception e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return favorite;
    }

    public synchronized void deleteFavoriteInfoByTag(int movie_id) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
            return;
        }
        // Removes every row with this movie_id. If none match, nothing happens. Errors thrown by
        // delete itself are not caught here.
        db.delete("favorite_movie_tab", "movie_id=?",
                new String[]{"" + movie_id});
    }

    public void deleteFavoriteInfoByinfo(Favorite entity) {
        // Only the entity's movie_id is used, so the other fields do not need to match the stored
        // row.
        deleteFavoriteInfoByTag(entity.movie_id);
    }


    public synchronized void deleteAllFavoriteInfo() {
        try {
            SQLiteDatabase db = mDBOpenHelper.getWritableDatabase();
            // A null where clause deletes every row in the table. Only SQLiteException is caught,
            // which covers both the open and the delete.
            db.delete("favorite_movie_tab", null, null);
        } catch (SQLiteException e) {
            ExceptionErrorCollectManager.getInstance().collectError(e);
            e.printStackTrace();
        }
    }
}
