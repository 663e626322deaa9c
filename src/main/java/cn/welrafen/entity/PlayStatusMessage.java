/*
 * Carries what the player shows in a tip: a type code from the constants below, plus button text,
 * tip text and a video size string, all set and read through plain accessors.
 */
package cn.welrafen.entity;

/**
 * 描述：播放器流量提示的相关状态
 */
public class PlayStatusMessage extends BaseTipMessage {

    /**
     * 播放器的提示类型
     */
    public static final int PLAY_MESSAGE_MOBILE_TIP = 1;//流量提示
    public static final int PLAY_MESSAGE_NET_ERROR_TIP = 2;//网络错误
    public static final int PLAY_MESSAGE_VIP_TIP = 3;//vip 权限错误

    /**
     * Defaults to 0, which matches none of the PLAY_MESSAGE constants until setType is called.
     */
    private int type;
    private String btnText;
    private String tipText;
    private String videoSize;

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }
}
