/*
 * Lays out the episodes of a series as a grid of numbered cells and tracks which one is selected.
 * SeriesAdapter draws each PumpkinSeries, greying out entries whose sId is 0 and marking cached
 * ones, while the view keeps currentPosition and previousPosition. Taps, setSelect and next all
 * pass through setSelectInside. It skips disabled or already selected entries and selects only
 * when the entry is cached or the network is up; otherwise it reports onSelectNoCacheNoNetwork.
 * setDefaultSelect marks an entry without any callback, and loadSeriesData supplies the list the
 * other methods read.
 */
package cn.welrafen.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.R;
import cn.welrafen.entity.PumpkinSeries;

import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;

import java.util.List;

public class SeriesGridView extends GridView {

    private SeriesAdapter adapter;
    /**
     * Index into adapter.items of the selected entry. It is -1 until something is selected, and
     * loadSeriesData does not reset it.
     */
    private int currentPosition = -1;
    /**
     * The selection before the last selectAt, which resetSeriesPosition goes back to;
     * setDefaultSelect leaves it untouched.
     */
    private int previousPosition = -1;

    private OnSelectListener selectListener;

    public SeriesGridView(Context context) {
        super(context);
        setupAdapter();
    }

    public SeriesGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter();
    }

    public SeriesGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAdapter();
    }

    /**
     * Stores the caller's list object itself, so changes made to that list show up on the next
     * refresh.
     */
    public void loadSeriesData(List<PumpkinSeries> infos) {
        adapter.items = infos;
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化 adapter
     */
    private void setupAdapter() {
        adapter = new SeriesAdapter(getContext());
        setAdapter(adapter);
        // onItemClick is reported for every tap, including disabled entries and the one already
        // selected, before the selection rules run.
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (selectListener != null) {
                    selectListener.onItemClick(adapter.items.get(position));
                }
                setSelectInside(position);
            }
        });
    }

    private void checkAdapter(String errorMsg) {
        // Throws NullPointerException carrying errorMsg when there is no list to search.
        if (adapter == null || adapter.items == null) throw new NullPointerException(errorMsg);
    }

    private void setSelectInside(int position) {
        // An sId of 0 marks an entry that cannot be played, so it is never selected here.
        if (adapter.items.get(position).getsId() == 0) {
            return;
        }
        if (currentPosition == position)
            return;

        boolean isCache = adapter.items.get(position).isCache();
        Log.d("SeriesGridView ", String.valueOf("huan cun ? " + isCache));
        // Cached entries can be selected offline, while uncached ones need the network. Without it
        // the listener gets onSelectNoCacheNoNetwork and the selection stays where it was.
        if (isCache) {
            selectAt(position);
        } else {
            // 网络是否可用
            if (PumpkinNetObserved.getInstance().netWorkIsAvailable()) {
                selectAt(position);
            } else if (selectListener != null) {
                selectListener.onSelectNoCacheNoNetwork(adapter.items.get(position));
            }
        }
    }

    /**
     * Selects without any checks: moves the current index into previousPosition, redraws the grid
     * and fires onSelected.
     */
    private void selectAt(int position) {
        previousPosition = currentPosition;
        currentPosition = position;
        adapter.setSelect(currentPosition);
        if (selectListener != null) {
            selectListener.onSelected(adapter.items.get(position));
        }
    }

    /**
     * 设置当前的选项，触发onSelected回调
     *
     * @param seriesNo 集数
     */
    public void setSelect(int seriesNo) {

        // Series number 0 is ignored. Otherwise the first entry whose sNo matches goes through the
        // same checks as a tap, so it may not be selected offline, and no match does nothing.
        if (seriesNo == 0) return;

        checkAdapter(SeriesGridView.class.getSimpleName() + " 中的 setSelect 方法 不能遍历一个空的adapter 或者 adapter的list");

        for (int i = 0; i < adapter.items.size(); ++i) {
            if (adapter.items.get(i).getsNo() == seriesNo) {
                setSelectInside(i);
                break;
            }
        }
    }

    /**
     * 默认选中了之后不触发回调，单纯的选中
     * setSelect  和进入页面时的setSelect 唯一的区别就是 这个不去触发 回调
     */
    public void setDefaultSelect(int trSeriesNo) {
        if (trSeriesNo == 0) return;
        checkAdapter(SeriesGridView.class.getSimpleName() + " 中的 setSelect 方法 不能遍历一个空的adapter 或者 adapter的list");
        for (int i = 0; i < adapter.items.size(); ++i) {
            if (adapter.items.get(i).getsNo() == trSeriesNo) {
                // Sets the index without touching previousPosition and without the sId, cache or
                // network checks.
                currentPosition = i;
                adapter.setSelect(i);
                break;
            }
        }
    }

    /**
     * 退回到上一个选中位置
     */
    public void resetSeriesPosition() {
        // Only the highlight moves back; currentPosition keeps the newer index.
        adapter.setSelect(previousPosition);
    }

    /**
     * 选中当前位置的下一集
     */
    public void next() {

        if (adapter.items == null) {
            return;
        }

        // With nothing selected (-1) this moves to the first entry, and at the last entry it does
        // nothing. The move still goes through the sId, cache and network checks.
        if (currentPosition < adapter.items.size() - 1) {
            setSelectInside(currentPosition + 1);
        }

    }

    /**
     * 下一集是否已经缓存
     *
     * @return true 已缓存，否则 false
     */
    public boolean nextIsCache() {
        if (adapter.items == null) return false;
        if (currentPosition < adapter.items.size() - 1) {
            int nextPos = currentPosition + 1;
            // Looks the next entry up again by its sNo through seriesIsCache.
            return seriesIsCache(adapter.items.get(nextPos).getsNo());
        }
        return false;
    }

    public boolean isLastSeries() {
        // Having no adapter or no list counts as being on the last series.
        if (adapter == null || adapter.items == null) {
            return true;
        }
        // With a list of 5, index 4 gives true and -1 gives false. An index of 5 or more, which
        // can remain after a shorter list is loaded, throws.
        if (currentPosition < adapter.items.size()) {
            return currentPosition == adapter.items.size() - 1;
        } else {
            throw new ArrayIndexOutOfBoundsException("currentPosition = " + currentPosition + " && adapter.list.size() = " + adapter.items.size());
        }
    }

    /**
     * series序号对应的视频，是否已经缓存
     *
     * @param seriesNo 集数
     * @return true 已缓存，否则 false
     */
    public boolean seriesIsCache(int seriesNo) {

        // True if any entry with this sNo is marked cached; an unknown number gives false. It
        // needs a loaded list.
        boolean isCache = false;

        for (int i = 0; i < adapter.items.size(); ++i) {
            if (adapter.items.get(i).getsNo() == seriesNo && adapter.items.get(i).isCache()) {
                isCache = true;
                break;
            }
        }

        return isCache;
    }

    public static class SeriesAdapter extends BaseAdapter {
        int selectedPosition = -1;

        List<PumpkinSeries> items;
        LayoutInflater inflater;


        Drawable normalBackground;
        Drawable selectedBackground;
        Drawable disabledBackground;

        SeriesAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            normalBackground = ContextCompat.getDrawable(context, R.drawable.corners_series_normal_bg);
            selectedBackground = ContextCompat.getDrawable(context, R.drawable.corners_series_select_bg);
            disabledBackground = ContextCompat.getDrawable(context, R.drawable.corners_series_can_not_select_bg);

        }

        public void setSelect(int index) {
            // Skips the full redraw when the index has not changed.
            if (index == selectedPosition) return;
            selectedPosition = index;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SeriesHolder holder = null;
            if (convertView == null) {
                holder = new SeriesHolder();
                convertView = inflater.inflate(R.layout.item_series, parent, false);
                holder.numberView = (TextView) convertView.findViewById(R.id.tv_series_no);
                holder.cacheFlag = (ImageView) convertView.findViewById(R.id.img_already_cache_flag);
                convertView.setTag(holder);
            } else {
                holder = (SeriesHolder) convertView.getTag();
            }

            holder.numberView.setText(String.valueOf(items.get(position).getsNo()));
            Log.d("SeriesGridView ", items.get(position).toString());

            // 判断seriesID是否为0，如果为0 则不显示，不能播放，否则正常显示
            if (items.get(position).getsId() == 0) {
                // Disabled cells get the grey look and no cache mark, whether or not they are
                // selected.
                holder.numberView.setBackground(disabledBackground);
                holder.numberView.setTextColor(Color.parseColor("#5f5f5f"));
                holder.cacheFlag.setVisibility(View.INVISIBLE);
            } else {
                // Background, text colour and cache mark are all set on each bind because cells
                // are recycled.
                holder.numberView.setBackground(normalBackground);
                if (selectedPosition == position) {
                    // 如果是选中的
                    holder.numberView.setBackground(selectedBackground);
                    holder.numberView.setTextColor(Color.parseColor("#f42c2c"));
                } else {
                    holder.numberView.setBackground(normalBackground);
                    holder.numberView.setTextColor(Color.parseColor("#efefef"));
                }
                boolean isCache = items.get(position).isCache();
                holder.cacheFlag.setVisibility(isCache ? View.VISIBLE : View.INVISIBLE);
            }
            return convertView;
        }

        private static class SeriesHolder {
            TextView numberView;
            ImageView cacheFlag;
        }
    }

    /**
     * onItemClick fires on every tap, and onSelected only when selectAt actually changes the
     * selection.
     */
    public interface OnSelectListener {
        /**
         * 点击列表中 选中的回调
         *
         * @param info 返回当前选中
         */
        void onSelected(PumpkinSeries info);

        /**
         * 点击列表中 选中的回调,
         *
         * @param info 返回当前选中
         */
        void onItemClick(PumpkinSeries info);

        /**
         * 需要切换的集未被缓存，且没有网络状态
         */
        void onSelectNoCacheNoNetwork(PumpkinSeries pumpkinSeries);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }


}
