/*
 * Response carrying customer-service contact details: a phone, a title and an array of description
 * lines, held in the nested CustomerContent and reached through getContent. getContent is null
 * until setContent runs.
 */
package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class CustomerMessageEntity extends BaseEntity {
    private CustomerContent content;

    public CustomerContent getContent() {
        return content;
    }

    public void setContent(CustomerContent content) {
        this.content = content;
    }

    public static class CustomerContent{
        private String phone;
        private String customer_title;
        private String[] customer_desc;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCustomer_title() {
            return customer_title;
        }

        public void setCustomer_title(String customer_title) {
            this.customer_title = customer_title;
        }

        /**
         * Returns the stored array itself, not a copy, so writes to its elements change this
         * object, and setCustomer_desc likewise keeps the caller's array.
         */
        public String[] getCustomer_desc() {
            return customer_desc;
        }

        public void setCustomer_desc(String[] customer_desc) {
            this.customer_desc = customer_desc;
        }
    }
}
