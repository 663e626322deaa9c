/*
 * Holds the signed-in user's id, phone, device id and seed count in one lazily created
 * process-wide instance. Values live only in memory and start as 0, "" or null.
 */
package com.belrafen.vcinemalibrary.utils;

/**
 * 当前用户信息：用户id、手机号、设备id、南瓜籽数量
 */
public class UserInfoGlobal {

    private static UserInfoGlobal instance;

    private int userId;
    /**
     * Starts as "", and setPhone maps null to "", so getPhone never returns null.
     */
    private String phone = "";
    private String mDeviceId;
    private int pumpkinSeedNum;

    private UserInfoGlobal() {
    }

    public static synchronized UserInfoGlobal getInstance() {
        if (instance == null) {
            instance = new UserInfoGlobal();
        }
        return instance;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? "" : phone;
    }

    /**
     * Never null: request headers carry it, and OkHttp refuses a null header value.
     */
    public String getmDeviceId() {
        return mDeviceId == null ? "" : mDeviceId;
    }

    public void setmDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public int getPumpkinSeedNum() {
        return pumpkinSeedNum;
    }

    public void setPumpkinSeedNum(int pumpkinSeedNum) {
        this.pumpkinSeedNum = pumpkinSeedNum;
    }

    /**
     * 是否是当前登录用户本人；未登录（userId 为 0）时谁都不是本人
     */
    public boolean isSelf(int userId) {
        // For example, when logged in as 42, isSelf(42) is true and isSelf(7) is false; before
        // login userId is 0 and isSelf(0) is false.
        return this.userId != 0 && this.userId == userId;
    }
}
