/*
 * Response for seed-exchangeable videos: a list of ContentBean items plus ExtendedContentBean
 * paging data, each behind a getter and setter. ContentBean is the concrete BaseRenewVideoEntity,
 * and each abstract getter returns the same-named inherited field. It also fills in the
 * getMovieName, getMovieId, getMovieDuration and getMovieType methods inherited through
 * BasePumpkinData. Both members are null until set.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 享受微电影的实体
 */
public class RenewPumpkinSeedVodEntity extends BaseEntity {
    private List<ContentBean> content;
    private ExtendedContentBean extended_content;

    public ExtendedContentBean getExtended_content() {
        return extended_content;
    }

    public void setExtended_content(ExtendedContentBean extended_content) {
        this.extended_content = extended_content;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Adds no fields; the data lives in the inherited public fields, so a value set with
     * setMovie_name is what both getMovie_name and getMovieName return.
     */
    public static class ContentBean extends BaseRenewVideoEntity {
        @Override
        public int getMovie_id() {
            // Each getter below returns its field unchanged, with no fallback when it is null or
            // 0.
            return movie_id;
        }

        @Override
        public String getMovie_name() {
            return movie_name;
        }

        @Override
        public String getMovie_image_url() {
            return movie_image_url;
        }

        @Override
        public String getMovie_country() {
            return movie_country;
        }

        @Override
        public String getMovie_year() {
            return movie_year;
        }

        @Override
        public String getMovie_desc() {
            return movie_desc;
        }

        @Override
        public String getMovie_degree() {
            return movie_degree;
        }

        @Override
        public int getMovie_status_int() {
            return movie_status_int;
        }

        @Override
        public String getNeed_seed_number_str() {
            return need_seed_number_str;
        }

        @Override
        public String getNeed_seed_desc_str() {
            return need_seed_desc_str;
        }

        @Override
        public int getSeed_movie_status_int() {
            return seed_movie_status_int;
        }

        @Override
        public int getExchange_status_int() {
            return exchange_status_int;
        }

        @Override
        public String getTrailler_id() {
            return trailler_id;
        }

        @Override
        public String getMovie_category() {
            return movie_category;
        }

        @Override
        public String getMovieName() {
            // Returns movie_name, the same value as getMovie_name.
            return movie_name;
        }

        @Override
        public int getMovieId() {
            // Returns movie_id, the same value as getMovie_id.
            return movie_id;
        }

        @Override
        public long getMovieDuration() {
            // Always 0; no inherited field holds a duration, so nothing set on this bean changes
            // it.
            return 0;
        }

        @Override
        public int getMovieType() {
            // Always 0, independent of movie_category, which is a string.
            return 0;
        }
    }

    /**
     * Same paging shape as RenewExtendedContentEntity, but with private fields behind getters and
     * setters; the two are separate types.
     */
    public static class ExtendedContentBean {
            private int total_page;
            private int total_size;
            private int page_size;
            private int page_number;
            private boolean first_page;
            private boolean last_page;
            /**
             * The boolean getters use the is prefix, and both flags read false until set.
             */
            public boolean isLast_page() {
            return last_page;
            }
            public void setLast_page(boolean last_page) {
                this.last_page = last_page;
            }
            public boolean isFirst_page() {
            return first_page;
            }
            public void setFirst_page(boolean first_page) {
                this.first_page = first_page;
            }
            /**
             * The ints read 0 until set, and nothing checks page_number against total_page.
             */
            public int getPage_number() {
                return page_number;
            }

            public void setPage_number(int page_number) {
                this.page_number = page_number;
            }

            public int getPage_size() {
                return page_size;
            }

            public void setPage_size(int page_size) {
                this.page_size = page_size;
            }

            public int getTotal_size() {
                return total_size;
            }

            public void setTotal_size(int total_size) {
                this.total_size = total_size;
            }

            public int getTotal_page() {
                return total_page;
            }

            public void setTotal_page(int total_page) {
                this.total_page = total_page;
            }
    }
}
