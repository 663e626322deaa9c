/*
 * Lazy-loading fragment built on a shared layout holding a RecyclerView, by default wrapped in a
 * SmartRefreshLayout. Subclasses override hooks for the RecyclerView id, the layout manager, the
 * divider height and colour, and the empty page image and text. Views are looked up in initView,
 * which BaseFragment2 runs on first visibility, so recyclerView and refresh_layout are null until
 * then. initData then adjusts the state view's empty page.
 */
package cn.telbero.cinema.activity.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.view.dividerliner.RecyclerItemVerticalDecoration;
import cn.telbero.cinema.view.stateview.StateView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class BaseRecyclerViewFragment extends BaseFragment2 {
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refresh_layout;
    /**
     * Only read here; subclasses set it around their own page requests.
     */
    protected boolean pageDataIsLoading;//pageIsLoading
    private boolean nestedScrollingEnabled = true;
    protected int page = 0;

    public boolean isPageDataIsLoading() {
        return pageDataIsLoading;
    }


    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        this.nestedScrollingEnabled = nestedScrollingEnabled;
        // Before the fragment is first shown, recyclerView is null and initView applies the stored
        // flag.
        if (recyclerView != null) {
            recyclerView.setNestedScrollingEnabled(this.nestedScrollingEnabled);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler_view;
    }

    @Override
    public void initView(View view) {
        if (openSmartRefreshLayout()) {
            // refresh_layout stays null when a subclass returns false from openSmartRefreshLayout.
            refresh_layout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        }
        recyclerView = (RecyclerView) view.findViewById(getRecyclerViewId());
        // Applies any flag stored earlier through setNestedScrollingEnabled.
        recyclerView.setNestedScrollingEnabled(nestedScrollingEnabled);
        recyclerView.setLayoutManager(getLayoutManager());

        // initView runs once for each created view, so each RecyclerView gets one divider, 2 dp
        // and black by default.
        recyclerView.addItemDecoration(new RecyclerItemVerticalDecoration(getContext(),
                getItemDecorationHeightDp(), getItemDecorationColor()));

    }

    protected int getRecyclerViewId() {
        return R.id.recyclerView;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * 默认使用刷新布局
     */
    protected boolean openSmartRefreshLayout() {
        return true;
    }

    protected int getItemDecorationHeightDp() {
        return 2;
    }

    protected int getItemDecorationColor() {
        return R.color.black;
    }

    @Override
    public void initData() {
        //空页面 自定义（自行修改）
        if (stateView != null) {
            stateView.setOnInflateListener(new StateView.OnInflateListener() {
                @Override
                public void onInflate(int viewType, View inflatedView) {
                    // Only inflated views of type 0 get the custom image and text; other states
                    // stay as StateView inflates them.
                    if (viewType == 0) {
                        ImageView imageView = (ImageView) inflatedView.findViewById(R.id.imageView);
                        TextView textView = (TextView) inflatedView.findViewById(R.id.textView);
                        imageView.setImageResource(getEmptyViewRes());
                        textView.setText(getResources()
                                .getString(getEmptyViewTip()));
                    }
                }
            });
        }
    }

    protected int getEmptyViewTip() {
        return R.string.sample_empty_view_tips;
    }

    protected int getEmptyViewRes() {
        return R.drawable.img_no_net;
    }
}
