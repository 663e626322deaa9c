/*
 * Requests the view asks the presenter to make; results come back to the view through its own
 * methods.
 */
package cn.telbero.cinema.activity.splendidpreview.presenter;

public interface ISplendidPreviewPresenter {



    void getCategoryValueById(

            String videoTimeStamp,
            String categoryValueId,
            int pageIndex,
            int pageSize,
            int contentTag);

    /**
     * 请求预告的播放地址
     */
    void getTraillerPlayUrl(String movieId);
}
