/*
 * A like button built from an inflated layout with an icon and a count text, and the whole view is
 * its own click listener. A tap reports select or cancel to the listener, depending on the
 * selected flag. The flag itself changes only through setSelect, which also sets the matching
 * icon. The count shown is whatever setText is given.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;

public class ClickLikeButton extends RelativeLayout
        implements View.OnClickListener{

    private ImageView likeIcon; // 点赞的图标
    private TextView likeCountView; // 点赞的数量
    private boolean selected = false; // 是否选中
    private ClickLikeChangeListener changeListener;

    public ClickLikeButton(Context context) {
        super(context);
        initView();
    }

    public ClickLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClickLikeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setClickLikeChangeListener(ClickLikeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void initView() {
        // Inflating with this as the root attaches the layout's children directly, so the lookups
        // below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.click_movie_like_layout, this);
        likeIcon = (ImageView) findViewById(R.id.iv_movie_like);
        likeCountView = (TextView) findViewById(R.id.tv_like_number);
        setOnClickListener(this);
    }

    public interface ClickLikeChangeListener{
       void clickLikeCancel();
       void clickLikeSelect();
    }

    @Override
    public void onClick(View v) {
        // When selected, a tap only reports cancel; the icon and flag stay as they are until
        // setSelect(false) is called.
        if (selected){
            if (changeListener != null){
                changeListener.clickLikeCancel();
            }
        }else {
            // An unselected tap shows the selected icon at once, but the flag stays false. A
            // second tap before setSelect(true) reports select again.
            likeIcon.setImageResource(R.drawable.icon_select_like);
            if (changeListener != null){
                changeListener.clickLikeSelect();
            }
        }
    }

    /**
     * 设置点赞的数量
     * @param likeCount
     */
    public void setText(String likeCount){
        likeCountView.setText(likeCount);
    }

    /**
     * 设置点赞按钮的状态
     * @param isSelect
     */
    public void setSelect(boolean isSelect){
        selected = isSelect;
        if (selected){
            likeIcon.setImageResource(R.drawable.icon_select_like);
        }else {
            likeIcon.setImageResource(R.drawable.icon_no_select_like);
        }
    }
}
