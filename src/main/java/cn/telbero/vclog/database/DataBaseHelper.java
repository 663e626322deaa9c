package cn.telbero.vclog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Log database. Each table's columns are the collector field names after their first
 * underscore ("_tag" is "tag", "actionDetail_a_1" is "a_1"), all stored as text, plus an
 * autoincrement "_id" key. Tables are dropped and recreated on upgrade, since they only hold logs
 * waiting to be sent.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "vclog.db";
    private static final int DB_VERSION = 1;

    private static final String[][] TABLES = {
            {"CommonInfo", "tag", "status", "t_1", "t_2", "t_3", "t_4", "t_5", "t_6", "t_7", "t_8",
                    "t_9", "t_10", "t_11", "t_12"},
            {"StartUpInfo", "tag", "status", "a_t", "a_0", "a_1", "a_2", "a_3", "a_4", "a_5", "a_6",
                    "a_7", "a_8", "a_9", "a_10"},
            {"UserActionInfo", "tag", "status", "a_t", "a_0", "a_1", "a_2", "a_3", "a_4", "a_5"},
            {"ADInfo", "tag", "status", "id", "a_t", "a_0", "a_1", "a_2", "a_3", "a_4", "a_5", "a_6"},
            {"DownloadLogInfo", "tag", "status", "a_t", "a_0", "a_1", "a_2", "a_3", "a_4", "a_5",
                    "a_6", "a_7", "a_8", "a_9", "a_10", "a_11", "a_12", "a_13", "a_14"},
            {"MoviePlayerInfo", "tag", "movieTag", "status", "a_t", "a_1", "a_2", "a_3", "a_4",
                    "a_5", "a_6", "a_7", "a_8", "a_9"},
            {"PlayerActionInfo", "tag", "movieTag", "status", "p_0", "p_1", "p_2", "p_3", "p_4",
                    "p_5", "p_6", "p_7", "p_8", "p_9"},
    };

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String[] table : TABLES) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table[0])
                    .append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (int i = 1; i < table.length; i++) {
                sql.append(", ").append(table[i]).append(" TEXT");
            }
            db.execSQL(sql.append(")").toString());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String[] table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table[0]);
        }
        onCreate(db);
    }
}
