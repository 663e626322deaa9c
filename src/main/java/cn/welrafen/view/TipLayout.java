/*
 * Shows a dismissible tip message by inflating tip_layout into itself. A tap on the message, the
 * close button or anywhere else on the layout hides it with GONE. show and hide switch visibility
 * directly, and setTip replaces the text.
 */
package cn.welrafen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.R;

public class TipLayout extends RelativeLayout {

    private TextView messageView;
    private ImageButton closeButton;


    public TipLayout(Context context) {
        super(context);
        initViews(context);
    }

    public TipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated without a parent and then added as the only child, so the XML root's own layout
        // parameters are dropped and addView supplies defaults.
        View layout = LayoutInflater.from(context).inflate(R.layout.tip_layout, null);
        addView(layout);
        messageView = (TextView) findViewById(R.id.tipMessage);
        closeButton = (ImageButton) findViewById(R.id.btnCloseTip);
        registerListener();
    }

    public void registerListener() {
        closeButton.setOnClickListener(closeListener);
        messageView.setOnClickListener(closeListener);
        this.setOnClickListener(closeListener);
    }

    public void setTip(int resid) {
        messageView.setText(resid);
    }

    public void setTip(String message) {
        // A null message is shown as the text null.
        messageView.setText(String.valueOf(message));
    }

    /**************UI************/
    public void show() {
        this.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.setVisibility(View.GONE);
    }

    private View.OnClickListener closeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setVisibility(View.GONE);
        }
    };
}
