/*
 * A dialog that asks the user to confirm playing a movie with pumpkin seeds. Each constructor
 * inflates one layout and wires the enter and cancel texts to onClick, which forwards the click to
 * an optional OnClickListener. show(MovieCopyrightTipMessage) stores the message, fills the texts
 * according to canPlay and then shows the dialog; canPlay later reads the same stored message.
 * MovieCopyrightTipMessage adds a movie name and a play-time string to the base message.
 */
package cn.telbero.cinema.pumpkinplayer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.pumpkinplayer.entity.CopyrightTipMessage;

public class CopyrightTipDialog extends AlertDialog implements View.OnClickListener {
    private TextView movieNameView;
    private TextView validityView;
    private TextView seedNumView;
    private TextView cancelView;
    private TextView enterView;
    /**
     * Null until show receives a non-null message; show is the only place that assigns it.
     */
    private MovieCopyrightTipMessage copyrightMessage;

    public CopyrightTipDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public CopyrightTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    public CopyrightTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    /**
     * Runs in every constructor right after super, so the views exist before any show call;
     * setView has to happen before the dialog is first shown.
     */
    private void initViews(Context context) {
        View contentView = View.inflate(context, R.layout.pumpkin_vod_dialog, null);
        setView(contentView);
        movieNameView = (TextView) contentView.findViewById(R.id.tv_movie_name);
        validityView = (TextView) contentView.findViewById(R.id.tv_yxq);
        seedNumView = (TextView) contentView.findViewById(R.id.tv_pumpkin_seed_num);
        cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);
        enterView = (TextView) contentView.findViewById(R.id.tv_enter);
        cancelView.setOnClickListener(this);
        enterView.setOnClickListener(this);
    }

    /**
     * Returns false until a message has been shown, so a dialog that was never shown reports that
     * the movie cannot be played.
     */
    public boolean canPlay() {
        if (copyrightMessage == null) return false;
        return copyrightMessage.canPlay();
    }

    public void show(MovieCopyrightTipMessage copyrightTipMessage) {
        // A null message is ignored: the dialog is not shown and any earlier message is kept.
        if (copyrightTipMessage == null) return;
        copyrightMessage = copyrightTipMessage;
        // The movie name is wrapped in 《》 after the look string; a null name prints as "null"
        // through string concatenation.
        movieNameView.setText(getContext().getResources().getString(R.string.look) + "《" + copyrightTipMessage.getMovieName() + "》");
        // The playable case shows the validity period and the seed cost. The other case swaps the
        // enter button to a get-seeds label and shows how many seeds are needed.
        if (copyrightTipMessage.canPlay()) {
            enterView.setText(getContext().getResources().getString(R.string.pumpkin_dot_vod));
            validityView.setText(getContext().getResources().getString(R.string.look_yxq) + copyrightTipMessage.getCanPlayTime());
            // String.valueOf never yields an empty string, so buildSeedText always takes its
            // non-empty branch from here.
            SpannableString spannableString = buildSeedText(String.valueOf(copyrightTipMessage.getPumpkinCount()), String.valueOf(copyrightTipMessage.getPumpkinNeedCount()));
            seedNumView.setText(spannableString);
        } else {
            enterView.setText(getContext().getResources().getString(R.string.get_pumpkin));
            validityView.setText(getContext().getResources().getString(R.string.need_pumpkin) + copyrightTipMessage.getPumpkinNeedCount() + getContext().getResources().getString(R.string.pumpkin_get));
            seedNumView.setText(getContext().getResources().getString(R.string.please_get_pumpkin));
        }
        show();
    }

    /**
     * Builds text, seedCount, a comma, text2, needCount and the seed word, then colors the two
     * numbers. For example, with text length 4, seedCount "12", text2 length 3 and needCount "5",
     * the spans are [4,6) and [10,11).
     */
    private SpannableString buildSeedText(String seedCount, String needCount) {
        if (!TextUtils.isEmpty(seedCount)) {
            String text = getContext().getResources().getString(R.string.result_pumpkin_seed);
            String text2 = getContext().getResources().getString(R.string.will_reduce);
            String allText = text + seedCount + "，" + text2 + needCount + getContext().getResources().getString(R.string.pumpkin_seed);
            ColorStateList colors = ColorStateList.valueOf(0xfff42c2c);
            SpannableString spannableString = new SpannableString(allText);
            spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, colors, null), text.length(), (text.length() + seedCount.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The string holds the full-width comma while the offset uses ",".length(); both are
            // one char, so the offsets line up.
            spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, 0, colors, null), text.length() + seedCount.length() + ",".length() + text2.length(), (text.length() + seedCount.length() + ",".length() + text2.length() + needCount.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id; neither branch dismisses the dialog here.
        switch (view.getId()) {
            case R.id.tv_enter:
                if (onClickListener != null) {
                    onClickListener.enter();
                }
                break;
            case R.id.tv_cancel:
                if (onClickListener != null) {
                    onClickListener.cancel();
                }
                break;
            default:
                break;
        }
    }

    public interface OnClickListener {
        void enter();

        void cancel();
    }

    /**
     * Null until setOnclickListener is called; clicks are ignored while it is null.
     */
    private OnClickListener onClickListener;

    public void setOnclickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static class MovieCopyrightTipMessage extends CopyrightTipMessage {

        private String movieName;
        /**
         * Shown verbatim after the validity label when the movie can be played.
         */
        private String canPlayTime;

        public String getMovieName() {
            return movieName;
        }

        public void setMovieName(String movieName) {
            this.movieName = movieName;
        }

        public String getCanPlayTime() {
            return canPlayTime;
        }

        public void setCanPlayTime(String canPlayTime) {
            this.canPlayTime = canPlayTime;
        }

    }

}
