/*
 * Holds the extra fields of a push notification, which Gson fills from the short JSON keys in each
 * @SerializedName. The accessors are named after those keys rather than after the Java fields.
 */
package cn.telbero.cinema.entity.alipush;

import com.google.gson.annotations.SerializedName;

/**
 * v : Video、 URL or ID
 * r : 是否运行应用
 * t : 类型
 */
public class AliExtBean {

    @SerializedName("v")
    private String v_url_or_id;
    @SerializedName("r")
    private String run;
    /**
     * Gson looks for this key exactly as written. If the key is missing, this field stays null,
     * and the same holds for the other three.
     */
    @SerializedName("_ALIYUN_NOTIFICATION_ID_")
    private String aliyun_notification_id;
    @SerializedName("t")
    private String type;

    public String getV() {
        return v_url_or_id;
    }

    public void setV(String v_url_or_id) {
        this.v_url_or_id = v_url_or_id;
    }

    public String getR() {
        return run;
    }

    public void setR(String run) {
        this.run = run;
    }

    public String get_ALIYUN_NOTIFICATION_ID_() {
        return aliyun_notification_id;
    }

    public void set_ALIYUN_NOTIFICATION_ID_(String aliyun_notification_id) {
        this.aliyun_notification_id = aliyun_notification_id;
    }

    public String getT() {
        return type;
    }

    public void setT(String type) {
        this.type = type;
    }
}
