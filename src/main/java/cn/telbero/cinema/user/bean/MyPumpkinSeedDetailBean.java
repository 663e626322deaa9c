/*
 * Holds one page of seed account entries. Each ContentBean gives the business type, date and
 * signed amount, and may link to a BusinessDetailBean for the comment behind it.
 * BusinessDetailBean is nested in the outer class, not inside ContentBean.
 */
package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * One page of the user's seed account entries: what earned or spent seeds, when, and how many.
 */
public class MyPumpkinSeedDetailBean extends BaseEntity {
    /**
     * Null until set; check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {
        private String businessType;
        private String businessDate;
        /**
         * Signed amount as text, e.g. "+5".
         */
        private String seedNum;
        /**
         * Null until set, so check it before reading the comment.
         */
        private BusinessDetailBean businessDetail;

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getBusinessDate() {
            return businessDate;
        }

        public void setBusinessDate(String businessDate) {
            this.businessDate = businessDate;
        }

        public String getSeedNum() {
            return seedNum;
        }

        public void setSeedNum(String seedNum) {
            this.seedNum = seedNum;
        }

        public BusinessDetailBean getBusinessDetail() {
            return businessDetail;
        }

        public void setBusinessDetail(BusinessDetailBean businessDetail) {
            this.businessDetail = businessDetail;
        }
    }

    /**
     * The comment an entry came from; movieId 0 when it came from none.
     */
    public static class BusinessDetailBean {
        /**
         * The id is text, while movieId and userId are ints.
         */
        private String _id;
        /**
         * A primitive, so a value that was never set also reads 0 and cannot be told apart from
         * the no-movie case.
         */
        private int movieId;
        private int userId;
        private String commentContent;

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getMovieId() {
            return movieId;
        }

        public void setMovieId(int movieId) {
            this.movieId = movieId;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }
    }
}
