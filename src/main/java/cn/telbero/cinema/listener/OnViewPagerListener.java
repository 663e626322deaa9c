package cn.telbero.cinema.listener;

/**
 * 页面选中监听器
 */
public interface OnViewPagerListener {

    //初始化完成
    void onInitComplete();

    /**
     * 释放监听
     *
     * @param isNext   是否是下一页
     * @param position 当前页的position
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中监听
     *
     * @param position 当前页的position
     */
    void onPageSelected(int position, boolean isBottom);
}
