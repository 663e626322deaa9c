package cn.telbero.cinema.activity.main.fragment.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter to provide pager views for {@link ViewPager}.
 * Concrete subclasses have to implement {@link #createView(int, int)} to create view and
 * {@link #setPage(View, int)} to bind data, respectively.
 * You can set {@link ViewPager#setOffscreenPageLimit(int)} to reduce the number of times
 * to call {@code createView} method at the expense of memory requirements.
 *
 */
public abstract class RecyclePagerAdapter extends PagerAdapter {

    protected Context mContext;
    /**
     * One scrap list per page type, indexed from 0 to viewTypeCount - 1.
     */
    private ArrayList<View>[] scrapViews;
    private int viewTypeCount;
    /**
     * Shortcut to scrapViews[0], used when there is only one type.
     */
    private ArrayList<View> singleTypeScrap;
    public interface OnMoveToScrapListener {
        void onMoveToScrap(View view, int position);
    }
    private OnMoveToScrapListener scrapListener;
    public RecyclePagerAdapter(Context context, int viewTypeCount) {
        this.mContext = context;
        this.viewTypeCount = viewTypeCount;
        // Builds the scrap lists. A count below 1 throws here.
        setViewTypeCount(viewTypeCount);
    }

    public void setOnMoveToScrapListener(OnMoveToScrapListener l) {
        this.scrapListener = l;
    }

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        //noinspection unchecked
        ArrayList<View>[] scrapViews = new ArrayList[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new ArrayList<View>();
        }
        // Replaces every scrap list, so views pooled earlier are dropped.
        this.viewTypeCount = viewTypeCount;
        singleTypeScrap = scrapViews[0];
        this.scrapViews = scrapViews;
    }

    /**
     * Returns the page type for the given position.
     *
     * @param position The position of the item within the pager. You can return different pager types for different positions.
     * @return An integer that is in the range from {@code 0} to {@code viewTypeCount - 1}.
     */
    public abstract int getPageType(int position);

    /**
     * Runs after the page has left the container. The listener sees the view before it is pooled.
     */
    private void recycleView(View scrapView, int position) {
        if (scrapView == null) return;
        if (scrapListener != null) {
            scrapListener.onMoveToScrap(scrapView, position);
        }

        if (viewTypeCount == 1) {
            singleTypeScrap.add(scrapView);
        } else {
            // getPageType must return a value from 0 to viewTypeCount - 1, or this index throws.
            int whichScrap = getPageType(position);
            scrapViews[whichScrap].add(scrapView);
        }
    }

    /**
     * Try to obtain a recycled View if exists.
     * @return null or a recycled View if exists
     */
    private View obtainScrapView(int position, int positionViewType) {
        if (viewTypeCount == 1) {
            final ArrayList<View> scrap = singleTypeScrap;
            final int size = scrap.size();
            if (size > 0) {
                // Taking from the end keeps removal constant-time.
                return scrap.remove(size - 1);
            } else {
                return null;
            }
        } else {
            // A page type outside the range yields null, so a fresh view is created.
            if (positionViewType >= 0 && positionViewType < scrapViews.length) {
                ArrayList<View> scrapViews = RecyclePagerAdapter.this.scrapViews[positionViewType];
                int size = scrapViews.size();
                if (size > 0) {
                    return scrapViews.remove(size - 1);
                }
            }
        }
        return null;
    }

    /**
     * Create a new layout of each page.
     * (e.g. {@code return LayoutInflater.from(getContext()).inflate(R.layout.pager, container, false);})
     *
     * @return a new View that represents a page
     */
    protected abstract View createView(int position, int pageType);

    /**
     * Bind data into the given page. (e.g. {@code ((TextView) page).setText("Page " + position);})
     *
     * @param page view of page that is managed and setting data
     * @param position current position of data within the adapter's dataset
     */
    protected abstract void setPage(View page, int position);
    protected abstract int getCurrentItem();
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Reuses a pooled view of the same type or creates one. Either way setPage rebinds it.
        int positionViewType = getPageType(position);
        View page = obtainScrapView(position, positionViewType);
        if (page == null) {
            page = createView(position, positionViewType);
        }
        setPage(page, position);
        try {
            // Pages before the current item are appended and drawn last. The rest are inserted at
            // index 0 and drawn first.
            if (position<getCurrentItem()){
                container.addView(page);
            }else {
                container.addView(page,0);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are their own keys, because instantiateItem returns the view itself.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (object == null) return;

        View convertView = (View)object;
        container.removeView(convertView);
        // Fresh params clear what ViewPager set for the old position before the view goes back
        // into the pool.
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        convertView.setLayoutParams(params);

        recycleView(convertView, position);
    }
}
