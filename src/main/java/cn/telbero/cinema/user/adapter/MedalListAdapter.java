/*
 * Shows medal categories, each with its name, earned count, total, and a swipeable pager of that
 * category's medals. paginate cuts the medal list into pages of pageSize items. Each page is drawn
 * as a three-column grid by a fresh inner MedalSubAdapter. Taps on a medal go to the listener set
 * through setOnSubItemClickListener, which is read when the tap happens, so it can be set after
 * binding.
 */
package cn.telbero.cinema.user.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.user.bean.MedalListBean;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.view.dividerliner.RecyclerItemGridColumn_3_Decoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhengsr.viewpagerlib.bean.PageBean;
import com.zhengsr.viewpagerlib.callback.PageHelperListener;
import com.zhengsr.viewpagerlib.indicator.NormalIndicator;
import com.zhengsr.viewpagerlib.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

public class MedalListAdapter extends BaseQuickAdapter<MedalListBean.ContentBean.MedalCatgEntityListBean, BaseViewHolder> {

    private static final String TAG = "MedalListAdapter";

    private OnSubItemClickListener subItemClickListener;

    public void setOnSubItemClickListener(OnSubItemClickListener subItemClickListener) {
        this.subItemClickListener = subItemClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalListBean.ContentBean.MedalCatgEntityListBean item) {
        helper.setText(R.id.tv_name, String.valueOf(item.getMedalCatgName()))
                .setText(R.id.tv_get, String.valueOf(item.getMovieHonorsCount()))
                .setText(R.id.tv_all, String.valueOf(item.getMovieHonorsTotal()));
        // A null medal list yields no pages, which leaves the indicator visible over an empty
        // pager; an empty list yields one empty page and hides it.
        List<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>> lists = paginate(item.getMedalList());

        BannerViewPager bannerViewPager = helper.getView(R.id.viewPager);
        NormalIndicator normalIndicator = helper.getView(R.id.indicator);
        // The indicator is hidden only when there is exactly one page, and shown again
        // otherwise.
        if (lists != null && lists.size() == 1) {
            normalIndicator.setVisibility(View.INVISIBLE);
        } else {
            normalIndicator.setVisibility(View.VISIBLE);
        }
        // Each page view is filled in getItemView with that page's sublist; the indicator is
        // linked through the PageBean.
        bannerViewPager.setPageListener(
                new PageBean.Builder<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>>()
                        .setDataObjects(lists)
                        .setIndicator(normalIndicator)
                        .builder(), R.layout.item_medal_pager, new PageHelperListener<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>>() {
                    @Override
                    public void getItemView(View itemView, List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> data) {
                        RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
                        // With pageSize 6, a full page fills two rows of three.
                        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                        recyclerView.addItemDecoration(new RecyclerItemGridColumn_3_Decoration(mContext, 20
                                , ContextCompat.getColor(mContext, R.color.transparent)));


                        final MedalSubAdapter medalSubAdapter = new MedalSubAdapter(R.layout.item_medal_list_sub_medal, data);
                        recyclerView.setAdapter(medalSubAdapter);
                        medalSubAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                if (null != subItemClickListener) {
                                    // Position is within this page's sublist, so the listener gets
                                    // the medal tapped on this page, not an index into the whole
                                    // category.
                                    subItemClickListener.onSubItemClick(medalSubAdapter.getData().get(position));
                                } else {
                                    return;
                                }
                            }
                        });

                    }
                });


    }

    /**
     * Splits data into consecutive chunks of pageSize in order, with the last chunk taking the
     * remainder. With pageSize 6 and 14 items, 14 % 6 = 2, so 14/6 + 1 = 3 pages hold indexes 0–5,
     * 6–11 and 12–13. With 12 items there are 2 full pages. With fewer than 6 items, the list
     * passed in is itself the only page.
     */
    private List<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>> paginate(List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> data) {

        List<List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem>> lists = new ArrayList<>();
        if (data == null) {
            lists.clear();
        } else if (data.size() < pageSize) {
            lists.add(data);
        } else {

            if (data.size() % pageSize != 0) {


                // Each pass rescans every item. For every page but the last, the first condition
                // takes indexes 6i to 6i+5; on the last pass, where i equals size/pageSize, the
                // second condition takes everything from 6i to the end.
                for (int i = 0; i < (data.size() / pageSize + 1); i++) {
                    List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> measureList = new ArrayList<>();
                    for (int j = 0; j < data.size(); j++) {

                        if (j < (i + 1) * pageSize && j >= pageSize * i) {
                            // Leaves the last pass to the branch below, so the remainder items are
                            // added once, not twice.
                            if (i != (data.size() / pageSize)) {
                                measureList.add(data.get(j));
                            }
                        }
                        if (i == (data.size() / pageSize)) {
                            if (j >= pageSize * i) {
                                measureList.add(data.get(j));
                            }
                        }

                    }
                    lists.add(measureList);
                }

            } else {
                for (int i = 0; i < (data.size() / pageSize); i++) {
                    List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> measureList = new ArrayList<>();
                    for (int j = 0; j < data.size(); j++) {

                        if (j < (i + 1) * pageSize && j >= pageSize * i) {
                            measureList.add(data.get(j));
                        }

                    }
                    lists.add(measureList);
                }
            }
        }

        return lists;
    }

    public interface OnSubItemClickListener {
        void onSubItemClick(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem subBean);
    }

    public MedalListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Read by paginate. It is set at construction, before any bind. Changing it changes the page
     * length and, with the 3-column grid, the rows per page.
     */
    private int pageSize = 6;

    /**
     * One is built per pager page, with that page's sublist as its data. It draws only the honor
     * image, the same way MedalAdapter does.
     */
    class MedalSubAdapter extends BaseQuickAdapter<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem, BaseViewHolder> {


        private MedalSubAdapter(int layoutResId, @Nullable List<MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem item) {
            GlideUtils.loadImageViewLoadingFitCenterSaveDisk(mContext
                    , item.getHonorImg()
                    , ((ImageView) helper.getView(R.id.imageView))
                    , R.drawable.img_medal_default
                    , R.drawable.img_medal_default
            );
        }
    }
}
