/*
 * Base fragment that inflates the subclass layout but puts off initView, state view setup and
 * initData until the view exists and the fragment is visible to the user. That work runs once for
 * each created view. Visibility changes from setUserVisibleHint and view creation both go through
 * loadIfVisible. onDestroyView resets the flags, so a recreated view is set up again. The class
 * also owns the loading dialog used on retry, dismisses it on stop, and clears Glide's memory
 * cache on destroy.
 */
package cn.telbero.cinema.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.cinema.view.customdialog.LoadingDialog;
import cn.telbero.cinema.view.stateview.StateView;

import com.bumptech.glide.Glide;
import com.belrafen.vcinemalibrary.base.BaseFragment;

public abstract class BaseFragment2 extends BaseFragment {
    protected StateView stateView;
    private LoadingDialog loadingDialog = null;
    protected View view;
    //视图是否已创建
    protected boolean isInit = false;
    /**
     * True once a load has run while visible; it tells loadIfVisible to call stopLoad when the
     * fragment is hidden.
     */
    protected boolean isLoad = false;
    private boolean firstLoad = true;//第一次加载

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the view is returned, so a visibility change arriving after this point is no
        // longer skipped.
        isInit = true;
        view = inflater.inflate(getLayoutId(), container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears Glide's whole memory cache, not only the images this fragment loaded.
        Glide.get(getActivity()).clearMemory();
    }

    /**
     * 可见性变化时尝试加载，视图尚未创建时跳过
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        // setUserVisibleHint can arrive before onCreateView. Skipping here leaves the first load
        // to onViewCreated.
        if (!isInit) {
            return;
        }
        //这里做了两个判断，一个是当前Fragment是否可见，还有一个Fragment是否有变量记录是否需要加载
        if (getUserVisibleHint()) {
            // Called on every visible hint; firstLoad makes its body run only the first time for
            // each view.
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            // Example: shown gives lazyLoad and isLoad true; hidden then calls stopLoad; hidden
            // again calls stopLoad again, because isLoad is only cleared in onDestroyView.
            stopLoad();
        }
    }

    /**
     * 停止加载数据
     */
    protected void stopLoad() {

    }

    protected void lazyLoad() {
        // Runs at most once per created view. firstLoad is reset in onDestroyView, so a recreated
        // view gets its own initView.
        if (firstLoad) {
            // initView gets the view stored in onCreateView, and the state view is set up before
            // initData so initData can use stateView.
            initView(view);
            setupStateView();
            initData();
        }
        firstLoad = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing all three flags makes the next created view wait for visibility and run its
        // full setup again.
        isInit = false;
        isLoad = false;
        firstLoad = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes a retry dialog when the fragment stops, so it does not stay up over the stopped
        // screen.
        dismissProgressDialog();
    }

    protected abstract View getStateViewRetryView();

    /**
     * 获取布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化View
     */
    public abstract void initView(View view);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs before super.onViewCreated; the view field is already set by onCreateView, so a
        // fragment that is already visible is initialized here.
        loadIfVisible();
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 判断是否需要重新加载
     */
    protected boolean isNeedRetryLoading() {
        // Default false, so retry taps show and dismiss no dialog unless a subclass opts in.
        return false;
    }

    /**
     * 重试方法 自己定义
     */
    protected abstract void retry();

    private void setupStateView() {
        if (null != getStateViewRetryView()) {
            // getStateViewRetryView is called twice, so it should return the same view both times;
            // returning null skips the state view entirely.
            stateView = StateView.inject(getStateViewRetryView());
            stateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
                @Override
                public void onLoadingAtFrontRetry() {
                    if (isNeedRetryLoading()) {
                        showProgressDialog(getActivity());
                    }
                }

                @Override
                public void onRetryClick() {
                    if (isNeedRetryLoading()) {
                        dismissProgressDialog();
                    }
                    // retry runs on every retry tap, whether or not a dialog was involved.
                    retry();
                }
            });
        }
    }

    public void showProgressDialog(Context context) {
        // Each call creates a new dialog and replaces the field, so dismissProgressDialog only
        // reaches the latest one.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

    }

    public void dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
