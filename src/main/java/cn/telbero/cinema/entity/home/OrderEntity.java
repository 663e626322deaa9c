/*
 * Order response wrapper whose inner OrderContent holds a result code and a description, both as
 * strings.
 */
package cn.telbero.cinema.entity.home;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class OrderEntity extends BaseEntity {

    public OrderContent content;


    public class OrderContent extends BaseEntity {
        public String result_code;
        public String result_desc;
    }
}
