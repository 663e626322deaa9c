/*
 * Shows the profile of the user whose id arrives in the "COMMENT_USER_ID" intent extra: avatar,
 * name, counts, medals, movie lists grouped by category, and that user's comments. Each onResume
 * calls loadUserInfo; its success stores the reply, asks for the black-list status (whose reply
 * wires the follow and message buttons), fills the header views, loads the first movie page with
 * type "user", then resets page to 0 and fetches comments. Follow and black-list changes both
 * finish by calling loadUserInfo again, so the screen is re-read after every change. Many click
 * targets and log codes branch on whether the viewed id is the logged-in user's own (isSelf).
 */
package cn.telbero.cinema.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.entity.attention.AttentionResult;
import cn.telbero.cinema.entity.attention.GetAttentionBody;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieEntity;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieInfo;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.entity.user.UserResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.notice.activity.ChatActivity;
import cn.telbero.cinema.user.activity.BaseMovieCommentsActivity;
import cn.telbero.cinema.user.activity.MyModalActivity;
import cn.telbero.cinema.user.adapter.FriendInfoMovieAdapter;
import cn.telbero.cinema.user.adapter.FriendInfoMovieHorizontalAdapter;
import cn.telbero.cinema.user.adapter.MedalAdapter;
import cn.telbero.cinema.user.bean.AddBlackListBean;
import cn.telbero.cinema.user.bean.GetUserBlackStatusBean;
import cn.telbero.cinema.user.bean.MyMovieCommentBean;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.SeeTimeView;
import cn.telbero.cinema.view.dividerliner.RecyclerItemHorizontalDecoration;
import cn.telbero.cinema.view.dividerliner.RecyclerViewItemDecoration;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 好友圈用户个人信息
 */

public class FriendsInfoActivity extends BaseMovieCommentsActivity implements View.OnClickListener {
    private ImageView attentionLeftArrow;
    private TextView attentionText;
    private TextView attentionNumber;
    private TextView fansNumber;
    private RelativeLayout attentionLayout;
    private RelativeLayout fansLayout;
    private TextView watchMovieTime;
    private SeeTimeView seeTimeView;

    private LinearLayout attentionButtonLayout;
    private TextView sendMessageView;
    /**
     * Last profile reply; null until the first loadUserInfo success, and MessageClickListener
     * refuses to open a chat while it is null.
     */
    private UserResult userResult;
    private TextView nameView;
    private TextView medalName;
    private TextView commentNumber;
    private CircleImageView headerImage;

    /**
     * 徽章布局
     */
    private LinearLayout medalLayout;
    private LinearLayout userNameLayout;

    /**
     * 右侧箭头
     */
    private ImageView goldRightArrow;

    private static final String TAG = FriendsInfoActivity.class.getSimpleName();
    private RecyclerView movieRecycler;
    private RecyclerView commentsRecycler;

    private FriendInfoMovieAdapter movieAdapter;
    private RelativeLayout commentTextLayout;
    private TextView commentTextNumber;
    /**
     * Replaced with a new instance on every black-list reply; showFollowStatus dereferences it, so
     * it must be assigned before that call.
     */
    private MessageClickListener messageClickListener;

