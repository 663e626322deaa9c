/*
 * Response to adding or deleting a review reply. It nests a code, message and total with one data
 * record describing the reply: its ids, dates, reply text and several audit and status codes.
 */
package cn.telbero.cinema.entity.addordelreview;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * 描述：添加或者删除影评返回结果封装对象
 */
public class AddOrDelReviewResult extends BaseEntity {
    public ContentBean content;

    public static class ContentBean {

        public int code;
        public String message;
        public int total;
        public DataBean data;

        public static class DataBean {

            public String audit_date;
            public int audit_type;
            /**
             * _id is kept apart from comment_id. User ids are strings here, while
             * CommitAddOrDelReviewBody sends them as ints.
             */
            public String _id;
            public String comment_id;
            public int inform_status;
            public String response_content;
            public String comment_user_id;
            public String create_date;
            public int audit_status;
            public int response_status;
            public String user_id;
            public int type;
        }
    }
}
