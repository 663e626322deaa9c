/*
 * Pager adapter that shows one page per upcoming level from the list it is given. Each page holds
 * two CircleTimeView rings for the remaining watch hours and login days. instantiateItem inflates
 * and adds the page view and returns that same view as the page key, which is why isViewFromObject
 * compares by identity and destroyItem simply removes the view.
 */
package cn.telbero.cinema.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.cinema.R;
import cn.telbero.cinema.user.bean.UserLevelBean;
import cn.telbero.cinema.view.CircleTimeView;

import java.util.List;

public class MyLevelAdapter extends PagerAdapter {

    /**
     * Package-private so MyLevelActivity can read entries for the selected page directly.
     */
    List<UserLevelBean.ContentBean.UserAllNextLevelBean> levels;
    Context context;

    public MyLevelAdapter(Context context, List<UserLevelBean.ContentBean.UserAllNextLevelBean> levels) {
        this.context = context;
        this.levels = levels;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        return levels == null ? 0 : levels.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with attachToRoot false so the view is added once, explicitly, before being
        // returned.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_level_view_pager, container, false);
        CircleTimeView surplusHour = view.findViewById(R.id.surplus_hour);
        CircleTimeView surplusDay = view.findViewById(R.id.surplus_day);
        UserLevelBean.ContentBean.UserAllNextLevelBean nextLevelBean = levels.get(position);
        // Each ring gets its proportion plus a label such as "还需5小时" ("5 more hours needed"); the
        // day ring below follows the same pattern.
        surplusHour.setData(nextLevelBean.getWatchHoursProportion(), String.valueOf("还需" + nextLevelBean.getWatchHours() + "小时"));
        surplusDay.setData(nextLevelBean.getLoginDaysProportion(), String.valueOf("还需" + nextLevelBean.getLoginDays() + "天"));

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
