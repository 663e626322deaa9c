/*
 * Entry page of playback repair. It reads the play URL, definition and source page code from the
 * launching Intent and shows the repair panel. On the start button it forwards those same three
 * extras to DiagnosisProcessActivity. The network is checked before leaving; without a network a
 * toast is shown and the page stays open. Both back controls log the same action code and close
 * the page.
 */
package cn.telbero.cinema.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.unfluencyrepair.DiagnosisProcessActivity;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * 播放修复主页
 */

public class PlayRepairActivity extends PumpkinBaseActivity implements View.OnClickListener {
    private static final String TAG = PlayRepairActivity.class.getName();

    private Button startButton;//立即修复
    private ImageView leftButton;//返回
    private TextView titleView;//title文字
    private RelativeLayout repairContent;

    private String playUrl;//播放路径
    private String definition;//清晰度
    private String fromPageCode;//来自哪个页面code

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_repair);
        // Extras are read before initViews, so the fields are set before any click can forward
        // them. A missing extra leaves its field null, and it is passed on as null.
        readIntentExtras();
        initViews();
    }

    /**
     * 获取传过来的数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        playUrl = intent.getStringExtra("playUrl");
        definition = intent.getStringExtra("definition");
        fromPageCode = intent.getStringExtra("FROM_PAGE_CODE");
    }

    /**
     * 控件事件处理
     */
    private void initViews() {
        startButton = (Button) findViewById(R.id.btn_play_repair_start);
        startButton.setOnClickListener(this);
        leftButton = (ImageView) findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        findViewById(R.id.back_btn).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.top_title_content);
        titleView.setText(R.string.play_repair_title);

        repairContent = (RelativeLayout) findViewById(R.id.repair_content);
        repairContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_play_repair_start) {
            VCLogGlobal.getInstance().setActionLog("ND7");//点击开始诊断
            if (NetworkUtil.isNetworkAvailable(PlayRepairActivity.this)) {
                Intent intent = new Intent(PlayRepairActivity.this, DiagnosisProcessActivity.class);
                intent.putExtra("playUrl", playUrl);
                intent.putExtra("definition", definition);
                intent.putExtra("FROM_PAGE_CODE", fromPageCode);
                startActivity(intent);
                // Finishing here replaces this page with the diagnosis page, so going back from
                // the diagnosis page does not return to it.
                finish();
            } else {
                // The toast lasts 2000 ms and no diagnosis is started.
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }

        } else if (vId == R.id.left_button) {
            VCLogGlobal.getInstance().setActionLog("ND8");//点击返回按钮
            finish();

        } else if (vId == R.id.back_btn) {
            VCLogGlobal.getInstance().setActionLog("ND8");//点击返回按钮
            finish();

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
