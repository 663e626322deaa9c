/*
 * Pairs an integer level number with the current level value. The value is held as a double so
 * fractional values such as 20.5 are kept.
 */
package cn.telbero.cinema.entity;

public class LevelViewEntity {


    /**
     * levelNumber : 1
     * nowLevel : 20
     */

    private int levelNumber;
    private double nowLevel;

    public int getLevelNumber() {
        return levelNumber;
    }

    public void setLevelNumber(int levelNumber) {
        this.levelNumber = levelNumber;
    }

    public double getNowLevel() {
        return nowLevel;
    }

    public void setNowLevel(double nowLevel) {
        this.nowLevel = nowLevel;
    }
}
