/*
 * Builds a five-tab bottom bar by inflating R.layout.bottom_menu into this LinearLayout and wiring
 * each tab to two listeners. A click goes through clickListener to setMenuItemSelect, which
 * repaints every icon and label for the chosen position. It then reports the position to the
 * registered OnCheckedChangedListener. Touches on the tabs also feed one shared GestureDetector,
 * which reports double taps on the current tab through the same listener. currentPosition is the
 * shared state: clicks write it, and double taps read it.
 */
package cn.telbero.cinema.view.bottom_menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;

import com.belrafen.vcinemalibrary.utils.SPUtils;

public class BottomMenu extends LinearLayout {
    /**
     * Callback for tab events, with positions 0 to 4 in tab order. onCheckedChanged fires after
     * the bar has already repainted for that position. onMenuItemDoubleClick receives whatever
     * currentPosition holds when the second tap lands.
     */
    public interface OnCheckedChangedListener {
        void onCheckedChanged(int position);

        void onMenuItemDoubleClick(int position);
    }

    /**
     * Resolved once by initColors before inflation. Only the initial highlight of tab 0 uses
     * selectedColor; setMenuItemSelect resolves the same color resources again itself.
     */
    private int selectedColor = 0;
    private int unselectedColor = 0;

    /**
     * Starts at 0 to match the initial highlight of tab 0 in initViews. setMenuItemSelect stores
     * any value passed to it, even one outside 0 to 4.
     */
    private int currentPosition = 0;

    private LinearLayout menuView;
    private LinearLayout tabLayout0, tabLayout1, tabLayout2, tabLayout3, tabLayout4;
    private LinearLayout shaderLayout;//阴影布局
    private TextView tabText0, tabText1, tabText2, tabText3, tabText4, redDotText;
    private ImageView homeIcon, rankIcon, commentIcon, findIcon, selfIcon;
    private GestureDetector gestureDetector;
    private OnCheckedChangedListener checkedChangedListener;

    public BottomMenu(Context context) {
        super(context);
        initViews(context);
    }

    public BottomMenu(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BottomMenu(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * View.setBackground exists only from API 16 (Jelly Bean). On older devices this call does
     * nothing.
     */
    @Deprecated
    public void setMenuBackground(Drawable drawable) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            menuView.setBackground(drawable);
        }
    }

    /**
     * GONE removes the shadow layout from measurement as well as hiding it, so the bar's height
     * can change.
     */
    public void shader(boolean isShow) {
        if (isShow) {
            shaderLayout.setVisibility(VISIBLE);
        } else {
            shaderLayout.setVisibility(GONE);
        }
    }

    private void initColors(Context context) {
        selectedColor = ContextCompat.getColor(context, R.color.tab_select);
        unselectedColor = ContextCompat.getColor(context, R.color.color_9f9f9f);
    }

