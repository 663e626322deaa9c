/*
 * Holds a user's profile, VIP, social and viewing data, and several getters turn a missing count
 * string into "0". The movie chart list feeds getSeeTimeEntity, which rebuilds a SeeTimeEntity of
 * date and float viewing time pairs on every call and keeps the latest one in a field.
 * createChatUser copies the identity fields and the seed count into a new ChatUser. The nested
 * chart and honor beans are Serializable like the outer class.
 */
package cn.telbero.cinema.entity.user;

import android.text.TextUtils;

import cn.telbero.cinema.entity.SeeTimeEntity;
import cn.telbero.cinema.utils.Log;

import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserInfo implements Serializable {
    public String user_session_id_str;
    /**
     * Log tag used by getSeeTimeEntity; being static, it is not part of the serialized state.
     */
    private static final String TAG = UserInfo.class.getSimpleName();

    public String getIntegral_url() {
        return integral_url;
    }

    public void setIntegral_url(String integral_url) {
        this.integral_url = integral_url;
    }

    /**
     * Boxed, so it can stay null when unset, unlike the int user_id.
     */
    public Integer _id;
    /**
     * As a primitive int it reads 0 until a value is set.
     */
    public int user_id;//用户id（初次为空，双向绑定后可取值）
    public String user_nickname;//用户昵称
    public String user_phone;//绑定的手机号
    public String user_photo;//用户默认头像（随机分配一组（或使用客户端内置图片））
    public String user_gender;//用户性别（M男，F女）
    public String user_date_of_birth;//用户出生日期
    public int user_is_first_start;//用户是否第一次启动APP（0：首次打开APP， 1：不是首次打开APP）
    public int user_give_vip;

    public String user_vip_start_date;//用户VIP开始日期
    public String user_vip_end_date;//用户VIP结束日期
    public String user_backgorund_img;//用户VIP背景
    public int user_vip_state;//用户VIP状态（0：用户从未开通过VIP；1：用户从开通VIP且VIP不在有效期内；2：用户从开通VIP且VIP仍在有效期内）
    public int user_old_vip_state;
    /**
     * Starts at -1, so an object whose value is never set reports the not-supported state.
     */
    public int user_auto_status = -1;//用户VIP是否支持自动续费 （-1：不支持，0：取消，1：签约）
    public String user_renew_desc;//续费价格描述
    public  String user_vip_renew_pic;
    public int user_type_int;

    public int user_choose_movie_status_int;//取值为1时直接进入选片界面，用户跳过选片，其他值不做处理
    //国际VIP字段String类型
    public String international_user_start_date;//国际影视用户VIP开始日期
    public String international_user_end_date;//国际影视用户VIP结束日期
    public String international_user_type;//国际用户类型
    public String renew_price_desc;//续费价格
    public String pass_day_str;//已开通天数

    public String getUser_follow_count_str() {
        // Null, the literal text "null" and the empty string all count as no value and give "0";
        // for example a stored "null" returns "0", while "12" is returned unchanged. The null
        // check must run first, since calling equals on null would throw a NullPointerException.
        return (user_follow_count_str == null || user_follow_count_str.equals("null") || user_follow_count_str.equals("")) ? "0" : user_follow_count_str;
    }

    public void setUser_follow_count_str(String user_follow_count_str) {
        this.user_follow_count_str = user_follow_count_str;
    }

    public String getUser_fun_count_str() {
        // Same fallback rule as the follow count: null, "null" or an empty string return "0", any
        // other text is returned as stored.
        return (user_fun_count_str == null || user_fun_count_str.equals("null") || user_fun_count_str.equals("")) ? "0" : user_fun_count_str;
    }

    public void setUser_fun_count_str(String user_fun_count_str) {
        this.user_fun_count_str = user_fun_count_str;
    }

    public String getUser_comment_count_str() {
        // Same fallback rule for the comment count: null, "null" or an empty string return "0".
        return (user_comment_count_str == null || user_comment_count_str.equals("null") || user_comment_count_str.equals("")) ? "0" : user_comment_count_str;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public int getBe_followed_status() {
        return be_followed_status;
    }

    public void setBe_followed_status(int be_followed_status) {
        this.be_followed_status = be_followed_status;
    }

    public void setUser_comment_count_str(String user_comment_count_str) {
        this.user_comment_count_str = user_comment_count_str;
    }

    /**
     * One day of chart data: a date string and a viewing time kept as text, which getSeeTimeEntity
     * later parses into a float.
     */
    public static class MovieChartBean implements Serializable {
        private String searchDate;
        private String movieDayTime;

        public String getSearchDate() {
            return searchDate;
        }

        public void setSearchDate(String searchDate) {
            this.searchDate = searchDate;
        }

        public String getMovieDayTime() {
            // TextUtils.isEmpty is true for both null and a zero-length string, so either becomes
            // "0.0" and Float.parseFloat later receives a number; any other text is returned as
            // stored.
            return TextUtils.isEmpty(movieDayTime) ? "0.0" : movieDayTime;
        }

        public void setMovieDayTime(String movieDayTime) {
            this.movieDayTime = movieDayTime;
        }
    }

    /**
     * Exposed through getMovieChartBeanList and setMovieChartBeanList; getSeeTimeEntity treats a
     * null list as empty.
     */
    private List<MovieChartBean> user_movie_chart_list;

    public List<MovieChartBean> getMovieChartBeanList() {
        return user_movie_chart_list;
    }

    public void setMovieChartBeanList(List<MovieChartBean> movieChartBeanList) {
        this.user_movie_chart_list = movieChartBeanList;
    }

    /**
     * One honor entry: its name, image, type, condition text and a flag for whether the user has
     * earned it.
     */
    public static class ModalBean implements Serializable {
        private String honorName;
        private String honorImg;
        private String honorType;
        private String honorConditions;
        private boolean get;

        public String getHonorName() {
            return honorName;
        }

        public void setHonorName(String honorName) {
            this.honorName = honorName;
        }

        public String getHonorImg() {
            return honorImg;
        }

        public void setHonorImg(String honorImg) {
            this.honorImg = honorImg;
        }

        public String getHonorType() {
            return honorType;
        }

        public void setHonorType(String honorType) {
            this.honorType = honorType;
        }

        public String getHonorConditions() {
            return honorConditions;
        }

        public void setHonorConditions(String honorConditions) {
            this.honorConditions = honorConditions;
        }

        public boolean isGet() {
            return get;
        }

        public void setGet(boolean get) {
            this.get = get;
        }
    }

    /**
     * Exposed through getModalBeanList and setModalBeanList; the getter returns the stored list
     * itself.
     */
    private List<ModalBean> user_modal_list;

    public List<ModalBean> getModalBeanList() {
        return user_modal_list;
    }

    public void setModalBeanList(List<ModalBean> modalBeanList) {
        this.user_modal_list = modalBeanList;
    }

    public int getUser_seed_int() {
        return user_seed_int;
    }

    public void setUser_seed_int(int user_seed_int) {
        this.user_seed_int = user_seed_int;
    }

    public String getUser_movie_total_str() {
        return user_movie_total_str;
    }

    public void setUser_movie_total_str(String user_movie_total_str) {
        this.user_movie_total_str = user_movie_total_str;
    }

    public String getUser_level_str() {
        return user_level_str;
    }

    public void setUser_level_str(String user_level_str) {
        this.user_level_str = user_level_str;
    }

    /**
     * Read through getUser_seed_int, which createChatUser also uses.
     */
    private int user_seed_int;
    private String user_movie_total_str;
    private String user_level_str;
    private String user_follow_count_str;
    private int follow_status;
    private int be_followed_status;
    private String user_fun_count_str;
    private String user_comment_count_str;

    private String integral_url;

    /**
     * Overwritten by each getSeeTimeEntity call and null until that getter first runs, which
     * toString shows.
     */
    private SeeTimeEntity seeTimeEntity;


    /**
     * Builds a fresh SeeTimeEntity on every call and stores it in seeTimeEntity, replacing any
     * earlier one, so changes made to a previous result are not kept. Each chart bean, in list
     * order, becomes one ContentBean with the same date; for example a bean with no time gives
     * 0.0f through the "0.0" fallback, and one with "1.5" gives 1.5f.
     */
    public SeeTimeEntity getSeeTimeEntity() {
        seeTimeEntity = new SeeTimeEntity();
        List<SeeTimeEntity.ContentBean> list = new ArrayList<>();
        // A null chart list gives size 0, so the result carries an empty data list instead of
        // failing on the null.
        int size = user_movie_chart_list != null ? user_movie_chart_list.size() : 0;
        for (int i = 0; i < size; i++) {
            MovieChartBean charBean = user_movie_chart_list.get(i);
            SeeTimeEntity.ContentBean bean = new SeeTimeEntity.ContentBean();
            bean.setDate(charBean.getSearchDate());
            // Parsing goes through getMovieDayTime rather than the raw field so null or empty
            // times become 0.0; any other non-numeric text makes parseFloat throw
            // NumberFormatException and ends the whole call.
            bean.setSeetime(Float.parseFloat(charBean.getMovieDayTime()));
            list.add(bean);
        }
        seeTimeEntity.setData(list);
        // The logged count equals the chart list size, or 0 when the list is null.
        Log.d(TAG, "chart data size = " + list.size());
        //返回适配器可用数据
        return seeTimeEntity;
    }


    /**
     * Creates a new ChatUser on each call and copies only id, gender, nickname, phone and seed
     * count; photo, VIP and follow data are not carried over, and later edits to this UserInfo do
     * not reach the returned user.
     */
    public ChatUser createChatUser() {
        ChatUser chatUser = new ChatUser();
        chatUser.setUser_id(user_id);
        chatUser.setUser_gender(user_gender);
        chatUser.setUser_nickname(user_nickname);
        chatUser.setUser_phone(user_phone);
        chatUser.setUser_seed_int(getUser_seed_int());
        return chatUser;
    }

    @Override
    public String toString() {
        // Prints raw field values, not the getter fallbacks, so a missing follow count appears as
        // null rather than "0"; the lists and seeTimeEntity appear through their own toString, and
        // seeTimeEntity shows null until getSeeTimeEntity has run.
        return "UserInfo{" +
                "user_session_id_str='" + user_session_id_str + '\'' +
                ", _id=" + _id +
                ", user_id=" + user_id +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_photo='" + user_photo + '\'' +
                ", user_gender='" + user_gender + '\'' +
                ", user_date_of_birth='" + user_date_of_birth + '\'' +
                ", user_is_first_start=" + user_is_first_start +
                ", user_give_vip=" + user_give_vip +
                ", user_vip_start_date='" + user_vip_start_date + '\'' +
                ", user_vip_end_date='" + user_vip_end_date + '\'' +
                ", user_backgorund_img='" + user_backgorund_img + '\'' +
                ", user_vip_state=" + user_vip_state +
                ", user_old_vip_state=" + user_old_vip_state +
                ", user_auto_status=" + user_auto_status +
                ", user_renew_desc='" + user_renew_desc + '\'' +
                ", user_vip_renew_pic='" + user_vip_renew_pic + '\'' +
                ", user_type_int=" + user_type_int +
                ", user_choose_movie_status_int=" + user_choose_movie_status_int +
                ", international_user_start_date='" + international_user_start_date + '\'' +
                ", international_user_end_date='" + international_user_end_date + '\'' +
                ", international_user_type='" + international_user_type + '\'' +
                ", renew_price_desc='" + renew_price_desc + '\'' +
                ", pass_day_str='" + pass_day_str + '\'' +
                ", user_movie_chart_list=" + user_movie_chart_list +
                ", user_seed_int=" + user_seed_int +
                ", user_movie_total_str='" + user_movie_total_str + '\'' +
                ", user_level_str='" + user_level_str + '\'' +
                ", user_follow_count_str='" + user_follow_count_str + '\'' +
                ", user_fun_count_str='" + user_fun_count_str + '\'' +
                ", user_comment_count_str='" + user_comment_count_str + '\'' +
                ", follow_status=" + follow_status +
                ", be_followed_status=" + be_followed_status +
                ", integral_url='" + integral_url + '\'' +
                ", user_modal_list=" + user_modal_list +
                ", seeTimeEntity=" + seeTimeEntity +
                '}';
    }
}
