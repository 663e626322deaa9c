/*
 * Receives the report outcome from the presenter, either a result or a failure message.
 */
package cn.telbero.cinema.activity.report.view;

import cn.telbero.cinema.entity.report.ReportResult;

/**
 * 问题反馈View层接口
 */
public interface IReportView {
    void getReportSuccess(ReportResult result);
    void onFailed(String msg);
}
