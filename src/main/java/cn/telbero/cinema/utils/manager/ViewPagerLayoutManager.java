/*
 * Lays out RecyclerView items in a line and, through a PagerSnapHelper, snaps scrolling to one
 * item at a time, reporting page events to a single OnViewPagerListener. Attaching to a
 * RecyclerView hooks up both the snap helper and a child attach listener. Each scroll call records
 * its delta, and the detach callback reads that delta to tell the release direction. When
 * scrolling goes idle, the snapped view is looked up to report the selected page. The listener may
 * be set at any time, and every callback skips it while it is null.
 */
package cn.telbero.cinema.utils.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.telbero.cinema.listener.OnViewPagerListener;

public class ViewPagerLayoutManager extends LinearLayoutManager {

    private PagerSnapHelper snapHelper;

    private RecyclerView recyclerView;

    private OnViewPagerListener viewPagerListener;

    // last scroll delta along the layout orientation, used to tell the release direction of a detached page
    private int lastScrollDx;

    public ViewPagerLayoutManager(Context context,int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        initSnapHelper();
    }

    private void initSnapHelper(){
        snapHelper = new PagerSnapHelper();
    }

    /**
     * Runs on each attach. The listener is first removed from any earlier RecyclerView, so an old
     * view stops reporting pages and the same view is not registered twice.
     */
    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        snapHelper.attachToRecyclerView(recyclerView);
        if (this.recyclerView != null) {
            this.recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        }
        this.recyclerView = recyclerView;
        this.recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    /**
     * When scrolling stops, the snap helper's current target view gives the selected position,
     * which is reported only while exactly one child is laid out; for example, with 5 items a snap
     * to position 4 reports it as the last page.
     */
    @Override
    public void onScrollStateChanged(int state) {
        switch (state){
            case RecyclerView.SCROLL_STATE_IDLE:
                if (snapHelper != null){
                    View view = snapHelper.findSnapView(this);
                    if (view != null) {
                        int position = getPosition(view);
                        if (viewPagerListener != null && getChildCount() == 1){
                            viewPagerListener.onPageSelected(position,position == getItemCount() - 1);
                        }
                    }
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                snapHelper.findSnapView(this);
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                snapHelper.findSnapView(this);
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.lastScrollDx = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * Vertical deltas go into the same field as horizontal ones, so the release direction holds
     * for either orientation.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.lastScrollDx = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    /**
     * Attach reports initialisation only when the manager then holds exactly one child, as when
     * the first page is added.
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (viewPagerListener != null && getChildCount() == 1){
                viewPagerListener.onInitComplete();
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A delta of zero or more reports true and a negative one reports false. A zero delta,
            // meaning no movement yet, also reports true.
            if (lastScrollDx >= 0){
                if (viewPagerListener != null){
                    viewPagerListener.onPageRelease(true,getPosition(view));
                }
            }else {
                if (viewPagerListener != null){
                    viewPagerListener.onPageRelease(false,getPosition(view));
                }
            }
        }
    };

    public void setOnViewPagerListener(OnViewPagerListener viewPagerListener){
        this.viewPagerListener = viewPagerListener;
    }
}
