/*
 * Builds a group of toggle tags on top of SearchHistoryView, which does the wrapping layout.
 * setTags clears the group and adds one padded text view per string. A tag's selected state serves
 * as its checked state: a tap flips it and the tag's text is reported along with the new state.
 */
package cn.telbero.cinema.view.taggroup;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.view.SearchHistoryView;

/**
 * A group of checkable tags laid out left to right, wrapping to new lines (as the search history
 * chips are). A tap toggles the tag
 * and reports its text with the new checked state.
 */
public class TagGroup extends SearchHistoryView {

    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(String tag, boolean isChecked);
    }

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 8);
    }

    /**
     * Converts dp to pixels for the current density, truncating. At density 2, 12 dp gives 24 px.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Replaces all tags with unchecked tags of these texts.
     */
    public void setTags(String... tags) {
        // Removing the old views also drops their checked states, so every new tag starts
        // unchecked.
        removeAllViews();
        for (final String tag : tags) {
            final TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setGravity(Gravity.CENTER);
            tagView.setPadding(dp(12), dp(5), dp(12), dp(5));
            tagView.setBackgroundResource(R.drawable.views_tag_background);
            // The text color is a state list, so it can change with the view's state, such as
            // selected.
            tagView.setTextColor(getResources().getColorStateList(R.color.views_tag_text));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is flipped before the callback so that isSelected already gives
                    // the new value. Tapping an unchecked tag reports true.
                    tagView.setSelected(!tagView.isSelected());
                    if (onTagClickListener != null) {
                        // Each listener captures its own tag text. Duplicate strings produce
                        // separate views that report the same text.
                        onTagClickListener.onTagClick(tag, tagView.isSelected());
                    }
                }
            });
            // Tags are added in argument order with wrap-content size, and the parent layout
            // places them.
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
