/*
 * Lays out a horizontal row of label texts from a string list, with a small dot view between
 * consecutive labels. setData removes earlier children and walks at most the first seven entries,
 * skipping empty strings. hasLabelAfter decides whether a dot follows a label by looking for a
 * non-empty entry later within those same seven. The entry at index 0 gets a different text color
 * from the rest.
 */
package cn.telbero.cinema.view;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;

import com.belrafen.vcinemalibrary.utils.AppUtil;

import java.util.List;

/**
 * Description : 根据vLabelList来展示影片类型，按照  喜剧 · 惊悚 · 恐怖 · 冒险 ·  历史 .....形式展示
 */
public class BaseRenewItemMovieTypeView extends LinearLayout {

    public BaseRenewItemMovieTypeView(Context context) {
        super(context);
        initView();
    }

    public BaseRenewItemMovieTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BaseRenewItemMovieTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * 设置标签数据
     * @param vLabelList 标签列表
     */
    public void setData(List<String> vLabelList) {
        // A null or empty list leaves the current labels in place.
        if (vLabelList == null || vLabelList.size() == 0){
            return;
        }
        int tempSize = vLabelList.size();
        // 最多显示7个
        if (tempSize > 7){
            tempSize = 7;
        }
        // Clearing first makes repeated calls replace the row rather than append to it.
        if (getChildCount() != 0){
            removeAllViews();
        }
        for (int i = 0; i < tempSize; i++){
            if (TextUtils.isEmpty(vLabelList.get(i))){
                continue;
            }
            LinearLayout.LayoutParams typeLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 第一个tab不需要左边距，并且是绿色的
            TextView tvTypeView = new TextView(getContext());
            // The 6dp left margin is added only when an earlier label (and so its dot) has already
            // been added. The first entry gets its own color.
            if (i != 0){
                if (getChildCount() != 0){
                    typeLayoutParams.leftMargin = AppUtil.dp2px(getContext(), 6);
                }
                tvTypeView.setTextColor(Color.parseColor("#efefef"));
            }else {
                // An empty entry 0 has already been skipped by the continue above, so this check
                // always passes when reached.
                if (!TextUtils.isEmpty(vLabelList.get(0))){
                    tvTypeView.setTextColor(Color.parseColor("#00ff00"));
                }
            }
            tvTypeView.setText(vLabelList.get(i));
            // The size is in sp, the unit TextView.setTextSize(float) uses.
            tvTypeView.setTextSize(13);
            addView(tvTypeView,typeLayoutParams);

            // 添加一个点,如果是最后一个tab，就不用添加点
            if (hasLabelAfter(vLabelList, i, tempSize)){
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        AppUtil.dp2px(getContext(),3),
                        AppUtil.dp2px(getContext(),3));
                layoutParams.leftMargin = AppUtil.dp2px(getContext(), 6);
                TextView typeView = new TextView(getContext());
                typeView.setBackground(ContextCompat.getDrawable(getContext(),
                        R.drawable.circle_dot_66ffffff));
                typeView.setLayoutParams(layoutParams);
                addView(typeView,layoutParams);
            }

        }
    }

    /**
     * The search stops at size, so a non-empty label beyond the seventh does not earn a dot after
     * the last shown label.
     */
    private static boolean hasLabelAfter(List<String> list, int index, int size) {
        for (int j = index + 1; j < size; j++) {
            if (!TextUtils.isEmpty(list.get(j))) {
                return true;
            }
        }
        return false;
    }
}
