/*
 * One film found for an actor: name, id, image URL, index text, a status code and a type code, all
 * as public fields.
 */
package cn.telbero.cinema.entity.actormovieextensioninfo;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 描述：根据演员ID搜索相关影片封装对象
 */

public class ActorMovieExtensionEntity extends BaseEntity {

    /**
     * movie_name
     */
    public String movie_name;

    /**
     * movie_id
     */
    public int movie_id;

    /**
     * movie_image_url
     */
    public String movie_image_url;

    /**
     * movie_index
     */
    public String movie_index;

    /**
     * movie_status_int
     */
    public int movie_status_int;


    public int movie_type;

}