    /**
     * Copied from getBe_followed_status() of the profile. Starting at -1 keeps it from equalling 1
     * before any profile has arrived, so that check cannot allow a chat early.
     */
    private int followedStatus = -1;
    private LinearLayout actionLayout;
    private RecyclerView medalRecycler;
    private MedalAdapter medalAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_friends_info;
    }

    @Override
    protected int getRecyclerViewId() {
        // Tells the base class which RecyclerView holds the comments; initView binds the same id
        // to commentsRecycler below.
        return R.id.recyclerViewComments;
    }

    @Override
    public void initView() {
        super.initView();
        // refresh_layout is an inherited field; pull-to-refresh is switched off here, so fresh
        // data comes from the reload in onResume instead.
        refresh_layout.setEnableRefresh(false);
        attentionLeftArrow = (ImageView) findViewById(R.id.iv_attention_left);
        attentionText = (TextView) findViewById(R.id.tv_attention);
        attentionNumber = (TextView) findViewById(R.id.tv_attention_number);
        fansNumber = (TextView) findViewById(R.id.tv_fans_number);
        commentTextNumber = (TextView) findViewById(R.id.tv_comment_text_number);
        attentionLayout = (RelativeLayout) findViewById(R.id.rl_attention);
        fansLayout = (RelativeLayout) findViewById(R.id.rl_fans);
        commentTextLayout = (RelativeLayout) findViewById(R.id.rl_comment_text);
        watchMovieTime = (TextView) findViewById(R.id.txt_watch_movie_time);
        seeTimeView = (SeeTimeView) findViewById(R.id.friends_see_time_view);

        attentionButtonLayout = (LinearLayout) findViewById(R.id.ll_attention);
        sendMessageView = (TextView) findViewById(R.id.tv_send_message);
        nameView = (TextView) findViewById(R.id.txt_name);
        medalName = (TextView) findViewById(R.id.tv_medal_name);
        commentNumber = (TextView) findViewById(R.id.tv_comment_number);
        headerImage = (CircleImageView) findViewById(R.id.img_user_header);
        goldRightArrow = (ImageView) findViewById(R.id.img_gold_right_arrow);

        medalLayout = (LinearLayout) findViewById(R.id.layout_medal);
        userNameLayout = (LinearLayout) findViewById(R.id.ll_user_name);
        actionLayout = (LinearLayout) findViewById(R.id.layout_action);

        attentionLayout.setOnClickListener(this);
        medalLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        commentTextLayout.setOnClickListener(this);
        // attentionButtonLayout and sendMessageView match no case in onClick, so taps on them do
        // nothing until checkBlackListStatus gives them their own listeners.
        attentionButtonLayout.setOnClickListener(this);
        sendMessageView.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);

        medalRecycler = (RecyclerView) findViewById(R.id.recyclerViewModal);
        LinearLayoutManager medalLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        medalRecycler.setLayoutManager(medalLayoutManager);
        // The item decoration uses a transparent colour, so the gap between medals is not drawn in
        // a visible colour.
        RecyclerItemHorizontalDecoration itemDecoration = new RecyclerItemHorizontalDecoration(this, 3, ContextCompat.getColor(this, R.color.transparent));
        medalRecycler.addItemDecoration(itemDecoration);

        commentsRecycler = (RecyclerView) findViewById(R.id.recyclerViewComments);
        // A divider of AppUtil.dp2px(this, 1.0F) in color_222222 separates comment rows.
        commentsRecycler.addItemDecoration(new RecyclerViewItemDecoration(AppUtil.dp2px(this, 1.0F), ContextCompat.getColor(this, R.color.color_222222)));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        commentsRecycler.setLayoutManager(layoutManager);
        // Nested scrolling is disabled on both vertical lists so they move with the outer
        // scrolling container instead of scrolling on their own.
        commentsRecycler.setNestedScrollingEnabled(false);

        movieRecycler = (RecyclerView) findViewById(R.id.recyclerView);
        WrapContentLinearLayoutManager movieLayoutManager = new WrapContentLinearLayoutManager(this);
        movieRecycler.setLayoutManager(movieLayoutManager);
        movieRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // A missing extra reads as id 0. For anyone but the logged-in user the gold arrow is
        // hidden, matching the medal and name taps, which only navigate on one's own page.
        if (!UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            goldRightArrow.setVisibility(View.GONE);
        }
        // The outer adapter holds one entry per category; each entry drives a
        // FriendInfoMovieHorizontalAdapter, which loadMovieList later appends to.
        movieAdapter = new FriendInfoMovieAdapter(R.layout.item_other_user_choose_movie_vertical);
        movieRecycler.setAdapter(movieAdapter);

        movieAdapter.setOnSubItemClickListener(new FriendInfoMovieAdapter.OnSubItemClickListener() {
            @Override
            public void onSubItemClick(FriendInfoMovieHorizontalAdapter itemAdapter, final CommentChooseMovieInfo commentChooseMovieInfo, CommentChooseMovieEntity bean) {
                // Opens the movie detail. Note the mapping: CATEGORY_ID gets bean.category_type,
                // CATEGORY_PAGE_TYPE gets category_name and CATEGORY_OUTSIDE_ID gets category_id,
                // with FROM_PAGE_CODE fixed to "JPUSH".
                Intent intent = new Intent(FriendsInfoActivity.this, MovieDetailAndCommentActivity.class);
                intent.putExtra("MOVIE_ID", commentChooseMovieInfo.movie_id);
                intent.putExtra("MOVIE_TYPE", commentChooseMovieInfo.movie_type);
                intent.putExtra("CATEGORY_ID", bean.category_type);
                intent.putExtra("CATEGORY_PAGE_TYPE", bean.category_name);
                intent.putExtra("CATEGORY_OUTSIDE_ID", bean.category_id);
                intent.putExtra("FROM_PAGE_CODE", "JPUSH");
                intent.putExtra("MOVIE_POSITION", commentChooseMovieInfo.movie_index);
                startActivity(intent);

                // The action log runs after navigation and is keyed on category_id: "like" logs
                // QT2, "collection" QT1, "play_record" QT3, each followed by "|" and the movie id,
                // e.g. "QT2|" plus the id. A null or any other id navigates without logging.
                String type = bean.category_id;
                if (type == null) return;
                switch (type) {
                    case "like":
                        VCLogGlobal.getInstance().setActionLog("QT2|" + commentChooseMovieInfo.movie_id);
                        break;
                    case "collection":
                        VCLogGlobal.getInstance().setActionLog("QT1|" + commentChooseMovieInfo.movie_id);
                        break;
                    case "play_record":
                        VCLogGlobal.getInstance().setActionLog("QT3|" + commentChooseMovieInfo.movie_id);
                        break;
                }
            }
        });

        movieAdapter.setOnSubLoadMoreListener(new FriendInfoMovieAdapter.OnSubLoadMoreListener() {
            @Override
            public void onSubLoadMore(String type, FriendInfoMovieHorizontalAdapter adapter) {
                // Load-more for one category: 30 items at the page that horizontal adapter
                // currently holds, passed along so the reply is appended to it.
                loadMovieList(getIntent().getIntExtra("COMMENT_USER_ID", 0), type, adapter, 30);
            }
        });

        medalAdapter = new MedalAdapter(R.layout.item_modal);
        medalRecycler.setAdapter(medalAdapter);
        medalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the logged-in user's own page opens the medal screen; elsewhere medal taps
                // are ignored.
                if (!UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
                    return;
                }
                // Name and avatar come from the logged-in user, which is correct here because the
                // isSelf guard above means the viewed user is that user.
                startActivity(new Intent(FriendsInfoActivity.this, MyModalActivity.class)
                        .putExtra("COMMENT_USER_ID", getIntent().getIntExtra("COMMENT_USER_ID", 0))
                        .putExtra("user_name", LoginUserManager.getInstance().getUserInfo().user_nickname)
                        .putExtra("user_avatar", LoginUserManager.getInstance().getUserInfo().user_photo));
            }
        });
    }

    @Override
    protected void updateAllCount(int count) {
        // count 0 clears both labels and any other value except -1 is shown as is. -1 decrements
        // the displayed number: "5" becomes "4", "1" becomes empty, and a label that is not a
        // number or is 0 stays unchanged.
        if (count == 0) {
            commentNumber.setText("");
            commentTextNumber.setText("");
        } else if (count == -1) {
            // Both labels always hold the same text, so reading commentNumber alone is enough to
            // derive the new value.
            if (StringUtils.isNum(commentNumber.getText().toString().trim())) {
                int countInt = Integer.parseInt(commentNumber.getText().toString().trim());
                if (countInt > 0) {
                    if (countInt == 1) {
                        commentNumber.setText("");
                        commentTextNumber.setText("");
                    } else {
                        commentNumber.setText(String.valueOf((countInt - 1)));
                        commentTextNumber.setText(String.valueOf((countInt - 1)));
                    }
                }
            }
        } else {
            commentNumber.setText(String.valueOf(count));
            commentTextNumber.setText(String.valueOf(count));
        }
    }


    @Override
    protected String getVCLogPageClickShare() {
        if (UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            return "WQ1";
        }
        return null;
    }

    @Override
    protected String getVCLogPageClickText() {
        if (UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            Log.d(TAG, "发送日志 WQ2");
            return "WQ2";
        } else {
            Log.d(TAG, "发送日志 QT4");
            return "QT4";
        }
    }

    @Override
    protected String getVCLogPageClickComment() {
        if (UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            Log.d(TAG, "发送日志 WQ3");
            return "WQ3";
        } else {
            Log.d(TAG, "发送日志 QT5");
            return "QT5";
        }
    }

    @Override
    protected String getVCLogPageClickPhoto() {
        if (UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            Log.d(TAG, "发送日志 WQ4");
            return "WQ4";
        }
        return "QT6";
    }

    @Override
    protected String getVCLogPageClickMovieDetail(int position) {
        if (UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
            Log.d(TAG, "发送日志 WQ5|" + ((MyMovieCommentBean.ContentBean) commentsAdapter.getData().get(position)).getMovieId());
            return "WQ5|" + ((MyMovieCommentBean.ContentBean) commentsAdapter.getData().get(position)).getMovieId();
        } else {
            Log.d(TAG, "发送日志 QT7|" + ((MyMovieCommentBean.ContentBean) commentsAdapter.getData().get(position)).getMovieId());
            return "QT7|" + ((MyMovieCommentBean.ContentBean) commentsAdapter.getData().get(position)).getMovieId();
        }
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume() and requests the viewed user's profile.
        // Every return to this screen therefore reloads follow state, black-list state, the movie
        // list and the comments.
        loadUserInfo();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Medal and name entries only act on one's own page; following, fans and comments open
        // their lists for the viewed user on any page.
        switch (v.getId()) {
            case R.id.layout_medal:
                if (!UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
                    return;
                }
                startActivity(new Intent(FriendsInfoActivity.this, MyModalActivity.class)
                        .putExtra("COMMENT_USER_ID", getIntent().getIntExtra("COMMENT_USER_ID", 0))
                        .putExtra("user_name", LoginUserManager.getInstance().getUserInfo().user_nickname)
                        .putExtra("user_avatar", LoginUserManager.getInstance().getUserInfo().user_photo));
                break;
            case R.id.ll_user_name:
                if (!UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))) {
                    return;
                }
                // Passes the logged-in user's id, which equals the viewed id because of the isSelf
                // guard just above.
                startActivity(new Intent(FriendsInfoActivity.this, MyLevelActivity.class)
                        .putExtra("COMMENT_USER_ID", UserInfoGlobal.getInstance().getUserId()));
                break;
            case R.id.rl_attention:
                startActivity(new Intent(FriendsInfoActivity.this, MyFollowActivity.class)
                        .putExtra("COMMENT_USER_ID", getIntent().getIntExtra("COMMENT_USER_ID", 0)));
                break;
            case R.id.rl_fans:
                startActivity(new Intent(FriendsInfoActivity.this, MyFansActivity.class)
                        .putExtra("COMMENT_USER_ID", getIntent().getIntExtra("COMMENT_USER_ID", 0)));
                break;
            case R.id.rl_comment_text:
                // Passes the comment count text as currently shown, which updateAllCount may have
                // cleared to an empty string.
                startActivity(new Intent(FriendsInfoActivity.this, MyMovieCommentsActivity.class)
                        .putExtra("COMMENT_USER_ID", getIntent().getIntExtra("COMMENT_USER_ID", 0))
                        .putExtra("comment_num", commentTextNumber.getText().toString()));
                break;
        }
    }


    private void loadUserInfo() {
        // Sends the logged-in id and the viewed id. This callback is built with the activity as
        // context, unlike the other requests here.
        RequestManager.get_other_user_info(UserInfoGlobal.getInstance().getUserId(),
                getIntent().getIntExtra("COMMENT_USER_ID", 0), new ObserverCallback(this) {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        UserResult userResult = (UserResult) baseEntity;
                        this.showResponseData(userResult);
                    }

                    /**
                     * 处理联网请求后的响应数据。
                     *
                     * @param userResult {@link UserResult#content} 用户信息
                     */
                    private void showResponseData(UserResult userResult) {
                        // Order matters: userResult must be stored before the chat button can open
                        // a chat. The follow status is passed straight to checkBlackListStatus
                        // because the button wiring depends on the black-list reply.
                        FriendsInfoActivity.this.userResult = userResult;

                        // With no content the black-list check is skipped and the buttons keep
                        // whatever wiring they had before.
                        if (userResult.content != null) {
                            checkBlackListStatus(userResult.content.getFollow_status());
                        }

                        showUserInfo(userResult);

                        // Type "user" with a null adapter means page 0 and replaces the whole
                        // outer category list.
                        loadMovieList(getIntent().getIntExtra("COMMENT_USER_ID", 0), "user", null, 30);
                        // page must be 0 before getMovieComments so its reply takes the replace
                        // branch rather than appending to old rows.
                        page = 0;
                        getMovieComments();
                    }

                    // A failed profile request changes nothing on screen; the previous data and
                    // page counter remain.
                    @Override
                    public void onFailed(String errorCode) {

                    }

                    @Override
                    public void onNetError(String msg) {
                        super.onNetError(msg);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // commitFollow's success path does not close its own progress dialog; it
                        // calls loadUserInfo, and this dismissal closes it.
                        FriendsInfoActivity.this.dismissProgressDialog();
                    }
                });
    }

    /**
     * 将用户信息显示至界面中。
     */
    private void showUserInfo(UserResult userResult) {
        // With null content every view keeps its previous text.
        UserInfo userInfo = userResult.content;
        if (userInfo != null) {
            followedStatus = userInfo.getBe_followed_status();
            // Stores the viewed profile's user_vip_state in the shared PumpkinGlobal singleton, so
            // code reading vipStatus afterwards sees this value.
            PumpkinGlobal.getInstance().vipStatus = userInfo.user_vip_state;
            Log.e("New_SelfPageFragment 头像", userInfo.user_photo);
            FriendsInfoActivity.this.setTitle(userInfo.user_nickname);
            // On one's own profile the name row is centred vertically and the follow and message
            // actions are hidden.
            if (userInfo.user_id == UserInfoGlobal.getInstance().getUserId()) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) userNameLayout.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                userNameLayout.setLayoutParams(lp);
                actionLayout.setVisibility(View.GONE);
            } else {
                actionLayout.setVisibility(View.VISIBLE);
            }
            // The avatar is requested at base_dimen_108 for both width and height, with
            // userphoto_login as both placeholder and error image.
            GlideUtils.loadCircleImageView(FriendsInfoActivity.this,
                    GlideUtils.getHandleWHUrl(userInfo.user_photo,
                            (int) FriendsInfoActivity.this.getResources().getDimension(R.dimen.base_dimen_108),
                            (int) FriendsInfoActivity.this.getResources().getDimension(R.dimen.base_dimen_108)),
                    headerImage, R.drawable.userphoto_login, R.drawable.userphoto_login);
            headerImage.handleGender(userInfo.user_gender);
            // A null, empty or whitespace-only nickname shows the nick_reminder string instead.
            if (userInfo.user_nickname != null && !"".equals(userInfo.user_nickname.trim())) {
                nameView.setText(userInfo.user_nickname);
            } else {
                nameView.setText(R.string.nick_reminder);
            }
            // Counts and level arrive as ready-made strings from UserInfo and are set unchanged;
            // both comment labels get the same value.
            medalAdapter.setNewData(userInfo.getModalBeanList());
            fansNumber.setText(userInfo.getUser_fun_count_str());
            attentionNumber.setText(userInfo.getUser_follow_count_str());
            commentTextNumber.setText(userInfo.getUser_comment_count_str());
            commentNumber.setText(userInfo.getUser_comment_count_str());
            medalName.setText(userInfo.getUser_level_str());
            seeTimeView.setData(userInfo.getSeeTimeEntity());
            watchMovieTime.setText(userInfo.getUser_movie_total_str());
        }
    }

    /**
     * type must be non-null because the reply handler calls type.equals. Callers pass either
     * "user" or a category type from a horizontal adapter.
     */
    private void loadMovieList(int userId, final String type, final FriendInfoMovieHorizontalAdapter adapter, int pageSize) {
        int page = 0;
        // With no adapter this is the first load, so page 0; otherwise the adapter's own page
        // counter is used.
        if (adapter == null) page = 0;
        else page = adapter.getPage();
        Log.d(TAG, " type : " + type + " ***  page : " + page);

        // The callback needs an effectively final copy. The page advances only on success, to
        // finalPage + 1, so a failed load retries the same page.
        final int finalPage = page;
        RequestManager.get_movie_list_by_movie_comment(userId, type, page, pageSize, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleResponseData((CommentChooseMovieResult) baseEntity);
            }

            private void handleResponseData(CommentChooseMovieResult commentChooseMovieResult) {
                // "user" replaces the outer list with every category. Other types append only the
                // first element's contents to the given horizontal adapter, e.g. a non-empty reply
                // for page 2 sets the page to 3 and completes load-more, while an empty reply ends
                // load-more.
                if (type.equals("user")) {
                    if (commentChooseMovieResult != null && commentChooseMovieResult.content != null) {
                        movieAdapter.setNewData(commentChooseMovieResult.content);
                    }
                } else {
                    if (adapter != null && commentChooseMovieResult != null && commentChooseMovieResult.content != null) {
                        Log.d(TAG, " list.size " + commentChooseMovieResult.content.size());
                        if (commentChooseMovieResult.content.size() > 0) {
                            adapter.addData(commentChooseMovieResult.content.get(0).contents);
                            adapter.setPage(finalPage + 1);
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onFailed(String errorCode) {
                // Only per-category loads carry load-more state; a failed "user" load passes a
                // null adapter and is silent.
                if (adapter != null) {
                    adapter.loadMoreFail();
                }
            }
        });
    }

    @Override
    protected void getMovieComments() {
        // Uses the inherited page counter with 30 comments per request.
        RequestManager.get_comment_by_user_id(getIntent().getIntExtra("COMMENT_USER_ID", 0), page,
                30, new ObserverCallback() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleNetworkData((MyMovieCommentBean) baseEntity);
                    }

                    private void handleNetworkData(MyMovieCommentBean myMovieCommentBean) {
                        // On the first page a non-empty list replaces the rows and shows the
                        // content state; an empty first page leaves earlier rows and the state
                        // view as they were. Either way no-more-data is reset.
                        if (page == 0) {
                            if (myMovieCommentBean != null && myMovieCommentBean.getContent() != null) {
                                if (myMovieCommentBean.getContent().size() > 0) {
                                    stateView.showContent();
                                    commentsAdapter.setNewData(myMovieCommentBean.getContent());
                                }
                            }
                            refresh_layout.setNoMoreData(false);
                        } else {
                            // Later pages append a non-empty list; an empty or null reply marks no
                            // more data. Both finish the load-more spinner.
                            if (myMovieCommentBean != null && myMovieCommentBean.getContent() != null
                                    && myMovieCommentBean.getContent().size() > 0) {
                                commentsAdapter.addData(myMovieCommentBean.getContent());
                            } else {
                                refresh_layout.setNoMoreData(true);
                            }
                            refresh_layout.finishLoadMore();
                        }
                        // Runs after every successful reply, even an empty one; e.g. after the
                        // first load page goes from 0 to 1. A failure does not increment, so the
                        // next load-more asks for the same page again.
                        page++;
                    }

                    @Override
                    public void onFailed(String errorCode) {
                        // A failure only stops the load-more spinner; page is left unchanged.
                        refresh_layout.finishLoadMore();
                    }
                });
    }

    /**
     * 查询是否已经屏蔽该用户的消息，进行相应处理
     */
    private void checkBlackListStatus(final int followStatus) {
        // followStatus is captured from the profile reply so the button wiring below uses the
        // value from the same load.
        RequestManager.get_black_user_status(UserInfoGlobal.getInstance().getUserId(),
                getIntent().getIntExtra("COMMENT_USER_ID", 0), new ObserverCallback() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleRequestData((GetUserBlackStatusBean) baseEntity);
                    }

                    private void handleRequestData(GetUserBlackStatusBean bean) {
                        // A reply without content leaves both buttons as they were.
                        if (bean.getContent() == null) {
                            return;
                        }
                        // When isContent() is true the follow button is hidden and the message
                        // button turns into a remove-from-black-list button; its listener keeps
                        // the default followStatus 0, which that path never reads.
                        if (bean.getContent().isContent()) {
                            attentionButtonLayout.setVisibility(View.GONE);
                            sendMessageView.setText(R.string.remove_black_list);
                            messageClickListener = new MessageClickListener();
                            sendMessageView.setOnClickListener(messageClickListener);
                        } else {
                            attentionButtonLayout.setVisibility(View.VISIBLE);
                            sendMessageView.setText(R.string.send_msg);
                            messageClickListener = new MessageClickListener().setFollowStatus(followStatus);
                            sendMessageView.setOnClickListener(messageClickListener);

                            // Called only after messageClickListener has been assigned just above;
                            // showFollowStatus dereferences it without a null check.
                            showFollowStatus(followStatus);
                        }
                    }

                    @Override
                    public void onFailed(String errorCode) {

                    }
                });
    }

    /**
     * The same status is pushed into the message listener so the chat check uses it.
     */
    private void showFollowStatus(int followStatus) {
        messageClickListener.setFollowStatus(followStatus);
        // Only 1 shows the already_follow text with the arrow hidden; any other value shows follow
        // with the arrow visible.
        if (followStatus == 1) {
            attentionText.setText(R.string.already_follow);
            attentionLeftArrow.setVisibility(View.GONE);
        } else {
            attentionText.setText(R.string.follow);
            attentionLeftArrow.setVisibility(View.VISIBLE);
        }
        // 1 提交关注，2 取消关注
        attentionButtonLayout.setOnClickListener(new FollowClickListener()
                .setFollowType(followStatus == 0 ? 1 : 2));
    }

    /**
     * 提交关注请求
     *
     * @param be_followed_user_id 被关注用户id
     * @param type                类型（1-关注 2-取消关注）
     */
    private void commitFollow(final int be_followed_user_id, final int type) {
        // This dialog is closed by onFailed or onNetError below, or on success by the onComplete
        // of the loadUserInfo reload.
        showProgressDialog(this);

        Intent intent = new Intent();
        // The result is set before the request is sent, so COMMENT_ATTENTION_STATUS reflects the
        // attempted action: true for type 1, false for type 2.
        setResult(RESULT_OK, intent.putExtra("COMMENT_ATTENTION_STATUS", type == 1));

        GetAttentionBody getAttentionBody = new GetAttentionBody();
        getAttentionBody.type = type;
        getAttentionBody.be_followed_user_id = be_followed_user_id;
        // The logged-in user is the follower and the viewed id from the intent is the target.
        getAttentionBody.follow_user_id = UserInfoGlobal.getInstance().getUserId();
        RequestManager.commit_or_cancel_follow(getAttentionBody, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                handleFollowResult((AttentionResult) baseEntity);
            }

            /**
             * 关注完成后更改界面显示。
             */
            private void handleFollowResult(AttentionResult attentionResult) {
                // Rather than patching the labels, the whole profile is reloaded; the new follow
                // text arrives through checkBlackListStatus and showFollowStatus.
                loadUserInfo();
            }

            @Override
            public void onFailed(String errorCode) {
                // Shows the error code itself as the toast text.
                ToastUtil.showToast(errorCode, 2000);
                dismissProgressDialog();
            }

            @Override
            public void onNetError(String msg) {
                super.onNetError(msg);
                dismissProgressDialog();
            }
        });
    }

    /**
     * 切换用户黑名单状态
     */
    private void toggleBlackList() {
        // Sends the fixed action "2". This is only reached from the button while it shows the
        // remove_black_list text.
        RequestManager.add_or_del_black_user(UserInfoGlobal.getInstance().getUserId(),
                getIntent().getIntExtra("COMMENT_USER_ID", 0), "2", new ObserverCallback() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        handleRequestData((AddBlackListBean) baseEntity);
                    }

                    /**
                     * 修改黑名单状态完成后刷新页面显示。
                     */
                    private void handleRequestData(AddBlackListBean addBlackListBean) {
                        // Reloading re-queries the black-list status, which restores the follow
                        // button and the send-message label.
                        loadUserInfo();
                    }

                    @Override
                    public void onFailed(String errorCode) {
                        // A failure only shows a toast; no progress dialog was opened for this
                        // request.
                        ToastUtil.showToast(errorCode, 2000);
                    }
                });
    }

    /**
     * 消息按钮点击监听器，不同状态下有不同行为。
     */
    class MessageClickListener implements View.OnClickListener {
        /**
         * Set from the profile's getFollow_status(); left at 0 on the black-listed path.
         */
        private int followStatus;

        public MessageClickListener() {
        }

        public MessageClickListener setFollowStatus(int followStatus) {
            this.followStatus = followStatus;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Behaviour is chosen by the button's current label. Label and action stay in step
            // only because checkBlackListStatus sets both together; any other text does nothing.
            String message = ((TextView) v).getText().toString();
            Log.d(TAG, message + "  " + followStatus);

            if (message.equals(FriendsInfoActivity.this.getResources().getString(R.string.send_msg))) {
                if (userResult == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }
                // A chat opens when either follow_status or be_followed_status equals 1; otherwise
                // the please_follow toast is shown.
                if (followStatus == 1 || FriendsInfoActivity.this.followedStatus == 1) {
                    Bundle bundle = new Bundle();
                    // The chat user built from the profile content is passed as a Serializable
                    // inside a bundle, under the keys ChatActivity receives.
                    bundle.putSerializable("MESSAGE_CHAT_USER", userResult.content.createChatUser());
                    startActivity(new Intent(FriendsInfoActivity.this, ChatActivity.class)
                            .putExtra("MESSAGE_CHAT_USER_BUNDLE", bundle));
                } else {
                    ToastUtil.showToast(R.string.please_follow, 2000);
                }
            } else if (message.equals(FriendsInfoActivity.this.getResources().getString(R.string.remove_black_list))) {
                toggleBlackList();
            }
        }
    }

    /**
     * 关注按钮的点击事件
     */
    class FollowClickListener implements View.OnClickListener {
        /**
         * Fixed at creation: 1 submits a follow, 2 cancels it. showFollowStatus installs a fresh
         * instance after each reload, so the value tracks the latest profile.
         */
        private int followType;

        public FollowClickListener() {
        }

        public FollowClickListener setFollowType(int followType) {
            this.followType = followType;
            return this;
        }

        @Override
        public void onClick(View v) {
            // The target id is read from the intent again on every tap, so it is always the viewed
            // user.
            commitFollow(getIntent().getIntExtra("COMMENT_USER_ID", 0), followType);
        }
    }
}
