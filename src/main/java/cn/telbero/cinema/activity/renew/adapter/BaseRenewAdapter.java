/*
 * Base adapter for the renew lists: it holds the adapter position that is playing and a pager that
 * can be bound for touch control. It also declares the hooks that a subclass must implement to
 * reset a row's player and play button and to report its view source. The two fields are protected
 * so that subclasses can read and update them while binding rows and handling clicks.
 */
package cn.telbero.cinema.activity.renew.adapter;

import android.support.annotation.Nullable;

import cn.welrafen.view.ScrollViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseRenewAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * -1 means no row is playing. Subclasses set it when playback starts and compare bound
     * positions against it.
     */
    protected int playPosition = -1;
    /**
     * Stays null until bindTouchControlViewPager is called; subclasses pass it to each video view
     * on bind only when it is set.
     */
    protected ScrollViewPager viewPager;

    public BaseRenewAdapter(int layoutResId) {
        super(layoutResId);
    }

    public BaseRenewAdapter(@Nullable List<T> data) {
        super(data);
    }

    public BaseRenewAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    public int getNowPlayPosition() {
        return playPosition;
    }

    public void setNowPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }


    /**
     * 子类实现释放当前播放器
     */
    public abstract void resetPlayerUI(int ignorePosition, boolean shouldRefreshAdapter);

    /**
     * The position passed in is the row about to play; the implementation restores the play button
     * of whichever other row playPosition points at.
     */
    public abstract void resetImageViewPlayBtn(int position);

    /**
     * 管理互斥播放的对象
     */
    public void bindTouchControlViewPager(ScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * 获取来源，给子类实现
     */
    public abstract String getViewSource();
}
