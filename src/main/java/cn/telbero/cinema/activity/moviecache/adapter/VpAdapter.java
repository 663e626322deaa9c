/*
 * Shows a fixed list of ImageViews as pager pages: instantiateItem adds the page's view to the
 * container and returns that same view as the page key, isViewFromObject matches by identity, and
 * destroyItem removes the view again.
 */
package cn.telbero.cinema.activity.moviecache.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * @ClassName VpAdapter
 */

public class VpAdapter extends PagerAdapter {
    /**
     * Held by reference; getCount reads its size on each call.
     */
    private ArrayList<ImageView> pages;

    public VpAdapter(ArrayList<ImageView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {        //总共有多少个view
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

}
