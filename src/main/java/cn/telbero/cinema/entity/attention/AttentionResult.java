package cn.telbero.cinema.entity.attention;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The answer to following or unfollowing a user.
 */
public class AttentionResult extends BaseEntity {
    private AttentionEntity content;

    public AttentionEntity getContent() {
        return content;
    }

    public void setContent(AttentionEntity content) {
        this.content = content;
    }
}
