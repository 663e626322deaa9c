/*
 * Base activity that places every subclass layout inside a shared layout with a title bar.
 * onCreate sets the base layout, puts the subclass content into root_layout, wires the title bar,
 * then calls initView, sets up the state view over the content and calls initData, in that order.
 * Both setContentView overloads are overridden, so subclass content is added to root_layout
 * instead of replacing the window. Helpers set the title, the right text and the icons. A left tap
 * finishes the activity by default, and right taps go to onRightClick.
 */
package cn.telbero.cinema.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.view.stateview.StateView;

/**
 * 带Title的基类，可以直接调用方法，设置左右控件，标题，颜色等，继承自PumpkinBaseActivity
 */

public abstract class BaseTitleActivity extends PumpkinBaseActivity {

    protected StateView stateView;//空页面  加载页面
    private RelativeLayout toolBarLayout;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView leftImageView;
    private ImageView rightImageView;
    private RelativeLayout leftLayout;
    protected ViewGroup rootLayout;
    protected View contentView;

    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the inherited version to install the base layout; the overridden one would look
        // for root_layout before it exists and return without doing anything.
        super.setContentView(getBaseTitleActivityLayoutId());
        // Goes through the overridden int version, which inflates the layout and passes it to
        // setContentView(View) to be added under root_layout.
        this.setContentView(getLayoutId());
        // The title bar views exist only once the base layout is set. initView and initData run
        // after this, so subclasses can call setTitle and the other helpers there.
        initTitleBar();
        initView();
        // Runs after initView, so an overriding getStateViewRetryView can return views that
        // initView looked up.
        setupStateView();
        initData();

    }

    private void initTitleBar() {

        titleView = (TextView) findViewById(R.id.tv_title_);
        rightTextView = (TextView) findViewById(R.id.tv_right);
        leftImageView = (ImageView) findViewById(R.id.img_left_btn);
        rightImageView = (ImageView) findViewById(R.id.img_right_btn);
        leftLayout = (RelativeLayout) findViewById(R.id.layout_left);
        // A layout returned from getBaseTitleActivityLayoutId must contain layout_left, tv_right
        // and img_right_btn, or these listener calls throw NullPointerException.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        });
        // The right text and the right icon both lead to the same onRightClick.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        toolBarLayout = (RelativeLayout) findViewById(R.id.toolBar);
    }

    //空页面 自定义（自行修改）
    private void setupStateView() {
        if (null != getStateViewRetryView()) {
            // By default the state view is injected over contentView, the subclass content added
            // in onCreate.
            stateView = StateView.inject(getStateViewRetryView());
            stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onLoadingAtFrontRetry() {
                    if (isNeedRetryLoading()) {
                        showProgressDialog(BaseTitleActivity.this);
                    }
                }

                @Override
                public void onRetryClick() {
                    if (isNeedRetryLoading()) {
                        dismissProgressDialog();
                    }
                    retry();
                }
            });
        }
    }


    protected View getStateViewRetryView() {
        // Null until setContentView(View) has added content; in the normal flow onCreate has set
        // it before this is read.
        return contentView;
    }

    /**
     * 是否需要弹框加载
     */
    protected boolean isNeedRetryLoading() {
        return false;
    }

    /**
     * 重试 子类实现
     */
    protected void retry() {

    }

    public void setTitleBackgroundColor(int id) {
        // Takes a colour resource id and resolves it, not a raw colour value.
        toolBarLayout.setBackgroundColor(ContextCompat.getColor(this, id));
    }

    public void setTitle(String str) {
        // Null is ignored and the current title is kept; setTitle(int) likewise ignores resource
        // id 0.
        if (str == null) {
            return;
        }
        titleView.setText(str);
    }

    @Override
    public void setTitle(int resId) {

        if (resId == 0) {
            return;
        }
        titleView.setText(getResources().getString(resId));
    }

    public void setRightText(String str) {
        if (str == null) {
            return;
        }
        rightTextView.setText(str);
    }

    public void setRightText(int resId) {
        if (resId == 0) {
            return;
        }
        rightTextView.setText(getResources().getString(resId));
    }

    public String getRightText() {
        // Returns the label currently shown, as a string.
        return rightTextView.getText().toString();
    }

    public void setTextColor(int resId) {
        // Also a colour resource id; only the title text is recoloured.
        titleView.setTextColor(ContextCompat.getColor(this, resId));
    }

    public void setLeftRes(int resId) {
        leftImageView.setImageResource(resId);
    }

    public void setRightRes(int resId) {
        rightImageView.setImageResource(resId);
    }

    @Override
    public void setContentView(int resId) {
        // Inflated without a parent; the View overload then gives it full width and height inside
        // root_layout.
        setContentView(View.inflate(this, resId, null));
    }

    public void onLeftClick() {
        finish();
    }

    protected void onRightClick() {

    }

    public ImageView getImg_left_btn() {
        return leftImageView;
    }

    public TextView getTv_right() {
        return rightTextView;
    }

    protected int getBaseTitleActivityLayoutId() {
        return R.layout.layout_activity_base;
    }

    @Override
    public void setContentView(View view) {

        // Looked up on every call. If the layout has no root_layout, the view is dropped and
        // contentView keeps its old value.
        rootLayout = (ViewGroup) findViewById(R.id.root_layout);
        if (rootLayout == null) {
            return;
        }
        contentView = view;
        // -1 is MATCH_PARENT. A LinearLayout gets the content after its existing children. A
        // RelativeLayout gets it at index 0, so existing children are drawn above it. For any
        // other ViewGroup the view is not added, though contentView is still set.
        if(rootLayout instanceof LinearLayout){
            rootLayout.addView(view, new ViewGroup.LayoutParams(-1, -1));
        }else if(rootLayout instanceof RelativeLayout){
            rootLayout.addView(view,0, new ViewGroup.LayoutParams(-1, -1));
        }

    }

    protected void setToolBarVisibility(boolean b) {
        // GONE also releases the space the toolbar takes, unlike INVISIBLE.
        toolBarLayout.setVisibility(b ? View.VISIBLE : View.GONE);
    }
}
