/*
 * Holds the application configuration delivered as ConfigResult.content: feature switch integers,
 * buffering thresholds, many page and image URLs, VIP renewal texts, reservation and background
 * image lists, and activity data. The nested GetPumpkinSeedTypeBgContent turns each
 * exchange_background entry into the BaseContent shape that GetPumpkinSeedTypeDialog reads.
 * toString builds a one-line text dump of most fields. Because the class implements Serializable,
 * every object stored in its fields must also be serializable when it is written to an object
 * stream.
 */
package cn.telbero.cinema.entity.config;

import cn.telbero.cinema.activity.renew.view.GetPumpkinSeedTypeDialog;

import java.io.Serializable;
import java.util.List;

public class ConfigEntity implements Serializable {

    public String date;
    public int pcdn_state;
    public int http_dns_state;
    public int tencent_p2p_state;
    /**
     * The explicit zero only repeats the int default, so an instance built without setting this
     * switch holds 0, just like the other state fields.
     */
    public int xunlei_p2p_state = 0;
    public long play_mqtt_send_interval;
    public int splash_wait_time;
    public String default_movie_url;
    public String share_short_video_url;
    public String share_movie_url;
    public String weibo;
    public String android_pay_url;
    public String like_movie_url;
    public String screen_projection_str;
    public String android_new_pay_url;
    public String login_background_image_url;
    public String user_vip_background_image_url;
    public String timestamp;
    /**
     * Both thresholds are plain longs taken as given; nothing here relates min to max or fixes
     * their unit.
     */
    public long buffer_threshold_min;
    public long buffer_threshold_max;
    public String cdn_test_tool;
    public List<String> user_vip_background_image_url_list;
    public List<String> user_login_background_image_url_list;
    public List<String> user_reservation_movie_list;
    public String user_vip_renew_str;
    public String user_vip_renew_str_vip;
    public String pause_background;
    public String user_renew_desc;
    public String collect_error_status;
    public int user_vip_renew_days;
    public int user_vip_renew_status;
    public String pay_url_str;
    public String pay_url_desc_page;
    public String share_comment_url_str;
    public String pumpkin_seed_rule_url;//葫芦籽，获取更多葫芦籽
    public String pay_success_url;

    /**
     * Each element is a whole ActivityListEntity, which itself wraps a list of ContentBean
     * records, so reaching one activity takes two levels: the outer list index, then that entity's
     * content index.
     */
    public List<ActivityListEntity> pumpkin_activity_list;
    /**
     * Entries are the inner adapter class below, so they can be passed straight to code that
     * expects GetPumpkinSeedTypeDialog.BaseContent.
     */
    public List<GetPumpkinSeedTypeBgContent> exchange_background;
    public long trailer_disppear_time_long;

    /**
     * Maps the raw pic_url and type strings onto the two BaseContent getters, so the dialog gets
     * its image and action without knowing this entity's field names. As a non-static inner class,
     * each instance is tied to an enclosing ConfigEntity.
     */
    public class GetPumpkinSeedTypeBgContent extends GetPumpkinSeedTypeDialog.BaseContent {
        public String pic_url;
        public String type;

        @Override
        public String getImageUrl() {
            return pic_url;
        }

        @Override
        public String getActionType() {
            return type;
        }
    }

    /**
     * Prints fields in declaration order up to pumpkin_seed_rule_url, except that
     * pumpkin_activity_list appears before share_comment_url_str. pay_success_url,
     * exchange_background and trailer_disppear_time_long are not printed. String values are
     * wrapped in single quotes, and list values rely on their elements' own toString.
     */
    @Override
    public String toString() {
        return "ConfigEntity{" +
                "date='" + date + '\'' +
                ", pcdn_state=" + pcdn_state +
                ", http_dns_state=" + http_dns_state +
                ", tencent_p2p_state=" + tencent_p2p_state +
                ", xunlei_p2p_state=" + xunlei_p2p_state +
                ", play_mqtt_send_interval=" + play_mqtt_send_interval +
                ", splash_wait_time=" + splash_wait_time +
                ", default_movie_url='" + default_movie_url + '\'' +
                ", share_short_video_url='" + share_short_video_url + '\'' +
                ", share_movie_url='" + share_movie_url + '\'' +
                ", weibo='" + weibo + '\'' +
                ", android_pay_url='" + android_pay_url + '\'' +
                ", like_movie_url='" + like_movie_url + '\'' +
                ", screen_projection_str='" + screen_projection_str + '\'' +
                ", android_new_pay_url='" + android_new_pay_url + '\'' +
                ", login_background_image_url='" + login_background_image_url + '\'' +
                ", user_vip_background_image_url='" + user_vip_background_image_url + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", buffer_threshold_min=" + buffer_threshold_min +
                ", buffer_threshold_max=" + buffer_threshold_max +
                ", cdn_test_tool='" + cdn_test_tool + '\'' +
                ", user_vip_background_image_url_list=" + user_vip_background_image_url_list +
                ", user_login_background_image_url_list=" + user_login_background_image_url_list +
                ", user_reservation_movie_list=" + user_reservation_movie_list +
                ", user_vip_renew_str='" + user_vip_renew_str + '\'' +
                ", user_vip_renew_str_vip='" + user_vip_renew_str_vip + '\'' +
                ", pause_background='" + pause_background + '\'' +
                ", user_renew_desc='" + user_renew_desc + '\'' +
                ", collect_error_status='" + collect_error_status + '\'' +
                ", user_vip_renew_days=" + user_vip_renew_days +
                ", user_vip_renew_status=" + user_vip_renew_status +
                ", pay_url_str='" + pay_url_str + '\'' +
                ", pay_url_desc_page='" + pay_url_desc_page + '\'' +
                ", pumpkin_activity_list=" + pumpkin_activity_list +
                ", share_comment_url_str='" + share_comment_url_str + '\'' +
                ", pumpkin_seed_rule_url='" + pumpkin_seed_rule_url + '\'' +
                '}';
    }
}
