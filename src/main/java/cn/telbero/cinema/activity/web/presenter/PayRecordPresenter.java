/*
 * Contract for asking the presenter to load one page of pay records.
 */
package cn.telbero.cinema.activity.web.presenter;

public interface PayRecordPresenter {
    void loadPayRecordList(int page, int pageSize);
}
