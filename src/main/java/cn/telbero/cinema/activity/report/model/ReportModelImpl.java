/*
 * Sends a report body through RequestManager.inform_criticism and relays the network outcome to
 * the caller's ReportCallback. A successful entity goes through notifySuccess to getReportSuccess,
 * and a failure message goes straight to onFailed.
 */
package cn.telbero.cinema.activity.report.model;

import cn.telbero.cinema.entity.report.GetReportBody;
import cn.telbero.cinema.entity.report.ReportResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class ReportModelImpl implements IReportModel {

    @Override
    public void getReport(GetReportBody body, ReportCallback callback) {
        RequestManager.inform_criticism(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                // The BaseEntity is narrowed to ReportResult here, so the callback receives the
                // typed result.
                notifySuccess((ReportResult) entity);
            }

            public void notifySuccess(ReportResult result) {
                callback.getReportSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
