/*
 * Serializable record of a target device and the movie, season and series position to project to
 * it, all public fields.
 */
package cn.telbero.cinema.entity.projectionscreen;

import java.io.Serializable;

public class DeviceEntity implements Serializable {
    /**
     * The boxed Integer and Long fields may be null, unlike the primitive user_id, which defaults
     * to 0. Unboxing a null one into int or long throws NullPointerException.
     */
    public Integer movie_season_id;
    public String phone_device_id;
    public String device_name;
    public String device_id;
    public Integer movie_season_index;
    public int user_id;
    public Long play_length;
    public Integer movie_id;
    public Integer movie_season_series_id;
    public Integer movie_season_series_index;
}
