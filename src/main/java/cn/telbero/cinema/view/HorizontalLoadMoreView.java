package cn.telbero.cinema.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import cn.telbero.cinema.R;

/**
 * The load-more footer of a horizontal movie row: a narrow column at the row's end that shows
 * loading, failed (tap to retry) or the end of the list.
 */
public class HorizontalLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.views_horizontal_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.views_load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.views_load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.views_load_more_end;
    }
}
