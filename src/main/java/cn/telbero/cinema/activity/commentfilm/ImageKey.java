/*
 * Pairs an uploaded image's result key with its position in the upload list. compareTo orders
 * entries by ascending position, so sorting a list of them restores upload order whatever order
 * the replies came in.
 */
package cn.telbero.cinema.activity.commentfilm;

import android.support.annotation.NonNull;

public class ImageKey implements Comparable<ImageKey> {
    private int imagePosition;
    private String imageKey;

    public int getImagePosition() {
        return imagePosition;
    }

    public void setImagePosition(int imagePosition) {
        this.imagePosition = imagePosition;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }


    @Override
    public int compareTo(@NonNull ImageKey o) {
        return getImagePosition() - o.getImagePosition();
    }
}
