/*
 * Lets the user report a comment: the comment id, author name and report type come from intent
 * extras, the user picks one radio reason and/or types text, and submit builds a GetReportBody for
 * the presenter. The presenter replies through getReportSuccess or onFailed; success and failure
 * both close the screen.
 */
package cn.telbero.cinema.activity.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.report.presenter.IReportPresenter;
import cn.telbero.cinema.activity.report.presenter.ReportPresenterImpl;
import cn.telbero.cinema.activity.report.view.IReportView;
import cn.telbero.cinema.entity.report.GetReportBody;
import cn.telbero.cinema.entity.report.GetReportBodyEntity;
import cn.telbero.cinema.entity.report.ReportResult;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报界面
 */

public class ReportActivity extends PumpkinBaseActivity implements IReportView {

    private IReportPresenter presenter;
    /**
     * Order matches the six radio buttons mapped in onCheckedChanged; the chosen entry's text is
     * what is sent as inform_type.
     */
    private String reportReasons[] = {"色情低俗", "政治敏感", "违法有害", "广告骚扰", "诈骗", "其他问题"};
    private List<String> reportTypes = new ArrayList<>();
    private TextView titleView;
    private ImageView leftButton;
    private RadioGroup radioGroup;
    private TextView submitButton;
    private EditText contentEdit;
    private TextView reportTitleView;
    /**
     * Null until a radio button is checked.
     */
    private String selectedReason;
    private String commentId;
    private String userName;
    /**
     * Defaults to 0 when the extra is absent; sent unchanged as body.type.
     */
    private int reportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        presenter = new ReportPresenterImpl(this);
        commentId = getIntent().getStringExtra("COMMENT_REPORT_ID");
        userName = getIntent().getStringExtra("COMMENT_REPORT_USER_NAME");
        // Missing string extras leave commentId and userName null.
        reportType = getIntent().getIntExtra("COMMENT_REPORT_TYPE", 0);
        initViews();
        setListeners();
    }

    private void initViews() {
        leftButton = (ImageView) findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.top_title_content);
        titleView.setText(R.string.report_title);
        reportTitleView = (TextView) findViewById(R.id.report_title);
        reportTitleView.setText(getResources().getString(R.string.title_report_tip, userName));
        radioGroup = (RadioGroup) findViewById(R.id.layout_report_rg);
        contentEdit = (EditText) findViewById(R.id.report_edit_content);
        submitButton = (TextView) findViewById(R.id.report_btn);
    }

    private void setListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Taps count only when NoFastClickUtils.noFastClick() returns true.
                if (NoFastClickUtils.noFastClick()) {
                    // Offline state is checked before any validation, showing a toast and
                    // stopping.
                    if (!NetworkUtil.isConnectNetwork(ReportActivity.this)) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    // only the currently selected reason is reported
                    reportTypes.clear();
                    reportTypes.add(selectedReason);
                    // && binds tighter than ||, so submitting needs a chosen reason or non-blank
                    // text: no reason with text "  " shows report_content, while no reason with
                    // text "spam" submits.
                    if (!TextUtils.isEmpty(selectedReason) && reportTypes != null && reportTypes.size() != 0
                            || contentEdit.getText().toString().trim().length() != 0) {
                        GetReportBody body = new GetReportBody();
                        GetReportBodyEntity entity = new GetReportBodyEntity();
                        entity.user_id = UserInfoGlobal.getInstance().getUserId();
                        entity.inform_type = reportTypes;
                        // Sent untrimmed, although the check above uses the trimmed text.
                        entity.infrom_content = contentEdit.getText().toString();
                        body.inform_contents = entity;
                        body._id = commentId;
                        body.type = reportType;
                        // The result comes back later through getReportSuccess or onFailed.
                        presenter.getReport(body);
                    } else {
                        ToastUtil.showToast(R.string.report_content, 2000);
                    }
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Unknown ids leave the previous reason; the RadioGroup allows only one checked
                // button, so one reason is held at a time.
                switch (i) {
                    case R.id.report_content_one:
                        selectedReason = reportReasons[0];
                        break;
                    case R.id.report_content_two:
                        selectedReason = reportReasons[1];
                        break;
                    case R.id.report_content_three:
                        selectedReason = reportReasons[2];
                        break;
                    case R.id.report_content_four:
                        selectedReason = reportReasons[3];
                        break;
                    case R.id.report_content_five:
                        selectedReason = reportReasons[4];
                        break;
                    case R.id.report_content_six:
                        selectedReason = reportReasons[5];
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void getReportSuccess(ReportResult reportResult) {
        // Counted as success only when the result and its content are non-null; otherwise a
        // failure toast shows and the screen stays open for another try.
        if (reportResult != null && reportResult.content != null) {
            ToastUtil.showToast(R.string.report_success, 2000);
            finish();
        } else {
            ToastUtil.showToast(R.string.report_fail, 2000);
        }
    }

    @Override
    public void onFailed(String msg) {
        // The message is not shown; the screen simply closes.
        finish();
    }
}
