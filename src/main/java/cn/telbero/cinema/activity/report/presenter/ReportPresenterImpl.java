/*
 * Links an IReportView to a ReportModelImpl that the presenter creates itself. getReport hands the
 * body to the model with the presenter as the callback, and each outcome is forwarded unchanged to
 * the view.
 */
package cn.telbero.cinema.activity.report.presenter;

import cn.telbero.cinema.activity.report.model.IReportModel;
import cn.telbero.cinema.activity.report.model.ReportCallback;
import cn.telbero.cinema.activity.report.model.ReportModelImpl;
import cn.telbero.cinema.activity.report.view.IReportView;
import cn.telbero.cinema.entity.report.GetReportBody;
import cn.telbero.cinema.entity.report.ReportResult;

public class ReportPresenterImpl implements ReportCallback, IReportPresenter {
    private IReportView view;
    private IReportModel model;

    public ReportPresenterImpl(IReportView view) {
        this.view = view;
        model = new ReportModelImpl();
    }

    @Override
    public void getReportSuccess(ReportResult result) {
        view.getReportSuccess(result);
    }

    @Override
    public void onFailed(String msg) {
        view.onFailed(msg);
    }

    @Override
    public void getReport(GetReportBody body) {
        // Passing this routes the model's answer back through getReportSuccess or onFailed.
        model.getReport(body, this);
    }
}
