/*
 * Shows a full-screen popup with one medal's details. The constructor inflates the layout and
 * wires the close and action views. setData fills the views from a medal item and keeps it, so
 * that a tap on the action view can hand that item to the registered OnActionListener. The same
 * window and views are reused across setData calls, so each call overwrites text, colours and
 * visibility set by the one before.
 */
package cn.telbero.cinema.view.popup_window;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.user.bean.MedalListBean;
import cn.telbero.cinema.utils.glide.GlideUtils;

/**
 * 勋章popupWindow
 *
 */
public class MedalDetailPopupWindow extends PopupWindow {

    /**
     * Used as the Context for colour lookups and image loading in setData.
     */
    private Activity activity;
    private View contentView;
    private LinearLayout bottomConditionLayout;
    private ImageView medalImage;
    private ImageView closeImage;
    private TextView conditionTitle;
    private TextView conditionText;
    private TextView conditionComplete;
    private TextView conditionCompleteAlreadyLeft;
    private TextView conditionCompleteAlreadyRight;
    private TextView actionButton;
    /**
     * Set by setData and passed to the listener on an action tap. It is null if the action is
     * tapped before setData has run.
     */
    private MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem medalItem;
    private OnActionListener actionListener;

    public MedalDetailPopupWindow(Activity activity) {
        initView(activity);
    }

    /**
     * One listener serves both clickable views, telling them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_action://解锁
                    if (actionListener != null) {
                        actionListener.unLock(medalItem);
                    }
                    break;

                case R.id.img_close://关闭
                    // The check avoids calling dismiss on a window that is not showing.
                    if (isShowing()) {
                        dismiss();
                    }
                    break;

            }
        }
    };

    private void initView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the layout's root params are ignored. The window's own width
        // and height are set below.
        contentView = LayoutInflater.from(activity).inflate(R.layout.medal_detail_popup_window, null);
        bottomConditionLayout = (LinearLayout) contentView.findViewById(R.id.layout_bottom_condition);
        medalImage = (ImageView) contentView.findViewById(R.id.img_medal);
        closeImage = (ImageView) contentView.findViewById(R.id.img_close);
        conditionTitle = (TextView) contentView.findViewById(R.id.tv_condition_title);
        conditionComplete = (TextView) contentView.findViewById(R.id.tv_condition_complete);
        conditionText = (TextView) contentView.findViewById(R.id.tv_condition);
        conditionCompleteAlreadyLeft = (TextView) contentView.findViewById(R.id.tv_condition_complete_already_left);
        conditionCompleteAlreadyRight = (TextView) contentView.findViewById(R.id.tv_condition_complete_already_right);
        actionButton = (TextView) contentView.findViewById(R.id.tv_action);
        closeImage.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);
        setContentView(contentView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable, outside touches and a non-null background together let a touch outside the
        // content or the back key dismiss the popup. Older platform versions need a background for
        // that.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        this.update();
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Fills the views for one medal and stores it for the action callback. Call it before showing
     * the window.
     */
    public void setData(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem medalItem) {
        this.medalItem = medalItem;
        // The earned and unearned branches set the bottom section's visibility and the title and
        // count colours. The action view's visibility set here is decided again at the end of this
        // method.
        if (medalItem.isGet()) {//已获得
            bottomConditionLayout.setVisibility(View.GONE);
            conditionTitle.setTextColor(ContextCompat.getColor(activity, R.color.color_D29D4C));
            conditionComplete.setTextColor(ContextCompat.getColor(activity, R.color.color_D29D4C));
            actionButton.setVisibility(View.GONE);
        } else {//未获得
            bottomConditionLayout.setVisibility(View.VISIBLE);
            conditionTitle.setTextColor(ContextCompat.getColor(activity, R.color.color_efefef));
            conditionComplete.setTextColor(ContextCompat.getColor(activity, R.color.color_f42c2c));
            actionButton.setVisibility(View.VISIBLE);
        }

        //获得条件
        conditionText.setText(String.valueOf(medalItem.getHonorConditions()));
        //完成次数
        conditionComplete.setText(String.valueOf(medalItem.getHasCount()));
        //勋章图片
        GlideUtils.loadImageViewLoadingFitCenterSaveDisk(activity, medalItem.getHonorImg(), medalImage,
                R.drawable.ic_default_image, R.drawable.ic_default_image);
        // honorMatch is a template with one %s where the count goes. Splitting on it gives the
        // text before and after. With limit -1, empty trailing parts are kept, so "A%s" gives
        // ["A", ""] and split[1] always exists. "A%sB%sC" gives three parts, and only the first
        // two are shown.
        String honorMatch = medalItem.getHonorMatch();
        if (honorMatch != null && honorMatch.contains("%s")) {
            String[] split = honorMatch.split("%s", -1);
            conditionCompleteAlreadyLeft.setText(split[0]);
            conditionCompleteAlreadyRight.setText(split[1]);
        } else {
            //完成情况
            if (medalItem.getHonorType().equals("观影勋章")) {
                conditionCompleteAlreadyLeft.setText(String.valueOf("已看"));
                conditionCompleteAlreadyRight.setText(String.valueOf("部"));
            }
            if (medalItem.getHonorName().equals("每天逛逛")) {
                conditionCompleteAlreadyLeft.setText(String.valueOf("已登录"));
                conditionCompleteAlreadyRight.setText(String.valueOf("天"));
            }
            if (medalItem.getHonorName().equals("笔下有神")) {
                conditionCompleteAlreadyLeft.setText(String.valueOf("已写"));
                conditionCompleteAlreadyRight.setText(String.valueOf("条"));
            }
            if (medalItem.getHonorName().equals("表示赞同")) {
                conditionCompleteAlreadyLeft.setText(String.valueOf("已点"));
                conditionCompleteAlreadyRight.setText(String.valueOf("赞"));
            }
            if (medalItem.getHonorName().equals("收藏家")) {
                conditionCompleteAlreadyLeft.setText(String.valueOf("加入片单"));
                conditionCompleteAlreadyRight.setText(String.valueOf("部"));
            }
            if (medalItem.getHonorName().equals("形象代言人")) {
                conditionCompleteAlreadyLeft.setText(String.valueOf("已分享"));
                conditionCompleteAlreadyRight.setText(String.valueOf("次"));
            }
            if (medalItem.getHonorName().equals("我是土豪")) {
                conditionCompleteAlreadyLeft.setText(String.valueOf("已续费"));
                conditionCompleteAlreadyRight.setText(String.valueOf("元"));
            }
        }
        //解锁按钮
        if (medalItem.getHonorName().equals("每天逛逛") || medalItem.isGet()) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Replaces any earlier listener. Passing null turns off the action callback, because the click
     * handler checks for null.
     */
    public void setOnActionListener(OnActionListener listener) {
        actionListener = listener;
    }

    /**
     * unLock receives the medal last passed to setData when the action view is tapped.
     */
    public interface OnActionListener {
        void unLock(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem medalItem);
    }
}
