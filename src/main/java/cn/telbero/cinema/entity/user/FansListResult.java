/*
 * Carries a list of chat users as result content through a getter and setter; the getter returns
 * the stored list itself, not a copy.
 */
package cn.telbero.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;

import java.util.List;

public class FansListResult extends BaseEntity {
    private List<ChatUser> content;

    public List<ChatUser> getContent() {
        return content;
    }

    public void setContent(List<ChatUser> content) {
        this.content = content;
    }
}
