/*
 * BaseEntity subclass whose content field holds a ContentBean with no members.
 */
package cn.telbero.cinema.netdiagnosis;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class PlayAnalaysisInfo extends BaseEntity{

    public ContentBean content;

    public static class ContentBean {
    }
}
