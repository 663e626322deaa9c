package cn.telbero.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The number of seeds the user holds.
 */
public class UserSeedIntEntity extends BaseEntity {
    private int content;

    public int getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }
}
