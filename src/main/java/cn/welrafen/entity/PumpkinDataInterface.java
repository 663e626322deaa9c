/*
 * Contract a media object meets to be played: identity, type, name and duration, its data source,
 * and small-video flags.
 */
package cn.welrafen.entity;

import cn.welrafen.vd.PumpkinDataSource;

/**
 * 描述：作为可以被Pumpkin播放的类的接口
 */
public interface PumpkinDataInterface {
    int getMovieId();

    int getMovieType();

    boolean isSeries();

    String getMovieName();

    long getMovieDuration();

    /**
     * 获取上文传入的媒资的属性。
     *
     * @return dataSource
     */
    PumpkinDataSource getPumpkinDataSource();

    boolean isSmallVideoData();

    boolean isSmallVideoDataAndHasMovie();
}
