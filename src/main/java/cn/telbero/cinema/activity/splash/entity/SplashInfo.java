/*
 * Serializable data for one splash image: its path, file name and URL, checksum fields, outside
 * and internal link targets with a link type, subject description, and id, channel and state
 * values.
 */
package cn.telbero.cinema.activity.splash.entity;

import java.io.Serializable;

public class SplashInfo implements Serializable {
    public int _id;
    public String img_path;
    public String fileName; //图片名称
    public String splash_image_url;
    public String splash_image_mds;  //图片MD5
    public String splash_outside_chain;
    public String splash_internal_chain;
    public String splash_internal_chain_type;
    public String subject_desc;

    public int id;
    public String channel;
    public int state;
    public String md5;
}
