/*
 * The screen side of the history feature. The presenter calls one of these for each model
 * callback: a method per success type, a list-load failure, or a delete failure.
 */
package cn.telbero.cinema.activity.history.view;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;

public interface MovieHistoryView {

    /**
     * 返回播放历史数据
     *
     * @param responseEntity
     */
    void getMovieHistoryData(HistoryEntity responseEntity);

    /**
     * 返回删除所有历史数据结果
     *
     * @param entity
     */
    void deleteAllHistoryData(ResponseEntity entity);


    /**
     * 返回删除当个历史记录
     */
    void deleteSingleHistoryData(int delete_record_id, ResponseEntity entity);

    /**
     * 请求播放历史界面数据失败
     */
    void getHistoryDataFailed();

    /**
     * 删除历史记录出现异常
     */
    void loadError();
}
