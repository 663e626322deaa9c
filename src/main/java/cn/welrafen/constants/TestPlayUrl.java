/*
 * Holds a fixed set of ten trailer video URLs and exposes them as a list. The constructor fills
 * that list in declaration order.
 */
package cn.welrafen.constants;

import java.util.ArrayList;
import java.util.List;

public class TestPlayUrl {

    private String firstTrailerUrl = "http://trailer.video.example/201903/iOkMqNAz/EgBVCOzdcT.mp4?auth_key=trailer";
    private String secondTrailerUrl = "http://trailer.video.example/201903/rIOIwoAr/BDHhmsbLsg.mp4?auth_key=trailer";
    private String thirdTrailerUrl = "http://trailer.video.example/201901/SOZfVvfo/EBNMNBdySJ.mp4?auth_key=trailer";
    private String fourthTrailerUrl = "http://trailer.video.example/201901/tCGWVEuQ/WTKnYeoyqD.mp4?auth_key=trailer";
    private String fifthTrailerUrl = "http://trailer.video.example/201812/VwVjyQdV/QbHMAqQtya.mp4?auth_key=trailer";
    private String sixthTrailerUrl = "http://trailer.video.example/201811/fZToaOXW/KmRbEKecWJ.mp4?auth_key=trailer";
    private String seventhTrailerUrl = "http://trailer.video.example/201810/DdFqqMrs/moCyrYxCqA.mp4?auth_key=trailer";
    private String eighthTrailerUrl = "http://trailer.video.example/201809/IKeDJKvQ/tDykSvsGqJ.mp4?auth_key=trailer";
    private String ninthTrailerUrl = "http://trailer.video.example/201809/kRraUGdm/vcOVDtfjZp.mp4?auth_key=trailer";
    private String tenthTrailerUrl = "http://trailer.video.example/201812/PmYAWVJj/fuaQrOiKvP.mp4?auth_key=trailer";

    /**
     * Each instance builds its own list, so separate TestPlayUrl objects never share entries.
     */
    private List<String> playUrlList = new ArrayList<>();

    /**
     * Adds the ten URLs in order, so index 0 is firstTrailerUrl and index 9 is tenthTrailerUrl.
     */
    public TestPlayUrl() {
        playUrlList.add(firstTrailerUrl);
        playUrlList.add(secondTrailerUrl);
        playUrlList.add(thirdTrailerUrl);
        playUrlList.add(fourthTrailerUrl);
        playUrlList.add(fifthTrailerUrl);
        playUrlList.add(sixthTrailerUrl);
        playUrlList.add(seventhTrailerUrl);
        playUrlList.add(eighthTrailerUrl);
        playUrlList.add(ninthTrailerUrl);
        playUrlList.add(tenthTrailerUrl);
    }

    /**
     * Returns the internal list itself, not a copy. A caller that adds or removes entries changes
     * what later calls see.
     */
    public List<String> getTestPlayUrlList() {
        return playUrlList;
    }
}
