/*
 * Actions a view can trigger: load one list page, or log one short-video play.
 */
package cn.telbero.cinema.activity.main.fragment.find.presenter;

public interface FindPresenter {

    void loadFindList(int page_index,int page_size);
    void submitMivieMessage( int short_video_id);
}
