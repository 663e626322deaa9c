/*
 * A placeholder view with zero size that is never drawn. It only marks a spot in a parent. The
 * empty and retry pages are inflated lazily as siblings placed right after it and are switched by
 * visibility. Because they come after the content in the same parent, a frame parent draws them
 * above the content. showContent hides both pages, which leaves the content visible. inject
 * guarantees the placeholder has a parent, and inflate depends on that.
 */
package cn.telbero.cinema.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.telbero.cinema.R;

/**
 * Covers a content view with an empty page or a retry page. inject puts the state view over the
 * given view: into it when it is a frame or relative layout, otherwise the view is wrapped in a
 * frame in its parent's place (constraints that named it are pointed at the frame). The pages are
 * inflated the first time they are shown; the inflate listener can fill them. A tap on the retry
 * page reports onLoadingAtFrontRetry and then onRetryClick.
 */
public class StateView extends View {

    /**
     * The view type values passed to OnInflateListener, so one listener can tell which page it is
     * filling.
     */
    public static final int EMPTY = 0;
    public static final int RETRY = 1;

    private View emptyView;
    private View retryView;
    private OnRetryClickListener onRetryClickListener;
    private OnInflateListener onInflateListener;

    public interface OnRetryClickListener {
        void onLoadingAtFrontRetry();

        void onRetryClick();
    }

    public interface OnInflateListener {
        void onInflate(int viewType, View inflatedView);
    }

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starting GONE and marked as not drawing, the placeholder takes no space and costs no
        // drawing.
        setVisibility(GONE);
        setWillNotDraw(true);
    }

    public static StateView inject(View view) {
        StateView stateView = new StateView(view.getContext());
        // Frame and relative layouts take the placeholder as a child directly. Pages inflated
        // later land after the content child.
        if (view instanceof FrameLayout || view instanceof RelativeLayout) {
            ((ViewGroup) view).addView(stateView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return stateView;
        }
        // Any other view is wrapped. Its parent must exist, because the wrapper takes the view's
        // place in that parent.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent == null) {
            throw new IllegalStateException("StateView needs a view with a parent or a frame to cover");
        }
        // The index and the layout params are read before removal so that the wrapper can take the
        // content's exact slot and sizing in the parent.
        int index = parent.indexOfChild(view);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        parent.removeViewAt(index);
        FrameLayout wrapper = new FrameLayout(view.getContext());
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The placeholder is added after the content, so pages inflated next to it come later in
        // the wrapper and draw on top.
        wrapper.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(wrapper, index, lp);
        ConstraintIdReplacer.redirectConstraints(parent, wrapper, view.getId());
        return stateView;
    }

    public void setOnRetryClickListener(OnRetryClickListener onRetryClickListener) {
        this.onRetryClickListener = onRetryClickListener;
    }

    public void setOnInflateListener(OnInflateListener onInflateListener) {
        this.onInflateListener = onInflateListener;
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = inflate(R.layout.views_state_empty, EMPTY);
        }
        show(emptyView);
    }

    public void showRetry() {
        if (retryView == null) {
            retryView = inflate(R.layout.views_state_retry, RETRY);
            // The click listener is attached only once, when the retry page is first inflated. The
            // page does not hide itself; the listener must call showContent or another show
            // method.
            retryView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onRetryClickListener != null) {
                        onRetryClickListener.onLoadingAtFrontRetry();
                        onRetryClickListener.onRetryClick();
                    }
                }
            });
        }
        show(retryView);
    }

    /**
     * Inflating with the parent but without attaching lets the parent build layout params from the
     * page's XML. The page is then inserted just after the placeholder. For example, with the
     * placeholder at index 1 the first page goes to 2; a page inflated later also goes to 2 and
     * pushes the earlier one to 3.
     */
    private View inflate(int layoutId, int viewType) {
        ViewGroup parent = (ViewGroup) getParent();
        View view = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        parent.addView(view, parent.indexOfChild(this) + 1);
        // The inflate listener is called only once per page, at its first inflation. A listener
        // set after that point misses it.
        if (onInflateListener != null) {
            onInflateListener.onInflate(viewType, view);
        }
        return view;
    }

    /**
     * Passing null hides both pages. Pages that have not been inflated are skipped, not created.
     */
    private void show(View shown) {
        if (emptyView != null) {
            emptyView.setVisibility(emptyView == shown ? VISIBLE : GONE);
        }
        if (retryView != null) {
            retryView.setVisibility(retryView == shown ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always reports zero size, whatever the parent offers.
        setMeasuredDimension(0, 0);
    }
}
