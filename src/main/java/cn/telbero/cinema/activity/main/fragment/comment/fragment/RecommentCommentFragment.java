/*
 * Shows the recommended-comments tab as a single-column list with pull-to-refresh and load-more,
 * and handles the row actions its adapter reports back. The first load, retry, pull and load-more
 * each send a GetLobbyListBody with tab_type "recommend" and the current pageNumber to the
 * presenter. Replies arrive through getLobbyListSuccess or onFailed. A success stores the page in
 * lobbyList and posts a message to FragmentHandler, which replaces or extends the adapter data and
 * resets the refresh and footer state. pageNumber, isRefreshing and reachedEnd are shared by these
 * paths. Detail and preview screens are opened with request code 0, and onActivityResult writes
 * their counts back into the adapter rows by position.
 */
package cn.telbero.cinema.activity.main.fragment.comment.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.FriendsInfoActivity;
import cn.telbero.cinema.activity.base.BaseFragment2;
import cn.telbero.cinema.activity.commentdetail.CommentDetailActivity;
import cn.telbero.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.telbero.cinema.activity.main.fragment.comment.adapter.RecommendAdapter;
import cn.telbero.cinema.activity.main.fragment.comment.presenter.CommentPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.comment.presenter.ICommentPresenter;
import cn.telbero.cinema.activity.main.fragment.comment.view.ICommentView;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.report.ReportActivity;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.favorite.UserFavorite;
import cn.telbero.cinema.entity.favorite.UserFavoriteEntity;
import cn.telbero.cinema.entity.lobbylist.GetLobbyListBody;
import cn.telbero.cinema.entity.lobbylist.LobbyListEntity;
import cn.telbero.cinema.entity.lobbylist.LobbyListResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.UMShareUtils;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CommentPopupWindow;
import cn.telbero.cinema.view.MovieAnimationImageView;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
import com.common.view.library.precyclerview.interfaces.OnRefreshListener;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 推荐
 */
public class RecommentCommentFragment extends BaseFragment2 implements RecommendAdapter.OnRecommentCommentClickListener, ICommentView {

    /**
     * Passed to setRefreshProgressStyle in initView as the pull-to-refresh indicator style.
     */
    private static final int REFRESH_STYLE_DEFAULT = 0;
    /**
     * Sent as page_count in every request. It also sizes the footer: before page 2 is requested
     * it is given (2) * 30 = 60.
     */
    private static final int PAGE_SIZE = 30;
    private LRecyclerView recyclerView;
    private ImageView emptyImage;
    private TextView emptyText;
    private RelativeLayout emptyLayout;
    private RecommendAdapter adapter;
    private LRecyclerViewAdapter wrapperAdapter = null;
    /**
     * Holds only the most recent page received, not the whole list; the handler reads it when its
     * message runs.
     */
    private List<LobbyListEntity> lobbyList;
    private ICommentPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * Zero-based page index sent as page_number. Load-more increments it before the request, and
     * onFailed decrements it again. A successful reply on page 0 is treated as a replace, and any
     * other page as an append.
     */
    private int pageNumber = 0;//页数
    /**
     * Set only by pull-to-refresh and cleared by the handler or a failed list request. While it is true, load-more and
     * a second pull both back off.
     */
    private boolean isRefreshing = false;//是否正在刷新
    /**
     * Checked only at the end of a page-0 replace; if it is true there, it is cleared and another
     * pull-refresh is started.
     */
    private boolean needRefresh = false;

