/*
 * Shows the signed-in user's blocked users as a paged list and lets them open a user's profile or
 * take a user off the list. Pages of 30 are counted from 1. loadBlackList sends the request, and
 * handleBlackList either replaces the rows (page 1) or appends them, then moves the shared page
 * counter forward. Pull-to-refresh, retry and removing the last row each set page back to 1 before
 * reloading. Removal calls the server first and drops the matching row only after the call
 * succeeds.
 */
package cn.telbero.cinema.user.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.FriendsInfoActivity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.notice.activity.BaseMessageRecyclerViewTitleActivity;
import cn.telbero.cinema.user.adapter.BlackListAdapter;
import cn.telbero.cinema.user.bean.AddBlackListBean;
import cn.telbero.cinema.user.bean.BlackListBean;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.view.dividerliner.RecyclerItemVerticalDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 黑名单列表
 */

public class BlackListActivity extends BaseMessageRecyclerViewTitleActivity {

    private BlackListAdapter blackListAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.black_list));

        RecyclerItemVerticalDecoration itemDecoration =
                new RecyclerItemVerticalDecoration(this,
                        1,
                        ContextCompat.getColor(this, R.color.color_1c1c1c));
        recyclerView.addItemDecoration(itemDecoration);
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh starts again from the first page. Load-more reuses the page value that
                // the last successful response already moved forward.
                page = 1;
                loadBlackList();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadBlackList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        blackListAdapter = new BlackListAdapter(R.layout.item_black_list);
        recyclerView.setAdapter(blackListAdapter);
        blackListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.img_user_header:
                        // The tapped row's user id goes to the profile screen as the
                        // COMMENT_USER_ID extra.
                        startActivity(new Intent(BlackListActivity.this, FriendsInfoActivity.class)
                                .putExtra("COMMENT_USER_ID", blackListAdapter.getData().get(position).getUserId()));
                        break;
                    case R.id.tv_action:
                        //仅仅从黑名单移除
                        removeBlackUser(position);
                        break;
                }
            }
        });
        blackListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        loadBlackList();
    }

    /**
     * 获取黑名单列表
     */
    private void loadBlackList() {
        // Only first-page loads show the blocking progress dialog; later pages do not.
        if (page == 1) {
            showProgressDialog(this);
        }
        // Asks for 30 entries of the signed-in user's blacklist at the current page.
        RequestManager.get_blacklist_user_info(UserInfoGlobal.getInstance().getUserId(), page, 30, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleBlackList((BlackListBean) baseEntity);
            }

            @Override
            public void onFailed(String message) {
                // Only the progress indicators are stopped here. page stays as it was, so the next
                // load-more asks for the same page again.
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                // When no rows are shown yet, the full-screen retry state replaces the list.
                // Otherwise a toast appears and the rows already loaded stay visible.
                if (blackListAdapter.getData().size() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * On page 1, a null or empty response shows the empty state. On later pages, an empty response
     * marks that there is no more data. page is increased in every case: if page 3 comes back
     * empty, no-more-data is set and page becomes 4.
     */
    public void handleBlackList(BlackListBean blackListBean) {
        dismissProgressDialog();
        if (page == 1) {
            if (blackListBean != null && blackListBean.getContent() != null && blackListBean.getContent().size() > 0) {
                stateView.showContent();
                blackListAdapter.setNewData(blackListBean.getContent());
            } else {
                stateView.showEmpty();
            }
            // Turns load-more back on after a refresh, since an earlier page may have set
            // no-more-data.
            refresh_layout.setNoMoreData(false);
            refresh_layout.finishRefresh();
        } else {
            if (blackListBean != null && blackListBean.getContent() != null && blackListBean.getContent().size() > 0) {
                blackListAdapter.addData(blackListBean.getContent());
            } else {
                refresh_layout.setNoMoreData(true);
            }
            refresh_layout.finishLoadMore();
        }
        page++;
    }

    /**
     * 将用户从黑名单移除
     *
     * @param position
     */
    private void removeBlackUser(final int position) {
        final int userId = blackListAdapter.getData().get(position).getUserId();
        // Sends the signed-in user's id, the target user's id and the fixed argument "2" to the
        // add-or-delete endpoint.
        RequestManager.add_or_del_black_user(UserInfoGlobal.getInstance().getUserId(),
                userId,
                "2", new ObserverCallback() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        // The row is looked up by user id, since the list may have changed since
                        // the tap.
                        for (int i = 0; i < blackListAdapter.getData().size(); i++) {
                            // If no row has that user id any more, nothing is removed and no
                            // reload happens.
                            if (blackListAdapter.getData().get(i).getUserId() == userId) {
                                handleRemoveResult((AddBlackListBean) baseEntity, i);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        // On failure the server's message is shown and the row stays in the list.
                        ToastUtil.showToast(message, 2000);
                    }
                });
    }

    /**
     * Removes the row only on the device, with no new request. Only when the list becomes empty is
     * page set back to 1 and the list reloaded, which shows either the empty state or rows that
     * exist on the server.
     */
    public void handleRemoveResult(AddBlackListBean addBlackListBean, int position) {
        blackListAdapter.remove(position);
        if (blackListAdapter.getData().size() == 0) {
            page = 1;
            loadBlackList();
        }
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_black_list_bg;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_black_list;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void retry() {
        // Retry starts from page 1 so that handleBlackList replaces the rows rather than appending
        // to them.
        page = 1;
        loadBlackList();
    }
}
