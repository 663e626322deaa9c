/*
 * Lists a movie's downloadable streams, one MovieDownloadUrlList per entry, each with a
 * resolution, size, URL and name.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 描述：电影的下载信息对象<br>
 */
public class MovieDownloadUrlEntity extends BaseEntity {

    /**
     * A String here, while each MovieDownloadUrlList keeps movie_id as an int.
     */
    public String movie_id;
    /**
     * movie_id : 123
     * media_resolution : 1920X1080
     * media_size : 3000
     * media_url :
     * media_name : 超清
     */

    public List<MovieDownloadUrlList> movie_download_url;

    /**
     * An inner class, so every entry is tied to an enclosing MovieDownloadUrlEntity.
     */
    public class MovieDownloadUrlList extends BaseEntity{
        public int movie_id;
        public String media_resolution;
        public String media_size;
        public String media_url;
        public String media_name;
    }
}
