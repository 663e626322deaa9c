/*
 * A full-area overlay shown while casting to a TV. It inflates its layout into itself and displays
 * a video name, a logo and a message. A tap on the back area is passed to an optional listener.
 * Every touch on the root is consumed, so views underneath receive none. The global
 * PumpkinStaticManager.isProjectScreenDoing flag is set when data is set or the view is attached,
 * and cleared on detach.
 */
package cn.telbero.cinema.projectscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.welrafen.utils.PumpkinStaticManager;

public class AccountProjectScreenView extends RelativeLayout implements View.OnTouchListener {

    private RelativeLayout rootLayout;
    private RelativeLayout topLayout;
    private RelativeLayout backLayout;
    private ImageView logoImage;
    private TextView msgText;
    private TextView videoNameText;
    private OnAccountProjectScreenBackClick backClickListener;

    public interface OnAccountProjectScreenBackClick {
        void onAccountProjectScreenBackClick();
    }

    public AccountProjectScreenView(Context context) {
        super(context);
        initView(context);
    }

    public AccountProjectScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AccountProjectScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout to this view and returns this view,
        // so rootLayout is the view itself.
        rootLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_account_project_screen_view, this);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        logoImage = (ImageView) findViewById(R.id.img_logo);
        msgText = (TextView) findViewById(R.id.tv_msg);
        videoNameText = (TextView) findViewById(R.id.tv_video_name);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (backClickListener != null) {
                    backClickListener.onAccountProjectScreenBackClick();
                }
            }
        });

        rootLayout.setOnTouchListener(this);
    }

    public void setData(String videoName, int resourceID, String msg) {
        // String.valueOf turns a null name or message into the text "null" instead of throwing.
        videoNameText.setText(String.valueOf(videoName));
        logoImage.setImageResource(resourceID);
        msgText.setText(String.valueOf(msg));
        // The flag is raised here as well, so it is true even before the view is attached.
        PumpkinStaticManager.isProjectScreenDoing = true;
    }

    public void setOnAccountProjectScreenBackClick(OnAccountProjectScreenBackClick listener) {
        backClickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        PumpkinStaticManager.isProjectScreenDoing = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is a single static value. Detaching any instance clears it, even if another
        // instance is still attached.
        PumpkinStaticManager.isProjectScreenDoing = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes every touch that reaches the root, so touches do not pass
        // through the overlay. The back area still receives clicks because child views get touch
        // events first.
        return true;
    }
}
