/*
 * Shows all medals, grouped by category, for the user whose id arrives as the COMMENT_USER_ID
 * intent extra. The header shows the signed-in user's name and avatar. loadMedals gets everything
 * in one request, which is why refresh and load-more are turned off, and handleMedals fills in the
 * medal count and the list. Tapping a medal opens a detail popup only when that id equals the
 * signed-in user's id. The popup's unlock action follows the medal's honor URI when a network
 * connection is present.
 */
package cn.telbero.cinema.user.activity;

import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.router.manager.PumpkinHandleServiceManager;
import cn.telbero.cinema.user.adapter.MedalListAdapter;
import cn.telbero.cinema.user.bean.MedalListBean;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.view.dividerliner.RecyclerItemVerticalDecoration;
import cn.telbero.cinema.view.popup_window.MedalDetailPopupWindow;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 我的勋章
 */
public class MyModalActivity extends BaseTitleRecyclerViewActivity {

    private MedalListAdapter medalAdapter;
    private TextView medalNumView;
    private TextView userNameView;
    private CircleImageView userHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_modal;
    }

    @Override
    protected void retry() {
        // Loads the whole medal list again after the base retry handling; there is no page state
        // to reset.
        super.retry();
        loadMedals();
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.medal);
        // Both gestures are off because the medal list comes back in a single response.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
        medalNumView = (TextView) findViewById(R.id.tv_medal_num);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userHeaderView = (CircleImageView) findViewById(R.id.img_user_header);

        // A transparent decoration of 16 spaces out the category rows without drawing a line.
        RecyclerItemVerticalDecoration itemDecoration =
                new RecyclerItemVerticalDecoration(this,
                        16,
                        ContextCompat.getColor(this, R.color.transparent));
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void initData() {
        super.initData();
        medalAdapter = new MedalListAdapter(R.layout.item_medal_list);
        recyclerView.setAdapter(medalAdapter);
        // The header uses the stored signed-in user, not the user named by COMMENT_USER_ID. When
        // no user is stored, the header keeps whatever the layout shows.
        UserInfo userInfo = LoginUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userNameView.setText(String.valueOf(userInfo.user_nickname));
            GlideUtils.loadNetCircleImage(this, GlideUtils.getHandleWHUrl(userInfo.user_photo, (int) getResources().getDimension(R.dimen.base_dimen_120), (int) getResources().getDimension(R.dimen.base_dimen_120)), userHeaderView,
                    1, ContextCompat.getColor(this, R.color.color_1c1c1c),
                    R.drawable.userphoto_login, R.drawable.userphoto_login);
        }

        //现阶段勋章点亮弹出框只有自己的能点
        medalAdapter.setOnSubItemClickListener(new MedalListAdapter.OnSubItemClickListener() {
            @Override
            public void onSubItemClick(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem item) {
                // A missing extra counts as 0, so the popup opens only if the signed-in id is also
                // 0. Taps from anyone viewing another user's medals are ignored.
                if (getIntent().getIntExtra("COMMENT_USER_ID", 0) != UserInfoGlobal.getInstance().getUserId()) {
                    //不是自己的
                    return;
                }
                //是自己的
                final MedalDetailPopupWindow popupWindow = new MedalDetailPopupWindow(MyModalActivity.this);
                popupWindow.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
                popupWindow.setData(item);

                //去点亮
                popupWindow.setOnActionListener(new MedalDetailPopupWindow.OnActionListener() {
                    @Override
                    public void unLock(MedalListBean.ContentBean.MedalCatgEntityListBean.MedalListItem item) {
                        // With no connection, the popup stays open and a toast asks the user to
                        // check the network. With a connection, the honor URI is routed and then
                        // the popup closes.
                        if (NetworkUtil.isConnectNetwork(MyModalActivity.this)) {
                            new PumpkinHandleServiceManager().jumpPage(MyModalActivity.this, item.getHonorUri());
                            popupWindow.dismiss();
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                    }
                });
            }
        });
        loadMedals();
    }

    private void loadMedals() {
        // The intent's user id decides whose medals are fetched. Failures other than network
        // errors are ignored and leave the screen as it was.
        RequestManager.get_all_medal(getIntent().getIntExtra("COMMENT_USER_ID", 0), new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleMedals((MedalListBean) baseEntity);
            }

            @Override
            public void onFailed(String message) {

            }

            @Override
            public void onNetError(String message) {
                super.onNetError(message);
                stateView.showRetry();
            }
        });
    }

    public void handleMedals(MedalListBean medalListBean) {
        // The content state is shown even when getContent() is null; in that case the count and
        // the list keep their earlier values.
        stateView.showContent();
        if (medalListBean.getContent() != null) {
            medalNumView.setText(String.valueOf(medalListBean.getContent().getHonorsCount()));
            medalAdapter.setNewData(medalListBean.getContent().getMedalCatgEntityList());
        }
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }
}
