/*
 * Holds one page of payment records with its paging details. extended_content gives the page
 * number, page size, total record and page counts and first/last page flags, while content lists
 * each order with price, product and order descriptions, order number, creation date and status
 * code. Both nested types are non-static inner classes.
 */
package cn.telbero.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.util.List;

public class PayRecordEntity extends BaseEntity {
    public class ExtendedContent extends BaseEntity {
        public int page_number;//当前页码
        public int total_size;//总记录条数
        public boolean first_page;//是否第一页，是否第一页
        public boolean last_page;//当前页是否最后一页
        public int total_page;//总页数
        public int page_size;//分页大小
    }

    public class PayRecordResult extends BaseEntity {
        public String price;//数字
        public String product_desc_str;//产品描述信息
        public String order_number;//订单编号
        public String create_date_str;//创建时间
        public int order_pic_status;//订单状态
        public String order_desc_str;//订单描述信息
        public int id;
        public String user_end_date_str;
    }

    public ExtendedContent extended_content;
    public List<PayRecordResult> content;//表示返回值
}
