/*
 * Request body for spending seeds on a movie: movie id, name and type, season and series ids, user
 * id, the seed cost, and exchange start and end times as strings. It is a plain getter/setter bean
 * with no checks. Unlike GetLobbyListBody it does not implement Serializable.
 */
package cn.telbero.cinema.entity.renew;

public class PumpkinSeedGetMovieRequestBody {
    private int movie_id;
    /**
     * cost_seed_num is an int, while the seed counts in BaseRenewVideoEntity are strings, so a
     * string count such as "1" must be parsed before it can be set here.
     */
    private int cost_seed_num;
    /**
     * Times are strings whose format is whatever the caller supplies.
     */
    private String exchange_end_time;
    private String exchange_start_time;
    private String movie_name;
    private int movie_type;
    private int movie_season_id;
    private int movie_serious_id;
    /**
     * Primitive fields read back as 0 and strings as null for anything never set.
     */
    private int user_id;

    public int getMovie_id() {
        return movie_id;
    }

    public void setMovie_id(int movie_id) {
        this.movie_id = movie_id;
    }

    public int getCost_seed_num() {
        return cost_seed_num;
    }

    public void setCost_seed_num(int cost_seed_num) {
        this.cost_seed_num = cost_seed_num;
    }

    public String getExchange_end_time() {
        return exchange_end_time;
    }

    public void setExchange_end_time(String exchange_end_time) {
        this.exchange_end_time = exchange_end_time;
    }

    public String getExchange_start_time() {
        return exchange_start_time;
    }

    public void setExchange_start_time(String exchange_start_time) {
        this.exchange_start_time = exchange_start_time;
    }

    public String getMovie_name() {
        return movie_name;
    }

    public void setMovie_name(String movie_name) {
        this.movie_name = movie_name;
    }

    public int getMovie_type() {
        return movie_type;
    }

    public void setMovie_type(int movie_type) {
        this.movie_type = movie_type;
    }

    public int getMovie_season_id() {
        return movie_season_id;
    }

    public void setMovie_season_id(int movie_season_id) {
        this.movie_season_id = movie_season_id;
    }

    public int getMovie_serious_id() {
        return movie_serious_id;
    }

    public void setMovie_serious_id(int movie_serious_id) {
        this.movie_serious_id = movie_serious_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
