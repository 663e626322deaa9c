// Stand-in for the LRecyclerView part of the com.common.view.library UI library, which no registry serves.
package com.common.view.library.precyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.view.library.precyclerview.progressindicator.AVLoadingIndicatorView;

/** The last row of a paging list: loading, the end, or a network error to tap for a retry. */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /** Nothing shown. */
        Normal,
        /** No more pages. */
        TheEnd,
        /** A page is being loaded. */
        Loading,
        /** The load failed; a tap retries. */
        NetWorkError
    }

    private State state = State.Normal;
    private final AVLoadingIndicatorView progress;
    private final TextView text;

    public LoadingFooter(Context context) {
        this(context, null);
    }

    public LoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progress = new AVLoadingIndicatorView(context);
        addView(progress);
        text = new TextView(context);
        text.setTextColor(0xFF999999);
        text.setPadding(pad, 0, 0, 0);
        addView(text);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                text.setText("正在加载…");
                break;
            case TheEnd:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                text.setText("已经到底了");
                break;
            case NetWorkError:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                text.setText("网络不给力，点击重试");
                break;
            case Normal:
            default:
                setOnClickListener(null);
                setClickable(false);
                setVisibility(GONE);
                break;
        }
    }
}
