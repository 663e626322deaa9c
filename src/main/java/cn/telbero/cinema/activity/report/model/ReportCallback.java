/*
 * Receives the outcome of a report request: a parsed result or a failure message.
 */
package cn.telbero.cinema.activity.report.model;

import cn.telbero.cinema.entity.report.ReportResult;

public interface ReportCallback {
    void getReportSuccess(ReportResult result);

    void onFailed(String msg);
}
