/*
 * Mutable record of one download, carried through the download chain: URL, local file name, total
 * length, bytes written and a numeric state. The same instance is updated and re-emitted at every
 * progress step.
 */
package cn.telbero.cinema.download.entity;

import java.io.Serializable;

/**
 * 简单的下载实体类
 */
public class BaseDownInfo implements Serializable {

    /**
     * Matches the -1 that the length probe returns when the size is unknown or the request fails.
     */
    public static final long TOTAL_ERROR = -1;//获取总长度失败

    private String url;//下载地址
    private String fileName;//文件名，用来存储的文件
    private long total;//下载的文件总长度
    /**
     * Bytes already in the local file plus the bytes written in the current run.
     */
    private long progress;//下载的进度
    private int state;//当前状态

    public BaseDownInfo() {

    }

    public BaseDownInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
