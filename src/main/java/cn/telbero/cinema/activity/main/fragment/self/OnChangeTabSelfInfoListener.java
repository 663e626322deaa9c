/*
 * A single no-argument callback, so implementers decide what to reload and how.
 */
package cn.telbero.cinema.activity.main.fragment.self;

public interface OnChangeTabSelfInfoListener {

    /**
     * 用来刷新self fragment 数据
     */
    void refreshTabSelfInfo();

}
