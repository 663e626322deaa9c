/*
 * Gives a ViewPager a list of page views built in advance, adding and removing those same objects
 * instead of creating pages. Each view is its own key and is matched by identity in
 * isViewFromObject. destroyItem removes the list entry at the given position, not the object
 * passed in, so the list must keep the order the pages were added in.
 */
package cn.telbero.cinema.activity.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 引导页adapter
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    List<View> views;
    Context context;

    public GuideViewPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
