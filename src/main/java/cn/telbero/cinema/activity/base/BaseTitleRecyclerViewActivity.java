/*
 * Base activity for titled list screens. initView finds the refresh layout and the list, then
 * gives the list the layout manager from getLayoutManager. initData hooks the inherited state view
 * so its empty page shows the image and tip from two overridable getters. Subclasses can swap the
 * layout, the list id, the layout manager and the empty-page content by overriding the small
 * getters.
 */
package cn.telbero.cinema.activity.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.view.stateview.StateView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Desction:带标题的RecyclerViewActivity
 */

public abstract class BaseTitleRecyclerViewActivity extends BaseTitleActivity {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refresh_layout;
    /**
     * Starts at 0 and is never advanced here, so subclasses that page through data keep it
     * themselves.
     */
    protected int page = 0;

    @Override
    public void initView() {
        refresh_layout = findViewById(R.id.refresh_layout);
        // The layout must contain a view with this id, because setLayoutManager is called on the
        // result directly.
        recyclerView = findViewById(getRecyclerViewId());
        // Overriding getLayoutManager, for example to return a grid, takes effect here, before any
        // adapter is attached.
        recyclerView.setLayoutManager(getLayoutManager());
    }

    protected RecyclerView.LayoutManager getLayoutManager(){
        return new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
    }

    @Override
    public void initData() {
        // stateView is inherited; when it is null, the empty-page customizing is skipped.
        if (stateView != null) {
            stateView.setOnInflateListener(new StateView.OnInflateListener() {
                @Override
                public void onInflate(int viewStatus, View view) {
                    // 0: 空页面
                    if (viewStatus == 0) {
                        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
                        imageView.setImageResource(getEmptyViewRes());

                        TextView textView = (TextView) view.findViewById(R.id.textView);
                        // getEmptyViewTip returns a string resource id, which is resolved to text
                        // here.
                        textView.setText(getResources().getString(getEmptyViewTip()));
                    }
                }
            });
        }
    }

    protected int getEmptyViewRes(){
        return R.drawable.img_no_net;
    }

    protected int getEmptyViewTip(){
        return R.string.sample_empty_view_tips;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_title_recycler_view;
    }

    protected int getRecyclerViewId() {
        return R.id.recyclerView;
    }
}
