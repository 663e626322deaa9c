/*
 * Entry point the view calls to request a report with a body.
 */
package cn.telbero.cinema.activity.report.presenter;

import cn.telbero.cinema.entity.report.GetReportBody;

public interface IReportPresenter {
    void getReport(GetReportBody body);
}
