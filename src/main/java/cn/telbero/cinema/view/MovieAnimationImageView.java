package cn.telbero.cinema.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.telbero.cinema.R;

/**
 * A movie poster with a collect ("want to see") button on it. A tap on the button asks the
 * listener to collect the movie; once the caller reports success, collectSuccess plays a short
 * pop animation and marks the button as collected.
 */
public class MovieAnimationImageView extends FrameLayout {

    private ImageView moviePictureIv;
    private ImageView collectIv;
    private CollectListener collectListener;

    public interface CollectListener {
        void collectMovie(MovieAnimationImageView imageView);
    }

    public MovieAnimationImageView(Context context) {
        this(context, null);
    }

    public MovieAnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieAnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.views_movie_animation_image, this, true);
        moviePictureIv = (ImageView) findViewById(R.id.views_movie_picture);
        collectIv = (ImageView) findViewById(R.id.views_movie_collect);
        collectIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (collectListener != null) {
                    collectListener.collectMovie(MovieAnimationImageView.this);
                }
            }
        });
    }

    public ImageView getMoviePictureIv() {
        return moviePictureIv;
    }

    public void setCollectListener(CollectListener collectListener) {
        this.collectListener = collectListener;
    }

    /**
     * Shows the collected state and pops the button.
     */
    public void collectSuccess() {
        collectIv.setSelected(true);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(collectIv, "scaleX", 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(collectIv, "scaleY", 1f, 1.4f, 1f));
        set.setDuration(400);
        set.start();
    }
}
