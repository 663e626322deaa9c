/*
 * Shows the result of a payment that redirects back into the app, read from query parameters on
 * the launching intent's data URI. It counts as a success only when is_success is "T" and
 * trade_status is TRADE_FINISHED or TRADE_SUCCESS. On success it shows the paid amount, sets the
 * global vipStatus to 2, writes a "P1" action log and saves a PAY_OK flag. Any other URI, or no
 * URI at all, shows the failure view. The confirm button and the back key both reopen
 * PayWebActivity with the stored pay URL and close this screen.
 */
package cn.telbero.cinema.activity.payreturn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.web.PayWebActivity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.SPUtils;

public class ReturnActivity extends PumpkinBaseActivity {
    private static final String TAG = ReturnActivity.class.getName();
    private TextView tvTitle;
    private Button btnConfirm;
    private ImageView imageIcon;
    private TextView tipsText;
    private TextView reminderText;
    private TextView totalFeeTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrun);
        tvTitle = (TextView) findViewById(R.id.top_title_content);
        imageIcon = (ImageView) findViewById(R.id.image_icon);
        tipsText = (TextView) findViewById(R.id.txt_tip);
        reminderText = (TextView) findViewById(R.id.txt_reminder);
        totalFeeTxt = (TextView) findViewById(R.id.txt_total_fee);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        tvTitle.setText(R.string.pay_call_back);
        //接收支付重定向返回的参数
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        String data = intent.getDataString();
        // The URI is null when the activity was not started from a link, and the success check
        // below tests for that first.
        Uri uri = intent.getData();
        Log.i(TAG,"uri:"+uri);
        // The stored pay URL is added only when it is non-null. FLAG_ACTIVITY_CLEAR_TOP removes
        // the activities above a PayWebActivity that is already in the task, so returning does not
        // stack a second copy on top of it.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ptIntent = new Intent(ReturnActivity.this, PayWebActivity.class);
                String payUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
                if (payUrl != null) {
                    ptIntent.putExtra("PAY_H5_URL", payUrl);
                }
                ptIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(ptIntent);
                ReturnActivity.this.finish();
            }
        });
        // getQueryParameter returns null for a missing key, so the literal is put first in the
        // comparison. For example, "?is_success=T&trade_status=TRADE_SUCCESS&total_fee=30" takes
        // the success path and shows "¥30".
        if (uri != null && "T".equals(uri.getQueryParameter("is_success"))) {
            if ("TRADE_FINISHED".equals(uri.getQueryParameter("trade_status"))
                    || "TRADE_SUCCESS".equals(uri.getQueryParameter("trade_status"))) {
                //签约代扣成功
                String total_fee = uri.getQueryParameter("total_fee");
                // Records the success in the shared PumpkinGlobal singleton as vipStatus 2.
                PumpkinGlobal.getInstance().vipStatus = 2;
                imageIcon.setImageResource(R.drawable.pay_success_icon);
                tipsText.setText(R.string.pay_success);
                reminderText.setText("已完成签约并代扣 dataString=" + data);
                totalFeeTxt.setText("¥" + total_fee);
                // The reminder text is hidden right after it is set, so only the amount line shows
                // under the tip.
                reminderText.setVisibility(View.GONE);
                totalFeeTxt.setVisibility(View.VISIBLE);

                // The "P1" action log is tagged with the pay origin code stored earlier under
                // PAY_FROM_CODE.
                String payFromCode = SPUtils.getInstance().getString("PAY_FROM_CODE");
                VCLogGlobal.getInstance().setActionLog("P1", payFromCode);
                // Sets PAY_OK to true; nothing in this class ever sets it back to false.
                SPUtils.getInstance().saveBoolean("PAY_OK",true);
            } else {
                //签约代扣失败
                imageIcon.setImageResource(R.drawable.pay_error_icon);
                // Reached when is_success is "T" but the trade status is neither of the two
                // accepted values.
                tipsText.setText(R.string.pay_failed);
                reminderText.setVisibility(View.GONE);
                totalFeeTxt.setVisibility(View.GONE);
            }
        } else {
            //签约代扣失败
            imageIcon.setImageResource(R.drawable.pay_error_icon);
            // Reached when there is no URI or is_success is anything other than "T".
            tipsText.setText(R.string.pay_failed);
            reminderText.setVisibility(View.GONE);
            totalFeeTxt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // The default back behaviour is replaced rather than called through super. This block
        // repeats the confirm handler, so any change must be made in both places.
        Intent ptIntent = new Intent(ReturnActivity.this, PayWebActivity.class);
        String payUrl = SPUtils.getInstance().getString("H5_ANDROID_NEW_PAY_URL");
        if (payUrl != null) {
            ptIntent.putExtra("PAY_H5_URL", payUrl);
        }
        ptIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(ptIntent);
        ReturnActivity.this.finish();
    }
}
