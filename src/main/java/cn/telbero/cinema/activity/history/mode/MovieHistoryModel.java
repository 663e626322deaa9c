package cn.telbero.cinema.activity.history.mode;

/**
 * Results come back only through the callback passed in, since every method here is void.
 */
public interface MovieHistoryModel {

    /**
     * 请求播放历史数据数据
     *
     * @param pageNumber
     * @param callBack
     */
    void getMovieHistoryData(int pageNumber, int pageCount, OnMovieHistoryCallBack callBack);

    /**
     * 清空所有的历史播放记录
     *
     * @param callBack
     */
    void deleteAllHistoryData(OnMovieHistoryCallBack callBack);

    /**
     * 删除单个的播放记录
     *
     * @param record_id
     * @param callBack
     */
    void deleteSingleHistoryData(int record_id, OnMovieHistoryCallBack callBack);

}
