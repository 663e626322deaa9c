package cn.telbero.cinema.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.telbero.cinema.database.column.DownloadInfoColumns;
import cn.telbero.cinema.database.column.FavoriteInfoColumns;
import cn.telbero.cinema.database.column.HistoryInfoColumns;
import cn.telbero.cinema.database.column.ImageColumns;
import cn.telbero.cinema.database.column.SearchHistoryInfoColumns;
import cn.telbero.cinema.database.column.UserInfoColumns;

/**
 * The app's one database, shared by the operators in database/operator. The tables are the ones
 * the column classes declare.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cinema.db";
    private static final int DATABASE_VERSION = 1;

    public DataBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(UserInfoColumns.userInfoTable.toString());
        db.execSQL(DownloadInfoColumns.dowloadinfoTable.toString());
        db.execSQL(ImageColumns.imagDownloadTable.toString());
        db.execSQL(HistoryInfoColumns.historyInfoTable.toString());
        db.execSQL(FavoriteInfoColumns.favoriteInfoTable.toString());
        db.execSQL(SearchHistoryInfoColumns.searchHistoryInfoTable.toString());
    }

    /**
     * The statements create only missing tables, so an upgrade adds those and keeps the rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
