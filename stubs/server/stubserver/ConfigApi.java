// Stands in for the app's backend API: configuration, splash, activities, app update, log upload and diagnosis endpoints.
package stubserver;

import java.math.BigInteger;
import java.net.URI;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** What SplashActivity and the start ask for, plus the update and log servers' calls. */
public class ConfigApi implements StubBackend.Part {

    /** Version code of the newest app; 0 means the caller's own version is the newest. */
    public static volatile int latestAppVersionCode;

    /** While set, the server answers as to a visitor abroad: the config with Reply.OVERSEAS as its
     *  code, and every answer with it as international_code. */
    public static volatile boolean overseas;

    @Override
    public void register(Router r) {
        r.get("/conf", ConfigApi::conf);
        r.get("/splash/get_splash/{key?}/{signature?}", ConfigApi::splash);
        r.get("/activity/get_activities", c -> Reply.ok(new ArrayList<>()));
        r.get("/activity/get_renew_activity/{type}/{movie_id}", ConfigApi::renewActivity);
        r.get("/activity/page/{id}", c -> PayApi.page("会员活动",
                "<script>document.title = '会员活动 ' + jsObj.getUserId();</script>\n",
                PayApi.button("go_pay", "开通会员", "jsObj.goPayWebPage()")));
        // the CDNs to test are this server itself: a host to ping and a file to download
        r.get("/conf/get_new_network_test_conf_info", c -> Reply.ok(Reply.map("network_test_status", "1",
                "network_test_url_list", Arrays.asList(Reply.map("play_cnd_url", "http://" + URI.create(c.backend.baseUrl()).getHost(),
                        "download_cnd_url", c.url("/media/diagnosis.mp4?auth_key=" + c.state.newId("k")))))));
        // the address to play the diagnosis film from
        r.post("/network_analysis/network_analysis_info", c -> {
            analyses.add("network user " + c.str("", "userID") + ", cdns tested " + c.jsonArray("cdnInfo").size());
            return Reply.ok(Reply.map("id", c.state.newId("n"), "play_url", c.url("/media/diagnosis.mp4?auth_key=" + c.state.newId("k"))));
        });
        r.post("/network_analysis/play_analysis_info", c -> Reply.ok(Reply.map("id", c.state.newId("p"))));
        // About's terms and privacy links
        r.get("/terms_of_service.html", c -> PayApi.page("Terms of service", "<h1>Terms of service</h1>\n<p>Use the app for your own viewing.</p>\n"));
        r.get("/privacy_policy.html", c -> PayApi.page("Privacy policy", "<h1>Privacy policy</h1>\n<p>Your account, history and reviews stay on this server.</p>\n"));
        r.get("/customer/get_customer_info", c -> Reply.ok(Reply.map("phone", "4001234567", "customer_title", "Customer service", "customer_desc", List.of("Help is in the app"))));
        r.post("/share/add_share_record", CommentApi::share);
        // the update server (Network.getAppBaseUrl(), "software/rest/")
        r.any("/software/rest/{a?}/{b?}/{c?}/{d?}/{e?}/{f?}", ConfigApi::newApp);
        // the log server (Network.getLogBaseUrl())
        r.get("/terminal_log/get_push_log_config.json", c -> Reply.map("result", Reply.map(
                "current_time", System.currentTimeMillis(), "current_time_str", String.valueOf(System.currentTimeMillis()),
                "collect_app_package", false, "push_interval_time", 3600, "push_interval_number", 100, "debug_status", false)));
        r.post("/terminal_log/{name}", c -> {
            if (c.str("", "name").equals("push_diagnosis_info.json")) {
                analyses.add("diagnosis log from user " + c.str("", "user_id"));
            }
            return Reply.map("error_code", "0", "result", "ok");
        });
    }

