/*
 * A mutable description of one playback; toMap builds a new map from it each time it is called.
 */
package cn.telbero.cinema.entity.cdndata;

import java.util.HashMap;
import java.util.Map;

/**
 * The playback a diagnosis is about. toMap gives the playInfo part of the report, with the keys
 * of UploadDiagnosisResult.PlayInfoBean.
 */
public class MoviceInfo {
    /**
     * Text fields start as empty strings, so toMap yields empty values rather than null unless a
     * setter stores null.
     */
    private String sourceMovieId = "";
    private String definition = "";
    private String playUrl = "";
    private int decodeType;

    public String getSourceMovieId() {
        return sourceMovieId;
    }

    public void setSourceMovieId(String sourceMovieId) {
        this.sourceMovieId = sourceMovieId;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getDecodeType() {
        return decodeType;
    }

    public void setDecodeType(int decodeType) {
        this.decodeType = decodeType;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("sourceMovieId", this.sourceMovieId);
        result.put("definition", this.definition);
        result.put("playUrl", this.playUrl);
        // decodeType goes in as text, for example 1 becomes "1", to match the String decodeType of
        // the report bean.
        result.put("decodeType", String.valueOf(this.decodeType));
        return result;
    }
}
