/*
 * Serializable record linking one user id and one movie id with an integer state.
 */
package cn.telbero.cinema.entity.favorite;

import java.io.Serializable;

public class UserFavorite implements Serializable {
    public int movie_id;
    public int user_id;
    public int state;
}
