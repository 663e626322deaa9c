/*
 * Compact variant of the warning panel with no back area. It shows the tip with the video size in
 * red and a continue-play button, using its own layout and message prefix.
 */
package cn.welrafen.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.R;
import cn.welrafen.entity.BaseTipMessage;
import cn.welrafen.entity.PlayStatusMessage;
import cn.welrafen.vd.BaseMobileWarningView;

public class NormalSmallVideoMobileWarningLayout extends BaseMobileWarningView {

    private LayoutInflater inflater;
    private RelativeLayout rootLayout;
    private TextView tipMessage;
    private Button goOnPlayButton;

    public NormalSmallVideoMobileWarningLayout(Context context) {
        super(context);

        initViews(context);
    }

    public NormalSmallVideoMobileWarningLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public NormalSmallVideoMobileWarningLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // inflate with a parent attaches the layout to this view and returns that parent, so
        // rootLayout is this view itself.
        rootLayout = (RelativeLayout) inflater.inflate(R.layout.normal_small_video_player_mobile_warning, this);

        tipMessage = (TextView) findViewById(R.id.tipMessage);

        goOnPlayButton = (Button) findViewById(R.id.btn_continureplay);
    }

    @Override
    public View getGoOnPlayView() {
        return goOnPlayButton;
    }

    /**
     * This layout has no back view, so callers receive null and must check for it.
     */
    @Override
    public View getCancelOrBackView() {
        return null;
    }

    @Override
    public void update(PlayStatusMessage msg) {
        super.update(msg);

        tipMessage.setText(buildTipText(msg.getVideoSize()));

        goOnPlayButton.setText(msg.getBtnText());
    }

    /**
     * Builds prefix + size + suffix and colors only the size red: for a 6-character prefix and a
     * size of "45MB" the span covers characters 6 to 10. An empty or null size falls back to the
     * plain string with no span.
     */
    private SpannableString buildTipText(String fileSize) {
        if (!TextUtils.isEmpty(fileSize)) {
            String start = getResources().getString(R.string.small_video_mobile_play_flow);
            String end = start + fileSize +  getResources().getString(R.string.mobile_play_flow_two);
            ColorStateList redColors = ColorStateList.valueOf(0xFFF42C2C);
            TextAppearanceSpan span = new TextAppearanceSpan(null, 0, 0, redColors, null);
            SpannableString ss = new SpannableString(end);
            ss.setSpan(span, start.length(), start.length() + fileSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return ss;
        } else {
            String end = getResources().getString(R.string.play_net_not_wifi);
            return new SpannableString(end);
        }
    }

    @Override
    public void show(BaseTipMessage msg) {
        // Throws ClassCastException unless msg is a PlayStatusMessage; update sets the text before
        // the view becomes visible.
        update((PlayStatusMessage) msg);

        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // Because the text is cleared here, a later show always rebuilds it from its message.
        tipMessage.setText("");

        setVisibility(GONE);
    }
}
