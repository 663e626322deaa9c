/*
 * Shows one user's movie comments in a paged, pull-to-refresh list, and lets the viewer open,
 * like, share, report or delete a comment, view the movie, or collect it. getData calls
 * getMovieComments, which fetches 30 comments per page; updateAndRemoveComments replaces the list
 * on page 0, appends on later pages, and then advances the page counter. actionPosition holds the
 * row last acted on, and onResume calls refreshActedComment so that row's counters are fetched
 * again or the row is dropped. Subclasses supply the action-log codes for each kind of click, and
 * updateAllCount receives the server total on a first page or -1 for each removed comment.
 */
package cn.telbero.cinema.user.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.telbero.cinema.activity.commentdetail.CommentDetailActivity;
import cn.telbero.cinema.activity.commentfilm.adapter.MyCommentsAdapter;
import cn.telbero.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.report.ReportActivity;
import cn.telbero.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailHeadBody;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.favorite.UserFavorite;
import cn.telbero.cinema.entity.favorite.UserFavoriteEntity;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.user.bean.MyMovieCommentBean;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.UMShareUtils;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CommentPopupWindow;
import cn.telbero.cinema.view.MovieAnimationImageView;
import cn.telbero.cinema.view.dividerliner.RecyclerViewItemDecoration;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

public abstract class BaseMovieCommentsActivity extends BaseTitleRecyclerViewActivity {

    private static final String TAG = "BaseMovieCommentsActivity";

    /**
     * Passed to startActivityForResult when the comment detail and image preview screens are
     * opened.
     */
    private static final int REQUEST_CODE = 0;
    protected MyCommentsAdapter commentsAdapter;
    private List<MyMovieCommentBean.ContentBean> commentList = new ArrayList<>();
    /**
     * Adapter index of the row last opened, shared, liked or tapped; -1 means no row has been
     * acted on yet, and refreshActedComment then does nothing.
     */
    protected int actionPosition = -1;

    @Override
    protected boolean isNeedObserveWxCallBackResult() {
        return true;
    }

    @Override
    protected boolean isNeedRetryLoading() {
        return true;
    }

    @Override
    protected void wxShareCompleteCallBack() {
        super.wxShareCompleteCallBack();
        // Records the share against actionPosition, which the share button's child click set
        // before share() opened the dialog.
        recordShare(actionPosition);
    }

    @Override
    protected void retry() {
        // Resetting page to 0 makes the next response count as a first page, so it replaces the
        // list instead of appending to it.
        page = 0;
        getData();
    }

