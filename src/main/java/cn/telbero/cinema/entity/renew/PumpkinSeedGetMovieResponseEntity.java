package cn.telbero.cinema.entity.renew;

import com.belrafen.vcinemalibrary.base.BaseEntity;

/**
 * The answer to exchanging seeds for a movie: true when the exchange was made.
 */
public class PumpkinSeedGetMovieResponseEntity extends BaseEntity {
    private boolean content;

    public boolean isContent() {
        return content;
    }

    public void setContent(boolean content) {
        this.content = content;
    }
}
