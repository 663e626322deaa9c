package cn.telbero.cinema.entity;

import java.io.Serializable;

/**
 * Serializable holder for one app release: version, package size, forced-update flag, MD5
 * checksum, channels and update notes, all as public fields.
 */
public class AppInfo implements Serializable {

    private static final long serialVersionUID = -8610373627046044369L;

    public int id;
    public String name;//包名
    public String version;//版本号
    public String createDate;//创建时间
    public String releaseDate;
    public String createUser;
    public String fileSize;//安装包大小
    public int isForceUpdate;//是否强制更新
    public String md5;//MD5校验码
    public String path;
    public String channels;//渠道号
    public String species;
    public String updateContent;//更新内容


}
