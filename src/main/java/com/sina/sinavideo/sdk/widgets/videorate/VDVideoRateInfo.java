/*
 * Plain data holder for one selectable bitrate entry. The rate list matches media_resolution
 * against the current resolution and shows media_name, with media_size in brackets when it is
 * non-empty.
 */
package com.sina.sinavideo.sdk.widgets.videorate;

/**
 * 切换码率数据模型
 * 
 */
public class VDVideoRateInfo {
	/**
	 * 影片id
	 */
	public int movie_id;
	/**
	 * 清晰度名称
	 */
	public String media_name;
	/**
	 * media的尺寸
	 */
	public String media_resolution;
	/**
	 * media的Url
	 */
	public String media_url;
	/**
	 * media的大小
	 */
	public String media_size;

	public VDVideoRateInfo(int movie_id, String media_name, String media_resolution, String media_url, String media_size) {
		this.movie_id = movie_id;
		this.media_name = media_name;
		this.media_resolution = media_resolution;
		this.media_url = media_url;
		this.media_size = media_size;
	}

}
