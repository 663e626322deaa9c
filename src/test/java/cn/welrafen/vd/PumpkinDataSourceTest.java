package cn.welrafen.vd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.LinkedHashMap;

import org.junit.Test;

public class PumpkinDataSourceTest {

    private PumpkinDataSource qualities() {
        LinkedHashMap<String, String> urls = new LinkedHashMap<>();
        urls.put("标清_300M", "http://127.0.0.1/sd.mp4");
        urls.put("高清_600M", "http://127.0.0.1/hd.mp4");
        urls.put("超清_1G", "http://127.0.0.1/fhd.mp4");
        return new PumpkinDataSource(urls);
    }

    @Test
    public void currentUrlAndKeyFollowTheIndexInTheOrderGiven() {
        PumpkinDataSource source = qualities();
        assertEquals("http://127.0.0.1/sd.mp4", source.getCurrentUrl());
        assertEquals("标清_300M", source.getCurrentKey());

        source.currentUrlIndex = 2;
        assertEquals("http://127.0.0.1/fhd.mp4", source.getCurrentUrl());
        assertEquals("超清_1G", source.getCurrentKey());
        assertEquals("高清_600M", source.getKeyFromDataSource(1));
        assertEquals("http://127.0.0.1/hd.mp4", source.getValueFromLinkedMap(1));
    }

    @Test
    public void anIndexOutsideTheMapNamesNoQuality() {
        PumpkinDataSource source = qualities();
        source.currentUrlIndex = 3;
        assertNull(source.getCurrentUrl());
        assertNull(source.getKeyFromDataSource(-1));
    }
}
