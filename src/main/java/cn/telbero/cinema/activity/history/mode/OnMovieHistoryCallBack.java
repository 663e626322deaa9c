/*
 * The interface a model reports to when a request finishes. It has one success method per request
 * type, and two failure methods that separate a failed list load from a failed delete.
 */
package cn.telbero.cinema.activity.history.mode;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.history.HistoryEntity;

public interface OnMovieHistoryCallBack {

    /**
     * 数据请求成功
     *
     * @param responseEntity
     */
    void onMovieHistorySuccess(HistoryEntity responseEntity);

    /**
     * 全部数据删除成功
     *
     * @param entity
     */
    void onDeleteAllHistoryDataSuccess(ResponseEntity entity);

    /**
     * 单个历史记录删除成功
     */
    void onDeleteSingleHistoryDataSuccess(int delete_record_id, ResponseEntity entity);

    /**
     * 数据请求失败
     */
    void getHistoryDataFailure();

    /**
     * 网络请求异常
     */
    void onFailure();
}