    static Object conf(Call c) {
        String base = c.backend.baseUrl();
        Map<String, Object> m = Reply.map(
                "date", String.valueOf(System.currentTimeMillis()),
                "timestamp", String.valueOf(System.currentTimeMillis()),
                "pcdn_state", 0, "http_dns_state", 0, "tencent_p2p_state", 0, "xunlei_p2p_state", 0,
                "play_mqtt_send_interval", 30000L,
                "splash_wait_time", 1,
                "default_movie_url", base + "/media/sample.mp4",
                "share_short_video_url", base + "/share/short_video",
                "share_movie_url", base + "/share/movie/<id>",
                "share_comment_url_str", base + "/share/comment",
                "like_movie_url", base + "/share/like",
                "android_pay_url", base + "/pay/",
                "android_new_pay_url", base + "/pay/",
                "pay_url_str", base + "/pay/intl/<user_id>/<platform>/<platform_name>/<channel>/<app_version>/<device_id>",
                "pay_url_desc_page", base + "/pay/intl/<user_id>/<platform>/<platform_name>/<channel>/<app_version>/<device_id>",
                "pumpkin_seed_rule_url", base + "/seed/rules",
                "login_background_image_url", base + "/media/poster.png",
                "user_vip_background_image_url", base + "/media/poster.png",
                "user_vip_background_image_url_list", Arrays.asList(base + "/media/poster.png"),
                "user_login_background_image_url_list", Arrays.asList(base + "/media/poster.png"),
                "pause_background", base + "/media/poster.png",
                "buffer_threshold_min", 2000L, "buffer_threshold_max", 10000L,
                "user_vip_renew_str", "Become a member", "user_vip_renew_str_vip", "Renew membership",
                "user_renew_desc", "Members watch every film",
                "collect_error_status", "0", "user_vip_renew_days", 0, "user_vip_renew_status", 0,
                "trailer_disppear_time_long", 5000L,
                "exchange_background", seedWays(c));
        State.User u = c.user();
        ArrayList<String> reserved = new ArrayList<>();
        if (u != null) {
            for (Integer id : u.reservations) {
                reserved.add(String.valueOf(id));
            }
        }
        m.put("user_reservation_movie_list", reserved);
        Map<String, Object> reply = Reply.ok(m);
        if (overseas) {
            reply.put("error_code", Reply.OVERSEAS);
        }
        return reply;
    }

    /** The ways to get seeds that the seeds dialog pages through: a picture and the action the
     *  dialog's button takes (GetPumpkinSeedTypeDialog's PAY, CRITICISM and MOVIE). */
    static List<Object> seedWays(Call c) {
        List<Object> ways = new ArrayList<>();
        for (String type : new String[]{"pay", "criticism", "movie"}) {
            ways.add(Reply.map("pic_url", c.url("/media/poster.png?seed_way=" + type), "type", type));
        }
        return ways;
    }

    /** The renewal page's banner: the first banner's film, opening the members' activity page. */
    static Object renewActivity(Call c) {
        int movie = c.catalogue.banners.get(0).get("movie").getAsInt();
        return Reply.ok(Arrays.asList(Reply.map("activity_id_str", "1", "activity_status_int", 1,
                "activity_url_str", c.url("/activity/page/1"), "activity_desc_str", "Members watch every film",
                "activity_pic_url_str", c.catalogue.poster(movie), "share_desc_str", "",
                "start_time_long", 0L, "end_time_long", 0L, "default_activity_int", 1, "activity_type_str", c.str("", "type"))));
    }

    /** The splash picture: the first banner's film. */
    static Object splash(Call c) {
        int movie = c.catalogue.banners.get(0).get("movie").getAsInt();
        return Reply.ok(Reply.map("id", 1, "state", 1, "channel", c.str("", "signature", "channel"),
                "splash_image_url", c.catalogue.poster(movie), "splash_image_mds", "", "md5", "splash-" + movie,
                "splash_internal_chain", "", "splash_internal_chain_type", "", "splash_outside_chain", "",
                "subject_desc", c.catalogue.movie(movie).name));
    }

    /** Uploaded diagnosis results (network_analysis_info, push_diagnosis_info.json), oldest first. */
    public static final List<String> analyses = Collections.synchronizedList(new ArrayList<>());

    /** Feedback (add_feedback) by phone: text, tags or a rating; nothing at all is refused. */
    public static final List<String> feedback = Collections.synchronizedList(new ArrayList<>());

    static Object feedback(Call c) {
        c.requireUser();
        if (c.str("", "content").isEmpty() && c.num(0, "satisfaction") == 0) {
            return Reply.fail("1", "empty feedback");
        }
        feedback.add(c.str("", "phone") + ": " + c.str("", "content"));
        return Reply.ok("thank you");
    }

    /** AppInfoEntity: the newest version; an update only when it is newer than the caller's. Its md5
     *  is that of the file its path serves (no signed APK is had here, so that is the sample film). */
    static Object newApp(Call c) throws Exception {
        int mine = c.num(0, "versionCode", "version_code", "versioncode", "version");
        int latest = Math.max(latestAppVersionCode, mine);
        return Reply.ok(Reply.map("id", latest, "name", "cinema", "version", String.valueOf(latest),
                "species", String.valueOf(latest), "isForceUpdate", 0, "fileSize", "32",
                "md5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(StubBackend.media("app.apk")))),
                "path", c.backend.baseUrl() + "/media/app.apk", "updateContent", "Fixes and improvements",
                "channels", c.str("", "channel", "os")));
    }
}
