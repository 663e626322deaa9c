package cn.telbero.cinema.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.telbero.cinema.R;

/**
 * Text that shows at most the limit number of lines. Longer text is cut at the end of the last
 * allowed line and followed by an expand link. A tap on the link calls clickOpenText; when open
 * text is kept (the default), the link also shows the whole text in place. A tap anywhere else on
 * the text calls clickContent.
 */
public class LimitLineTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";

    private CharSequence content = "";
    private int limitLineNumber = Integer.MAX_VALUE;
    private boolean keyOpenText = true;
    private boolean textOpen;
    private LimitLineTextViewListener listener;
    private int shownForWidth = -1;
    // A tap on the link also reaches the view's own click, which runs after the link's.
    private boolean linkTapped;

    public interface LimitLineTextViewListener {
        void clickOpenText();

        void clickContent();
    }

    public LimitLineTextView(Context context) {
        this(context, null);
    }

    public LimitLineTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LimitLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(0);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (linkTapped) {
                    linkTapped = false;
                    return;
                }
                if (listener != null) {
                    listener.clickContent();
                }
            }
        });
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        refresh();
    }

    public void setLimitLineNumber(int limitLineNumber) {
        this.limitLineNumber = limitLineNumber;
        refresh();
    }

    /**
     * Whether the expand link opens the whole text in place (true) or only reports the tap.
     */
    public void setKeyOpenText(boolean keyOpenText) {
        this.keyOpenText = keyOpenText;
    }

    /**
     * True shows the whole text; false collapses it to the limit again.
     */
    public void setTextOpenStatus(boolean open) {
        this.textOpen = open;
        refresh();
    }

    public void setLimitLineTextViewListener(LimitLineTextViewListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        shownForWidth = -1;
        super.setText(content, BufferType.SPANNABLE);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && width > 0
                && width != shownForWidth) {
            shownForWidth = width;
            super.setText(textFor(width), BufferType.SPANNABLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            linkTapped = false;
        }
        return super.onTouchEvent(event);
    }

    private CharSequence textFor(int width) {
        TextPaint paint = getPaint();
        StaticLayout full = layoutOf(content, paint, width);
        if (textOpen || full.getLineCount() <= limitLineNumber) {
            return content;
        }
        String link = getResources().getString(R.string.views_limit_line_open);
        int end = full.getLineEnd(limitLineNumber - 1);
        // Cut characters from the end of the last allowed line until the cut text, the ellipsis
        // and the link fit in the limit.
        while (end > 0) {
            CharSequence cut = content.subSequence(0, end);
            String trimmed = cut.toString().replaceAll("\\s+$", "");
            if (layoutOf(trimmed + ELLIPSIS + link, paint, width).getLineCount() <= limitLineNumber) {
                return withLink(trimmed + ELLIPSIS, link);
            }
            end--;
        }
        return withLink(ELLIPSIS, link);
    }

    private CharSequence withLink(String shown, String link) {
        SpannableStringBuilder text = new SpannableStringBuilder(shown);
        int start = text.length();
        text.append(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                linkTapped = true;
                if (keyOpenText) {
                    setTextOpenStatus(true);
                }
                if (listener != null) {
                    listener.clickOpenText();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(getContext(), R.color.views_link_text));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    private StaticLayout layoutOf(CharSequence text, TextPaint paint, int width) {
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

}
