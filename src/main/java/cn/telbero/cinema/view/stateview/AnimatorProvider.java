package cn.telbero.cinema.view.stateview;

import android.animation.Animator;
import android.view.View;

/**
 * A callback that allows you to provide custom animation when the plugin view show/hide.
 */
public interface AnimatorProvider {
    /**
     * Return a {@link Animator} that will be triggered when the view shows. Return
     * null if you do not want any animation.
     *
     * @param view   The view that is currently showing
     */
    Animator showAnimation(View view);

    /**
     * Return a {@link Animator} that will be triggered when the view hides. Return
     * null if you do not want any animation.
     *
     * @param view   The view that is currently hiding
     */
    Animator hideAnimation(View view);
}