    /**
     * Current user's id, read once in initView. It is sent as user_id and praise_user_id and
     * substituted into share links.
     */
    private int userId;
    /**
     * Image passed to the latest onCollectMovie call, kept so collectSuccessRunnable can animate
     * it once the MQTT send succeeds; a newer tap replaces it.
     */
    private MovieAnimationImageView animationImage;
    /**
     * Set when a reply has an empty or missing page and cleared by pull-to-refresh. While it is
     * set, load-more only shows the end footer and sends no request.
     */
    private boolean reachedEnd = false;
    private boolean hasLoaded = false;
    private static final String LOG_TAG = "RecommentCommentFragment";
    /**
     * Becomes true on the first pull and is never reset, so after any pull an empty page 0 no
     * longer brings up the empty layout.
     */
    private boolean pulledToRefresh = false;//是否手动刷新过本页面
    /**
     * Uses Handler's no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment; list updates and the collect animation all run there.
     */
    private FragmentHandler messageHandler = new FragmentHandler(this);
    //区分下拉刷新与加载更多的消息
    private static final int MSG_APPEND_LIST = 20001;//加载更多
    private static final int MSG_LOAD_END = 20002;//加载结束
    private static final int MSG_REFRESH_LIST = 20003;//下拉刷新
    /**
     * Posted by setStick with a 100 ms delay, to start the refresh indicator after the jump to the
     * top.
     */
    private static final int MSG_SET_REFRESHING = 20004;//触发刷新

    @Override
    protected View getStateViewRetryView() {
        return recyclerView;
    }

