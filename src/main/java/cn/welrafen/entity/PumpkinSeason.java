/*
 * Holds one season's identifiers, name and episode count as a mutable value object, with a
 * no-argument constructor and an all-fields constructor.
 */
package cn.welrafen.entity;

public class PumpkinSeason {

    private int sEid;  // 季 Id
    private int sEno; // 季 番号
    private String name;//季名称
    private int seriesCount;//当前季内剧集的总集数

    /**
     * Leaves the int fields at 0 and name at null, to be filled in through the setters.
     */
    public PumpkinSeason() {

    }

    public PumpkinSeason(int sEid, int sEno, String name, int seriesCount) {
        this.sEid = sEid;
        this.sEno = sEno;
        this.name = name;
        this.seriesCount = seriesCount;
    }

    public int getSeriesCount() {
        return seriesCount;
    }

    public void setSeriesCount(int seriesCount) {
        this.seriesCount = seriesCount;
    }

    public int getsEid() {
        return sEid;
    }

    public void setsEid(int sEid) {
        this.sEid = sEid;
    }

    public int getsEno() {
        return sEno;
    }

    public void setsEno(int sEno) {
        this.sEno = sEno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Prints sEid, sEno and name only; seriesCount is left out of the output.
        return "PumpkinSeason{" +
                "sEid=" + sEid +
                ", sEno=" + sEno +
                ", name='" + name + '\'' +
                '}';
    }
}
