/*
 * Contract for fetching pages of short-video entries and logging one short-video play.
 */
package cn.telbero.cinema.activity.main.fragment.find.mode;

public interface FindModel {


    void loadFindDataList(int page_index, int page_size, OnLoadFindListListener listener);
    void submitSplendidMovie(int short_video_id);
}
