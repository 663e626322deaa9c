/*
 * Supplies shared defaults for playable media entities. It stores the PumpkinDataSource handed in
 * by the caller and derives isSeries() from the subclass's getMovieType(). It also reports every
 * entity as not a small video.
 */
package cn.welrafen.entity;

import cn.welrafen.constants.Constants;
import cn.welrafen.vd.PumpkinDataSource;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.Log;

/**
 * 描述：视频基类,实现PumpkinDataInterface接口
 */
public abstract class BasePumpkinData extends BaseEntity implements PumpkinDataInterface {

    private static final String TAG = "HorizontalActivity - " + BasePumpkinData.class.getSimpleName();

    /**
     * Null until setPumpkinDataSource is called; getPumpkinDataSource returns it as is.
     */
    private PumpkinDataSource dataSource;

    public void setPumpkinDataSource(PumpkinDataSource dataSource) {
        Log.d(TAG, "更新 PumpkinDataSource ");
        this.dataSource = dataSource;
    }

    @Override
    public PumpkinDataSource getPumpkinDataSource() {
        return this.dataSource;
    }

    /**
     * 给视频类增加一个isSeries()方法。如果视频类型是单部电影，那么返回false。剧集返回true。
     * 视频类型为1时，为单部电影，2为剧集
     */
    @Override
    public boolean isSeries() {
        // Any type other than 1 counts as a series: type 2 gives true, and so would 0 or 3.
        return getMovieType() != Constants.MOVIE_TYPE_FILM;
    }

    @Override
    public boolean isSmallVideoData() {
        return false;
    }

    @Override
    public boolean isSmallVideoDataAndHasMovie() {
        return false;
    }
}
