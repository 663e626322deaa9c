package cn.telbero.cinema.pumpkinplayer.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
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

import cn.telbero.cinema.R;
import cn.telbero.cinema.pumpkinplayer.entity.CopyrightTipMessage;
import cn.welrafen.entity.BaseTipMessage;

public class CopyrightTipLayout extends BaseCopyrightTipView {

    private LayoutInflater inflater;
    private RelativeLayout contentView;
    private RelativeLayout backLayout;
    private Button goOnPlayButton;
    private TextView subLeftText;
    private TextView subRightText;

    public CopyrightTipLayout(Context context) {
        super(context);
        initViews(context);
    }

    public CopyrightTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CopyrightTipLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the children to this view, which is why the
        // findViewById calls below find them.
        contentView = (RelativeLayout) inflater.inflate(R.layout.layout_player_copyright_tip, this);
        backLayout = (RelativeLayout) findViewById(R.id.layout_back);
        subLeftText = (TextView) findViewById(R.id.tip_message_sub_left);
        subRightText = (TextView) findViewById(R.id.tip_message_sub_right);
        goOnPlayButton = (Button) findViewById(R.id.btn_continureplay);
    }

    @Override
    public View getGoOnPlayView() {
        return goOnPlayButton;
    }

    /**
     * Returns false before any update, since no message is stored yet.
     */
    public boolean canPlay() {
        if (getCurrentMessage() == null) return false;
        return getCurrentMessage().canPlay();
    }

    @Override
    public View getCancelOrBackView() {
        return backLayout;
    }

    @Override
    public void update(CopyrightTipMessage copyrightTipMessage) {
        // Calls super first so that getCurrentMessage already returns this message during the rest
        // of the method.
        super.update(copyrightTipMessage);
        if (copyrightTipMessage.canPlay()) {
            subLeftText.setText(buildSubLeftText(String.valueOf(copyrightTipMessage.getPumpkinCount())));
            // Set visible again because an earlier cannot-play update may have hidden it.
            subRightText.setVisibility(VISIBLE);
            subRightText.setText(buildSubRightText(String.valueOf(copyrightTipMessage.getPumpkinNeedCount())));
        } else {
            // When the movie cannot be played, only a fixed message is shown and the right text is
            // hidden.
            subLeftText.setText(getContext().getResources().getString(R.string.can_not_play_by_pumpkin_seed_count));
            subRightText.setVisibility(GONE);
        }
        // The button label comes from the message in both branches.
        goOnPlayButton.setText(copyrightTipMessage.getBtnText());
    }

    /**
     * Colors only the number. For example, a prefix of length 5 and seedCount "30" give the span
     * [5,7).
     */
    private SpannableString buildSubLeftText(String seedCount) {
        if (!TextUtils.isEmpty(seedCount)) {
            String text = getResources().getString(R.string.pumpkin_dot_vod_tip_sub_left);
            String allText = text + seedCount;
            ColorStateList colors = ColorStateList.valueOf(0xfff42c2c);
            SpannableString spannableString = new SpannableString(allText);
            spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, colors, null), text.length(), (text.length() + seedCount.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return null;
        }
    }

    private SpannableString buildSubRightText(String needCount) {
        if (!TextUtils.isEmpty(needCount)) {
            String text = getResources().getString(R.string.pumpkin_dot_vod_tip_sub_right);
            String text2 = getResources().getString(R.string.pumpkin_seed);
            String allText = text + needCount + text2;
            ColorStateList colors = ColorStateList.valueOf(0xfff42c2c);
            SpannableString spannableString = new SpannableString(allText);
            // Unlike the left text, this span covers the count and the trailing seed word. For
            // example, a prefix of length 4, "5" and a word of length 2 give [4,7).
            spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, colors, null), text.length(), (text.length() + needCount.length() + text2.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return null;
        }
    }

    @Override
    public void show(BaseTipMessage tipMessage) {
        update((CopyrightTipMessage) tipMessage);
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        // The texts are cleared so no stale counts remain; the next show fills them again through
        // update.
        subLeftText.setText("");
        subRightText.setText("");
        setVisibility(GONE);
    }
}
