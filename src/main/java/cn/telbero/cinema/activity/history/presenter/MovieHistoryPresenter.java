/*
 * The actions a history screen can ask for: load a page, clear all records, or delete one record.
 */
package cn.telbero.cinema.activity.history.presenter;

public interface MovieHistoryPresenter {

    void loadHistoryList(int pageNumber, int pageCount);

    void deleteAllHistoryData();

    void deleteSingleHistoryData(int record_id);
}
