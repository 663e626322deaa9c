/*
 * Request with the same paging fields as GetCommentDetailBody, plus movie IDs held as strings and
 * an optional nested sort order.
 */
package cn.telbero.cinema.entity.commentdetail;

import java.io.Serializable;
import java.util.List;

public class GetCommentDetailHeadBody implements Serializable{
    public int user_id;//用户id
    public String comment_id;//评论ID
    public int page_count; //	每次访问的数据量
    public int page_number;//数据的页码
    public List<String> movie_id;//电影ID
    /**
     * Null unless assigned. A new SortBean starts with create_date at 0.
     */
    public SortBean sort;

    public static class SortBean {
        /**
         * create_date : 0  时间倒序参数： create_date ： 0
         * 创建时间顺序参数： create_date ： 1
         */
        public int create_date;
    }
}
