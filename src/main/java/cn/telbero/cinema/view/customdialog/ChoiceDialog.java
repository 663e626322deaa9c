/*
 * Static helpers that show bottom-anchored dialogs: a three-wheel year, month and day picker, and
 * a two-option chooser. The date picker keeps its chosen parts in the static selectedYear,
 * selectedMonth and selectedDay strings. The wheel listeners and updateDays rewrite them as the
 * wheels move, and the confirm button joins them with hyphens for PositiveOnClick. Year wheel
 * index n stands for year 1900 + n, month index n for month n + 1, and day index n for day n + 1.
 * When the current year is chosen, the listeners pull later months and days back to today's.
 * Because the selection is static, pickers shown together share it and overwrite each other's
 * values.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import cn.telbero.cinema.R;

import com.common.view.library.wheelview.OnWheelChangedListener;
import com.common.view.library.wheelview.WheelView;
import com.common.view.library.wheelview.adapters.NumericWheelAdapter;

import java.util.Calendar;

/**
 * 日期和时间选择器
 */

public class ChoiceDialog {
    /**
     * Shared by every call: showDateWheel seeds these, the listeners and updateDays overwrite
     * them, and the confirm handler reads them.
     */
    private static String selectedYear, selectedMonth, selectedDay;

    /**
     * 日期时间选择控件
     * @param context 上下文
     * @param year 年
     * @param month 月
     * @param day 天
     */
    public static void showDateWheel(Context context, int year, int month, int day, final PositiveOnClick click) {

        // year, month and day give the initial date, with month 1-based. A 0 in any one of them
        // means today's value for that part, so (0, 3, 0) opens on the current year, March and
        // today's day of the month.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View wheelView = LayoutInflater.from(context).inflate(R.layout.dialog_date_wheel_item, null);
        final WheelView yearView = (WheelView) wheelView.findViewById(R.id.year);
        yearView.setVisibleItems(3); // 设置显示item数目
        yearView.setWheelBackground(R.drawable.wheel_bg_holo);
        yearView.setWheelForeground(R.drawable.wheel_val_holo);
        yearView.setShadowColor(0x252525, 0x252525, 0x252525);
        final WheelView monthView = (WheelView) wheelView.findViewById(R.id.month);
        monthView.setVisibleItems(3);
        monthView.setWheelBackground(R.drawable.wheel_bg_holo);
        monthView.setWheelForeground(R.drawable.wheel_val_holo);
        monthView.setShadowColor(0x252525, 0x252525, 0x252525);
        final WheelView dayView = (WheelView) wheelView.findViewById(R.id.day);
        dayView.setVisibleItems(3);
        dayView.setWheelBackground(R.drawable.wheel_bg_holo);
        dayView.setWheelForeground(R.drawable.wheel_val_holo);
        dayView.setShadowColor(0x252525, 0x252525, 0x252525);
        TextView affrimView = (TextView) wheelView.findViewById(R.id.txt_confirm);

        // 设置当前日期
        final Calendar calendar = Calendar.getInstance();    // 当前年
        final int currentYear = calendar.get(Calendar.YEAR);
        // Index 0 of the year wheel is 1900, so any year Y sits at index Y - 1900.
        int initItem = currentYear - 1900;    // 当前日期位于年表的哪一项

        // The year wheel offers 1900 to 2025, or to the current year if that is later.
        final int maxYear = Math.max(2025, currentYear);
        yearView.setViewAdapter(new DateWheelAdapter(context, 1900, maxYear, initItem, yearView));
        if (year != 0){
            yearView.setCurrentItem(year - 1900);
            selectedYear = String.valueOf(year);
        }else {
            yearView.setCurrentItem(initItem);
            selectedYear = String.valueOf(currentYear);
        }

        final WheelView monthY = monthView;
        final WheelView dayY = dayView;
        // Maps the new index back to a year and rebuilds the year adapter. It then recomputes the
        // day wheel for the new year, so February gets its correct length. A year at or after the
        // current one snaps back to the current year, and the month is pulled back if it is later
        // than today's. Any earlier year is recorded as chosen.
        yearView.addChangingListener(new OnWheelChangedListener() { // 选择年后将更新年份WheelView中的适配器
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Log.i("AAAA", "oldValue:" + oldValue + "  newValue:" + newValue);
                final int currYear = 1900 + newValue;
                yearView.setViewAdapter(new DateWheelAdapter(context, 1900, maxYear, currYear, yearView)); // 更新WheelView中的适配器（显示1900到2025年或当前年份）
                updateDays(context, yearView, monthView, dayView); // 选择年份后更新天数WheelView中的适配器
                // Years after the current one up to maxYear are shown on the wheel, but choosing
                // one lands on the current year.
                if (currYear  >= currentYear) {
                    yearView.setCurrentItem(currentYear - 1900);
                    Log.i("AAAA", "month.getCurrentItem():" + monthView.getCurrentItem()+"  Calendar.DAY_OF_MONTH:" + Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH is 0-based like the month wheel's index, so the two compare
                    // directly.
                    if (monthView.getCurrentItem() > calendar.get(Calendar.MONTH)) // 动态刷新月份
                        monthView.setCurrentItem(calendar.get(Calendar.MONTH));
                    selectedYear = String.valueOf(currentYear);
                }else{
                    selectedYear = String.valueOf(currYear);
                }
            }
        });

        // 设置当前月
        int cmonth = calendar.get(Calendar.MONTH); // 获取到的月份是从0开始计数
        // The month wheel shows 1 to 12 at indexes 0 to 11, so the index for month m is m - 1.
        DateWheelAdapter monthAdapter = new DateWheelAdapter(context, 1, 12, cmonth, monthView);
        monthView.setViewAdapter(monthAdapter);
        if (month != 0){
            monthView.setCurrentItem(month - 1);
        }else {
            monthView.setCurrentItem(cmonth);
            // Turns today's 0-based month into the 1-based value, so the padding below works for
            // both branches.
            month = cmonth+1;
        }
        // Months below 10 get a leading zero: 3 becomes "03", while 11 stays "11".
        if (month < 10) {
            selectedMonth = "0"+String.valueOf(month);
        }else {
            selectedMonth = String.valueOf(month);
        }

        final int thisMonth = cmonth;
        // 月份变化时动态刷新天数的适配器
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                monthY.setViewAdapter(new DateWheelAdapter(context, 1, 12, 1 + newValue, monthY)); // 更新WheelView中的适配器（显示1到12月）
                updateDays(context, yearView, monthView, dayView); // 选择月份后更新天数WheelView中的适配器
                // newValue and thisMonth are both 0-based, so 1 + newValue > thisMonth holds
                // whenever newValue >= thisMonth. Picking the current month itself in the current
                // year therefore also enters this branch, which keeps thisMonth and pulls the day
                // back to today if it is later.
                if (yearView.getCurrentItem() + 1900 == currentYear && 1 + newValue > thisMonth) {
                    monthY.setCurrentItem(thisMonth);
                    if (dayY.getCurrentItem() + 1 > calendar.get(Calendar.DATE)) // 选择的月份为当前年份的大于当前月的月份时 动态刷新天数
                        dayY.setCurrentItem(calendar.get(Calendar.DATE) - 1);
                    // Converts the 0-based thisMonth to the 1-based value that is stored, padded,
                    // in selectedMonth.
                    int currM = thisMonth+1;
                    if (currM < 10) {
                        selectedMonth = "0"+String.valueOf(currM);
                    }else {
                        selectedMonth = String.valueOf(thisMonth + 1);
                    }
                }else {
                    int currM = 1 + newValue;
                    if (currM < 10) {
                        selectedMonth = "0"+String.valueOf(currM);
                    }else {
                        selectedMonth = String.valueOf(currM);
                    }
                }
            }
        };
        monthView.addChangingListener(listener);

        // Builds the day wheel for the initial year and month before the initial day is selected,
        // so the wheel already has that month's real length.
        updateDays(context, yearView, monthView, dayView);
        if (day == 0){
            dayView.setCurrentItem(calendar.get(Calendar.DATE)-1);
            day = calendar.get(Calendar.DATE);
        }else {
            dayView.setCurrentItem(day - 1);
        }
        if (day < 10) {
            selectedDay = "0"+String.valueOf(day);
        }else {
            selectedDay = String.valueOf(day);
        }

        // 天数改变事件监听
        dayView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Day changes also rerun updateDays, which re-clamps the day to the current
                // month's length and rewrites selectedDay before the checks below.
                updateDays(context, yearView, monthView, dayView);
                int currDay;
                // The cap applies only when both the current year and the current month are
                // selected; days in other months are not limited.
                if (yearView.getCurrentItem() + 1900 == currentYear && monthView.getCurrentItem() == thisMonth && newValue + 1 > calendar.get(Calendar.DATE)) {   //确保选择的日期不能大于系统日期
                    dayView.setCurrentItem(calendar.get(Calendar.DATE) - 1);
                    currDay = calendar.get(Calendar.DATE);
                }else {
                    currDay = newValue+1;
                }
                if (currDay < 10) {
                    selectedDay = "0"+String.valueOf(currDay);
                }else {
                    selectedDay = String.valueOf(currDay);
                }
            }
        });

        //确认
        affrimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Month and day are stored zero-padded in every branch, so the result always has a
                // two-digit month and day after the year.
                String date = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                if (click != null){
                    click.onPositiveClick(date);
                }
                // The dialog is dismissed after the callback, and also when no callback was given.
                dialog.dismiss();
            }
        });

        dialog.setContentView(wheelView);
        //设置背景位置和高度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full width with wrapped height, anchored to the bottom edge and animated with
        // PopupAnimation.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();

    }

    /**
     * 根据当前的年、月，动态更新日期（某月有31、30、29、28天之分）
     * @param context 上下文
     * @param year 要显示的年
     * @param month 要显示的月份
     * @param dayWheel 要显示的天数控件
     */
    public static void updateDays(Context context, WheelView year, WheelView month, WheelView dayWheel) {

        // Builds a calendar on the 1st of the selected year and month. Because Calendar resolves
        // its fields together, setting DATE to 1 keeps today's day, such as 31, from rolling a
        // 30-day month into the next month before getActualMaximum reads the length.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1900 + year.getCurrentItem());
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        calendar.set(Calendar.DATE, 1);

        // Gives 28 to 31 for the selected month, e.g. 29 for February of a leap year.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 当前月的天数
        DateWheelAdapter dayAdapter = new DateWheelAdapter(context, 1, maxDays, calendar.get(Calendar.DATE) - 1, dayWheel);
        dayWheel.setViewAdapter(dayAdapter);

        // Keeps the selected day but clamps it to the month's length: day 31 moving to a 30-day
        // month becomes 30, at index 29.
        int curr = Math.min(maxDays,dayWheel.getCurrentItem() + 1);
        // Set before the wheel moves, so a listener the move fires has the last word.
        selectedDay = curr < 10 ? "0" + curr : String.valueOf(curr);
        dayWheel.setCurrentItem(curr - 1);
    }


    /**
     * 高亮当前选中项的数字适配器
     */
    private static class DateWheelAdapter extends NumericWheelAdapter {
        /**
         * currentIndex holds the index last passed to getItem; configureTextView compares it with
         * the wheel's current item to style that row. initialValue is stored but not read in this
         * class.
         */
        int initialValue, currentIndex;
        WheelView wheelView;

        public DateWheelAdapter(Context context, int minValue, int maxValue, int initialValue, WheelView wheelView) {
            super(context, minValue, maxValue);
            this.initialValue = initialValue;
            this.wheelView = wheelView;
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            // The selected row is drawn at size 17 in its own colour; every other row is drawn at
            // size 15 in a second colour.
            if (wheelView.getCurrentItem() == currentIndex) {
                view.setTextColor(0xFFF42C2C);
                view.setTextSize(17);
            } else {
                view.setTextColor(0xFF6C6C6C);
                view.setTextSize(15);
            }
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            // Recorded before delegating, so any styling the superclass applies while building
            // this row reads this row's index.
            currentIndex = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * 确认接口
     */
    public interface PositiveOnClick{
        void onPositiveClick(String date);
    }

    /**
     * 弹出Item选项
     * @param context The Context the view is running in
     * @param title The title of the item
     * @param one The title of the item
     * @param two The title of the item
     * @param listener The listener of choice
     */
    public static void choiceItem(Context context, int title, int one, int two, final OnItemClickListener listener){
        // title, one and two are string resource ids resolved with getString. Each option calls
        // its callback when a listener is given, then dismisses. The dialog sits full width at the
        // bottom, like the date picker.
        final Dialog dialog = new Dialog(context, R.style.dialog_style);
        View choiceView = LayoutInflater.from(context).inflate(R.layout.dialog_choice_layout, null);
        TextView titleText = (TextView) choiceView.findViewById(R.id.txt_title);
        TextView oneText = (TextView) choiceView.findViewById(R.id.txt_one);
        TextView twoText = (TextView) choiceView.findViewById(R.id.txt_two);

        titleText.setText(context.getString(title));
        oneText.setText(context.getString(one));
        twoText.setText(context.getString(two));

        oneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null){
                   listener.onOneClick();
               }
                dialog.dismiss();
            }
        });
        twoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (listener != null){
                   listener.onTwoClick();
               }
                dialog.dismiss();
            }
        });

        dialog.setContentView(choiceView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setWindowAnimations(R.style.PopupAnimation);
        dialog.show();
    }

    /**
     * Chioce view listener
     */
    public interface OnItemClickListener{
        void onOneClick();
        void onTwoClick();
    }

}
