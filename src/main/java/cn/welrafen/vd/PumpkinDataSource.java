package cn.welrafen.vd;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 播放器的片源：各清晰度的地址（key 为 "清晰度_大小"，value 为地址），以及当前选中的清晰度序号
 */
public class PumpkinDataSource {

    /**
     * Kept in insertion order, so currentUrlIndex names the same entry as the list it came from.
     */
    public LinkedHashMap<String, String> urlsMap = new LinkedHashMap<>();
    public int currentUrlIndex = 0;
    public String title = "";
    /**
     * Movie or episode id; trailers and previews carry -99 and name themselves by trailerId.
     */
    public int idFlag;
    public String trailerId;
    public boolean isCacheFilm = false;
    public long movieDuration;

    public PumpkinDataSource() {
    }

    public PumpkinDataSource(LinkedHashMap<String, String> urlsMap) {
        setUrlMap(urlsMap);
    }

    public void setUrlMap(LinkedHashMap<String, String> urlsMap) {
        this.urlsMap = urlsMap != null ? urlsMap : new LinkedHashMap<String, String>();
    }

    /**
     * The address of the current quality, or null when the index is outside the map.
     */
    public Object getCurrentUrl() {
        return getValueFromLinkedMap(currentUrlIndex);
    }

    public Object getCurrentKey() {
        return getKeyFromDataSource(currentUrlIndex);
    }

    public String getKeyFromDataSource(int index) {
        Map.Entry<String, String> entry = entryAt(index);
        return entry != null ? entry.getKey() : null;
    }

    public Object getValueFromLinkedMap(int index) {
        Map.Entry<String, String> entry = entryAt(index);
        return entry != null ? entry.getValue() : null;
    }

    private Map.Entry<String, String> entryAt(int index) {
        if (index < 0) {
            return null;
        }
        Iterator<Map.Entry<String, String>> iterator = urlsMap.entrySet().iterator();
        for (int i = 0; iterator.hasNext(); i++) {
            Map.Entry<String, String> entry = iterator.next();
            if (i == index) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "PumpkinDataSource{title=" + title + ", idFlag=" + idFlag + ", currentUrlIndex=" + currentUrlIndex
                + ", urlsMap=" + urlsMap + "}";
    }
}
