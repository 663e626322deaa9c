/*
 * Holds one upcoming movie entry: its id, name, image address, reservation date text, reservation
 * status code and resource type code.
 */
package cn.telbero.cinema.entity.upcoming;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class UpComing extends BaseEntity {
    public int movie_id;//电影id
    public String movie_name;//电影名称
    public String movie_image_url;//电影图片地址
    public String movie_reservation_date_desc;//电影预约观看时间
    public int movie_reservation_status;//0电影未播出，1表示已预约，2表示未预约
    public int movie_type;//0表示电影为点播资源
}
