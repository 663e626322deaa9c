/*
 * Serializable holder for one banner's fields. banner_index is a String, so any numeric use needs
 * parsing first. banner_type is the only int and defaults to 0.
 */
package cn.telbero.cinema.entity.banner;

import java.io.Serializable;

public class BannerEntity implements Serializable {

    public String banner_id;
    public String banner_image_url;
    public String banner_index;
    public String banner_ad_url;
    public String banner_ad_type;
    public String banner_name;
    public String banner_title;
    public int banner_type;
    public String banner_logo_image_url;
}
