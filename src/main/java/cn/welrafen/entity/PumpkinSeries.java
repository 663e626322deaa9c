/*
 * Holds one episode's id, number, name and cache flag as a mutable value object.
 */
package cn.welrafen.entity;

/**
 * 描述: 剧集的实体
 */
public class PumpkinSeries {

    private int sId;       //剧集 id
    private int sNo;     //剧集编号
    private String name;//剧集名称
    private boolean isCache;//剧是否缓存

    public PumpkinSeries() {

    }

    /**
     * Leaves isCache at its default false, so new PumpkinSeries(5, 1, name) reports isCache() as
     * false.
     */
    public PumpkinSeries(int sId, int sNo, String name) {
        this.sId = sId;
        this.sNo = sNo;
        this.name = name;
    }

    public PumpkinSeries(int sId, int sNo, String name, boolean isCache) {
        this.sId = sId;
        this.sNo = sNo;
        this.name = name;
        this.isCache = isCache;
    }

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public int getsNo() {
        return sNo;
    }

    public void setsNo(int sNo) {
        this.sNo = sNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCache() {
        return isCache;
    }

    /**
     * Writes the isCache field despite the shorter setCache name, so isCache() reflects the last
     * value passed here.
     */
    public void setCache(boolean cache) {
        this.isCache = cache;
    }

    @Override
    public String toString() {
        // Prints all four fields, including the cache flag.
        return "PumpkinSeries{" +
                "sId=" + sId +
                ", sNo=" + sNo +
                ", name='" + name + '\'' +
                ", isCache=" + isCache +
                '}';
    }
}
