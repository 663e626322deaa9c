/*
 * Wraps one MovieDownloadUrlEntity as the content of a BaseEntity reply.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 描述：下载视频的信息（确切到码流的）<br>
 */

public class MovieDownloadUrlResult extends BaseEntity {

    public MovieDownloadUrlEntity content;

}
