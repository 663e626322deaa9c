/*
 * Makes a ViewPager wrap around. When scrolling comes to rest on the last page, it jumps to the
 * first, and resting on the first jumps to the last, unless the scroll ended with a settling
 * fling.
 */
package cn.telbero.cinema.listener;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class MyPageChangeListener implements ViewPager.OnPageChangeListener {
    private ViewPager viewpager;

    /**
     * Cleared when a drag starts and set when the pager settles, so it stays true until the next
     * drag begins.
     */
    boolean dragging = false;

    private int initialPosition;

    public MyPageChangeListener(ViewPager viewpager, int initialPosition, List<View> viewlist) {
        super();
        this.viewpager = viewpager;
        this.initialPosition = initialPosition;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE://空闲状态
                // Example with 5 pages: the user drags on page 4 and lets go without settling, so
                // dragging is false and the idle state moves the pager to page 0.
                if (viewpager.getCurrentItem() == viewpager.getAdapter().getCount() - 1 && !dragging) {
                    viewpager.setCurrentItem(0);
                } else if (viewpager.getCurrentItem() == 0 && !dragging) {
                    viewpager.setCurrentItem(viewpager.getAdapter().getCount() - 1);
                }
                break;
            case ViewPager.SCROLL_STATE_DRAGGING://被拖动状态
                dragging = false;
                break;
            case ViewPager.SCROLL_STATE_SETTLING://惯性拖动状态
                dragging = true;
                break;
            default:
                break;

        }

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int arg0) {

    }

}
