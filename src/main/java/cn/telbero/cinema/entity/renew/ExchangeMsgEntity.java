/*
 * Response for a seed exchange, wrapped by getContent and setContent. The nested ContentBean holds
 * the seeds needed and the user's seed count as ints, a paid-movie id, start and end date strings,
 * whether the user has exchanged, and two lists of description strings. Nothing here compares the
 * counts or checks the dates.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class ExchangeMsgEntity extends BaseEntity {
    private ContentBean content;
    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * The fields are declared on both sides of the seed getters, which Java allows;
         * user_seed_number below is the field getUser_seed_number reads.
         */
        private int need_seed_number;

        public int getNeed_seed_number() {
            return need_seed_number;
        }

        public void setNeed_seed_number(int need_seed_number) {
            this.need_seed_number = need_seed_number;
        }

        public int getUser_seed_number() {
            return user_seed_number;
        }

        public void setUser_seed_number(int user_seed_number) {
            this.user_seed_number = user_seed_number;
        }

        /**
         * Both seed counts are plain ints that read 0 until set, unlike the string seed counts in
         * BaseRenewVideoEntity.
         */
        private int user_seed_number;
        private String t_paid_movie_id;
        /**
         * Dates are strings in whatever form they arrive; nothing here parses them.
         */
        private String end_date;
        private String star_date;
        /**
         * The boolean getter uses the is prefix, giving isUser_exchange_status, and reads false
         * until set.
         */
        private boolean user_exchange_status;
        private List<String> exchange_desc;
        private List<String> play_exchange_desc;

        public String getT_paid_movie_id() {
            return t_paid_movie_id;
        }

        public void setT_paid_movie_id(String t_paid_movie_id) {
            this.t_paid_movie_id = t_paid_movie_id;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getStar_date() {
            return star_date;
        }

        public void setStar_date(String star_date) {
            this.star_date = star_date;
        }

        public boolean isUser_exchange_status() {
            return user_exchange_status;
        }

        public void setUser_exchange_status(boolean user_exchange_status) {
            this.user_exchange_status = user_exchange_status;
        }

        /**
         * The lists are returned and stored by reference, not copied, so both callers and this
         * bean see the same list.
         */
        public List<String> getExchange_desc() {
            return exchange_desc;
        }

        public void setExchange_desc(List<String> exchange_desc) {
            this.exchange_desc = exchange_desc;
        }

        public List<String> getPlay_exchange_desc() {
            return play_exchange_desc;
        }

        public void setPlay_exchange_desc(List<String> play_exchange_desc) {
            this.play_exchange_desc = play_exchange_desc;
        }
    }
}