    /**
     * Called for a new attempt at the first load. Without a connection it only shows the retry
     * state again. Otherwise it restarts from page 0 under a progress dialog. isRefreshing is not
     * set here, so the reply is routed by pageNumber alone.
     */
    @Override
    protected void retry() {
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            stateView.showRetry();
        } else {
            pageNumber = 0;
            showProgressDialog(getActivity());
            GetLobbyListBody body = new GetLobbyListBody();
            body.page_count = PAGE_SIZE;
            body.page_number = pageNumber;
            body.user_id = userId;
            body.tab_type = "recommend";
            presenter.getLobbyList(body);
        }

    }

    /**
     * The presenter must be created before any request, and the adapter must be wrapped in
     * LRecyclerViewAdapter before the listeners run, because every redraw goes through the
     * wrapper. A span count of 1 makes the grid a plain vertical list.
     */
    @Override
    public void initView(View rootView) {
        presenter = new CommentPresenterImpl(this);
        userId = UserInfoGlobal.getInstance().getUserId();
        //Fragment初始化代码
        emptyImage = (ImageView) rootView.findViewById(R.id.image_empty);
        emptyText = (TextView) rootView.findViewById(R.id.text_empty);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.empty_layout);
        recyclerView = (LRecyclerView) rootView.findViewById(R.id.recomment_recycler);
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(REFRESH_STYLE_DEFAULT);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        adapter = new RecommendAdapter(getActivity());
        adapter.setOnRecommentCommentClickListener(this);
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        // Starts the pull indicator for the first load; initData sends the request that ends it.
        recyclerView.setRefreshing(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                //标识为手动刷新
                pulledToRefresh = true;
                // A pull that arrives while a page is loading or a refresh is running is dropped,
                // and only its animation is stopped. Two replies for different pages therefore
                // cannot be in flight at once.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading || isRefreshing) {
                    //防止刷新忙时重刷，停止刷新动画
                    recyclerView.refreshComplete();
                    return;
                }
                //设置footView状态正常
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                //刷新recyclerView
                if (NetworkUtil.isNetworkValidate(getActivity())) {
                    //重置已加载完标识
                    reachedEnd = false;
                    //通知数据改变
                    wrapperAdapter.notifyDataSetChanged();
                    //表示正在刷新
                    isRefreshing = true;
                    // Setting isRefreshing and pageNumber 0 makes the reply go to
                    // MSG_REFRESH_LIST, which replaces the adapter data instead of appending.
                    pageNumber = 0;
                    GetLobbyListBody body = new GetLobbyListBody();
                    body.page_count = PAGE_SIZE;
                    body.page_number = pageNumber;
                    body.user_id = userId;
                    body.tab_type = "recommend";
                    presenter.getLobbyList(body);
                } else {
                    // With no usable network the pull ends at once and the current rows stay as
                    // they are.
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    recyclerView.refreshComplete();
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same busy check as the pull listener, so a scroll to the bottom during a refresh
                // or a pending page sends nothing.
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                if (state == LoadingFooter.State.Loading || isRefreshing) {
                    return;
                }
                if (!reachedEnd) {
                    if (NetworkUtil.isNetworkValidate(getActivity())) {
                        // The footer count is the number of rows expected once the next page
                        // arrives. For example, at pageNumber 1 it gets (1 + 1) * 30 = 60, and
                        // page 2 is then requested.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
                        // Incremented before sending so the reply sees pageNumber greater than 0
                        // and appends. onFailed rolls it back if the footer is still Loading.
                        pageNumber = pageNumber + 1;
                        GetLobbyListBody body = new GetLobbyListBody();
                        body.page_count = PAGE_SIZE;
                        body.page_number = pageNumber;
                        body.user_id = userId;
                        body.tab_type = "recommend";
                        presenter.getLobbyList(body);
                    } else {
                        if (state == LoadingFooter.State.Loading || isRefreshing) {
                            isRefreshing = false;
                            recyclerView.refreshComplete();
                            refreshAdapter();
                        }
                        // Offline, the footer is removed and a toast shown; pageNumber is
                        // unchanged, so the next load-more asks for the same page.
                        recyclerView.removeFooter();
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    }
                } else {
                    // After an empty page, load-more only switches the footer to TheEnd, sized the
                    // same way as for a request.
                    RecyclerViewStateUtils.setPayRecordFooterViewState(getActivity(), recyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                }
            }
        });
    }

    /**
     * First load. pageNumber is still 0 here, so a non-empty reply takes the replace path.
     */
    @Override
    protected void initData() {
        //数据初始化
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            stateView.showRetry();
        } else {
            showProgressDialog(getActivity());
            GetLobbyListBody body = new GetLobbyListBody();
            body.page_count = PAGE_SIZE;
            body.page_number = pageNumber;
            body.user_id = userId;
            body.tab_type = "recommend";
            presenter.getLobbyList(body);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The dialog is dismissed and content shown on every reply. A non-empty page replaces or
     * extends the list according to pageNumber. A null, contentless or empty page marks the end of
     * the data and sends MSG_LOAD_END, which redraws but keeps the rows already shown.
     */
    @Override
    public void getLobbyListSuccess(LobbyListResult lobbyListResult) {
        dismissProgressDialog();
        stateView.showContent();
        if (lobbyListResult != null && lobbyListResult.content != null && lobbyListResult.content.size() != 0) {
            recyclerView.requestLayout();
            emptyLayout.setVisibility(View.GONE);
            //获取recyclerView数据
            lobbyList = lobbyListResult.content;
            if (pageNumber == 0) {
                //表示下拉刷新操作
                messageHandler.sendEmptyMessage(MSG_REFRESH_LIST);
            } else {
                //表示加载更多操作
                messageHandler.sendEmptyMessage(MSG_APPEND_LIST);
            }
        } else {
            // The empty layout is shown only for page 0, and only if the user has never pulled to
            // refresh.
            if (!pulledToRefresh) {//未手动刷新且第一页为空时显示空界面
                if (pageNumber == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyImage.setImageResource(R.drawable.lobby_no_recommend);
                    emptyText.setText(R.string.no_recommend);
                }
            }
            //显示加载完成
            reachedEnd = true;
            messageHandler.sendEmptyMessage(MSG_LOAD_END);
        }
    }

    /**
     * For type 0 it undoes load-more and refresh state and shows the empty layout; for type 1 it
     * shows the given message as a toast. Example: if loading page 3 fails while the footer is
     * Loading, pageNumber returns to 2, so the next load-more asks for page 3 again.
     */
    @Override
    public void onFailed(String errorMsg, int type) {
        dismissProgressDialog();
        // The Loading footer marks a load-more in flight. A failed first load or pull leaves the
        // footer alone, so pageNumber is not lowered.
        if (type == 0 && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            pageNumber = pageNumber - 1;
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
        if (type == 0 && isRefreshing) {
            isRefreshing = false;
            recyclerView.refreshComplete();
        }
        if (type == 1) {
            ToastUtil.showToast(errorMsg, 2000);
        } else if (type == 0) {
            dismissProgressDialog();
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.lobby_no_recommend);
            emptyText.setText(R.string.no_recommend);
        }
    }

    /**
     * Replies to like, delete and share requests change nothing here. The delete and share paths
     * update the list locally when the action starts.
     */
    @Override
    public void getCommentLikeSuccess(CommentLikeResult commentLikeResult) {

    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult) {

    }

    @Override
    public void commitCommentShareSuccess(CommentShareResult commentShareResult) {

    }

    /**
     * type 0 offers a report and opens ReportActivity with the comment id and author name. Any
     * other type offers a delete. Each choice, and each cancel, is logged with its action code.
     */
    @Override
    public void onClickMore(String id, String userName, int type, int position) {
        //YP13	更多点击
        VCLogGlobal.getInstance().setActionLog("YP13");
        if (type == 0) {
            //举报
            CommentPopupWindow.choiceItem(getActivity(), type, R.string.report_title, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                @Override
                public void onConfirmClick() {
                    //YP14	举报点击
                    VCLogGlobal.getInstance().setActionLog("YP14", id);
                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                    intent.putExtra("COMMENT_REPORT_ID", id);
                    intent.putExtra("COMMENT_REPORT_USER_NAME", userName);
                    intent.putExtra("COMMENT_REPORT_TYPE", 1);
                    startActivity(intent);
                }

                @Override
                public void onCancleClick() {
                    //YP16	取消点击
                    VCLogGlobal.getInstance().setActionLog("YP16");
                }

            });
        } else {
            //删除
            CommentPopupWindow.choiceItem(getActivity(), type, R.string.delete, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                @Override
                public void onConfirmClick() {
                    //YP15	删除点击
                    VCLogGlobal.getInstance().setActionLog("YP15");
                    if (!NetworkUtil.isConnectNetwork(getActivity())) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    } else {
                        // The row is removed and the list redrawn before the delete request (type
                        // 2) is sent, so the list does not wait for the server reply.
                        adapter.remove(position);
                        refreshAdapter();
                        GetAddOrDelCommentBody body = new GetAddOrDelCommentBody();
                        body._id = id;
                        body.type = 2;
                        presenter.addOrDelComment(body);
                    }
                }

                @Override
                public void onCancleClick() {
                    //YP16	取消点击
                    VCLogGlobal.getInstance().setActionLog("YP16");
                }

            });
        }
    }

    /**
     * The userId parameter is the comment author and shadows the field, so the current user is
     * read as this.userId for praise_user_id. A comment that is already liked gets only a toast
     * and no request.
     */
    @Override
    public void onClickLike(String id, int userId, boolean like) {
        //YP12	点赞点击
        VCLogGlobal.getInstance().setActionLog("YP12", id);
        if (like) {
            ToastUtil.showToast(R.string.already_like_comment, 2000);
        } else {
            GetCommentLikeBody body = new GetCommentLikeBody();
            body.movie_comment_id = id;
            body.type = 1;
            body.movie_comment_user_id = userId;
            body.praise_user_id = this.userId;
            presenter.commentLike(body);
        }
    }

    /**
     * The detail screen takes a DetailCommentSplendidAndNormalEntity, so the fields it shows are
     * copied from the lobby entry. The row position is sent along and comes back in the result,
     * where the RESULT_OK branch writes the reply count and like state back into that row.
     */
    @Override
    public void onClickMessage(int position, LobbyListEntity entity) {
        //跳转到评论详情页
        DetailCommentSplendidAndNormalEntity tempEntity = new DetailCommentSplendidAndNormalEntity();
        tempEntity.movieId = entity.movieId;
        tempEntity.userId = entity.userId;
        tempEntity.commentContent = entity.commentContent;
        tempEntity.auditType = entity.auditType;
        tempEntity.createDate = entity.createDate;
        tempEntity.createDateStr = entity.createDateStr;
        tempEntity.auditStatus = entity.auditStatus;
        tempEntity.informStatus = entity.informStatus;
        tempEntity.responseCount = entity.responseCount;
        tempEntity.auditDate = entity.auditDate;
        tempEntity.commentStatus = entity.commentStatus;
        tempEntity.praiseCount = entity.praiseCount;
        tempEntity.selfStatus = entity.selfStatus;
        tempEntity.userPic = entity.userPic;
        tempEntity.userGender = entity.userGender;
        tempEntity.contentIndex = entity.contentIndex;
        tempEntity.praise = entity.praise;
        tempEntity.follow = entity.follow;
        tempEntity._id = entity._id;
        tempEntity.userNameStr = entity.userNameStr;
        tempEntity.imagesUrl = entity.imagesUrl;
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", tempEntity);
        intent.putExtra("FROM_LOBBY_JUMP", true);
        intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", position);
        intent.putExtra("FROM_PAGE_CODE", "X62");
        startActivityForResult(intent, 0);
    }

    /**
     * Builds the share link from a stored template by replacing each placeholder with the current
     * user, movie, comment, channel, device and app values. If the template is empty or absent,
     * nothing happens; without a network, only a toast is shown.
     */
    @Override
    public void onClickShare(LobbyListEntity entity) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            String shareUrl = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
            if (!TextUtils.isEmpty(shareUrl)) {
                String channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
                String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
                String deviceInfo = DeviceUtils.getDeviceInfo();
                String version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
                String url = shareUrl.replace("<user_id>", userId + "").replace("<movie_id>",
                        entity.movieId + "")
                        .replace("<comment_id>", entity._id)
                        .replace("<channel>", channelNo).replace("<device_id>", deviceId).replace("<device_info>", deviceInfo).
                                replace("<app_version>", version)
                        .replace("<platform>", PumpkinParameters.platform + "")
                        .replace("<platform_name>", "APH");
                //电影宣传图
                int width = (ScreenUtils.getScreenWidth(getActivity())) / 3;
                int height = (width * 9) / 16;
                String movieImage = "";
                if (!TextUtils.isEmpty(entity.moviePicStr)) {
                    movieImage = entity.moviePicStr.replace("<width>", String.valueOf(width)).replace
                            ("<height>", String.valueOf(height));
                } else {
                    movieImage = entity.userPic.replace("<width>", String.valueOf(80)).replace
                            ("<height>", String.valueOf(80));
                }
                UMShareUtils.showCommentShareDiaolog(getActivity(), url, movieImage, entity.userNameStr,
                        entity.movieNameStr, entity.commentContent, String.valueOf(0), 0);
                // The result listener is set after the dialog is shown. On a result it reports the
                // share (type 1) and increments the count shown on this entry.
                UMShareUtils.setOnUMShareResultListener(new UMShareUtils.OnUMShareResultListener() {
                    @Override
                    public void onUMResult() {
                        CommitCommentShareBody body = new CommitCommentShareBody();
                        body.comment_id = entity._id;
                        body.user_id = UserInfoGlobal.getInstance().getUserId();
                        body.type = 1;
                        presenter.commitCommentShare(body);
                        //分享数+1
                        if (entity.shareCount != null) {
                            if (!"".equals(entity.shareCount)) {
                                if (!entity.shareCount.contains("W") && !entity.shareCount.contains("w")) {
                                    entity.shareCount = (Integer.valueOf(entity.shareCount) + 1) + "";
                                    if (entity.shareCount.equals("10000")) {
                                        entity.shareCount = "1W";
                                    }
                                }
                            } else {
                                entity.shareCount = 1 + "";
                            }
                        } else {
                            entity.shareCount = 1 + "";
                        }
                        refreshAdapter();
                    }
                });

            }
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * The favorite is saved to the local store first and then sent over MQTT with state 1. Any
     * exception along the way is printed and nothing else happens, so the user sees no message for
     * it.
     */
    @Override
    public void onCollectMovie(final LobbyListEntity item, MovieAnimationImageView animationImage) {
        //YP1	想看影片点击
        VCLogGlobal.getInstance().setActionLog("YP1");
        if (item == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        this.animationImage = animationImage;
        //保存数据库
        try {
            //保存评论收藏的信息到数据库
            Favorite favorite = DataUtils.getCommentFavorite(item);
            PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(favorite);
            //通过mqtt保存收藏信息到服务器
            UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
            UserFavorite userFavorite = new UserFavorite();
            userFavorite.movie_id = item.movieId;
            userFavorite.state = 1;
            userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
            userFavoriteEntity.content = userFavorite;
            userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userFavoriteEntity.msg_type = "collection_movie";
            String sendJson = MqttMessageFormat.collectionMovie(String.valueOf(userFavorite.user_id),
                    String.valueOf(userFavoriteEntity.device_id),
                    String.valueOf(userFavorite.movie_id),
                    String.valueOf(userFavorite.state));
            // The success callback posts collectSuccessRunnable to messageHandler from a new
            // thread, so the animation runs on the handler's looper, not on the MQTT callback
            // thread.
            PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(sendJson, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {

                @Override
                public void sendMessageSuccess(int status, MQTT.message_type type) {
                    //mqtt服务器发送成功
                    new Thread() {
                        @Override
                        public void run() {
                            messageHandler.post(collectSuccessRunnable);
                        }
                    }.start();
                }

                @Override
                public void receiveMessage(String clientId, MqttMessage message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the image preview for one picture of a comment. position is the picture index, and
     * parentPosition is the row, which comes back in the result. The row's share, reply and like
     * values are copied in when the adapter list is non-empty; otherwise empty strings and false
     * are sent.
     */
    @Override
    public void onClickPicItem(DetailCommentSplendidAndNormalEntity info, int position,
                               int parentPosition) {
        if (info != null) {
            //跳转到图片预览界面
            if (NetworkUtil.isConnectNetwork(getActivity())) {
                String shareCount = "";
                String responseCount = "";
                String praiseCount = "";
                boolean praise = false;
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0 && adapter.getDataList().get(parentPosition) != null) {
                    shareCount = adapter.getDataList().get(parentPosition).shareCount;
                    responseCount = adapter.getDataList().get(parentPosition).responseCount;
                    praiseCount = adapter.getDataList().get(parentPosition).praiseCount;
                    praise = adapter.getDataList().get(parentPosition).praise;
                }
                Intent intent = new Intent(getActivity(), CommentImagePreviewActivity.class);
                intent.putExtra("FROM_LOBBY_JUMP", true);
                intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", info);
                intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", position);
                //传递当前是第几条评论
                intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
                intent.putExtra("COMMENT_SHARE_COUNT", shareCount);
                intent.putExtra("COMMENT_RESPONSE_COUNT", responseCount);
                intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
                intent.putExtra("COMMENT_PRAISE_STATUS", praise);
                startActivityForResult(intent, 0);
            } else {
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
            }
        }
    }

    /**
     * The userId parameter is the user whose avatar was tapped, not the current user.
     */
    @Override
    public void onClickUserHead(int userId) {
        //跳转到好友资料界面
        //YP17	用户头像点击
        VCLogGlobal.getInstance().setActionLog("YP17", userId + "");
        if (NetworkUtil.isConnectNetwork(getActivity())) {
            Intent intent = new Intent(getActivity(), FriendsInfoActivity.class);
            intent.putExtra("COMMENT_USER_ID", userId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * CATEGORY_ID and FROM_PAGE_CODE are fixed values sent to the detail screen for this tab.
     */
    @Override
    public void onClickMovieDetail(LobbyListEntity entity) {
        //跳转到电影详情页
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", entity.movieId);
        intent.putExtra("MOVIE_TYPE", entity.movieType);
        intent.putExtra("CATEGORY_ID", "-26");
        intent.putExtra("FROM_PAGE_CODE", "X62");
        startActivity(intent);
    }

    /**
     * 刷新数据
     */
    private void refreshAdapter() {
        // Notifies the wrapper adapter, which is the adapter set on the recycler view, not the
        // inner RecommendAdapter.
        wrapperAdapter.notifyDataSetChanged();
    }

    //收藏成功后播放动画
    Runnable collectSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            animationImage.collectSuccess();
        }
    };

    /**
     * Scrolls to the top and, 100 ms later, turns on the refresh indicator through the handler.
     * Nothing happens before initView has set recyclerView.
     */
    public void setStick() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            messageHandler.sendEmptyMessageDelayed(MSG_SET_REFRESHING, 100);
        }
    }

    /**
     * Both the detail and preview screens use request code 0; resultCode tells them apart. Every
     * branch changes only the row at the position sent back, which defaults to 0 if the extra is
     * absent, and only when the adapter list is non-empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 2) {
                //当在图片预览页点赞的时候
                boolean isPraise = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                int currentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                // Result code 2 marks the row as liked and increments its count. The rule matches
                // the share count but has no "1W" rollover: "12" becomes "13", "1.2W" stays, and
                // null or "" becomes "1".
                if (isPraise && adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                    adapter.getDataList().get(currentPosition).praise = true;
                    if (adapter.getDataList().get(currentPosition).praiseCount != null) {
                        if (!"".equals(adapter.getDataList().get(currentPosition).praiseCount)) {
                            if (!adapter.getDataList().get(currentPosition).praiseCount.contains("W") && !adapter.getDataList().get(currentPosition).praiseCount.contains("w")) {
                                adapter.getDataList().get(currentPosition).praiseCount = (Integer.valueOf(adapter.getDataList().get(currentPosition).praiseCount) + 1) + "";
                            }
                        } else {
                            adapter.getDataList().get(currentPosition).praiseCount = 1 + "";
                        }
                    } else {
                        adapter.getDataList().get(currentPosition).praiseCount = 1 + "";
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode == Activity.RESULT_OK) {
                //从评论详情页返回时同步回复数和点赞状态
                int currentPositionFromCommentPage = data.getIntExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", 0);
                String response = data.getStringExtra("comment_num");
                String praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
                boolean appraiseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                    adapter.getDataList().get(currentPositionFromCommentPage).responseCount = response;
                    adapter.getDataList().get(currentPositionFromCommentPage).praiseCount = praiseCount;
                    adapter.getDataList().get(currentPositionFromCommentPage).praise = appraiseStatus;
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode == 3) {
                //当从图片预览界面返回的时候
                boolean isPraise = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                int currentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                String response = data.getStringExtra("comment_num");
                String praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                    adapter.getDataList().get(currentPosition).praise = isPraise;
                    adapter.getDataList().get(currentPosition).praiseCount = praiseCount;
                    adapter.getDataList().get(currentPosition).responseCount = response;
                    refreshAdapter();
                }
            } else if (resultCode == 4) {
                //当从图片预览界面返回的时候
                int currentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                String shareCount = data.getStringExtra("COMMENT_SHARE_COUNT");
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                    adapter.getDataList().get(currentPosition).shareCount = shareCount;
                    refreshAdapter();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recomment;
    }

    /**
     * 内部类，弱引用持有Fragment
     */
    private class FragmentHandler extends Handler {
        private WeakReference<RecommentCommentFragment> fragmentRef;

        private FragmentHandler(RecommentCommentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RecommentCommentFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_APPEND_LIST: {
                    //加载更多
                    messageHandler.removeMessages(MSG_APPEND_LIST);
                    // If a pull is still running when an append arrives, the old rows are cleared
                    // first, so the list holds only this page.
                    if (isRefreshing) {
                        adapter.clear();
                    }
                    if (lobbyList != null && lobbyList.size() > 0) {
                        adapter.addAll(lobbyList);
                    }
                    if (isRefreshing) {
                        isRefreshing = false;
                        recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    break;
                }
                case MSG_LOAD_END: {
                    //加载结束
                    messageHandler.removeMessages(MSG_LOAD_END);
                    if (isRefreshing) {
                        isRefreshing = false;
                        recyclerView.refreshComplete();
                    }
                    // The end-of-data case only resets the footer and redraws, so the rows already
                    // shown stay in place.
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    refreshAdapter();
                    break;
                }
                case MSG_REFRESH_LIST: {
                    //下拉刷新
                    messageHandler.removeMessages(MSG_REFRESH_LIST);
                    // Both cleanData and clear run before setDataList, so the rows from before the
                    // refresh are all removed and page 0 becomes the whole list.
                    if (isRefreshing) {
                        adapter.cleanData();
                    }
                    if (lobbyList != null) {
                        adapter.clear();
                        refreshAdapter();
                        adapter.setDataList(lobbyList);
                    }
                    // Cleared unconditionally, which also ends the indicator turned on in initView
                    // and the one from setStick, even though neither set isRefreshing.
                    isRefreshing = false;
                    recyclerView.refreshComplete();
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    refreshAdapter();
                    if (needRefresh) {
                        needRefresh = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
                }
                case MSG_SET_REFRESHING: {
                    // Starts the refresh indicator that setStick asked for after its scroll to the
                    // top.
                    recyclerView.setRefreshing(true);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
