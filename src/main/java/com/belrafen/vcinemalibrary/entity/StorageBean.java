/*
 * Holds one storage volume's description with no logic beyond accessors; isChoice is a public
 * field outside the getter and setter pairs, so callers read and write it directly.
 */
package com.belrafen.vcinemalibrary.entity;

/**
 * 一个存储卷：路径、挂载状态、是否可移除及容量（字节）
 */
public class StorageBean {

    private String path;
    private String mounted;
    private boolean removable;
    /**
     * Sizes are long because volume capacities pass the int limit of 2,147,483,647 bytes, about 2
     * GB.
     */
    private long totalSize;
    private long availableSize;
    /**
     * 是否为当前选中的缓存位置（缓存路径列表用）
     */
    public boolean isChoice;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMounted() {
        return mounted;
    }

    public void setMounted(String mounted) {
        this.mounted = mounted;
    }

    public boolean getRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getAvailableSize() {
        return availableSize;
    }

    public void setAvailableSize(long availableSize) {
        this.availableSize = availableSize;
    }
}
