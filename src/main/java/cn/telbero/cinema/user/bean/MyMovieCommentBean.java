/*
 * Carries one page of a user's movie comments. content is a list of comment records, and
 * extended_content holds the paging flags and sizes returned with them. Each record pairs the
 * comment itself (text, images, reply list, audit and top flags, dates) with details of the movie
 * it is about and of the user who wrote it, plus counts of replies, praise and shares. There is no
 * logic: every getter returns the stored value as is, so strings may be null and int or boolean
 * fields stay 0 or false until set.
 */
package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

/**
 * 描述：我的电影评论的JavaBean类
 */
public class MyMovieCommentBean extends BaseEntity {


    /**
     * May be null or empty; the getter returns the stored list itself, so changes made to it show
     * up in this bean.
     */
    private List<ContentBean> content;
    /**
     * extended_content : {"last_page":false,"first_page":false,"page_size":10,"total_size":17,"total_page":2}
     */

    private ExtendsContentBean extended_content;

    public ExtendsContentBean getExtended_content() {
        return extended_content;
    }

    public void setExtended_content(ExtendsContentBean extended_content) {
        this.extended_content = extended_content;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * One comment record. Its fields cover the comment (text, images, replies, audit and status
     * ints), the movie (id, name, actors, director, picture, type) and the author (id, name,
     * picture, gender).
     */
    public static class ContentBean {

        /**
         * movieId and userId are ints, so a value that was never set reads as 0, which callers
         * cannot tell apart from a real id of 0.
         */
        private int movieId; //影片id
        private int userId; // 用户id
        private String userNameStr; // 用户名
        private String commentContent; // 内容
        /**
         * The int status fields (audit, top, inform, comment, self) carry no validation, so any
         * int is stored.
         */
        private int auditType;
        /**
         * createDate and createDateStr are separate fields. Setting one does not update the other,
         * so the timestamp and its display text must be set together.
         */
        private String createDate; // 时间戳
        private String createDateStr; //自定义时间
        private int auditStatus;
        private int commentTop;
        private String movieNameStr;
        private String movieActorStr; // 演员姓名
        private String movieDirector; // 导演
        private String moviePicStr; // 影片图片
        private int informStatus;
        /**
         * responseCount, praiseCount and shareCount are strings held as received, with no fallback
         * to "0" for null, so callers parse or default them themselves.
         */
        private String responseCount;
        private String auditDate;
        private int commentStatus;
        private String praiseCount;
        private int selfStatus;
        private String userPic;
        private String userGender;
        private String shareCount;
        private int movieType;
        /**
         * Exposed through get_id and set_id, which keep the key name with its underscore.
         */
        private String _id;
        /**
         * is_follow/follow and is_praise/praise are four independent fields with their own
         * accessors (isIs_follow, isFollow and so on). Writing one field of a pair leaves the
         * other unchanged.
         */
        private boolean is_follow;
        private boolean is_praise;
        private boolean follow;
        private boolean praise;
        /**
         * Both lists may be null when never set, and their getters return the stored lists
         * directly.
         */
        private List<String> imagesUrl;
        private List<String> responseComments;
        private String contentIndex;

        public String getContentIndex() {
            return contentIndex;
        }

        public void setContentIndex(String contentIndex) {
            this.contentIndex = contentIndex;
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

        public String getUserNameStr() {
            return userNameStr;
        }

        public void setUserNameStr(String userNameStr) {
            this.userNameStr = userNameStr;
        }

        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public int getAuditType() {
            return auditType;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public int getCommentTop() {
            return commentTop;
        }

        public void setCommentTop(int commentTop) {
            this.commentTop = commentTop;
        }

        public String getMovieNameStr() {
            return movieNameStr;
        }

        public void setMovieNameStr(String movieNameStr) {
            this.movieNameStr = movieNameStr;
        }

        public String getMovieActorStr() {
            return movieActorStr;
        }

        public void setMovieActorStr(String movieActorStr) {
            this.movieActorStr = movieActorStr;
        }

        public String getMovieDirector() {
            return movieDirector;
        }

        public void setMovieDirector(String movieDirector) {
            this.movieDirector = movieDirector;
        }

        public String getMoviePicStr() {
            return moviePicStr;
        }

        public void setMoviePicStr(String moviePicStr) {
            this.moviePicStr = moviePicStr;
        }

        public int getInformStatus() {
            return informStatus;
        }

        public void setInformStatus(int informStatus) {
            this.informStatus = informStatus;
        }

        public String getResponseCount() {
            return responseCount;
        }

        public void setResponseCount(String responseCount) {
            this.responseCount = responseCount;
        }

        public String getAuditDate() {
            return auditDate;
        }

        public void setAuditDate(String auditDate) {
            this.auditDate = auditDate;
        }

        public int getCommentStatus() {
            return commentStatus;
        }

        public void setCommentStatus(int commentStatus) {
            this.commentStatus = commentStatus;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public int getSelfStatus() {
            return selfStatus;
        }

        public void setSelfStatus(int selfStatus) {
            this.selfStatus = selfStatus;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getUserGender() {
            return userGender;
        }

        public void setUserGender(String userGender) {
            this.userGender = userGender;
        }

        public String getShareCount() {
            return shareCount;
        }

        public void setShareCount(String shareCount) {
            this.shareCount = shareCount;
        }

        public int getMovieType() {
            return movieType;
        }

        public void setMovieType(int movieType) {
            this.movieType = movieType;
        }

        public boolean isFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean isPraise() {
            return praise;
        }

        public void setPraise(boolean praise) {
            this.praise = praise;
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public boolean isIs_follow() {
            return is_follow;
        }

        public void setIs_follow(boolean is_follow) {
            this.is_follow = is_follow;
        }

        public boolean isIs_praise() {
            return is_praise;
        }

        public void setIs_praise(boolean is_praise) {
            this.is_praise = is_praise;
        }

        public List<String> getImagesUrl() {
            return imagesUrl;
        }

        public void setImagesUrl(List<String> imagesUrl) {
            this.imagesUrl = imagesUrl;
        }

        public List<String> getResponseComments() {
            return responseComments;
        }

        public void setResponseComments(List<String> responseComments) {
            this.responseComments = responseComments;
        }
    }

    /**
     * Paging values are stored exactly as received, and nothing derives one from another. In the
     * sample, a total_size of 17 at a page_size of 10 matches a total_page of 2, but the bean does
     * not enforce that relation.
     */
    public static class ExtendsContentBean {
        /**
         * last_page : false
         * first_page : false
         * page_size : 10
         * total_size : 17
         * total_page : 2
         */

        private boolean last_page;
        private boolean first_page;
        /**
         * These int fields read 0 when never set, the same as an explicit 0.
         */
        private int page_size;
        private int total_size;
        private int total_page;

        /**
         * The boolean getters use the is prefix, so the accessors are isLast_page and
         * isFirst_page.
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
