/*
 * Holds one process-wide instance that carries the logged-in user and a set of public, freely
 * writable download and channel settings, which callers read and change directly.
 */
package cn.telbero.cinema.utils.singleton;

import cn.telbero.cinema.entity.user.UserInfo;

public class LoginUserManager {

    private static volatile LoginUserManager instance;
    private UserInfo userInfo;
    public String downloadUrl; //下载的path


    //如果设置为1  则代表存储在手机存储上
    //设置为0 默认代表存储在Mobile上
    public int moviePathType = 0;
    public String channel;
    public String headUrl;
    public String downloadCdnIp;
    public int downloadCategoryID;

    public int downLoadPathTag;

    public int ChannelCategoryID = 100; //代表默认值


    public int startDownloadSize;
    public long endDownloadSize;

    public long startDownloadTime;
    public long endDownloadTime;

    public boolean isStartDownload = true;

    private LoginUserManager() {
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once the instance
     * exists, and the second null check inside the lock stops two threads that both saw null from
     * creating two instances.
     */
    public static LoginUserManager getInstance() {
        if (instance == null) {
            synchronized (LoginUserManager.class) {
                if (instance == null) {
                    instance = new LoginUserManager();
                }
            }
        }
        return instance;
    }


    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }



}
