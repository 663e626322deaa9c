/*
 * Bean with the seed-exchange details of a video: seed count and description text, two status
 * integers, a storage-time note and a trailer id, each behind a getter and setter. It extends
 * nothing, so it is not a BaseRenewVideoEntity even though many field names match. No setter
 * validates its input.
 */
package cn.telbero.cinema.entity.renew;

/**
 * 可以获取种子兑换视频的实体
 */
public class AbsPumpkinSeedVideoSourceEntity {
    /**
     * 所需种子数量
     */
    private String need_seed_number_str;
    /**
     * 所需种子说明
     */
    private String need_seed_desc_str;
    /**
     * 种子兑换状态 0/1  否/是
     */
    private int seed_movie_status_int;
    /**
     * Has no doc comment, and like the other int reads 0 until its setter runs.
     */
    private int exchange_status_int;
    /**
     * 视频保存时长说明
     */
    private String effect_time_desc;
    /**
     * 可以观看的预告片
     */
    private String trailler_id;

    /**
     * The seed count is text rather than a number, so callers parse it before doing any math with
     * it.
     */
    public String getNeed_seed_number_str() {
        return need_seed_number_str;
    }

    public void setNeed_seed_number_str(String need_seed_number_str) {
        this.need_seed_number_str = need_seed_number_str;
    }

    public String getNeed_seed_desc_str() {
        return need_seed_desc_str;
    }

    public void setNeed_seed_desc_str(String need_seed_desc_str) {
        this.need_seed_desc_str = need_seed_desc_str;
    }

    public int getSeed_movie_status_int() {
        return seed_movie_status_int;
    }

    /**
     * Stores any int; the 0/1 meaning in the field comment is not enforced.
     */
    public void setSeed_movie_status_int(int seed_movie_status_int) {
        this.seed_movie_status_int = seed_movie_status_int;
    }

    public int getExchange_status_int() {
        return exchange_status_int;
    }

    public void setExchange_status_int(int exchange_status_int) {
        this.exchange_status_int = exchange_status_int;
    }

    public String getEffect_time_desc() {
        return effect_time_desc;
    }

    public void setEffect_time_desc(String effect_time_desc) {
        this.effect_time_desc = effect_time_desc;
    }

    public String getTrailler_id() {
        return trailler_id;
    }

    /**
     * Null until set, like every String field here.
     */
    public void setTrailler_id(String trailler_id) {
        this.trailler_id = trailler_id;
    }
}
