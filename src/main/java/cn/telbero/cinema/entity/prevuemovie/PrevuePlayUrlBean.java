/*
 * One playable media entry: URL, name, resolution, size, player type and an integer default_rate,
 * all public.
 */
package cn.telbero.cinema.entity.prevuemovie;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PrevuePlayUrlBean extends BaseEntity {
    public int default_rate;
    public String media_name;
    public String media_resolution;
    public String media_size;
    public String media_url;
    public String player_type;
}
