/*
 * Contract for sending a report body and answering through a callback.
 */
package cn.telbero.cinema.activity.report.model;

import cn.telbero.cinema.entity.report.GetReportBody;

public interface IReportModel {
    void getReport(GetReportBody body, ReportCallback reportCallback);
}
