/*
 * A data holder for one diagnosis playback report, made of three nested parts: the device, the
 * user and the playback itself. Each part is a static nested class with a no-argument constructor
 * and plain accessors, so Gson can build and read it without an outer instance. The outer class
 * and all three parts are Serializable, which lets the whole report be serialized in one piece; a
 * part that was not Serializable would make that fail.
 */
package cn.telbero.cinema.entity.diagnosisinfo;

import java.io.Serializable;

/**
 * The report of one diagnosis playback: device, user and how the playback went. Sent as JSON
 * made by Gson, so the field names are the JSON names.
 */
public class UploadDiagnosisPlayResult implements Serializable {
    /**
     * Each part is null until set. With Gson's default settings, a null part, like a null string,
     * is left out of the JSON.
     */
    private DevInfoBean devInfo;
    private UserInfoBean userInfo;
    private PlayInfoBean playInfo;

    public DevInfoBean getDevInfo() {
        return devInfo;
    }

    public void setDevInfo(DevInfoBean devInfo) {
        this.devInfo = devInfo;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public PlayInfoBean getPlayInfo() {
        return playInfo;
    }

    public void setPlayInfo(PlayInfoBean playInfo) {
        this.playInfo = playInfo;
    }

    /**
     * Device details, all kept as text, including the screen resolution.
     */
    public static class DevInfoBean implements Serializable {
        private String devBrand;
        private String devModel;
        private String devSystemVersion;
        private String deviceID;
        private String deviceResolution;

        public String getDevBrand() {
            return devBrand;
        }

        public void setDevBrand(String devBrand) {
            this.devBrand = devBrand;
        }

        public String getDevModel() {
            return devModel;
        }

        public void setDevModel(String devModel) {
            this.devModel = devModel;
        }

        public String getDevSystemVersion() {
            return devSystemVersion;
        }

        public void setDevSystemVersion(String devSystemVersion) {
            this.devSystemVersion = devSystemVersion;
        }

        public String getDeviceID() {
            return deviceID;
        }

        public void setDeviceID(String deviceID) {
            this.deviceID = deviceID;
        }

        public String getDeviceResolution() {
            return deviceResolution;
        }

        public void setDeviceResolution(String deviceResolution) {
            this.deviceResolution = deviceResolution;
        }
    }

    /**
     * Identifies the user by id and phone number, both kept as text.
     */
    public static class UserInfoBean implements Serializable {
        private String userID;
        private String userPhone;

        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public void setUserPhone(String userPhone) {
            this.userPhone = userPhone;
        }
    }

    /**
     * Times are in milliseconds.
     */
    public static class PlayInfoBean implements Serializable {
        /**
         * Nothing here ties this text to isPlayOK; the two are set independently.
         */
        private String causeOfFailure;
        /**
         * Held as text; MoviceInfo.toMap turns its int decode type into this form.
         */
        private String decodeType;
        private String definition;
        private String playUrl;
        /**
         * The long times start at 0 and, unlike null strings, are always written to the JSON, so
         * an unset time reads as 0.
         */
        private long duration;
        private long startTime;
        private long endTime;
        /**
         * prepareTime is a separate value from startTime and endTime; nothing here derives one
         * from the others.
         */
        private long prepareTime;
        /**
         * Gson reads fields, not accessors, so the JSON key is isPlayOK as written here. It is
         * false until set.
         */
        private boolean isPlayOK;

        public String getCauseOfFailure() {
            return causeOfFailure;
        }

        public void setCauseOfFailure(String causeOfFailure) {
            this.causeOfFailure = causeOfFailure;
        }

        public String getDecodeType() {
            return decodeType;
        }

        public void setDecodeType(String decodeType) {
            this.decodeType = decodeType;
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

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public long getPrepareTime() {
            return prepareTime;
        }

        public void setPrepareTime(long prepareTime) {
            this.prepareTime = prepareTime;
        }

        public boolean getIsPlayOK() {
            return isPlayOK;
        }

        public void setIsPlayOK(boolean isPlayOK) {
            this.isPlayOK = isPlayOK;
        }
    }
}
