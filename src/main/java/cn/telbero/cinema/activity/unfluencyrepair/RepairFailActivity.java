/*
 * Shows the failed-repair page with customer service contact fields and the user's phone number,
 * each of which can be copied. A tap or long press on any of the four text fields opens a small
 * popup anchored to that field. Tapping the popup copies the field's trimmed text to the
 * clipboard. The left arrow and the back key close the page, and onDestroy logs action ND4.
 */
package cn.telbero.cinema.activity.unfluencyrepair;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.vclog.VCLogGlobal;

import com.sina.sinavideo.sdk.utils.VDUtility;
import com.belrafen.vcinemalibrary.utils.DipUtil;

/**
 * 修复失败页面
 */

public class RepairFailActivity extends Activity implements View.OnClickListener, View.OnLongClickListener {

    private LinearLayout mRootLayout;
    private TextView mQQTextView;
    private TextView mWeixinTextView;
    private TextView mPhoneTextView;
    private TextView mUserIdTextVIew;
    private ImageView mLeftArrowImage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_video_repair_fail);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Compares the device brand string with a fixed value and, on a match, broadcasts
        // SHOW_BOTTOM_BAR before the system UI flags below are applied.
        if (VDUtility.getBrand().toString().equals("Meizu")){ // 魅族手机发送显示导航栏的广播
            sendBroadcast(new Intent("SHOW_BOTTOM_BAR"));
        }
        // SDK_INT > 18 means API 19 and up, where immersive sticky hiding is available; older
        // versions only hide the status bar.
        if (Build.VERSION.SDK_INT > 18){
            mRootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }else {
            mRootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        //根布局
        mRootLayout = (LinearLayout) findViewById(R.id.layout_video_repair_fail);
        mQQTextView = (TextView) findViewById(R.id.txt_customerservice_qq);
        mQQTextView.setOnLongClickListener(this);
        mQQTextView.setOnClickListener(this);

        mWeixinTextView = (TextView) findViewById(R.id.txt_customerservice_weixin);
        mWeixinTextView.setOnLongClickListener(this);
        mWeixinTextView.setOnClickListener(this);

        mPhoneTextView = (TextView) findViewById(R.id.txt_customerservice_phone);
        mPhoneTextView.setOnLongClickListener(this);
        mPhoneTextView.setOnClickListener(this);

        //显示当前用户手机号码的文本
        mUserIdTextVIew = (TextView) findViewById(R.id.repair_user_id);
        mUserIdTextVIew.setOnLongClickListener(this);
        mUserIdTextVIew.setOnClickListener(this);

        //左侧箭头
        mLeftArrowImage = (ImageView) findViewById(R.id.repair_fail_left_arrow);
        // The arrow closes the page directly and takes no part in the copy handling.
        mLeftArrowImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairFailActivity.this.finish();
            }
        });

        //设置手机号码
        String phone = LoginUserManager.getInstance().getUserInfo().user_phone;
        // An empty or null phone shows a placeholder string, so copying this field then copies the
        // placeholder text.
        if (!TextUtils.isEmpty(phone)) {
            mUserIdTextVIew.setText(phone);
        } else {
            mUserIdTextVIew.setText(R.string.video_repair_no_user_phone);
        }

    }

    @Override
    public void onClick(View v) {
        // A tap on any of the four fields does the same as a long press; other ids do nothing.
        switch (v.getId()) {
            case R.id.repair_user_id:
                showCopyPopup(mUserIdTextVIew);
                break;
            case R.id.txt_customerservice_qq:
                showCopyPopup(mQQTextView);
                break;
            case R.id.txt_customerservice_weixin:
                showCopyPopup(mWeixinTextView);
                break;
            case R.id.txt_customerservice_phone:
                showCopyPopup(mPhoneTextView);
                break;
            default:
                break;
        }
    }

    /*
      弹出复制弹窗，点击后复制文本内容
     */
    private void showCopyPopup(final TextView textView) {
        // Inflated with no parent, so the popup's WRAP_CONTENT size decides its layout.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_popup_copy, null);
        TextView textCopy = (TextView) contentView.findViewById(R.id.text_copy);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Outside touch, focus and a non-null background together let a touch outside the popup or
        // the back key dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The negative y offset lifts the popup from below the field up over it; example: at
        // density 2.0, 50 dp becomes about 100 px.
        popupWindow.showAsDropDown(textView, 0, -DipUtil.dip2px(this, 50.0F));
        //设置复制内容
        textCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field's text at tap time, with leading and trailing spaces trimmed.
                String copy = textView.getText().toString().trim();
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(copy);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        // Returns true for the four fields so the long press is consumed; other views fall through
        // to false.
        switch (v.getId()) {
            case R.id.repair_user_id:
                showCopyPopup(mUserIdTextVIew);
                return true;
            case R.id.txt_customerservice_qq:
                showCopyPopup(mQQTextView);
                return true;
            case R.id.txt_customerservice_weixin:
                showCopyPopup(mWeixinTextView);
                return true;
            case R.id.txt_customerservice_phone:
                showCopyPopup(mPhoneTextView);
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Logs ND4 however the page is destroyed: by the arrow, the back key, or the system.
       VCLogGlobal.getInstance().setActionLog("ND4");
    }


}
