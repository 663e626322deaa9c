/*
 * Shows a paged feed of comments for the "follow" tab and handles taps on its rows. Pages of 30
 * are asked for through the presenter. Its ICommentView callbacks store each page in lobbyList and
 * post a message to FragmentHandler, which applies the page to the adapter and ends the
 * pull-to-refresh or load-more state. pageNumber, isRefreshing and reachedEnd are shared by the
 * refresh and load-more listeners, the callbacks and the handler, so these must stay in step. Row
 * callbacks open report, detail, preview, profile and movie screens, send like, delete, share and
 * collect requests, and onActivityResult writes returned counts back into the row at the returned
 * position.
 */
package cn.telbero.cinema.activity.main.fragment.comment.fragment;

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
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Serves as both the RecommendAdapter click listener and the presenter's view. Network answers
 * come in through the view callbacks, and list changes are made from FragmentHandler messages.
 */
public class AttentionFragment extends BaseFragment2 implements RecommendAdapter.OnRecommentCommentClickListener, ICommentView {

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter recyclerViewAdapter = null;
    private ImageView emptyImage;
    private TextView emptyText;
    private RelativeLayout emptyLayout;

    /**
     * Sent as page_count on every list request. It also scales the count given to the footer, for
     * example (pageNumber + 1) * 30.
     */
    private static final int PAGE_SIZE = 30;
    /**
     * A zero-based page index. getLobbyListSuccess uses it to choose the path: a value of 0
     * replaces the list through MSG_REFRESH_DATA, and any other value appends through
     * MSG_LOAD_MORE. Load-more raises it before the request, and a type 0 failure while loading
     * lowers it again.
     */
    private int pageNumber = 0;
    /**
     * Set by onRefresh and cleared by the handler or by onFailed. While it is true, further pulls
     * and load-more requests are ignored.
     */
    private boolean isRefreshing = false;
    /**
     * Read and cleared only in MSG_REFRESH_DATA, where a true value starts another refresh once
     * the new data is shown.
     */
    private boolean pendingRefresh = false;
    /**
     * Set when a page comes back empty and cleared by a successful pull-to-refresh. While it is
     * set, load-more shows the end footer and sends no request.
     */
    private boolean reachedEnd = false;
    private boolean pendingLoad = false;


    private RecommendAdapter adapter;
    /**
     * Holds the most recent non-empty page. The handler reads it after getLobbyListSuccess stores
     * it and posts a message.
     */
    private List<LobbyListEntity> lobbyList;
    private static final int MSG_LOAD_MORE = 10001;
    private static final int MSG_LOAD_EMPTY = 10002;
    private static final int MSG_REFRESH_DATA = 10003;
    private static final int MSG_STICK_TOP = 10004;

