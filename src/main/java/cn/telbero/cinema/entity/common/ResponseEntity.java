/*
 * Response wrapper whose content is one plain string.
 */
package cn.telbero.cinema.entity.common;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ResponseEntity extends BaseEntity {

    public String content;

}
