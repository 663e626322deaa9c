/*
 * Contract for this screen's data source; every request reports back through the
 * SplendidPreviewCallback it is given rather than returning a value.
 */
package cn.telbero.cinema.activity.splendidpreview.model;

public interface ISplendidPreviewModel {


    void getCategoryValueById(

            String videoTimeStamp,
            String categoryValueId,
            int pageIndex,
            int pageSize,
            int contentTag,
            SplendidPreviewCallback callback);



    /**
     * 请求预告的播放地址
     */
    void getTraillerPlayUrl(String movieId, SplendidPreviewCallback callback);
}
