/*
 * Shows a dialog that pages through image cards and offers one action button whose label follows
 * the card on screen. setData builds a ViewPager adapter over the caller's BaseContent list, draws
 * one indicator bar per item and labels the button for item 0. From then on each page change
 * rewrites the button label, the stored actionType and the bar colours together. Cancel and action
 * taps go to the optional OnClickListener; the action callback receives the actionType of the card
 * showing at the time. setData must run before the dialog is shown with items, since the adapter
 * and dots exist only after it.
 */
package cn.telbero.cinema.activity.renew.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.glide.GlideUtils;

import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.List;

public class GetPumpkinSeedTypeDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Recognised action types; updateActionText maps each one to a button label.
     */
    public static final String PAY = "pay";
    public static final String MOVIE = "movie";
    public static final String CRITICISM = "criticism";

    /**
     * Null until setData runs; updateActionText reads its items, so it must not be called earlier.
     */
    private ContentPagerAdapter adapter;

    private TextView titleView;
    private TextView cancelView;
    private TextView actionView;
    private ViewPager pager;
    private LinearLayout dotLayout;

    /**
     * Action type of the selected page, passed to enter() when the action button is tapped.
     */
    private String actionType;

    /**
     * Each constructor calls initViews, so the view fields are set before any setter is used.
     */
    public GetPumpkinSeedTypeDialog(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public GetPumpkinSeedTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    public GetPumpkinSeedTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initViews(context);
    }

    private void initViews(Context context){
        View dialogRoot = View.inflate(context, R.layout.get_pumpkin_seed_type_dialog, null);
        // The inflated layout becomes the dialog's content view, replacing the default AlertDialog
        // body.
        setView(dialogRoot);

        titleView = (TextView) dialogRoot.findViewById(R.id.tv_title);
        cancelView = (TextView) dialogRoot.findViewById(R.id.tv_cancel);
        actionView = (TextView) dialogRoot.findViewById(R.id.tv_right_action);
        pager = (ViewPager) dialogRoot.findViewById(R.id.viewPager);
        dotLayout = (LinearLayout) dialogRoot.findViewById(R.id.layout_dot);

        bindListeners();
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        actionView.setOnClickListener(this);
    }

    /**
     * A String argument picks this overload over the inherited CharSequence one, so the text goes
     * to the layout's own title view; null or empty text leaves it as it was, and returning this
     * allows chaining.
     */
    public GetPumpkinSeedTypeDialog setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        return this;
    }

    public void setData(List<? extends BaseContent> items) {
        // A null list is ignored, leaving any earlier adapter in place; otherwise position 0 is
        // read at once, so the list needs at least one entry.
        if (items == null) return;
        adapter = new ContentPagerAdapter(items);
        pager.setAdapter(adapter);
        // Using the item count as the limit keeps every page alive once created instead of letting
        // the pager destroy far pages.
        pager.setOffscreenPageLimit(items.size());
        pager.setCurrentItem(0);
        addDots(items.size());
        updateActionText(0);
        pager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Bars are 12dp by 2dp; every bar after the first gets a 5dp left margin, so three items give
     * widths 12 + 17 + 17 = 46dp. The first starts white to match page 0.
     */
    private void addDots(int size) {
        dotLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            TextView dot = new TextView(getContext());
            LinearLayout.LayoutParams params
                    = new LinearLayout.LayoutParams(AppUtil.dp2px(getContext(), 12.0F), AppUtil.dp2px(getContext(), 2.0F));
            if (i == 0) {
                dot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corners_renew_dot_white_bg));
            } else {
                params.leftMargin = AppUtil.dp2px(getContext(), 5.0F);
                dot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corners_renew_dot_grey_bg));
            }
            dot.setLayoutParams(params);
            dotLayout.addView(dot);
        }
    }

    /**
     * Recolours every bar so only the one at position is white; the cast holds because addDots
     * adds only TextViews.
     */
    private void updateDots(int position) {
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            TextView dot = (TextView) dotLayout.getChildAt(i);
            if (position == i) {
                dot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corners_renew_dot_white_bg));
            } else {
                dot.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.corners_renew_dot_grey_bg));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                if (clickListener != null) clickListener.cancel();
                break;
            case R.id.tv_right_action:
                if (clickListener != null) clickListener.enter(actionType);
                break;
        }
    }

    /**
     * A type matching none of the three constants still becomes actionType but leaves the button
     * label unchanged.
     */
    private void updateActionText(int position) {
        actionType = adapter.items.get(position).getActionType();
        switch (actionType) {
            case PAY:
                actionView.setText(getContext().getResources().getString(R.string.go_renew));
                break;
            case CRITICISM:
                actionView.setText(getContext().getResources().getString(R.string.write_movie_comment));
                break;
            case MOVIE:
                actionView.setText(getContext().getResources().getString(R.string.play_vod_movie));
                break;
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            updateActionText(position);
            updateDots(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Pages are identified by their root view: instantiateItem returns it, isViewFromObject
     * compares identity, destroyItem removes it.
     */
    class ContentPagerAdapter extends PagerAdapter {

        List<? extends BaseContent> items;

        ContentPagerAdapter(List<? extends BaseContent> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View root = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_get_pumpkin_seed_type_dialog, null, false);
            ImageView imageView = (ImageView) root.findViewById(R.id.imageView);
            // The image is loaded asynchronously into the freshly inflated card before it is added
            // to the container.
            GlideUtils.loadImageViewLoadingCenterCrop(getContext(), items.get(position).getImageUrl(), imageView, 0, 0);
            container.addView(root);
            return root;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Subclasses supply the card image URL and an action type, expected to be PAY, MOVIE or
     * CRITICISM to get a label.
     */
    public static abstract class BaseContent {
        public abstract String getImageUrl();
        public abstract String getActionType();
    }

    /**
     * Null until setOnclickListener is called; taps are then ignored.
     */
    private OnClickListener clickListener;

    public void setOnclickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public interface OnClickListener {
        void cancel();
        void enter(String actionType);
    }
}
