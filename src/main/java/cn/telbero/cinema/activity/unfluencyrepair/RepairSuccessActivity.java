/*
 * Shows the repair-success page in full screen; the complete button and the left arrow both close
 * it, and onDestroy logs action ND3 however the page closes.
 */
package cn.telbero.cinema.activity.unfluencyrepair;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.telbero.cinema.R;
import cn.telbero.vclog.VCLogGlobal;

import com.sina.sinavideo.sdk.utils.VDUtility;

/**
 *  卡顿修复成功页面
 */

public class RepairSuccessActivity extends Activity implements View.OnClickListener{

    private LinearLayout mRootLayout;
    private Button mCompleteButton;
    private ImageView mLeftArrow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_video_repair_success);
        mRootLayout = (LinearLayout) findViewById(R.id.layout_video_repair_success);
        mCompleteButton = (Button) findViewById(R.id.btn_repair_complete);
        mCompleteButton.setOnClickListener(this);
        mLeftArrow = (ImageView) findViewById(R.id.repair_success_left_arrow);
        mLeftArrow.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compares the device brand string with a fixed value and, on a match, broadcasts
        // SHOW_BOTTOM_BAR before the flags below are applied.
        if (VDUtility.getBrand().toString().equals("Meizu")){ // 魅族手机发送显示导航栏的广播
            sendBroadcast(new Intent("SHOW_BOTTOM_BAR"));
        }
        // API 19 and up get immersive sticky hiding of both bars, and older versions only hide the
        // status bar; the flags are reapplied on every resume.
        if (Build.VERSION.SDK_INT > 18){
            mRootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }else {
            mRootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons only finish the page, and no result is returned to the caller.
        switch (v.getId()){
            case R.id.repair_success_left_arrow:
                RepairSuccessActivity.this.finish();
                break;
            case R.id.btn_repair_complete:
                RepairSuccessActivity.this.finish();
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so ND3 is logged even when the page closes without either button.
        VCLogGlobal.getInstance().setActionLog("ND3");
    }
}
