/*
 * Contract for fetching one page of pay records, with results reported through
 * OnPayRecordCallBack.
 */
package cn.telbero.cinema.activity.web.mode;

public interface PayRecordModel {
    void getPayRecordData(int page, int pageSize, OnPayRecordCallBack callBack);
}