    private ICommentPresenter presenter;
    private GridLayoutManager layoutManager;
    /**
     * Read once in initView and sent as user_id with each list request and as praise_user_id with
     * likes.
     */
    private int userId;
    /**
     * Stores the view from the latest collect tap. collectSuccessRunnable animates whichever view
     * is stored when it runs.
     */
    private MovieAnimationImageView animationImageView;
    /**
     * Both the detail screen and the image preview screen are started with this code.
     * onActivityResult tells their answers apart by result code alone.
     */
    private static final int REQUEST_CODE_COMMENT = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recomment;
    }

    @Override
    protected View getStateViewRetryView() {
        return recyclerView;
    }

    /**
     * Without a connection this keeps the retry state. With one, it resets to page 0 so the answer
     * replaces the list, but it does not set isRefreshing the way pull-to-refresh does.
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
            body.tab_type = "follow";
            presenter.getLobbyList(body);
        }
    }
    /**
     * Handler's no-argument constructor binds this handler to the Looper of the thread that
     * creates the fragment. Posted list updates and collectSuccessRunnable run on that thread.
     */
    private FragmentHandler messageHandler = new FragmentHandler(this);

    /**
     * Changes the list only from queued messages, so adapter changes and footer changes happen on
     * the handler's thread in the order they were posted. If the fragment is gone from the weak
     * reference, the message is dropped.
     */
    private class FragmentHandler extends Handler {
        private WeakReference<AttentionFragment> fragmentRef;

        private FragmentHandler(AttentionFragment fr) {
            this.fragmentRef = new WeakReference<>(fr);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AttentionFragment fr = fragmentRef.get();
            if (fr == null) {
                return;
            }
            switch (msg.what) {
                case MSG_LOAD_MORE:
                    // Removes any queued copies of this message, so one page stored in lobbyList
                    // is not appended twice.
                    messageHandler.removeMessages(MSG_LOAD_MORE);
                    if (isRefreshing) {
                        adapter.clear();
                    }
                    // Appends the stored page after the rows already shown. A null or empty list
                    // appends nothing.
                    if (lobbyList != null && lobbyList.size() > 0)
                        adapter.addAll(lobbyList);
                    if (isRefreshing) {
                        isRefreshing = false;
                        recyclerView.refreshComplete();
                    }
                    // Putting the footer back to Normal lets the next scroll to the bottom start
                    // onLoadMore again, which returns early while the footer is Loading.
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    break;
                case MSG_LOAD_EMPTY:
                    // No rows are added here. This case only closes an open refresh or load,
                    // because an empty first page was already cleared in getLobbyListSuccess.
                    messageHandler.removeMessages(MSG_LOAD_EMPTY);
                    if (isRefreshing) {
                        isRefreshing = false;
                        recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    refreshAdapter();
                    break;
                case MSG_REFRESH_DATA:
                    // Handles the first page: the adapter's rows are dropped and replaced by
                    // lobbyList through setDataList.
                    messageHandler.removeMessages(MSG_REFRESH_DATA);
                    if (isRefreshing) {
                        adapter.cleanData();
                    }
                    if (lobbyList != null) {
                        adapter.clear();
                        refreshAdapter();
                        adapter.setDataList(lobbyList);
                    }
                    if (isRefreshing) {
                        isRefreshing = false;
                        recyclerView.refreshComplete();
                    }
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    refreshAdapter();
                    // Chains a second refresh once the first one's data is shown, so the new pull
                    // goes through onRefresh with isRefreshing already false.
                    if (pendingRefresh) {
                        pendingRefresh = false;
                        recyclerView.setRefreshing(true);
                    }
                    break;
                case MSG_STICK_TOP:
                    // Sent by setStick 100 ms after scrolling to the top, so the refreshing state
                    // starts once the list is at position 0.
                    recyclerView.setRefreshing(true);
                    break;
                default:
                    return;
            }
        }
    }

    @Override
    public void initView(View view) {
        // The presenter is created here and used by every request below, so no request may run
        // before initView.
        presenter = new CommentPresenterImpl(this);
        userId = UserInfoGlobal.getInstance().getUserId();

        emptyImage = (ImageView) view.findViewById(R.id.image_empty);
        emptyText = (TextView) view.findViewById(R.id.text_empty);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        recyclerView = (LRecyclerView) view.findViewById(R.id.recomment_recycler);

        // A grid with span count 1 lays rows out as a single column.
        layoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(0);
        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        adapter = new RecommendAdapter(getActivity());
        adapter.setOnRecommentCommentClickListener(this);
        recyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(recyclerViewAdapter);
        // Turns on the refreshing state before the listeners are attached, while initData makes
        // the first request.
        recyclerView.setRefreshing(true);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set on every pull, even one that is rejected below.
                refreshRequested = true;
                // Rejects a pull while a load-more is in flight or another refresh is running, and
                // closes the header at once so it does not stay open.
                if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading
                        || isRefreshing) {
                    recyclerView.refreshComplete();
                    return;
                }
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);

                // A valid network clears reachedEnd and starts again from page 0. pageNumber 0
                // sends the answer to MSG_REFRESH_DATA, which replaces the rows.
                if (NetworkUtil.isNetworkValidate(getActivity())) {
                    reachedEnd = false;
                    recyclerViewAdapter.notifyDataSetChanged();
                    isRefreshing = true;
                    pageNumber = 0;
                    GetLobbyListBody body = new GetLobbyListBody();
                    body.page_count = PAGE_SIZE;
                    body.page_number = pageNumber;
                    body.user_id = userId;
                    body.tab_type = "follow";
                    presenter.getLobbyList(body);
                } else {
                    // With no network the pull only shows a toast and closes the header, and the
                    // current rows stay.
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    recyclerView.refreshComplete();
                }
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
                // Skips the request while a page or a refresh is in flight, so one scroll to the
                // bottom cannot send the same page twice.
                if (state == LoadingFooter.State.Loading || isRefreshing) {
                    return;
                }

                // Once an empty page has been seen, only the end footer is shown. For example, at
                // pageNumber 2 the footer gets a count of 90.
                if (reachedEnd) {
                    RecyclerViewStateUtils.setPayRecordFooterViewState(getActivity()
                            , recyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                } else {
                    if (NetworkUtil.isNetworkValidate(getActivity())) {
                        // The footer is set to Loading before pageNumber is raised. onFailed looks
                        // for this Loading state to undo the increment.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
                        pageNumber = pageNumber + 1;

                        // init params to request data.
                        GetLobbyListBody body = new GetLobbyListBody();
                        // For example, after page 0 has loaded, the request asks for page 1 with
                        // 30 rows.
                        body.page_count = PAGE_SIZE;
                        body.page_number = pageNumber;
                        body.user_id = userId;
                        body.tab_type = "follow";
                        presenter.getLobbyList(body);
                    } else {

                        if (state == LoadingFooter.State.Loading || isRefreshing) {
                            isRefreshing = false;
                            recyclerView.refreshComplete();
                            refreshAdapter();

                        }
                        // Offline, the footer is removed and a 3 second toast is shown. pageNumber
                        // is unchanged, so a later scroll asks for the same page.
                        recyclerView.removeFooter();
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);

                    }
                }

            }
        });
    }


    @Override
    protected void initData() {
        if (!NetworkUtil.isConnectNetwork(getActivity())) {
            stateView.showRetry();
        } else {
            showProgressDialog(getActivity());
            GetLobbyListBody body = new GetLobbyListBody();
            body.page_count = PAGE_SIZE;
            body.page_number = pageNumber;
            body.user_id = userId;
            body.tab_type = "follow";
            presenter.getLobbyList(body);
        }
    }
    private boolean refreshRequested = false;
    @Override
    public void getLobbyListSuccess(LobbyListResult lobbyListResult) {
        dismissProgressDialog();
        stateView.showContent();
        if (lobbyListResult == null || lobbyListResult.content == null || lobbyListResult.content.size() == 0) {
            // An empty first page clears the rows and shows the "no attention" placeholder. An
            // empty later page keeps the rows already shown.
            if (pageNumber == 0) {
                adapter.clear();
                refreshAdapter();
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.no_attention);
                emptyText.setText(R.string.no_attention);
            }
            messageHandler.sendEmptyMessage(MSG_LOAD_EMPTY);
            reachedEnd = true;
        } else {
            // Any non-empty answer hides the placeholder before the handler applies the rows.
            emptyLayout.setVisibility(View.GONE);
            lobbyList = lobbyListResult.content;
            // pageNumber picks the message: 0 replaces the rows, any other value appends to them.
            if (pageNumber == 0)
                messageHandler.sendEmptyMessage(MSG_REFRESH_DATA);
            else
                messageHandler.sendEmptyMessage(MSG_LOAD_MORE);
        }
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult) {
        if (addOrDelCommentResult != null && addOrDelCommentResult.content != null) {
            if (addOrDelCommentResult.content.code == 3003) {
                ToastUtil.showToast(R.string.delete_comment_success, 2000);
            } else {
                ToastUtil.showToast(R.string.delete_comment_fail, 2000);
            }
        } else {
            ToastUtil.showToast(R.string.delete_comment_fail, 2000);
        }

    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult commentLikeResult) {

    }

    @Override
    public void commitCommentShareSuccess(CommentShareResult commentShareResult) {

    }

    @Override
    public void onFailed(String error, int type) {
        dismissProgressDialog();
        if (type == 0 && isRefreshing) {
            isRefreshing = false;
            recyclerView.refreshComplete();
        }
        if (type == 0 && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            // Undoes the increment from onLoadMore. For example, a failed request for page 1 puts
            // pageNumber back to 0, so the next scroll asks for page 1 again.
            pageNumber = pageNumber - 1;
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
        if (type == 1) {
            ToastUtil.showToast(error, 2000);
        } else if (type == 0) {
            // Shows the "no attention" placeholder even when rows from earlier pages are on
            // screen.
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.no_attention);
            emptyText.setText(R.string.no_attention);
        }

    }

    @Override
    public void onClickMore(final String commentId, final String userName, int selfStatus, final int position) {
        // selfStatus 0 offers reporting the comment; any other value offers deleting it.
        VCLogGlobal.getInstance().setActionLog("YP13");
        // Both choices log their action code, and cancel logs the same code on both paths.
        if (selfStatus == 0) {
            CommentPopupWindow.choiceItem(getActivity(), selfStatus, R.string.report_title, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                @Override
                public void onConfirmClick() {
                    VCLogGlobal.getInstance().setActionLog("YP14", commentId);
                    // Opens the report screen with the comment id, the author's name and report
                    // type 1.
                    Intent report = new Intent(getActivity(), ReportActivity.class);
                    report.putExtra("COMMENT_REPORT_ID", commentId);
                    report.putExtra("COMMENT_REPORT_USER_NAME", userName);
                    report.putExtra("COMMENT_REPORT_TYPE", 1);
                    startActivity(report);
                }

                @Override
                public void onCancleClick() {
                    VCLogGlobal.getInstance().setActionLog("YP16");
                }
            });
        } else {
            CommentPopupWindow.choiceItem(getActivity(), selfStatus, R.string.delete, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                @Override
                public void onConfirmClick() {
                    VCLogGlobal.getInstance().setActionLog("YP15");
                    // The network is checked first, so an offline tap leaves the row in place and
                    // sends nothing.
                    if (!NetworkUtil.isConnectNetwork(getActivity())) {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    // The row is removed at the position captured when the menu opened, before the
                    // server answers. The delete body then sends the comment id with type 2.
                    adapter.remove(position);
                    refreshAdapter();
                    GetAddOrDelCommentBody body = new GetAddOrDelCommentBody();
                    body._id = commentId;
                    body.type = 2;
                    presenter.addOrDelComment(body);
                }

                @Override
                public void onCancleClick() {
                    VCLogGlobal.getInstance().setActionLog("YP16");
                }
            });
        }

    }

    @Override
    public void onClickLike(String movie_comment_id, int movie_comment_user_id, boolean isParise) {
        VCLogGlobal.getInstance().setActionLog("YP12", movie_comment_id);
        if (isParise) {
            ToastUtil.showToast(R.string.already_like_comment, 2000);
            return;
        }
        GetCommentLikeBody body = new GetCommentLikeBody();
        body.movie_comment_id = movie_comment_id;
        body.type = 1;
        body.movie_comment_user_id = movie_comment_user_id;
        body.praise_user_id = userId;
        presenter.commentLike(body);
    }

    @Override
    public void onClickMessage(int position, LobbyListEntity lobbyComment) {
        DetailCommentSplendidAndNormalEntity commentJump = new DetailCommentSplendidAndNormalEntity();
        commentJump.movieId = lobbyComment.movieId;
        commentJump.userId = lobbyComment.userId;
        commentJump.commentContent = lobbyComment.commentContent;
        commentJump.auditType = lobbyComment.auditType;
        commentJump.createDate = lobbyComment.createDate;
        commentJump.createDateStr = lobbyComment.createDateStr;
        commentJump.auditStatus = lobbyComment.auditStatus;
        commentJump.informStatus = lobbyComment.informStatus;
        commentJump.responseCount = lobbyComment.responseCount;
        commentJump.auditDate = lobbyComment.auditDate;
        commentJump.commentStatus = lobbyComment.commentStatus;
        commentJump.praiseCount = lobbyComment.praiseCount;
        commentJump.selfStatus = lobbyComment.selfStatus;
        commentJump.userPic = lobbyComment.userPic;
        commentJump.userGender = lobbyComment.userGender;
        commentJump.contentIndex = lobbyComment.contentIndex;
        commentJump.praise = lobbyComment.praise;
        commentJump.follow = lobbyComment.follow;
        commentJump._id = lobbyComment._id;
        commentJump.userNameStr = lobbyComment.userNameStr;
        commentJump.imagesUrl = lobbyComment.imagesUrl;
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", commentJump);
        intent.putExtra("FROM_LOBBY_JUMP", true);
        intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", position);
        intent.putExtra("FROM_PAGE_CODE", "X62");
        startActivityForResult(intent, REQUEST_CODE_COMMENT);
    }

    @Override
    public void onClickShare(final LobbyListEntity lobbyComment) {
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            // The share link template comes from SPUtils. If it is empty, the tap does nothing,
            // with no toast.
            String shareUrlStr = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
            if (TextUtils.isEmpty(shareUrlStr)) {
                return;
            }
            String channel = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
            String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
            String version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
            // Fills each angle-bracket placeholder in the template with the current user, the
            // movie, the comment, the channel, the device id, the app version and the platform.
            shareUrlStr = shareUrlStr.replace("<user_id>", userId + "").replace("<movie_id>", lobbyComment.movieId + "").
                    replace("<comment_id>", lobbyComment._id).replace("<channel>", channel).
                    replace("<device_id>", deviceId).replace("<app_version>", version).
                    replace("<platform>", PumpkinParameters.platform + "").replace("<platform_name>", "APH");
            String moviePicStr;
            // The movie picture is asked for at a third of the screen width in 16:9. For example,
            // a 1080 px screen gives 360 × 202, because 360 * 9 / 16 is truncated.
            int widthImage = (ScreenUtils.getScreenWidth(getActivity())) / 3;
            int heightImage = widthImage * 9 / 16;
            if (!TextUtils.isEmpty(lobbyComment.moviePicStr)) {
                moviePicStr = lobbyComment.moviePicStr.replace("<width>", widthImage + "").replace("<height>", heightImage + "");
            } else {
                // Without a movie picture, the author's picture is used at 80 × 80.
                moviePicStr = lobbyComment.userPic.replace("<width>", 80 + "").replace("<height>", 80 + "");

            }
            UMShareUtils.showCommentShareDiaolog(getActivity(), shareUrlStr, moviePicStr, lobbyComment.userNameStr, lobbyComment.movieNameStr, lobbyComment.commentContent, 0 + "", 0);
            // The result listener is registered after the dialog opens. A share result then
            // records the share with type 1 and raises the row's local count.
            UMShareUtils.setOnUMShareResultListener(new UMShareUtils.OnUMShareResultListener() {
                @Override
                public void onUMResult() {
                    CommitCommentShareBody commitCommentShareBody = new CommitCommentShareBody();
                    commitCommentShareBody.comment_id = lobbyComment._id;
                    commitCommentShareBody.user_id = UserInfoGlobal.getInstance().getUserId();
                    commitCommentShareBody.type = 1;
                    presenter.commitCommentShare(commitCommentShareBody);
                    // Raises the count by one. A null or empty count becomes "1", and a count with
                    // "W" or "w" is left as it is.
                    if (lobbyComment.shareCount != null) {
                        if (!"".equals(lobbyComment.shareCount)) {
                            if (!lobbyComment.shareCount.contains("W") && !lobbyComment.shareCount.contains("w")) {
                                int shareCount = (Integer.valueOf(lobbyComment.shareCount) + 1);
                                lobbyComment.shareCount = String.valueOf(shareCount);
                                // The number form stops at 10000: "9999" becomes "10000", which is
                                // then replaced with "1W". After that, the W check stops further
                                // increments.
                                if (lobbyComment.shareCount.equals("10000")) {
                                    lobbyComment.shareCount = "1W";
                                }
                            }
                        } else {
                            lobbyComment.shareCount = String.valueOf(1);
                        }

                    } else {
                        lobbyComment.shareCount = String.valueOf(1);
                    }
                    refreshAdapter();
                }
            });
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    @Override
    public void onCollectMovie(LobbyListEntity lobbyComment, MovieAnimationImageView movieAnimationImageView) {
        VCLogGlobal.getInstance().setActionLog("YP1");

        if (lobbyComment == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }

        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        animationImageView = movieAnimationImageView;
        // Any exception from the local save or the send is only printed. In that case the success
        // animation does not run.
        try {
            // The favorite is saved locally through mFavoriteMovieOperator before the server
            // message is sent, so the local save stands even if the send later fails.
            Favorite entity = DataUtils.getCommentFavorite(lobbyComment);
            PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(entity);

            //添加收藏到服务端
            UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
            UserFavorite userFavorite = new UserFavorite();
            userFavorite.movie_id = lobbyComment.movieId;
            userFavorite.state = 1;
            userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
            userFavoriteEntity.content = userFavorite;
            userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userFavoriteEntity.msg_type = "collection_movie";
            // The server message is built from the user id, the device id, the movie id and state
            // 1.
            String topicMessage = MqttMessageFormat.
                    collectionMovie(userFavorite.user_id + "", String.valueOf(userFavoriteEntity.device_id), userFavorite.movie_id + "", userFavorite.state + "");
            PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(topicMessage, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                @Override
                public void sendMessageSuccess(int code, MQTT.message_type type) {
                    // The new thread only posts collectSuccessRunnable. The animation itself runs
                    // on messageHandler's thread.
                    new Thread(){
                        @Override
                        public void run() {
                            messageHandler.post(collectSuccessRunnable);
                        }
                    }.start();

                }

                @Override
                public void receiveMessage(String message, MqttMessage mqttMessage) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Uses the animationImageView field rather than a captured view, so it animates the view from
     * the latest collect tap.
     */
    Runnable collectSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            animationImageView.collectSuccess();
        }
    };

    @Override
    public void onClickPicItem(DetailCommentSplendidAndNormalEntity detailCommentEntity, int position, int parentPosition) {
        if (detailCommentEntity == null) {
            return;
        }
        if (NetworkUtil.isConnectNetwork(getActivity())) {
            String shareCount = "";
            String responseCount = "";
            String praiseCount = "";
            boolean isPraise = false;
            if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                if (adapter.getDataList().get(parentPosition) != null) {
                    shareCount = adapter.getDataList().get(parentPosition).shareCount;
                    responseCount = adapter.getDataList().get(parentPosition).responseCount;
                    praiseCount = adapter.getDataList().get(parentPosition).praiseCount;
                    isPraise = adapter.getDataList().get(parentPosition).praise;
                }
            }
            //    跳转到图片预览页面
            Intent intent = new Intent(getActivity(), CommentImagePreviewActivity.class);
            intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", detailCommentEntity);
            //图片在list中的位置
            intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", position);
            //图片所在的父条目的位置
            intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
            intent.putExtra("COMMENT_SHARE_COUNT", shareCount);
            intent.putExtra("COMMENT_RESPONSE_COUNT", responseCount);
            intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
            intent.putExtra("COMMENT_PRAISE_STATUS", isPraise);
            startActivityForResult(intent, REQUEST_CODE_COMMENT);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * Notifies the wrapping LRecyclerViewAdapter rather than the inner RecommendAdapter.
     */
    private void refreshAdapter() {
        recyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClickUserHead(int userId) {
        VCLogGlobal.getInstance().setActionLog("YP17", userId + "");
        if (NetworkUtil.isConnectNetwork(getActivity())) {
            Intent intent = new Intent(getActivity(), FriendsInfoActivity.class);
            intent.putExtra("COMMENT_USER_ID", userId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    @Override
    public void onClickMovieDetail(LobbyListEntity lobbyComment) {
        // Unlike most other taps, this one opens the movie screen without a network check.
        Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
        intent.putExtra("MOVIE_ID", lobbyComment.movieId);
        intent.putExtra("MOVIE_TYPE", lobbyComment.movieType);
        intent.putExtra("CATEGORY_ID", "-26");
        intent.putExtra("FROM_PAGE_CODE", "X62");
        startActivity(intent);
    }

    //置顶
    public void setStick() {
        // The null check covers calls made before initView. The scroll goes to the top first, and
        // MSG_STICK_TOP then starts refreshing after 100 ms.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            messageHandler.sendEmptyMessageDelayed(MSG_STICK_TOP,100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only answers to REQUEST_CODE_COMMENT are handled. Each result code writes different
        // fields into the row at the returned position, and the position defaults to 0.
        if (requestCode == REQUEST_CODE_COMMENT) {
            // Result 2 only ever adds a like. The row is marked liked and its number count is
            // raised by one, for example "12" to "13". A count with W is kept, and null or empty
            // becomes "1".
            if (resultCode == 2) {
                //图片预览页面点赞后返回
                boolean isPraise = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                // Nothing changes when the returned like status is false or the adapter list is
                // empty.
                if (isPraise && adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                    LobbyListEntity commentEntity = adapter.getDataList().get(parentPosition);
                    commentEntity.praise = true;
                    if (commentEntity.praiseCount != null) {
                        if (!"".equals(commentEntity.praiseCount)) {
                            if (!commentEntity.praiseCount.contains("W") && !commentEntity.praiseCount.contains("w")) {
                                int praiseCount = (Integer.valueOf(commentEntity.praiseCount) + 1);
                                commentEntity.praiseCount = String.valueOf(praiseCount);
                            }
                        } else {
                            commentEntity.praiseCount = String.valueOf(1);
                        }
                    } else {
                        commentEntity.praiseCount = String.valueOf(1);
                    }
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode == -1) {
                // replayCount  跳回大堂的replayCount
                int jump_position = data.getIntExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", 0);
                // -1 is Activity.RESULT_OK. The returned comment_num replaces responseCount at the
                // position that onClickMessage sent out.
                String replayCount = data.getStringExtra("comment_num");
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                    adapter.getDataList().get(jump_position).responseCount = replayCount;
                    adapter.notifyDataSetChanged();
                }
            } else if (resultCode == 3) {
                // replayCount praiseStatus praiseCount 返回是否点赞、赞的个数、评论数
                boolean isPraiseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                // Result 3 overwrites the row's like status, like count and reply count with the
                // returned values, even if they are null.
                int parentPostion = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                String replayCount = data.getStringExtra("comment_num");
                String praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                    LobbyListEntity commentEntity = adapter.getDataList().get(parentPostion);
                    commentEntity.praise = isPraiseStatus;
                    commentEntity.praiseCount = praiseCount;
                    commentEntity.responseCount = replayCount;
                    refreshAdapter();
                }
            } else if (resultCode == 4) {
                //分享成功后更新item数据
                int parentPostion = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                // Result 4 overwrites the row's share count with the returned text, without the
                // local increment used in onClickShare.
                String shareCount = data.getStringExtra("COMMENT_SHARE_COUNT");
                if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
                    LobbyListEntity commentEntity = adapter.getDataList().get(parentPostion);
                    commentEntity.shareCount = shareCount;
                    refreshAdapter();
                }
            }
        }
    }

}
