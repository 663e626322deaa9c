/*
 * Carries the values a player screen starts from, in three shapes. One is a title to play: movie,
 * season and episode ids, type, number, download state, and optionally a trailer id with the seed
 * point fields. Another is a diagnosis run: a flag, a URL and an extra Bundle. The last is just a
 * movie id and type. Each constructor fills only its own group, so the other groups keep Java
 * defaults of 0, false or null, and four setters return this so they can be chained after
 * construction.
 */
package cn.telbero.cinema.pumpkinplayer.entity;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 初始化 参数
 */
public class InitParams implements Serializable {
    /**
     * These ints stay 0 whenever the diagnosis, two-argument or empty constructor is used.
     */
    private int movieId,movieSeasonId,movieSeriesId,movieType,movieNum,movieDownloadState;
    private boolean diagnosisMode;
    private Bundle bundle;
    private String diagnosisUrl;
    private String trailerId;//预告id
    private String needSeedNumberStr;//点点值
    private int seedMovieStatusInt;//点点值状态标记
    /**
     * Full playback form; diagnosisMode stays false while bundle and diagnosisUrl stay null.
     */
    public InitParams(String trailerId,String needSeedNumberStr,int seedMovieStatusInt,int movieId, int movieSeasonId, int movieSeriesId, int movieType, int movieNum, int movieDownloadState) {
        this.movieId = movieId;
        this.movieSeasonId = movieSeasonId;
        this.movieSeriesId = movieSeriesId;
        this.movieType = movieType;
        this.movieNum = movieNum;
        this.movieDownloadState = movieDownloadState;
        this.trailerId = trailerId;
        this.needSeedNumberStr = needSeedNumberStr;
        this.seedMovieStatusInt = seedMovieStatusInt;
    }

    /**
     * Like the full form but without trailer and seed values, which stay null and 0.
     */
    public InitParams(int movieId, int movieSeasonId, int movieSeriesId, int movieType, int movieNum, int movieDownloadState) {
        this.movieId = movieId;
        this.movieSeasonId = movieSeasonId;
        this.movieSeriesId = movieSeriesId;
        this.movieType = movieType;
        this.movieNum = movieNum;
        this.movieDownloadState = movieDownloadState;
    }

    /**
     * Diagnosis form; every movie id, type, number and download state stays 0, and the trailer and
     * seed fields stay null or 0.
     */
    public InitParams(boolean diagnosisMode, String diagnosisUrl, Bundle bundle) {
        this.diagnosisMode = diagnosisMode;
        this.diagnosisUrl = diagnosisUrl;
        this.bundle = bundle;
    }

    public boolean isDiagnosisMode() {
        return diagnosisMode;
    }

    public void setDiagnosisMode(boolean diagnosisMode) {
        this.diagnosisMode = diagnosisMode;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getDiagnosisUrl() {
        return diagnosisUrl;
    }

    public void setDiagnosisUrl(String diagnosisUrl) {
        this.diagnosisUrl = diagnosisUrl;
    }

    /**
     * Only id and type are set; season, series, episode number and download state remain 0.
     */
    public InitParams(int movieId, int movieType) {
        this.movieId = movieId;
        this.movieType = movieType;
    }
    /**
     * Leaves every field at its default, for callers that fill it through the setters.
     */
    public InitParams(){

    }

    public int getMovieId() {
        return movieId;
    }

    public void setMovieId(int movieId) {
        this.movieId = movieId;
    }

    public int getMovieSeasonId() {
        return movieSeasonId;
    }

    public void setMovieSeasonId(int movieSeasonId) {
        this.movieSeasonId = movieSeasonId;
    }

    public int getMovieSeriesId() {
        return movieSeriesId;
    }

    /**
     * Returns this so a series id can be chained onto a fresh instance, e.g. new InitParams(id,
     * type).setMovieSeriesId(s).
     */
    public InitParams setMovieSeriesId(int movieSeriesId) {
        this.movieSeriesId = movieSeriesId;
        return this;
    }

    public int getMovieType() {
        return movieType;
    }

    public void setMovieType(int movieType) {
        this.movieType = movieType;
    }

    public int getMovieNum() {
        return movieNum;
    }

    public void setMovieNum(int movieNum) {
        this.movieNum = movieNum;
    }

    public int getMovieDownloadState() {
        return movieDownloadState;
    }

    public void setMovieDownloadState(int movieDownloadState) {
        this.movieDownloadState = movieDownloadState;
    }

    public String getTrailerId() {
        return trailerId;
    }

    public InitParams setTrailerId(String trailerId) {
        this.trailerId = trailerId;
        return this;
    }


    public String getNeed_seed_number_str() {
        return needSeedNumberStr;
    }

    /**
     * Snake-case accessor names front the camel-case needSeedNumberStr field, and the seed status
     * pair below works the same way.
     */
    public InitParams setNeed_seed_number_str(String needSeedNumberStr) {
        this.needSeedNumberStr = needSeedNumberStr;
        return this;
    }

    public int getSeed_movie_status_int() {
        return seedMovieStatusInt;
    }

    public InitParams setSeed_movie_status_int(int seedMovieStatusInt) {
        this.seedMovieStatusInt = seedMovieStatusInt;
        return this;
    }

    /**
     * Lists every field, using the snake-case labels for the two seed fields to match their
     * accessors; bundle is printed through its own toString.
     */
    @Override
    public String toString() {
        return "InitParams{" +
                "movieId=" + movieId +
                ", movieSeasonId=" + movieSeasonId +
                ", movieSeriesId=" + movieSeriesId +
                ", movieType=" + movieType +
                ", movieNum=" + movieNum +
                ", movieDownloadState=" + movieDownloadState +
                ", diagnosisMode=" + diagnosisMode +
                ", bundle=" + bundle +
                ", diagnosisUrl='" + diagnosisUrl + '\'' +
                ", trailerId='" + trailerId + '\'' +
                ", need_seed_number_str='" + needSeedNumberStr + '\'' +
                ", seed_movie_status_int=" + seedMovieStatusInt +
                '}';
    }
}