    private void initViews(Context context) {

        // One detector serves all five tabs through touchListener. Only the double-tap callback
        // has an effect; every overridden method returns the superclass result.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // By the time the second tap arrives, the first tap's click has normally already
                // updated currentPosition, so this reports the tab that was double tapped.
                if (checkedChangedListener != null) {
                    checkedChangedListener.onMenuItemDoubleClick(getCurrentPosition());
                }
                return super.onDoubleTap(e);
            }

        });

        // Must run before inflation so selectedColor is set when tabText0 is colored below.
        initColors(context);

        // With a non-null root and attach enabled, inflate returns the root itself. menuView is
        // therefore this BottomMenu, which is why the icons below can use this view's
        // findViewById.
        menuView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bottom_menu, this);

        tabLayout0 = (LinearLayout) menuView.findViewById(R.id.layout_0);
        tabLayout1 = (LinearLayout) menuView.findViewById(R.id.layout_1);
        tabLayout2 = (LinearLayout) menuView.findViewById(R.id.layout_2);
        tabLayout3 = (LinearLayout) menuView.findViewById(R.id.layout_3);
        tabLayout4 = (LinearLayout) menuView.findViewById(R.id.layout_4);

        shaderLayout = (LinearLayout) menuView.findViewById(R.id.layout_shader);

        tabText0 = (TextView) menuView.findViewById(R.id.tv_0);
        tabText1 = (TextView) menuView.findViewById(R.id.tv_1);
        tabText2 = (TextView) menuView.findViewById(R.id.tv_2);
        tabText3 = (TextView) menuView.findViewById(R.id.tv_3);
        tabText4 = (TextView) menuView.findViewById(R.id.tv_4);

        redDotText = (TextView) menuView.findViewById(R.id.tv_red_dot_4);

        homeIcon = (ImageView) findViewById(R.id.img_0);
        rankIcon = (ImageView) findViewById(R.id.img_1);
        commentIcon = (ImageView) findViewById(R.id.img_2);
        findIcon = (ImageView) findViewById(R.id.img_3);
        selfIcon = (ImageView) findViewById(R.id.img_4);

        // The touch listener returns the detector's result. The detector's callbacks all return
        // the superclass value, false, so touches are not consumed and the tabs' click handling
        // below still runs.
        tabLayout0.setOnTouchListener(touchListener);
        tabLayout1.setOnTouchListener(touchListener);
        tabLayout2.setOnTouchListener(touchListener);
        tabLayout3.setOnTouchListener(touchListener);
        tabLayout4.setOnTouchListener(touchListener);

        tabLayout0.setOnClickListener(clickListener);
        tabLayout1.setOnClickListener(clickListener);
        tabLayout2.setOnClickListener(clickListener);
        tabLayout3.setOnClickListener(clickListener);
        tabLayout4.setOnClickListener(clickListener);

        // Only the label is highlighted here; the tab icons keep whatever the layout declares
        // until setMenuItemSelect is first called.
        tabText0.setTextColor(selectedColor);

    }

    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    };

    /**
     * These getters expose tab 4's label and icon for outside changes. Any later setMenuItemSelect
     * call with a stored user type of 0 or 1 overwrites their color and image.
     */
    public TextView getTv_4() {
        return tabText4;
    }

    public ImageView getImg_4() {
        return selfIcon;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Each case sets all five icons and labels, so the result depends only on position and the
     * stored user type, not on the previous selection. A position outside 0 to 4 updates
     * currentPosition but leaves every view unchanged.
     */
    public void setMenuItemSelect(int position) {
        // USER_TYPE_INT is read from SPUtils on every call. Only the values 0 and 1 cause tab 4's
        // icon and label to be set; any other value leaves tab 4 as it was.
        int userType = SPUtils.getInstance().getInt("USER_TYPE_INT");
        currentPosition = position;
        switch (position) {
            case 0:
                homeIcon.setImageResource(R.drawable.tab_home_check);
                rankIcon.setImageResource(R.drawable.tab_rank_uncheck);
                commentIcon.setImageResource(R.drawable.icon_tab_comment_normal);
                findIcon.setImageResource(R.drawable.tab_find_uncheck);
                tabText0.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select));
                tabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));

                if (userType == 0) {
                    selfIcon.setImageResource(R.drawable.tab_self_uncheck);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                } else if (userType == 1) {
                    selfIcon.setImageResource(R.drawable.tab_self_uncheck);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                }
                break;

            case 1:
                homeIcon.setImageResource(R.drawable.tab_home_uncheck);
                rankIcon.setImageResource(R.drawable.tab_rank_check);
                commentIcon.setImageResource(R.drawable.icon_tab_comment_normal);
                findIcon.setImageResource(R.drawable.tab_find_uncheck);
                tabText0.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select));
                tabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));

                if (userType == 0) {
                    selfIcon.setImageResource(R.drawable.tab_self_uncheck);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                } else if (userType == 1) {

                    selfIcon.setImageResource(R.drawable.tab_self_uncheck);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));

                }
                break;

            case 2:
                homeIcon.setImageResource(R.drawable.tab_home_uncheck);
                rankIcon.setImageResource(R.drawable.tab_rank_uncheck);
                commentIcon.setImageResource(R.drawable.icon_tab_comment_check);
                findIcon.setImageResource(R.drawable.tab_find_uncheck);
                tabText0.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select));
                tabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));

                if (userType == 0) {
                    selfIcon.setImageResource(R.drawable.tab_self_uncheck);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                } else if (userType == 1) {
                    selfIcon.setImageResource(R.drawable.tab_self_uncheck);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                }
                break;

            case 3:
                homeIcon.setImageResource(R.drawable.tab_home_uncheck);
                rankIcon.setImageResource(R.drawable.tab_rank_uncheck);
                commentIcon.setImageResource(R.drawable.icon_tab_comment_normal);
                findIcon.setImageResource(R.drawable.tab_find_check);
                tabText0.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select));
                if (userType == 0) {
                    selfIcon.setImageResource(R.drawable.tab_self_uncheck);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                } else if (userType == 1) {
                    selfIcon.setImageResource(R.drawable.tab_self_uncheck);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                }
                break;

            case 4:
                homeIcon.setImageResource(R.drawable.tab_home_uncheck);
                rankIcon.setImageResource(R.drawable.tab_rank_uncheck);
                commentIcon.setImageResource(R.drawable.icon_tab_comment_normal);
                findIcon.setImageResource(R.drawable.tab_find_uncheck);
                tabText0.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                tabText3.setTextColor(ContextCompat.getColor(getContext(), R.color.color_9f9f9f));
                // Position 4 is the one case where tab 4 gets the checked icon and the select
                // color. In the other cases both user types give it the unchecked look.
                if (userType == 0) {
                    selfIcon.setImageResource(R.drawable.tab_self_check);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select));
                } else if (userType == 1) {
                    selfIcon.setImageResource(R.drawable.tab_self_check);
                    tabText4.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_select));
                }
                break;
        }
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // With no listener registered, a click returns here, so the selection does not change
            // visually either.
            if (checkedChangedListener == null) return;
            // Tab views are told apart by layout id. Selection is applied before the listener is
            // notified, so the callback already sees the new currentPosition.
            switch (v.getId()) {
                case R.id.layout_0: {
                    setMenuItemSelect(0);
                    checkedChangedListener.onCheckedChanged(0);
                }
                break;
                case R.id.layout_1: {
                    setMenuItemSelect(1);
                    checkedChangedListener.onCheckedChanged(1);
                }
                break;
                case R.id.layout_2: {
                    setMenuItemSelect(2);
                    checkedChangedListener.onCheckedChanged(2);
                }
                break;

                case R.id.layout_3: {
                    setMenuItemSelect(3);
                    checkedChangedListener.onCheckedChanged(3);
                }
                break;

                case R.id.layout_4: {
                    setMenuItemSelect(4);
                    checkedChangedListener.onCheckedChanged(4);
                }
                break;
            }
        }
    };

    /**
     * Passing null turns off both callbacks and, through the early return in clickListener, stops
     * clicks from changing the selection.
     */
    public void setOnCheckedChangedListener(OnCheckedChangedListener listener) {
        checkedChangedListener = listener;
    }

    /**
     * Disallowing interception on every dispatched event stops ancestors, such as scrolling
     * containers, from taking over a gesture that starts on the bar. The event is then handled
     * normally by super.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        //禁止父布局拦截触摸事件
        getParent().requestDisallowInterceptTouchEvent(true);

        return super.dispatchTouchEvent(ev);
    }


    /**
     * INVISIBLE hides the dot but keeps its space in the layout, so the tab does not shift when
     * the dot toggles.
     */
    public void setRedMineDotVisibility(boolean show){
        redDotText.setVisibility(show ? VISIBLE : INVISIBLE);
    }

}
