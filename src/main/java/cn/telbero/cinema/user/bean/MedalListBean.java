/*
 * Models a medal listing on three levels. The wrapper's content holds a total honor count and a
 * list of categories. Each category holds its name, type, picture, its own honor counts and a list
 * of medal items, and each item describes one honor: its name, image, type, conditions, match and
 * uri text, and whether it has been earned. Everything is plain storage except the two category
 * count getters, which turn missing or placeholder values into "0" so the counts can be shown or
 * parsed without null checks.
 */
package cn.telbero.cinema.user.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class MedalListBean extends BaseEntity {


    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * Unlike the category counts, honorsCount is returned exactly as stored, so it can be null
         * or the text "null".
         */
        private String honorsCount;
        /**
         * May be null when never set; the getter hands back the stored list itself, not a copy.
         */
        private List<MedalCatgEntityListBean> medalCatgEntityList;

        public String getHonorsCount() {
            return honorsCount;
        }

        public void setHonorsCount(String honorsCount) {
            this.honorsCount = honorsCount;
        }

        public List<MedalCatgEntityListBean> getMedalCatgEntityList() {
            return medalCatgEntityList;
        }

        public void setMedalCatgEntityList(List<MedalCatgEntityListBean> medalCatgEntityList) {
            this.medalCatgEntityList = medalCatgEntityList;
        }

        public static class MedalCatgEntityListBean {

            private String medalCatgName;
            private String medalCatgType;
            private String medalCatgPic;
            /**
             * Items for this category; null when never set, so callers check before iterating.
             */
            private List<MedalListItem> medalList;
            private String movieHonorsCount;
            private String movieHonorsTotal;

            /**
             * Returns "0" when the stored count is null, the literal text "null" or empty, and
             * otherwise the stored text untrimmed, so " 5" stays " 5". The null test comes first,
             * so equals is never called on null.
             */
            public String getMovieHonorsCount() {
                return movieHonorsCount == null || movieHonorsCount.equals("null") || movieHonorsCount.equals("") ? "0" :movieHonorsCount ;
            }

            public void setMovieHonorsCount(String movieHonorsCount) {
                this.movieHonorsCount = movieHonorsCount;
            }

            /**
             * Same normalization as getMovieHonorsCount: null, "null" or "" give "0", and "12"
             * gives "12". The setter keeps the raw value, so the normalization happens on every
             * read.
             */
            public String getMovieHonorsTotal() {
                return movieHonorsTotal == null || movieHonorsTotal.equals("null") || movieHonorsTotal.equals("") ? "0" :movieHonorsTotal ;
            }

            public void setMovieHonorsTotal(String movieHonorsTotal) {
                this.movieHonorsTotal = movieHonorsTotal;
            }

            public String getMedalCatgName() {
                return medalCatgName;
            }

            public void setMedalCatgName(String medalCatgName) {
                this.medalCatgName = medalCatgName;
            }

            public String getMedalCatgType() {
                return medalCatgType;
            }

            public void setMedalCatgType(String medalCatgType) {
                this.medalCatgType = medalCatgType;
            }

            public String getMedalCatgPic() {
                return medalCatgPic;
            }

            public void setMedalCatgPic(String medalCatgPic) {
                this.medalCatgPic = medalCatgPic;
            }

            public List<MedalListItem> getMedalList() {
                return medalList;
            }

            public void setMedalList(List<MedalListItem> medalList) {
                this.medalList = medalList;
            }

            public static class MedalListItem {

                /**
                 * The counts, keys and texts below are strings held as received, with no
                 * defaulting.
                 */
                private String collectionKey;
                private String hasCount;
                private String honorName;
                private String honorImg;
                private String honorType;
                private String honorConditions;
                /**
                 * A primitive boolean, so it reads false until set; it is exposed as isGet and
                 * setGet.
                 */
                private boolean get;
                private String honorMatch;
                private String honorUri;

                public String getHonorUri() {
                    return honorUri;
                }

                public void setHonorUri(String honorUri) {
                    this.honorUri = honorUri;
                }

                public String getHonorMatch() {
                    return honorMatch;
                }

                public void setHonorMatch(String honorMatch) {
                    this.honorMatch = honorMatch;
                }

                public String getCollectionKey() {
                    return collectionKey;
                }

                public void setCollectionKey(String collectionKey) {
                    this.collectionKey = collectionKey;
                }

                public String getHasCount() {
                    return hasCount;
                }

                public void setHasCount(String hasCount) {
                    this.hasCount = hasCount;
                }

                public String getHonorName() {
                    return honorName;
                }

                public void setHonorName(String honorName) {
                    this.honorName = honorName;
                }

                public String getHonorImg() {
                    return honorImg;
                }

                public void setHonorImg(String honorImg) {
                    this.honorImg = honorImg;
                }

                public String getHonorType() {
                    return honorType;
                }

                public void setHonorType(String honorType) {
                    this.honorType = honorType;
                }

                public String getHonorConditions() {
                    return honorConditions;
                }

                public void setHonorConditions(String honorConditions) {
                    this.honorConditions = honorConditions;
                }

                public boolean isGet() {
                    return get;
                }

                public void setGet(boolean get) {
                    this.get = get;
                }
            }
        }
    }
}
