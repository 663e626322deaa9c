package cn.telbero.cinema.moviedownload.entity;

import java.io.File;
import java.io.Serializable;

/**
 * The download part of a task: where it comes from, where it goes and how far it got. The
 * fields map to the download table's columns.
 */
public class DownloadInfo implements Serializable {
    public int _id;
    public String downloadUrl;
    public String fileName;
    /**
     * The full path of the saved file, as stored in the full_dir column.
     */
    private String fullDir;
    public File saveFile;
    public long fileSize;
    public long downloadSize;
    public int block;
    /**
     * One of the DownloadConstant states, e.g. DOWNLOAD_FINISH.
     */
    public int state;
    /**
     * 0 internal storage, otherwise the SD card.
     */
    public int moviePathType;
    /**
     * KB per second while downloading; not stored.
     */
    public int speed;

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFullDir() {
        return fullDir;
    }

    /**
     * Also points saveFile at that path, so a task read back from the table knows its file.
     */
    public void setFullDir(String fullDir) {
        this.fullDir = fullDir;
        this.saveFile = (fullDir == null || fullDir.length() == 0) ? null : new File(fullDir);
    }

    public File getSaveFile() {
        return saveFile;
    }

    public void setSaveFile(File saveFile) {
        this.saveFile = saveFile;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getBlock() {
        return block;
    }

    public void setBlock(int block) {
        this.block = block;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMoviePathType() {
        return moviePathType;
    }

    public void setMoviePathType(int moviePathType) {
        this.moviePathType = moviePathType;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }
}
