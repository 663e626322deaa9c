/*
 * Holds a user's level data and derives display values from it. The data are a photo, an integer
 * count, the current and total level as strings, a progress value and a list of per-level
 * requirements. getCircleLevelEntityList walks the requirement list and builds one ring item per
 * entry, with text for the remaining days and hours and their progress scaled by the nested
 * getters. getTotal_level_str parses the stored total and falls back to 9 when it is not a valid
 * integer, and the two proportion getters multiply stored fractions by 100.
 */
package cn.telbero.cinema.user.bean;

import cn.telbero.cinema.entity.CircleLevelEntity;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class UserLevelBean extends BaseEntity {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        /**
         * user_seed_int : 0
         * user_level_str : 2
         * total_level_str : 9
         * user_level_progress_str : 0.0
         * user_all_next_level : [{"nowLevel":"2","levelName":"真人欢乐","countLoginday":0,"loginDays":0,"loginDaysProportion":0,"watchHours":0,"watchHoursProportion":0,"levelProportion":0}]
         */
        private String user_photo;
        private int user_seed_int;
        private String user_level_str;
        private String total_level_str;
        /**
         * Declared apart from the other fields, with its accessors right after it. It is a
         * separate value from user_level_str, and neither is derived from the other.
         */
        private String user_now_level_str;

        public String getUser_now_level_str() {
            return user_now_level_str;
        }

        public void setUser_now_level_str(String user_now_level_str) {
            this.user_now_level_str = user_now_level_str;
        }

        /**
         * Held as a double and returned unchanged, with no scaling, unlike the proportion fields
         * in the nested class.
         */
        private double user_level_progress_str;
        private List<UserAllNextLevelBean> user_all_next_level;

        // 将各等级的登录天数和观看时长进度转换为圆环进度数据
        public List<CircleLevelEntity.ContentBean> getCircleLevelEntityList() {
            // Always returns a new list; a null requirement list gives an empty one.
            List<CircleLevelEntity.ContentBean> contentBeanList = new ArrayList<>();
            for (int i = 0; i < (user_all_next_level == null ? 0 : user_all_next_level.size()); i++) {
                UserAllNextLevelBean userAllNextLevelBean = user_all_next_level.get(i);
                CircleLevelEntity.ContentBean contentBean = new CircleLevelEntity.ContentBean();
                // With a loginDays of 3 and a loginDaysProportion stored as 0.25, the item gets
                // the text "还需3天" and a day progress of 25.0, because the getter already scales by
                // 100. The hour text and progress follow the same pattern using watchHours.
                contentBean.setDayContentText(String.valueOf("还需" + userAllNextLevelBean.getLoginDays() + "天"));
                contentBean.setDayProcess(userAllNextLevelBean.getLoginDaysProportion());
                contentBean.setHourContentText(String.valueOf("还需" + userAllNextLevelBean.getWatchHours() + "小时"));
                contentBean.setHourProcess(userAllNextLevelBean.getWatchHoursProportion());
                contentBeanList.add(contentBean);
            }
            return contentBeanList;
        }



        public String getUser_photo() {
            return user_photo;
        }

        public void setUser_photo(String user_photo) {
            this.user_photo = user_photo;
        }


        public int getUser_seed_int() {
            return user_seed_int;
        }

        public void setUser_seed_int(int user_seed_int) {
            this.user_seed_int = user_seed_int;
        }

        public String getUser_level_str() {
            return user_level_str;
        }

        public void setUser_level_str(String user_level_str) {
            this.user_level_str = user_level_str;
        }


        public String getTotal_level_str() {
            // Parses on every read, so the returned text is normalized: "09" gives "9". A null,
            // empty or non-numeric value such as "9级" makes Integer.parseInt throw
            // NumberFormatException, and the getter then returns "9". The setter stores the raw
            // text.
            int total_levels;
            try {
                total_levels = Integer.parseInt(total_level_str);
            } catch (NumberFormatException e) {
                total_levels = 9;
            }
            return String.valueOf(total_levels);
        }

        public void setTotal_level_str(String total_level_str) {
            this.total_level_str = total_level_str;
        }

        public double getUser_level_progress_str() {
            return user_level_progress_str;
        }

        public void setUser_level_progress_str(double user_level_progress_str) {
            this.user_level_progress_str = user_level_progress_str;
        }

        public List<UserAllNextLevelBean> getUser_all_next_level() {
            return user_all_next_level;
        }

        public void setUser_all_next_level(List<UserAllNextLevelBean> user_all_next_level) {
            this.user_all_next_level = user_all_next_level;
        }

        public static class UserAllNextLevelBean {
            /**
             * nowLevel : 2
             * levelName : 真人欢乐
             * countLoginday : 0
             * loginDays : 0
             * loginDaysProportion : 0.0
             * watchHours : 0
             * watchHoursProportion : 0.0
             * levelProportion : 0
             */

            private int level;
            /**
             * countLoginday, movieTime, level, nowLevel, levelName and levelProportion are stored
             * and returned unchanged. Only loginDays, watchHours and the two scaled proportions
             * feed getCircleLevelEntityList.
             */
            private int countLoginday;
            private int movieTime;
            private String nowLevel;
            private String levelName;
            private int watchHours;
            private int loginDays;
            private float loginDaysProportion;
            private float watchHoursProportion;
            private float levelProportion;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getCountLoginday() {
                return countLoginday;
            }

            public void setCountLoginday(int countLoginday) {
                this.countLoginday = countLoginday;
            }

            public int getMovieTime() {
                return movieTime;
            }

            public void setMovieTime(int movieTime) {
                this.movieTime = movieTime;
            }

            public String getNowLevel() {
                return nowLevel;
            }

            public void setNowLevel(String nowLevel) {
                this.nowLevel = nowLevel;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public int getWatchHours() {
                return watchHours;
            }

            public void setWatchHours(int watchHours) {
                this.watchHours = watchHours;
            }

            public int getLoginDays() {
                return loginDays;
            }

            public void setLoginDays(int loginDays) {
                this.loginDays = loginDays;
            }

            /**
             * Returns the stored fraction times 100, so 0.5 gives 50.0, while the setter stores
             * its argument as is. Passing this getter's result back to the setter would multiply
             * by 100 again on the next read.
             */
            public float getLoginDaysProportion() {
                return (loginDaysProportion * 100);
            }

            public void setLoginDaysProportion(float loginDaysProportion) {
                this.loginDaysProportion = loginDaysProportion;
            }

            /**
             * Same scaling as getLoginDaysProportion: a stored 0.75 reads as 75.0.
             */
            public float getWatchHoursProportion() {
                return (watchHoursProportion * 100);
            }

            public void setWatchHoursProportion(float watchHoursProportion) {
                this.watchHoursProportion = watchHoursProportion;
            }

            /**
             * Not scaled, unlike the two proportions above: a stored 0.5 reads as 0.5.
             */
            public float getLevelProportion() {
                return levelProportion;
            }

            public void setLevelProportion(float levelProportion) {
                this.levelProportion = levelProportion;
            }
        }
    }
}
