/*
 * Stores and reads video download records in the SQLite table downloadinfo, through a
 * DataBaseHelper opened on the Context given to the constructor. Each query that returns records
 * maps rows through createFileDownloadInfo, which also decrypts the two extra columns.
 * saveOrUpdate is the one path that writes a whole record, and it encrypts those columns with the
 * shared password. Most single-row updates and deletes match on download_url, so that column is
 * what ties a download task to its row. Public methods other than saveOrUpdate and canDownload are
 * synchronized on the instance, and every failure to open the database is caught and turned into
 * null, 0, false or a silent return.
 */
package cn.telbero.cinema.database.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import cn.telbero.cinema.database.DataBaseHelper;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.AESCrypt;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class VideoDownloadOperator {
    public final static String TAG = VideoDownloadOperator.class.getName();
    /**
     * Kept only for the network check in canDownload; no database call uses it.
     */
    private Context mContext;
    /**
     * Written into the version column of every row that saveOrUpdate inserts or updates; no read
     * in this class looks at it.
     */
    public static final int VERSION = 4;
    /**
     * Key handed to AESCrypt both when saveOrUpdate encrypts extra_c and extra_k and when
     * createFileDownloadInfo decrypts them, so rows saved with flag 1 are read back with this same
     * key.
     */
    public static final String password = "AES_PASSWORD_PLACEHOLDER";
    /**
     * Created once per operator in the constructor. Each method asks it for a readable or writable
     * database at call time instead of keeping one open in a field.
     */
    private DataBaseHelper mDBOpenHelper;

    public VideoDownloadOperator(Context context) {
        this.mContext = context;
        mDBOpenHelper = new DataBaseHelper(context);
    }

    // A flag above 0 means the stored value is encrypted; on failure the raw value is kept
    private String decrpytMessage(int type, String content) {
        // A null column reads back as an empty string whatever the flag, so callers see "" and
        // never null for extrac and extrak when StringUtils.isNull accepts the value.
        if (StringUtils.isNull(content)) {
            return "";
        } else {
            try {
                if (type > 0) {
                    return AESCrypt.decrypt(password, content);
                } else {
                    return content;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content;
        }
    }

    /**
     * Maps the cursor's current row onto a new VideoDownloadInfo, column by column, so the cursor
     * must already sit on a row. getColumnIndex returns -1 for a column the table lacks, and
     * reading index -1 throws. Each caller's catch block then ends the loop, and that caller
     * returns what it had gathered so far. Being synchronized as well is harmless, because the
     * public callers already hold the same lock and Java monitors are reentrant.
     */
    private synchronized VideoDownloadInfo createFileDownloadInfo(Cursor cursor) {
        VideoDownloadInfo downloadInfo = new VideoDownloadInfo();
        downloadInfo._id = cursor.getInt(cursor.getColumnIndex("_id"));
        downloadInfo.video_id = cursor.getInt(cursor.getColumnIndex("video_id"));

        downloadInfo.name = cursor.getString(cursor.getColumnIndex("name"));
        downloadInfo.movieImageUrl = cursor.getString(cursor.getColumnIndex("movieImageUrl"));
        downloadInfo.director = cursor.getString(cursor.getColumnIndex("director"));
        downloadInfo.actor = cursor.getString(cursor.getColumnIndex("actor"));
        downloadInfo.language = cursor.getString(cursor.getColumnIndex("language"));
        downloadInfo.area = cursor.getString(cursor.getColumnIndex("area"));
        downloadInfo.year = cursor.getString(cursor.getColumnIndex("year"));
        downloadInfo.content = cursor.getString(cursor.getColumnIndex("content"));
        downloadInfo.terrorismIndex = cursor.getString(cursor.getColumnIndex("terrorismIndex"));
        downloadInfo.is_type = cursor.getInt(cursor.getColumnIndex("is_type"));
        downloadInfo.season_id = cursor.getInt(cursor.getColumnIndex("season_id"));
        downloadInfo.teleplayIndex = cursor.getInt(cursor.getColumnIndex("teleplayIndex"));
        downloadInfo.tvsetsnumber = cursor.getInt(cursor.getColumnIndex("tvsetsnumber"));
        downloadInfo.updateTvsetsnumber = cursor.getInt(cursor.getColumnIndex("updateTvsetsnumber"));
        // The flag is stored as an integer, and any value above 0 reads as true.
        downloadInfo.isCollect = cursor.getInt(cursor.getColumnIndex("isCollect")) > 0;

        downloadInfo.moviePathType = cursor.getInt(cursor.getColumnIndex("moviePathType"));
        downloadInfo.vipMovie = cursor.getInt(cursor.getColumnIndex("vipMovie"));
        downloadInfo.chipRate = cursor.getString(cursor.getColumnIndex("chipRate"));
        downloadInfo.teleplay_episode_id = cursor.getInt(cursor.getColumnIndex("teleplay_episode_id"));
        downloadInfo.season_counts = cursor.getInt(cursor.getColumnIndex("season_counts"));
        downloadInfo.season_number = cursor.getInt(cursor.getColumnIndex("season_number"));
        downloadInfo.teleplay_episode_image_url = cursor.getString(cursor.getColumnIndex("teleplay_episode_image_url"));
        downloadInfo.season_name = cursor.getString(cursor.getColumnIndex("season_name"));
        downloadInfo.movie_season_is_show = cursor.getInt(cursor.getColumnIndex("movie_season_is_show"));
        downloadInfo.movie_start_subtitles_end_position = cursor.getLong(cursor.getColumnIndex("movie_start_subtitles_end_position"));
        downloadInfo.movie_end_subtitles_start_position = cursor.getLong(cursor.getColumnIndex("movie_end_subtitles_start_position"));
        downloadInfo.movie_download_complete_time = cursor.getLong(cursor.getColumnIndex("movie_download_complete_time"));

        // Each extra value is paired with a flag column written by saveOrUpdate: 1 when the stored
        // text is ciphertext, 0 when it is the raw value.
        String extrac = cursor.getString(cursor.getColumnIndex("extra_c"));
        int extrac_flag = cursor.getInt(cursor.getColumnIndex("extra_c_flag"));
        downloadInfo.extrac = decrpytMessage(extrac_flag, extrac);

        String extrak = cursor.getString(cursor.getColumnIndex("extra_k"));
        int extrak_flag = cursor.getInt(cursor.getColumnIndex("extra_k_flag"));
        downloadInfo.extrak = decrpytMessage(extrak_flag, extrak);

        downloadInfo.playlength = cursor.getLong(cursor.getColumnIndex("playlength"));
        downloadInfo.movielength = cursor.getLong(cursor.getColumnIndex("movielength"));

        downloadInfo.fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        downloadInfo.fileSize = cursor.getLong(cursor.getColumnIndex("file_size"));
        // full_dir is set through setFullDir. getCachePath later reads it back through getFullDir
        // to build a file URI, and hasDownloadFile matches paths against this column.
        downloadInfo.setFullDir(cursor.getString(cursor.getColumnIndex("full_dir")));
        downloadInfo.block = cursor.getInt(cursor.getColumnIndex("block_size"));
        downloadInfo.downloadSize = cursor.getLong(cursor.getColumnIndex("download_size"));
        downloadInfo.downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
        downloadInfo.hasSaw = cursor.getInt(cursor.getColumnIndex("has_saw"));
        downloadInfo.state = cursor.getInt(cursor.getColumnIndex("state"));
        downloadInfo.phone = cursor.getString(cursor.getColumnIndex("phone"));
        return downloadInfo;
    }


    /**
     * Returns every row of downloadinfo in cursor order. It returns null only when the database
     * cannot be opened, and an empty list when the table is empty. If mapping throws partway
     * through, the rows added before the exception are kept.
     */
    public synchronized ArrayList<VideoDownloadInfo> getDownloadInfoList() {
        ArrayList<VideoDownloadInfo> list = new ArrayList<VideoDownloadInfo>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        try {
            cu = db.query("downloadinfo", null, null, null, null, null, null);
            // On an empty result moveToFirst returns false, so the do/while never runs. Without
            // this guard the loop would map a row before checking that one exists.
            if (cu != null && cu.moveToFirst()) {
                do {
                    VideoDownloadInfo downloadInfo = createFileDownloadInfo(cu);
                    list.add(downloadInfo);
                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when mapping a row throws inside the
            // loop.
            if (cu != null)
                cu.close();
        }
        return list;
    }

    /**
     * Returns the first row whose teleplay_episode_id matches, with the int turned into a string
     * for the bind argument. The result is null when no row matches, when the database cannot be
     * opened, or when mapping fails.
     */
    public synchronized VideoDownloadInfo getTeleplayEpisodeDownloadInfo(int teleplay_episode_id) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        VideoDownloadInfo downloadInfo = null;
        try {
            cu = db.query("downloadinfo", null, "teleplay_episode_id=?", new String[]{teleplay_episode_id + ""}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                downloadInfo = createFileDownloadInfo(cu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return downloadInfo;
    }

    /**
     * Returns the first row matching both season_id and teleplayIndex, both passed as strings. The
     * result is null when nothing matches or the lookup fails.
     */
    public synchronized VideoDownloadInfo getTeleplayDownloadInfo(String season_id, String teleplayIndex) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }

        Cursor cu = null;
        VideoDownloadInfo downloadInfo = null;
        try {
            cu = db.query("downloadinfo", null, "season_id=? and teleplayIndex=?", new String[]{season_id, teleplayIndex}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                downloadInfo = createFileDownloadInfo(cu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return downloadInfo;
    }

    /**
     * Gives the download_size of the first row with this download_url. It runs the same query and
     * returns the same value as getDownloadsize. The result is 0 when no row matches, the database
     * cannot be opened, or mapping throws.
     */
    public synchronized long getDownloadInfo(String url) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return 0;
        }

        Cursor cu = null;
        long downloadSize = 0;
        try {
            cu = db.query("downloadinfo", null, "download_url=?", new String[]{url}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                VideoDownloadInfo downloadInfo = createFileDownloadInfo(cu);
                downloadSize = downloadInfo.downloadSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return downloadSize;

    }

    /**
     * A return of 0 means either that no row has this url or that the row has recorded nothing
     * downloaded yet. Callers cannot tell these cases apart from the value alone.
     */
    public synchronized long getDownloadsize(String url) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return 0;
        }

        Cursor cu = null;
        long downloadSize = 0;
        try {
            cu = db.query("downloadinfo", null, "download_url=?", new String[]{url}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                VideoDownloadInfo downloadInfo = createFileDownloadInfo(cu);
                downloadSize = downloadInfo.downloadSize;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return downloadSize;
    }

    /**
     * Keeps one state-4 row per video_id. For each row the list built so far is scanned for the
     * same video_id, so the first row seen for a video is kept and later ones are dropped. Kept
     * rows are inserted at index 0, which reverses cursor order. Rows with video ids 7, 9, 7 give
     * [9, 7], where the 7 entry is the first of the two 7 rows.
     */
    public synchronized List<VideoDownloadInfo> getDifferentFinishedVideoIdList() {
        List<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        try {
            // The state is bound as the text "4"; SQLite's column affinity lets that match an
            // integer state of 4.
            cu = db.query("downloadinfo", null, "state=?", new String[]{"4"}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                do {
                    VideoDownloadInfo downloadInfo = createFileDownloadInfo(cu);
                    boolean istrue = false;
                    Iterator<VideoDownloadInfo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        VideoDownloadInfo getInfo = iterator.next();
                        if (getInfo.video_id == downloadInfo.video_id) {
                            istrue = true;
                        }
                    }
                    if (!istrue) {
                        list.add(0, downloadInfo);
                    }
                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return list;
    }

    /**
     * Returns every state-4 row in cursor order, with no merging by video. An empty list means no
     * such rows, and null means the database could not be opened.
     */
    public synchronized List<VideoDownloadInfo> getFinishTaskList() {
        List<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        try {
            cu = db.query("downloadinfo", null, "state=?", new String[]{"4"}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                do {
                    VideoDownloadInfo downloadInfo = createFileDownloadInfo(cu);
                    list.add(downloadInfo);
                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return list;
    }

    /**
     * Walks all rows with this video_id and overwrites downloadInfo each time. When several rows
     * share the id, the result is the last one in cursor order; it is null when none match.
     */
    public synchronized VideoDownloadInfo getVideoDownloadInfo(int video_id) {
        Log.e("VVVVV", "video_id:" + video_id);
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        VideoDownloadInfo downloadInfo = null;
        try {
            cu = db.query("downloadinfo", null, "video_id=?", new String[]{video_id + ""}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                do {
                    downloadInfo = createFileDownloadInfo(cu);
                } while (cu.moveToNext());
            } else {
                Log.e("VVVVV", "cursor is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return downloadInfo;
    }

    public synchronized String getCachePath(int video_id) {
        VideoDownloadInfo downloadInfo = getVideoDownloadInfo(video_id);
        if (downloadInfo == null) {
            return "";
        } else {
            return "file://" + downloadInfo.getFullDir();
        }
    }

    /**
     * Queries all rows of the video and keeps only those whose state is 4, filtering in Java
     * rather than in the SQL. The result is null only when the database cannot be opened.
     * getWatchState, getFinishedCounts and getFinishedSize all build on this list.
     */
    public synchronized List<VideoDownloadInfo> getFinishedList(int video_id) {
        List<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        try {
            VideoDownloadInfo downloadInfo;
            cu = db.query("downloadinfo", null, "video_id=?", new String[]{video_id + ""}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                do {
                    downloadInfo = createFileDownloadInfo(cu);
                    if (downloadInfo.state == 4) {
                        list.add(downloadInfo);
                    }
                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return list;
    }


    /**
     * Returns false as soon as one state-4 row has has_saw equal to 0. A video with no state-4
     * rows returns true, because the loop has nothing to reject. A database that cannot be opened
     * gives false.
     */
    public synchronized boolean getWatchState(int videoId) {
        List<VideoDownloadInfo> downloadList = getFinishedList(videoId);
        if (downloadList == null) {
            return false;
        }
        for (VideoDownloadInfo info : downloadList) {
            if (info.hasSaw == 0) {
                return false;
            }
        }
        return true;
    }


    /**
     * Gives the number of state-4 rows for the video, taken from getFinishedList.
     */
    public synchronized int getFinishedCounts(int video_id) {
        List<VideoDownloadInfo> list = getFinishedList(video_id);
        return list.size();
    }

    /**
     * Sums file_size over the video's state-4 rows. For example, two such rows of 300 and 500 give
     * 800. It returns 0 when the video has no such rows or the database cannot be opened.
     */
    public synchronized long getFinishedSize(int video_id) {
        long total = 0L;
        List<VideoDownloadInfo> list = getFinishedList(video_id);
        if (list == null) {
            return 0L;
        }
        for (VideoDownloadInfo info : list) {
            total += info.fileSize;
        }
        return total;
    }

    /**
     * Returns every row of the season, whatever its state, in cursor order.
     */
    public synchronized List<VideoDownloadInfo> getTeleplayList(int season_id) {
        List<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        try {
            VideoDownloadInfo downloadInfo;
            cu = db.query("downloadinfo", null, "season_id=?", new String[]{season_id + ""}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                do {
                    downloadInfo = createFileDownloadInfo(cu);
                    list.add(downloadInfo);
                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return list;
    }

    /**
     * Uses the same season query as getTeleplayList, keeping only rows whose state is 4.
     */
    public synchronized List<VideoDownloadInfo> getFinishedTeleplayList(int season_id) {
        List<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        try {
            VideoDownloadInfo downloadInfo;
            cu = db.query("downloadinfo", null, "season_id=?", new String[]{season_id + ""}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                do {
                    downloadInfo = createFileDownloadInfo(cu);
                    if (downloadInfo.state == 4) {
                        list.add(downloadInfo);
                    }
                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return list;
    }

    /**
     * The state!=? test also skips rows whose state is NULL, since a comparison with NULL is never
     * true in SQL. Those rows appear in neither this list nor the state-4 lists.
     */
    public synchronized List<VideoDownloadInfo> getNoFinishedTaskList() {
        List<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        try {
            cu = db.query("downloadinfo", null, "state!=?", new String[]{"4"}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                do {
                    VideoDownloadInfo downloadInfo = createFileDownloadInfo(cu);
                    list.add(downloadInfo);
                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return list;
    }

    /**
     * Uses the same first-row-per-video_id merging and front insertion as
     * getDifferentFinishedVideoIdList, applied here to rows whose state is not 4.
     */
    public synchronized List<VideoDownloadInfo> getDifferentNoFinishedTaskList() {
        List<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        try {
            cu = db.query("downloadinfo", null, "state!=?", new String[]{"4"}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                do {
                    VideoDownloadInfo downloadInfo = createFileDownloadInfo(cu);
                    boolean istrue = false;
                    Iterator<VideoDownloadInfo> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        VideoDownloadInfo getInfo = iterator.next();
                        if (getInfo.video_id == downloadInfo.video_id) {
                            istrue = true;
                        }
                    }
                    if (!istrue) {
                        list.add(0, downloadInfo);
                    }
                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return list;
    }

    /**
     * Collects the rows chosen by the state IN selection bound with "1" and "0", as a LinkedList
     * in cursor order. It returns null when the database cannot be opened.
     */
    public synchronized LinkedList<VideoDownloadInfo> getWaittingTaskList() {
        LinkedList<VideoDownloadInfo> list = new LinkedList<VideoDownloadInfo>();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        try {
            cu = db.query("downloadinfo", null, "state in(?,?,?,?)", new String[]{"1",
                "0"}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                do {
                    VideoDownloadInfo downloadInfo = createFileDownloadInfo(cu);
                    list.add(downloadInfo);
                } while (cu.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return list;
    }


    /**
     * Inserts a new row when isNew is true; otherwise it updates every row whose download_url
     * equals the record's url. It returns false for an insert whose url is already stored, or when
     * the database cannot be opened. Otherwise it returns true without checking what insert or
     * update reported, so true does not prove a row was written.
     */
    public boolean saveOrUpdate(VideoDownloadInfo downloadInfo, boolean isNew) {
        Log.d(TAG, "saveOrUpdate is called + url is " + downloadInfo.downloadUrl);
        if (isNew) {
            // The duplicate check loads every row and compares urls in Java before the writable
            // database is opened. If the read returns null, the check is skipped and the insert
            // goes ahead.
            List<VideoDownloadInfo> videoDownloadInfos = getDownloadInfoList();
            if (videoDownloadInfos != null) {
                for (VideoDownloadInfo info : videoDownloadInfos) {
                    if (info.getDownloadUrl().equals(downloadInfo.getDownloadUrl())) {
                        return false;
                    }
                }
            }
        }

        ContentValues contentValues = new ContentValues();
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
        contentValues.put("video_id", downloadInfo.video_id);
        contentValues.put("download_url", downloadInfo.downloadUrl);
        contentValues.put("file_name", downloadInfo.fileName);
        contentValues.put("full_dir", downloadInfo.getFullDir());
        contentValues.put("file_size", downloadInfo.fileSize);
        contentValues.put("block_size", downloadInfo.block);
        contentValues.put("download_size", downloadInfo.downloadSize);
        contentValues.put("state", downloadInfo.state);
        contentValues.put("version", VERSION);
        contentValues.put("vipMovie", downloadInfo.vipMovie);
        contentValues.put("moviePathType", downloadInfo.moviePathType);
        contentValues.put("chipRate", downloadInfo.chipRate);
        contentValues.put("teleplay_episode_id", downloadInfo.teleplay_episode_id);

        contentValues.put("season_counts", downloadInfo.season_counts);
        contentValues.put("season_number", downloadInfo.season_number);
        contentValues.put("season_name", downloadInfo.season_name);

        contentValues.put("teleplay_episode_image_url", downloadInfo.teleplay_episode_image_url);
        contentValues.put("movie_season_is_show", downloadInfo.movie_season_is_show);
        contentValues.put("movie_start_subtitles_end_position", downloadInfo.movie_start_subtitles_end_position);
        contentValues.put("movie_end_subtitles_start_position", downloadInfo.movie_end_subtitles_start_position);
        contentValues.put("movie_download_complete_time", downloadInfo.movie_download_complete_time);

        // Each text field is written only when non-empty. On update an empty value leaves the
        // stored column as it was; on insert that column keeps the table default.
        String name = downloadInfo.name;
        if (!TextUtils.isEmpty(name)) {
            contentValues.put("name", name);
        }
        String movieImageUrl = downloadInfo.movieImageUrl;
        if (!TextUtils.isEmpty(movieImageUrl)) {
            contentValues.put("movieImageUrl", movieImageUrl);
        }
        String director = downloadInfo.director;
        if (!TextUtils.isEmpty(director)) {
            contentValues.put("director", director);
        }
        String actor = downloadInfo.actor;
        if (!TextUtils.isEmpty(actor)) {
            contentValues.put("actor", actor);
        }
        String language = downloadInfo.language;
        if (!TextUtils.isEmpty(language)) {
            contentValues.put("language", language);
        }
        String area = downloadInfo.area;
        if (!TextUtils.isEmpty(area)) {
            contentValues.put("area", area);
        }
        String year = downloadInfo.year;
        if (!TextUtils.isEmpty(year)) {
            contentValues.put("year", year);
        }
        String content = downloadInfo.content;
        if (!TextUtils.isEmpty(content)) {
            contentValues.put("content", content);
        }
        String terrorismIndex = downloadInfo.terrorismIndex;
        if (!TextUtils.isEmpty(terrorismIndex)) {
            contentValues.put("terrorismIndex", terrorismIndex);
        }


        // encryptMessage returns "" for null content or when encryption throws. The raw value is
        // then stored with flag 0, so createFileDownloadInfo hands it back unchanged. Non-empty
        // ciphertext is stored with flag 1.
        String extrac = encryptMessage(downloadInfo.extrac);
        if (!TextUtils.isEmpty(extrac)) {
            contentValues.put("extra_c", extrac);
            contentValues.put("extra_c_flag", 1);
        } else {
            contentValues.put("extra_c", downloadInfo.extrac);
            contentValues.put("extra_c_flag", 0);
        }

        String extrak = encryptMessage(downloadInfo.extrak);
        if (!TextUtils.isEmpty(extrak)) {
            contentValues.put("extra_k", extrak);
            contentValues.put("extra_k_flag", 1);
        } else {
            contentValues.put("extra_k", downloadInfo.extrak);
            contentValues.put("extra_k_flag", 0);
        }

        // An empty phone is replaced by a fixed default string, so this method never writes an
        // empty phone column.
        String phone = downloadInfo.phone;
        if (!TextUtils.isEmpty(phone)) {
            contentValues.put("phone", phone);
        } else {
            contentValues.put("phone", "11111111111");
        }
        contentValues.put("is_type", downloadInfo.is_type);
        contentValues.put("season_id", downloadInfo.season_id);
        contentValues.put("teleplayIndex", downloadInfo.teleplayIndex);
        contentValues.put("tvsetsnumber", downloadInfo.tvsetsnumber);
        contentValues.put("updateTvsetsnumber", downloadInfo.updateTvsetsnumber);
        contentValues.put("isCollect", downloadInfo.isCollect);
        contentValues.put("playlength", downloadInfo.playlength);
        contentValues.put("movielength", downloadInfo.movielength);
        contentValues.put("vipMovie", downloadInfo.vipMovie);

        // create_date is set only on insert and has_saw only on update. An update therefore keeps
        // the original creation time, and an insert leaves has_saw at the table default.
        if (isNew) {
            contentValues.put("create_date", System.currentTimeMillis());
            db.insert("downloadinfo", null, contentValues);
        } else {
            contentValues.put("has_saw", downloadInfo.hasSaw);
            db.update("downloadinfo", contentValues, "download_url=?", new String[]{downloadInfo.downloadUrl});
        }
        return true;
    }

    /**
     * Returns the ciphertext of content, or "" when StringUtils.isNull accepts the content or
     * encryption throws. saveOrUpdate reads "" as a signal to store the value unencrypted.
     */
    private String encryptMessage(String content) {
        if (StringUtils.isNull(content)) {
            return "";
        } else {
            try {
                return AESCrypt.encrypt(password, content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    // download_size
    public synchronized void update(String url, long downloadSize, int state) {
        Log.i("HHHH", "url1 is " + url + "  state is " + state);
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        // Writes download_size and state in one update on every row with this url, so the two
        // values change together. When no row matches, nothing happens and no error is reported.
        ContentValues values = new ContentValues();
        values.put("download_size", downloadSize);
        values.put("state", state);
        db.update("downloadinfo", values, "download_url=?", new String[]{url});
    }


    /**
     * Rewrites download_url on every row of the video. Because most other methods match rows by
     * url, later calls for this download must pass the new url.
     */
    public synchronized void updateMovieDownloadUrl(String url, int video_id) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("download_url", url);
        db.update("downloadinfo", values, "video_id=?", new String[]{video_id + ""});
    }


    /**
     * Rewrites download_url on every row of the episode. As with the movie variant, later lookups
     * by url must use the new value.
     */
    public synchronized void updateTeleplayDownloadUrl(String url, int teleplay_episode_id) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("download_url", url);
        db.update("downloadinfo", values, "teleplay_episode_id=?", new String[]{teleplay_episode_id + ""});
    }

    /**
     * Sets has_saw to 1 on every row of the video. After this, getWatchState returns true for that
     * video.
     */
    public synchronized void updateMovieSaw(int video_id) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("has_saw", 1);
        db.update("downloadinfo", values, "video_id=?", new String[]{video_id + ""});
    }

    /**
     * Sets has_saw to 1 on every row of the episode.
     */
    public synchronized void updateTeleplaySaw(int teleplay_episode_id) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("has_saw", 1);
        db.update("downloadinfo", values, "teleplay_episode_id=?", new String[]{teleplay_episode_id + ""});
    }

    /**
     * Changes only the state column of rows matching the url, leaving download_size as it was.
     */
    public synchronized void updateState(String url, int state) {
        Log.i("HHHH", "url is " + url + "  state is " + state);
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            Log.i("FFFF", "e is " + e.getMessage());
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        db.update("downloadinfo", values, "download_url=?", new String[]{url});
    }

    /**
     * file_size is the value that getFinishedSize adds up once the row reaches state 4.
     */
    public synchronized void updateFileSize(String url, long fileSize) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("file_size", fileSize);
        db.update("downloadinfo", values, "download_url=?", new String[]{url});
    }

    /**
     * Stores the progress that getDownloadsize and getDownloadInfo later return for this url.
     */
    public synchronized void updateDownloadSize(String url, long downloadSize) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("download_size", downloadSize);
        db.update("downloadinfo", values, "download_url=?", new String[]{url});
    }

    /**
     * Returns the full record of the first row with this download_url, or null when there is none
     * or the lookup fails.
     */
    public synchronized VideoDownloadInfo getSingleDownloadInfo(String url) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getReadableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
        Cursor cu = null;
        VideoDownloadInfo downloadInfo = null;
        try {
            cu = db.query("downloadinfo", null, "download_url=?", new String[]{url}, null, null, null);
            if (cu != null && cu.moveToFirst()) {
                downloadInfo = createFileDownloadInfo(cu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return downloadInfo;
    }

    /**
     * selection is spliced as text into download_url in (...) with no bind arguments. The caller
     * must therefore pass SQL literals that are already quoted and separated by commas. For
     * example, 'a','b' becomes download_url in ('a','b').
     */
    public synchronized void updateListState(String selection, int state) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        String key = "state";
        selection = "download_url in (" + selection + ")";
        ContentValues values = new ContentValues();
        values.put(key, state);
        db.update("downloadinfo", values, selection, null);
    }


    /**
     * Changes only vipMovie for rows matching the url.
     */
    public synchronized void updateVipstate(String url, int vipState) {

        Log.i("LLLL", "url is " + url + "  state is " + vipState);
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            Log.i("FFFF", "e is " + e.getMessage());
            e.printStackTrace();
            return;
        }
        String key = "vipMovie";
        ContentValues values = new ContentValues();
        values.put(key, vipState);
        db.update("downloadinfo", values, "download_url=?", new String[]{url});
    }

    /**
     * tag is compared with download_url, so this removes the row or rows of one download task.
     */
    public synchronized void deleteInfoByTag(String tag) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        db.delete("downloadinfo", "download_url=?", new String[]{tag});
    }

    /**
     * Removes every row of downloadinfo, whatever its state.
     */
    public synchronized void deleteAllInfo() {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        db.delete("downloadinfo", null, null);
    }

    /**
     * Takes the same quoted, comma-separated selection text as updateListState and deletes every
     * row whose download_url is listed.
     */
    public synchronized void deleteBatch(String selection) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return;
        }
        db.delete("downloadinfo", "download_url in (" + selection + ")", null);
    }

    /**
     * Returns true when at least one row's full_dir equals filePath exactly. Because the
     * comparison is character by character, a path with an extra trailing slash does not match.
     * Any failure gives false.
     */
    public synchronized boolean hasDownloadFile(String filePath) {
        SQLiteDatabase db;
        try {
            db = mDBOpenHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
        Cursor cu = null;
        boolean has = false;
        try {
            cu = db.query("downloadinfo", null, "full_dir=?", new String[]{filePath}, null, null, null);
            int count = cu.getCount();
            if (count > 0) {
                has = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cu != null)
                cu.close();
        }
        return has;
    }

    /**
     * Touches neither the database nor the lock. It returns false whenever
     * NetworkUtil.isOnlyMobileType reports true for the stored Context.
     */
    public boolean canDownload() {
        return !NetworkUtil.isOnlyMobileType(mContext);
    }
}
