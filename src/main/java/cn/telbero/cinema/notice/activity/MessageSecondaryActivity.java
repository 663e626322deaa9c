/*
 * Base screen for secondary message lists that loads notices page by page, thirty per request,
 * into a subclass-owned adapter. initData creates the adapter, shows a progress dialog and calls
 * refresh, which resets page to 1 and calls getData. Pull-to-refresh and retry also go through
 * refresh, while load-more calls getData with the current page. The shared page counter advances
 * only after a successful response, so a failed request is retried with the same page. Subclasses
 * supply the request type, data insertion, row count, empty-state assets and the read-marking step
 * run after page one.
 */
package cn.telbero.cinema.notice.activity;

import android.support.v4.content.ContextCompat;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.notice.bean.SystemNoticeListBean;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.view.dividerliner.RecyclerViewItemDecoration;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 消息二级列表界面父类
 */
public abstract class MessageSecondaryActivity extends BaseTitleRecyclerViewActivity {
    private static final String TAG = "MessageSecondaryActivity";

    /**
     * Starting at page 1 makes the first load take the refresh branch and show the progress
     * dialog.
     */
    public MessageSecondaryActivity() {
        page = 1;// 初始页码为1
    }

    /**
     * 重新刷新
     */
    @Override
    protected void retry() {
        // A retry reloads from page one instead of resuming the failed page.
        super.retry();
        refresh();
    }

    @Override
    public void initView() {
        super.initView();

        // 分割线
        RecyclerViewItemDecoration recyclerViewItemDecoration = getRecyclerViewItemDecoration();
        // Dividers are one dp high in the 222222 color; subclasses can override the factory above.
        recyclerView.addItemDecoration(recyclerViewItemDecoration);

        // 刷新
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // No reset here: page already points past the last loaded page.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // 刷新
                refresh();
            }
        });
    }

    /**
     * 获取分割线
     * @return
     */
    protected RecyclerViewItemDecoration getRecyclerViewItemDecoration()
    {
        // 分割线
        return new RecyclerViewItemDecoration(AppUtil.dp2px(this, 1.0F), ContextCompat.getColor(this, R.color.color_222222));
    }

    /**
     * 刷新
     */
    protected void refresh() {
        // With page at 1, handleNoticeList replaces the list instead of appending.
        this.page = 1;
        getData();
    }

    @Override
    public void initData() {
        super.initData();

        // The adapter must exist before refresh, because the response callbacks write into it.
        instanceAdapter();

        // 等待环显示
        if (page == 1) {
            showProgressDialog(this);
        }

        refresh();
    }

    /**
     * 实例化adapter
     */
    abstract protected void instanceAdapter();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    /**
     * 获取数据
     */
    protected void getData() {
        Log.d(TAG, "getData");
        // 请求数据
        RequestManager.get_notify_summary(UserInfoGlobal.getInstance().getUserId(), getParamsType(), page, 30, new ObserverCallback(this) {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleNoticeList((SystemNoticeListBean) baseEntity);
            }

            /**
             * 处理数据
             *
             * @param systemNoticeListBean
             */
            public void handleNoticeList(SystemNoticeListBean systemNoticeListBean) {
                dismissProgressDialog();

                // Page 1 means a refresh: replace the rows, or show the empty view when the
                // content is null or empty.
                if (page == 1) {
                    if (systemNoticeListBean != null && systemNoticeListBean.getContent() != null &&
                            systemNoticeListBean.getContent().size() > 0) {
                        stateView.showContent();
                        setNewData(systemNoticeListBean);
                    } else {
                        stateView.showEmpty();
                    }

                    // 刷新完毕
                    refresh_layout.setNoMoreData(false);
                    // Load-more was re-enabled just above, since an earlier empty page may have
                    // disabled it; read-marking below runs on every page-one response, even an
                    // empty one.
                    refresh_layout.finishRefresh();
                    // 设置未读消息显示已读
                    messageIsReadied();
                } else {
                    // 加载更多
                    if (systemNoticeListBean != null && systemNoticeListBean.getContent() != null &&
                            systemNoticeListBean.getContent().size() > 0) {
                        // A non-empty later page is appended; an empty one means the end, so
                        // load-more is turned off.
                        addData(systemNoticeListBean);
                    } else {
                        refresh_layout.setNoMoreData(true);
                    }

                    refresh_layout.finishLoadMore();
                }
                // Advances even after an empty page, e.g. after page 1 loads, page is 2; after
                // page 2 loads, page is 3.
                page++;
            }

            // Stops both refresh indicators without touching page, so the next attempt requests
            // the same page.
            @Override
            public void onFailed(String msg) {
                // 刷新完毕
                dismissProgressDialog();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                // With no rows on screen the retry view replaces the list; otherwise the loaded
                // rows stay and only a toast is shown.
                if (getDataCount() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, 0);
                }
            }
        });
    }

    /**
     * 设置新数据
     *
     * @param systemNoticeListBean
     */
    abstract protected void setNewData(SystemNoticeListBean systemNoticeListBean);

    /**
     * 添加数据
     *
     * @param systemNoticeListBean
     */
    abstract protected void addData(SystemNoticeListBean systemNoticeListBean);

    /**
     * 获取数据个数
     *
     * @return
     */
    abstract protected int getDataCount();

    /**
     * 消息阅读完毕
     */
    abstract protected void messageIsReadied();

    /**
     * 获取参数类型
     * @return
     */
    abstract protected String getParamsType();
}
