/*
 * Serializable movie record; state is a boxed Integer, so it can be null, unlike the int fields.
 */
package cn.telbero.cinema.entity.common;

import java.io.Serializable;

public class MovieEntity implements Serializable {

    public int movie_id;
    public Integer state;
    public int user_id;

}