    @Override
    public void initView() {
        super.initView();
        // Draws a 1dp divider in colour 222222 between rows.
        recyclerView.addItemDecoration(new RecyclerViewItemDecoration(
                AppUtil.dp2px(this, 1.0F), ContextCompat.getColor(this, R.color.color_222222)));
        // A refresh restarts from page 0, while load-more keeps the counter that
        // updateAndRemoveComments already advanced, so it fetches the next page.
        refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                getData();

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getData();
            }

        });
        commentsAdapter = new MyCommentsAdapter(R.layout.item_my_movie_comment);
        recyclerView.setAdapter(commentsAdapter);
        // Handles the picture, collect-movie and expand callbacks that MyCommentsAdapter raises
        // from inside a row.
        commentsAdapter.setOnCommentPicItemClickListener(new MyCommentsAdapter.OnCommentItemClickListener() {
            @Override
            public void onPicItemClick(MyMovieCommentBean.ContentBean contentBean, int parentPosition, int itemPosition) {
                actionPosition = itemPosition;
                if (NetworkUtil.isConnectNetwork(BaseMovieCommentsActivity.this)) {
                    // These empty defaults are sent to the preview when the row cannot be read;
                    // the guard covers null or empty data but still assumes itemPosition is within
                    // range.
                    String shareCount = "", responseCount = "", praiseCount = "";
                    boolean praise = false;
                    if (commentsAdapter != null && commentsAdapter.getData() != null && commentsAdapter.getData().size() > 0 && commentsAdapter.getData().get(itemPosition) != null) {
                        shareCount = commentsAdapter.getData().get(itemPosition).getShareCount();
                        responseCount = commentsAdapter.getData().get(itemPosition).getResponseCount();
                        praiseCount = commentsAdapter.getData().get(itemPosition).getPraiseCount();
                        praise = commentsAdapter.getData().get(itemPosition).isPraise();
                    }
                    Intent intent = new Intent(BaseMovieCommentsActivity.this, CommentImagePreviewActivity.class);
                    intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", toDetailEntity(contentBean));// 想用的是影评实体类解析，所以转换一下
                    intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", parentPosition);
                    intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", itemPosition);
                    intent.putExtra("COMMENT_SHARE_COUNT", shareCount);
                    intent.putExtra("COMMENT_RESPONSE_COUNT", responseCount);
                    intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
                    intent.putExtra("COMMENT_PRAISE_STATUS", praise);
                    // The preview gets the row's converted entity, both positions, and its current
                    // share, reply and like counts and like state.
                    BaseMovieCommentsActivity.this.startActivityForResult(intent, REQUEST_CODE);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                // The photo click is logged whether or not the network check passed.
                if (getVCLogPageClickPhoto() != null) {
                    VCLogGlobal.getInstance().setActionLog(getVCLogPageClickPhoto());
                }
            }

            @Override
            public void onCollectMovie(MyMovieCommentBean.ContentBean bean, MovieAnimationImageView animationImageView) {
                collectMovie(bean, animationImageView);
            }

            @Override
            public void onClickOpen(MyMovieCommentBean.ContentBean contentBean, int itemPosition) {
                if (!NetworkUtil.isConnectNetwork(BaseMovieCommentsActivity.this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // A null log code from the subclass means this click is not logged.
                if (getVCLogPageClickText() != null) {
                    Log.d("Friend", "发送日志 次数检测 ");
                    VCLogGlobal.getInstance().setActionLog(getVCLogPageClickText());
                }
                openCommentDetail(itemPosition);
            }
        });
        // A tap on the whole row opens the comment detail; the click is logged only after the
        // screen has been started.
        commentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 打开影评详情页面
                if (!NetworkUtil.isConnectNetwork(BaseMovieCommentsActivity.this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                openCommentDetail(position);
                if (getVCLogPageClickText() != null) {
                    VCLogGlobal.getInstance().setActionLog(getVCLogPageClickText());
                }
            }
        });
        commentsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // actionPosition is set for every child view before the switch, so the row is
                // refreshed in onResume even after opening the movie detail.
                actionPosition = position;
                MyMovieCommentBean.ContentBean bean = commentsAdapter.getData().get(position);
                switch (view.getId()) {
                    // The more button opens a report or delete menu, chosen by whether the comment
                    // belongs to the viewer.
                    case R.id.image_comment_recomment_more:// 更多的弹窗
                        showCommentMenu(bean, position);
                        break;
                    case R.id.text_comment_recomment_content:
                        openCommentDetail(position);
                        break;
                    // Share logs through getVCLogPageClickShare only when that code is not null.
                    case R.id.ll_recommend_share:
                        share(position);
                        if (getVCLogPageClickShare() != null) {
                            VCLogGlobal.getInstance().setActionLog(getVCLogPageClickShare());
                        }
                        break;
                    case R.id.ll_recommend_message:
                        openCommentDetail(position);
                        if (getVCLogPageClickComment() != null) {
                            VCLogGlobal.getInstance().setActionLog(getVCLogPageClickComment());
                        }
                        break;
                    // Liking is one-way: likeComment refuses rows that are already liked.
                    case R.id.ll_recommend_support:
                        likeComment(position);
                        break;
                    case R.id.layout_comment_movie_detail:
                        openMovieDetail(position);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshActedComment();
    }

    /**
     * Overridable hook for every list load, used by initData, retry, refresh and load-more; by
     * default it fetches the user's comments.
     */
    protected void getData() {
        getMovieComments();
    }

    /**
     * 获取用户发布的影评
     */
    protected void getMovieComments() {
        // The blocking progress dialog is shown only for a first page; load-more relies on the
        // refresh layout's footer.
        if (page == 0) {
            showProgressDialog(this);
        }
        // The user id comes from the COMMENT_USER_ID intent extra and defaults to 0; page size is
        // fixed at 30.
        RequestManager.get_comment_by_user_id(getIntent().getIntExtra("COMMENT_USER_ID", 0), page, 30, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity response) {
                updateAndRemoveComments((MyMovieCommentBean) response);
            }

            @Override
            public void onFailed(String error) {
                // Failure closes the dialog and both refresh states so no spinner is left running;
                // page is not advanced, so the next load-more asks for the same page again.
                dismissProgressDialog();
                // 刷新
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onNetError(String error) {
                super.onNetError(error);
                // With nothing on screen the retry view is shown, and its retry() restarts from
                // page 0; with rows already shown they stay and a toast appears.
                if (commentsAdapter.getData().size() == 0) {
                    stateView.showRetry();
                } else {
                    ToastUtil.showToast(R.string.text_no_network, 0);
                }
            }
        });
    }


    /**
     * 更新是刷新，还是加载，加载更多的逻辑,以及是否显示列表还是loading等等
     * @param response
     */
    private void updateAndRemoveComments(MyMovieCommentBean response) {
        dismissProgressDialog();
        // For example, a first call with page 0 and 30 items calls setNewData and leaves page at
        // 1; load-more then asks for page 1, and an empty reply there sets no-more-data and still
        // moves page to 2.
        if (page == 0) {
            if (response==null||response.getContent()==null||response.getContent().size()<=0) {
                stateView.showEmpty();
            } else {
                commentList = response.getContent();
                stateView.showContent();
                commentsAdapter.setNewData(response.getContent());
                MyMovieCommentBean.ExtendsContentBean extended_content = response.getExtended_content();
                if (extended_content != null) {
                    // The server total reaches the subclass only from a first-page response that
                    // has extended content.
                    updateAllCount(extended_content.getTotal_size());
                }
            }
            // Clearing the no-more-data flag turns load-more back on after a refresh.
            refresh_layout.setNoMoreData(false);
            refresh_layout.finishRefresh();
        } else {
            if (response==null||response.getContent() == null||response.getContent().size()<=0) {
                refresh_layout.setNoMoreData(true);
            } else {
                commentsAdapter.addData(response.getContent());
            }
            refresh_layout.finishLoadMore();
        }
        // Runs after every successful response, including empty or null ones.
        page++;
    }

    /**
     * 刷新行的布局-----刷新评论相关的事件
     */
    private void refreshActedComment() {
        // Skipped when nothing has been acted on yet, or when the list is empty or too short for
        // actionPosition to index it.
        if (commentsAdapter.getData().size() == 0 || actionPosition == -1 || actionPosition >= commentsAdapter.getData().size()) {
            return;
        }
        // Looks up the acted-on comment by its id, sending the viewed user's id, the current page
        // counter and a page size of 30.
        GetCommentDetailHeadBody body = new GetCommentDetailHeadBody();
        body.comment_id = commentsAdapter.getData().get(actionPosition).get_id();
        body.user_id = getIntent().getIntExtra("COMMENT_USER_ID", 0);
        body.page_number = page;
        body.page_count = 30;
        RequestManager.get_comment_by_comment_id(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity response) {
                CommentDetailHeadResult result = (CommentDetailHeadResult) response;
                // A null _id in the reply is treated as the comment no longer existing: the row is
                // removed, the total drops by one, and an emptied list is reloaded from page 0.
                if (result.content._id == null) {
                    commentsAdapter.remove(actionPosition);
                    updateAllCount(-1);
                    if (commentsAdapter.getData().size() == 0) {
                        page = 0;
                        getMovieComments();
                    }
                } else {
                    // Otherwise the share, reply and like counts and the like flag are copied into
                    // the existing row, and only that row is redrawn.
                    MyMovieCommentBean.ContentBean contentBean = commentsAdapter.getData().get(actionPosition);
                    contentBean.setShareCount(result.content.shareCount);
                    contentBean.setResponseCount(result.content.responseCount);
                    contentBean.setPraiseCount(result.content.praiseCount);
                    contentBean.setPraise(result.content.praise);
                    commentsAdapter.notifyItemChanged(actionPosition);
                }
            }

            // Failures are ignored, so the row keeps its old values.
            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * 打开影评详情
     *
     * @param position
     */
    private void openCommentDetail(int position) {
        // Converts the row to the detail entity type the detail screen reads, and always sets
        // FROM_LOBBY_JUMP to true.
        MyMovieCommentBean.ContentBean bean = commentsAdapter.getData().get(position);
        Intent intent = new Intent(this, CommentDetailActivity.class);
        intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", toDetailEntity(bean));
        intent.putExtra("FROM_LOBBY_JUMP", true);
        // Page code X70 is sent when the listed user is the signed-in user, and X69 otherwise.
        if (UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            intent.putExtra("FROM_PAGE_CODE", "X70");
        } else {
            intent.putExtra("FROM_PAGE_CODE", "X69");
        }
        // Remembered so that onResume refreshes this row after the detail screen closes.
        actionPosition = position;
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * 打开影片详情
     *
     * @param position
     */
    private void openMovieDetail(int position) {
        MyMovieCommentBean.ContentBean bean = commentsAdapter.getData().get(position);
        Intent intent = new Intent(this, MovieDetailAndCommentActivity.class);
        // Passes the movie id and type, and the row's contentIndex as CATEGORY_ID.
        intent.putExtra("MOVIE_ID", bean.getMovieId());
        intent.putExtra("MOVIE_TYPE", bean.getMovieType());
        intent.putExtra("CATEGORY_ID", bean.getContentIndex());
        if (UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            intent.putExtra("FROM_PAGE_CODE", "X70");
        } else {
            intent.putExtra("FROM_PAGE_CODE", "X69");
        }
        // Unlike the other log calls, this one has no null check on the subclass's log code.
        VCLogGlobal.getInstance().setActionLog(getVCLogPageClickMovieDetail(position));
        startActivity(intent);
    }

    /**
     * 评论点赞
     *
     * @param position
     */
    private void likeComment(int position) {
        MyMovieCommentBean.ContentBean bean = commentsAdapter.getData().get(position);
        // An already-liked comment only gets a toast, and no request is sent.
        if (bean.isPraise()) {
            ToastUtil.showToast(R.string.already_like_comment, 2000);
            return;
        }
        GetCommentLikeBody body = new GetCommentLikeBody();
        body.movie_comment_id = bean.get_id();
        // Type 1 is sent together with the comment's id, its author's id and the liking user's id.
        body.type = 1;
        body.movie_comment_user_id = bean.getUserId();
        body.praise_user_id = UserInfoGlobal.getInstance().getUserId();
        RequestManager.like_criticism(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity response) {
                CommentLikeResult result = (CommentLikeResult) response;
                // On success the row is updated locally without fetching it again: the like flag
                // is set and the count becomes the value StringUtils.handleContainsW returns for
                // the old count string.
                bean.setPraise(true);
                bean.setPraiseCount(StringUtils.handleContainsW(bean.getPraiseCount()));
                commentsAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFailed(String error) {
                // The server's error text is shown, and the row stays unliked.
                ToastUtil.showToast(error, 2000);
            }
        });
    }

    /**
     * 展示更多
     *
     * @param bean
     * @param actionPosition
     */
    private void showCommentMenu(MyMovieCommentBean.ContentBean bean, int actionPosition) {
        // A selfStatus of 0 gives a report menu; any other value gives a delete menu.
        int selfStatus = bean.getSelfStatus();
        // 别人的
        if (selfStatus == 0) {
            CommentPopupWindow.choiceItem(this, selfStatus, R.string.report_title, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                @Override
                public void onConfirmClick() {
                    // Opens the report screen for this comment with its id, author name and report
                    // type 1.
                    Intent intent = new Intent(BaseMovieCommentsActivity.this, ReportActivity.class);
                    intent.putExtra("COMMENT_REPORT_ID", bean.get_id());
                    intent.putExtra("COMMENT_REPORT_USER_NAME", bean.getUserNameStr());
                    intent.putExtra("COMMENT_REPORT_TYPE", 1);
                    startActivity(intent);
                }

                @Override
                public void onCancleClick() {

                }
            });
        } else {// 自己的
            CommentPopupWindow.choiceItem(this, selfStatus, R.string.delete, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                @Override
                public void onConfirmClick() {
                    // Type 2 on the add-or-delete request is what makes it a delete of this
                    // comment id.
                    GetAddOrDelCommentBody body = new GetAddOrDelCommentBody();
                    body._id = bean.get_id();
                    body.type = 2;
                    deleteComment(body, actionPosition);
                }

                @Override
                public void onCancleClick() {

                }
            });
        }
    }


    private void deleteComment(GetAddOrDelCommentBody body, int actionPosition) {
        // On success the row at the index captured when the menu opened is removed, the total
        // drops by one, and an emptied list is reloaded from page 0.
        RequestManager.add_or_del_content(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity response) {
                AddOrDelCommentResult result = (AddOrDelCommentResult) response;
                commentsAdapter.remove(actionPosition);
                updateAllCount(-1);
                if (commentsAdapter.getData().size() == 0) {
                    page = 0;
                    getMovieComments();
                }
            }

            @Override
            public void onFailed(String error) {
                // On failure the list is left as it was and the error is shown.
                ToastUtil.showToast(error, 2000);
            }
        });
    }

    /**
     * 记录分享
     *
     * @param position
     */
    private void recordShare(int position) {
        // The row is looked up when the call is made, so the position must still point at the
        // shared comment.
        MyMovieCommentBean.ContentBean bean = commentsAdapter.getData().get(position);
        CommitCommentShareBody body = new CommitCommentShareBody();
        body.comment_id = bean.get_id();
        body.user_id = UserInfoGlobal.getInstance().getUserId();
        // Sends the comment id, the current user's id and type 1.
        body.type = 1;
        RequestManager.add_share_record(body, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity response) {
                CommentShareResult result = (CommentShareResult) response;
                Log.d(TAG,"分享数量 ： " + bean.getShareCount());
                // The share count is updated locally from the old string through
                // StringUtils.handleContainsW, then the row is redrawn.
                bean.setShareCount(StringUtils.handleContainsW(bean.getShareCount()));
                commentsAdapter.notifyItemChanged(position);
            }

            // A failed share record is ignored, and the count stays as it was.
            @Override
            public void onFailed(String error) {

            }
        });
    }

    /**
     * MyMovieCommentBean.ContentBean  ========>>  DetailCommentSplendidAndNormalEntity
     * @param bean
     */
    private DetailCommentSplendidAndNormalEntity toDetailEntity(MyMovieCommentBean.ContentBean bean) {
        // Copies every field it needs by name; moviePicStr becomes moviePosterUrl and movieNameStr
        // becomes movieName, which the detail and preview screens read.
        DetailCommentSplendidAndNormalEntity entity = new DetailCommentSplendidAndNormalEntity();
        entity.movieId = bean.getMovieId();
        entity.userId = bean.getUserId();
        entity.commentContent = bean.getCommentContent();
        entity.auditType = bean.getAuditType();
        entity.createDate = bean.getCreateDate();
        entity.createDateStr = bean.getCreateDateStr();
        entity.auditStatus = bean.getAuditStatus();
        entity.informStatus = bean.getInformStatus();
        entity.responseCount = bean.getResponseCount();
        entity.auditDate = bean.getAuditDate();
        entity.commentStatus = bean.getCommentStatus();
        entity.praiseCount = bean.getPraiseCount();
        entity.selfStatus = bean.getSelfStatus();
        entity.userPic = bean.getUserPic();
        entity.userGender = bean.getUserGender();
        entity.contentIndex = bean.getContentIndex();
        entity.praise = bean.isPraise();
        entity.follow = bean.isFollow();
        entity._id = bean.get_id();
        entity.userNameStr = bean.getUserNameStr();
        entity.shareCount = bean.getShareCount();
        entity.imagesUrl = bean.getImagesUrl();
        entity.moviePosterUrl = bean.getMoviePicStr();
        entity.movieName = bean.getMovieNameStr();
        return entity;
    }

    /**
     * 收藏影片
     * @param bean
     * @param animationImageView
     */
    private void collectMovie(MyMovieCommentBean.ContentBean bean, MovieAnimationImageView animationImageView) {
        // This check uses isNetworkAvailable, whereas the click handlers use isConnectNetwork.
        if (!NetworkUtil.isNetworkAvailable(BaseMovieCommentsActivity.this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        try {
            // The favourite is saved locally first and then announced over MQTT; if any step
            // throws, the exception is printed and swallowed and the success animation is skipped.
            Favorite favorite = DataUtils.getCommentFavorite(bean);
            PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(favorite);
            UserFavoriteEntity entity = new UserFavoriteEntity();
            UserFavorite content = new UserFavorite();
            content.movie_id = bean.getMovieId();
            // State 1 is the value sent for collecting this movie, together with the user's id and
            // device id.
            content.state = 1;
            content.user_id = UserInfoGlobal.getInstance().getUserId();
            entity.content = content;
            entity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            entity.msg_type = "collection_movie";
            String mqttmessage = MqttMessageFormat.collectionMovie(String.valueOf(content.user_id), String.valueOf(entity.device_id), String.valueOf(content.movie_id), String.valueOf(content.state));
            // The listener callbacks are empty, so the animation plays as soon as the send call
            // returns, without waiting for any result.
            PumpkinGlobal.mMQTT.sendMqttMessage(mqttmessage, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                @Override
                public void sendMessageSuccess(int sum, MQTT.message_type type) {

                }

                @Override
                public void receiveMessage(String topic, MqttMessage msg) {

                }
            });
            animationImageView.collectSuccess();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享评论信息
     *
     * @param position
     */
    protected void share(int position) {
        if (NetworkUtil.isNetworkAvailable(BaseMovieCommentsActivity.this)) {
            // The share link is a template kept under SHARE_COMMENT_URL_STR_KEY; if it is empty,
            // nothing happens and no message is shown.
            String urlForCincomeShare = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
            if (!TextUtils.isEmpty(urlForCincomeShare)) {
                MyMovieCommentBean.ContentBean bean = commentsAdapter.getData().get(position);
                // 分享相关
                String channel = AppUtil.getChannelNo(PumpkinManager.mContext);
                String device_id = UserInfoGlobal.getInstance().getmDeviceId();
                String device_info = DeviceUtils.getDeviceInfo();
                String app_version = AppUtil.getVersion(PumpkinManager.mContext);
                // Fills each angle-bracket placeholder with the user, movie, comment, channel,
                // device, app version and platform values; platform_name is always APH.
                urlForCincomeShare = urlForCincomeShare.replace("<user_id>",
                        UserInfoGlobal.getInstance().getUserId() + "").replace("<movie_id>", bean.getMovieId() + "").replace("<comment_id>", bean.get_id()).replace("<channel>", channel).replace("<device_id>", device_id).replace("<device_info>", device_info).replace("<app_version>", app_version).replace("<platform>", PumpkinParameters.platform + "").replace("<platform_name>", "APH");
                // The thumbnail is a third of the screen width at 16:9; for example, a 1080-pixel
                // screen gives 360 by 202, since 360*9/16 = 202 in integer division.
                int targetWidth = ScreenUtils.getScreenWidth(BaseMovieCommentsActivity.this) / 3;
                int targetHeight = targetWidth * 9 / 16;
                String picUrl = bean.getMoviePicStr().replace("<width>", String.valueOf(targetWidth)).replace("<height>", String.valueOf(targetHeight));
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = bean.getMoviePicStr().replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
                }
                // The dialog gets the filled link, the thumbnail, the author name, the movie name
                // and the comment text.
                UMShareUtils.showCommentShareDiaolog(BaseMovieCommentsActivity.this, urlForCincomeShare, picUrl, bean.getUserNameStr(), bean.getMovieNameStr(), bean.getCommentContent(), String.valueOf(0), 0);
                // 监控微信回调
                startObserveWxShare();
                // The listener keeps the position from this call and records the share when a
                // result is reported.
                UMShareUtils.setOnUMShareResultListener(new UMShareUtils.OnUMShareResultListener() {
                    @Override
                    public void onUMResult() {
                        recordShare(position);
                    }
                });
            }

        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * Log code for tapping a comment photo; null skips logging.
     */
    protected abstract String getVCLogPageClickPhoto();

    /**
     * Log code for opening a comment by its text or row; null skips logging.
     */
    protected abstract String getVCLogPageClickText();

    /**
     * Log code for the share button; null skips logging.
     */
    protected abstract String getVCLogPageClickShare();

    /**
     * Log code for the reply button; null skips logging.
     */
    protected abstract String getVCLogPageClickComment();

    /**
     * Log code for opening the movie detail of the row at position; it is used without a null
     * check.
     */
    protected abstract String getVCLogPageClickMovieDetail(int position);

    /**
     * Receives the server's total on a first page, or -1 each time a comment is removed from the
     * list.
     */
    protected abstract void updateAllCount(int size);

}
