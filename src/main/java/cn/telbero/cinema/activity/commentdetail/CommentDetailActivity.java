/*
 * Shows one comment in full, with its author, text, pictures, movie card and counts, above a paged
 * list of replies. From this screen the user can reply, like, report, delete, follow, share and
 * favourite the movie. onCreate reads the launch extras in parseIntent before building views. Each
 * onResume resets paging and asks the presenter for the header and for reply page 0. Results come
 * back through the ICommentDetailView callbacks: getCommentDetailHeadSuccess stores commentHead
 * and binds it through bindHeadData, and getCommentDetailSuccess fills or extends the adapter.
 * pageNumber, isEnd and isHeadRefreshing are shared by the load-more listener and those callbacks.
 * Leaving the screen either reopens the movie detail page with the received extras or, when opened
 * from the lobby, hands updated counts back as the activity result.
 */
package cn.telbero.cinema.activity.commentdetail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.FriendsInfoActivity;
import cn.telbero.cinema.activity.commentdetail.adapter.CommentDetailAdapter;
import cn.telbero.cinema.activity.commentdetail.presenter.CommentDetailPresenterImpl;
import cn.telbero.cinema.activity.commentdetail.presenter.ICommentDetailPresenter;
import cn.telbero.cinema.activity.commentdetail.view.ICommentDetailView;
import cn.telbero.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.moviedetail.adapter.CommentPicAdapter;
import cn.telbero.cinema.activity.report.ReportActivity;
import cn.telbero.cinema.entity.addordelreview.AddOrDelReviewResult;
import cn.telbero.cinema.entity.addordelreview.CommitAddOrDelReviewBody;
import cn.telbero.cinema.entity.attention.AttentionResult;
import cn.telbero.cinema.entity.attention.GetAttentionBody;
import cn.telbero.cinema.entity.commentdetail.CommentDetailEntity;
import cn.telbero.cinema.entity.commentdetail.CommentDetailHeadEntity;
import cn.telbero.cinema.entity.commentdetail.CommentDetailHeadResult;
import cn.telbero.cinema.entity.commentdetail.CommentDetailResult;
import cn.telbero.cinema.entity.commentdetail.GetCommentDetailBody;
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
import cn.telbero.cinema.imagecache.GlideCircleTransform;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.UMShareUtils;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CommentPopupWindow;
import cn.telbero.cinema.view.MaxTextLengthFilter;
import cn.telbero.cinema.view.MovieAnimationImageView;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.interfaces.OnLoadMoreListener;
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
import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The activity is its own click listener for the title bar, avatar and send button, and its own
 * layout listener for keyboard detection. It also receives reply-row clicks from
 * CommentDetailAdapter and all presenter results as the ICommentDetailView.
 */
public class CommentDetailActivity extends Activity implements View.OnClickListener,
        View.OnLayoutChangeListener, CommentDetailAdapter.OnCommentDetailClickListener, ICommentDetailView {
    private static final String LOG_TAG = "CommentDetailActivity";
    /**
     * Root of the content layout; onResume registers this activity as its layout-change listener
     * so onLayoutChange can see the bottom edge move when the soft keyboard opens or closes.
     */
    private View rootView;
    private ImageView leftButton;
    private ImageView shareButton;
    private RelativeLayout emptyLayout;// 空视图
    private ImageView emptyImage;// 空视图的图片
    private TextView emptyText;// 空视图的文字
    private LRecyclerView listView;
    private CommentDetailAdapter adapter;
    private ImageView userHead;
    private ImageView attentionButton;
    private TextView userNameView;
    private TextView commentDateView;
    private ImageView moreButton;
    private TextView commentContentView;
    private RecyclerView picRecycler;
    private RelativeLayout movieLayout;
    private TextView movieNameView;
    private TextView movieDirectorView;
    private TextView movieActorView;
    private TextView responseCountView;
    private TextView praiseCountView;
    private EditText responseEdit;
    private Button sendButton;

    /**
     * Read from the MOVIE_ID extra (0 when absent); sent as a one-element string list in every
     * header request and passed back to the movie detail page on leaving.
     */
    private int movieId;
    private int movieType;
    /**
     * Author id taken from the launch extras, not from the loaded header; it fills the <user_id>
     * slot of the share link.
     */
    private int userId;
    /**
     * Id of the comment shown. It comes from the JUMP_COMMENT_DETAIL_PAGE entity, or from the
     * speed-detail extra when that jump flag is set, and is sent with every header, reply-page and
     * share request.
     */
    private String commentId;
    /**
     * Follow state of the comment author as last known; set from the header in bindHeadData and
     * from the friend page result in onActivityResult, and read by the attention button to choose
     * follow or unfollow.
     */
    private boolean isFollowed;
    /**
     * Reset to 0 in onResume and after a successful reply post or delete, and raised by one per
     * load-more request. getCommentDetailSuccess reads it to decide between replacing and
     * appending.
     */
    private int pageNumber;// 查询时的分页pageNumber
    private boolean fromLobbyJump;// 是否从大厅跳转，如果是，返回时只回传结果
    /**
     * Position of this comment in the lobby list, echoed back unchanged in the result so the
     * caller can update the right row.
     */
    private int lobbyCommentPosition;
    private String splendidMovieId;// 精彩页面传入的影片id
    private boolean fromMovieDetail;// 是否从影片详情跳转，用于打点的页面码

    /**
     * Null until getCommentDetailHeadSuccess assigns it, which is the only place it is set; most
     * click paths test it before use.
     */
    private CommentDetailHeadEntity commentHead;
    /**
     * Used only to build the single placeholder entry that marks an empty reply list on page 0.
     */
    private List<CommentDetailEntity> commentList = new ArrayList<>();

    private int screenHeight = 0;//屏幕高度
    /**
     * One third of the screen height; a jump of the root view's bottom edge larger than this is
     * read as the keyboard opening or closing.
     */
    private int keyboardThreshold = 0;// 虚拟键盘高度阀值

    /**
     * Replies requested per page, also used to compute the item count passed to the footer state
     * helpers.
     */
    private static final int PAGE_SIZE = 30;

    // 延时隐藏关注按钮的消息
    private static final int MSG_HIDE_ATTENTION = 10000;
    /**
     * Milliseconds between switching the attention icon to followed and hiding it.
     */
    private static final int HIDE_ATTENTION_DELAY = 1000;

    /**
     * Issues all network requests; its answers arrive on the ICommentDetailView methods below.
     */
    private ICommentDetailPresenter presenter;

    private String categoryId;
    private String categoryPageType;
    private String categoryOutsideId;

    /**
     * Both defaults are replaced in parseIntent by getStringExtra, which yields null when the
     * extra is missing; the values are only forwarded to the movie detail page and the action log.
     */
    private String moviePosition = "";
    private String fromPageCode = "XX";
    /**
     * Praise state and count of the header comment, kept so they can be returned to the lobby
     * caller; updated from the header and from the image preview result.
     */
    private boolean isPraised;
    private String praiseCount;

    /**
     * Set just before the page-0 reload that follows a successful reply post or delete, so
     * getCommentDetailSuccess clears the adapter and scrolls near the top; reset at the end of
     * that callback.
     */
    private boolean isHeadRefreshing;// 是否是刷新头部

    /**
     * Movie poster view in the header card; it also raises the favourite gesture and plays the
     * success animation.
     */
    private MovieAnimationImageView moviePoster;
    private boolean fromSplash;// 是否从闪屏页面跳入
    private boolean fromHotSearch;// 是否从热门搜索页面跳入
    private boolean fromCountryAllSearch;// 是否从全部搜索页面跳入


    /**
     * Screen height is read before views are built so keyboardThreshold is ready when layouts
     * start changing. parseIntent must run before initView, because initView reads fromLobbyJump
     * to set the share button and movie card visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        rootView = findViewById(R.id.comment_detail_root_layout);
        // 获取屏幕的高度设置虚拟键盘的阀值
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        // For example, a 1920 pixel high screen gives a threshold of 640.
        keyboardThreshold = screenHeight / 3;
        // The presenter gets this activity as its view, so every request answer returns to the
        // callbacks in this class.
        presenter = new CommentDetailPresenterImpl(this);
        parseIntent();
        initView();
    }

    /**
     * Looks up the title bar, empty view, list and reply bar. It inflates the comment header as
     * the first row of the list, wires the reply input limits and installs the load-more listener
     * that fetches further reply pages.
     */
    private void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);// 空视图
        emptyImage = (ImageView) findViewById(R.id.image_empty);// 空视图的图片
        emptyText = (TextView) findViewById(R.id.text_empty);// 空视图的文字

        leftButton = (ImageView) findViewById(R.id.left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setImageResource(R.drawable.back_btn_selector);
        leftButton.setOnClickListener(this);
        // 标题
        TextView title = (TextView) findViewById(R.id.top_title_content);
        title.setText(R.string.comment_detail_title);

        shareButton = (ImageView) findViewById(R.id.img_right);
        shareButton.setImageResource(R.drawable.icon_comment_detail_share);
        shareButton.setOnClickListener(this);
        // Sharing is offered only when the screen was not opened from the lobby.
        if (fromLobbyJump) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
        }
        listView = (LRecyclerView) findViewById(R.id.list);
        responseLayout = (LinearLayout) findViewById(R.id.layout_comment_response);

        // 头部
        View headView = LayoutInflater.from(this).inflate(R.layout.view_comment_detail_head, null);
        userHeadCircle = headView.findViewById(R.id.item_circle_comment_detail_user_head);
        userHead = (ImageView) headView.findViewById(R.id.image_comment_detail_user_head);
        userHead.setOnClickListener(this);
        attentionButton = (ImageView) headView.findViewById(R.id.image_comment_detail_attention);
        userNameView = (TextView) headView.findViewById(R.id.text_comment_detail_user_name);
        commentDateView = (TextView) headView.findViewById(R.id.text_comment_detail_date);
        moreButton = (ImageView) headView.findViewById(R.id.image_comment_detail_more);
        commentContentView = (TextView) headView.findViewById(R.id.text_comment_detail_content);
        picRecycler = (RecyclerView) headView.findViewById(R.id.comment_detail_pic_recycler);
        movieLayout = (RelativeLayout) headView.findViewById(R.id.layout_comment_movie_detail);
        movieNameView = (TextView) headView.findViewById(R.id.comment_detail_movie_name);
        movieDirectorView = (TextView) headView.findViewById(R.id.comment_detail_movie_doctor);
        movieActorView = (TextView) headView.findViewById(R.id.comment_detail_movie_actor);
        moviePoster = (MovieAnimationImageView) headView.findViewById(R.id.comment_detail_movie_poster);
        // The movie card is shown only for lobby jumps; its content is filled later by
        // bindHeadData.
        if (fromLobbyJump) {
            movieLayout.setVisibility(View.VISIBLE);
        } else {
            movieLayout.setVisibility(View.GONE);
        }
        responseCountView = (TextView) headView.findViewById(R.id.comment_detail_num);
        praiseCountView = (TextView) headView.findViewById(R.id.comment_detail_support);

        adapter = new CommentDetailAdapter(this);
        adapter.setOnCommentDetailClickListener(this);
        // The reply adapter is wrapped so the library can add header and footer rows around it.
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        listView.setAdapter(lRecyclerViewAdapter);
        // A one-column grid lays replies out as a plain vertical list.
        listView.setLayoutManager(new GridLayoutManager(this, 1));
        listView.setHasFixedSize(true);
        listView.setNestedScrollingEnabled(true);

        // Pull-to-refresh is off; page 0 is reloaded by onResume and after a post or delete
        // instead.
        listView.setPullRefreshEnabled(false);
        listView.smoothScrollToPosition(0);

        lRecyclerViewAdapter.addHeaderView(headView);

        responseEdit = (EditText) findViewById(R.id.edit_comment_response);
        sendButton = (Button) findViewById(R.id.btn_send_comment_response);
        sendButton.setOnClickListener(this);

        // Only afterTextChanged does work; it shows a toast when the text exceeds 2000 characters
        // and changes nothing else.
        responseEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String content = responseEdit.getText().toString();
                if (content.length() > 2000) {
                    ToastUtil.showToast(R.string.exceed_comment_content_text_num, 2000);
                    return;
                }
            }
        });
        // The input filter caps typed text at the same 2000 characters that the send button
        // checks.
        responseEdit.setFilters(new InputFilter[]{new MaxTextLengthFilter(2000, false)});

        // Runs when the list is scrolled to its end. It requests page pageNumber + 1 unless a page
        // is already loading or isEnd has been reached.
        listView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(listView);
                // Skipping while the footer shows Loading keeps a second scroll from requesting
                // the same page twice.
                if (state == LoadingFooter.State.Loading || isRefreshing) {
                    return;
                }
                // isEnd is set to true when a page comes back empty and cleared when page 0 is
                // reloaded; until then, scrolling just shows the end footer.
                if (!isEnd) {
                    if (NetworkUtil.isNetworkValidate(CommentDetailActivity.this)) {
                        // The footer is given the count of rows requested so far; with pageNumber
                        // 2 before the increment that is (2 + 1) * 30 = 90.
                        RecyclerViewStateUtils.setFooterViewState(CommentDetailActivity.this, listView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
                        // Increment happens before the body is built, so the request carries the
                        // new page number and getCommentDetailSuccess sees it nonzero and appends.
                        pageNumber++;
                        GetCommentDetailBody body = new GetCommentDetailBody();
                        body.comment_id = commentId;
                        body.page_count = PAGE_SIZE;
                        body.page_number = pageNumber;
                        body.user_id = UserInfoGlobal.getInstance().getUserId();
                        presenter.getCommentDetail(body);
                    } else {
                        // Offline: pageNumber is left unchanged, so the next scroll to the end
                        // retries the same page once the network is back.
                        if ((state == LoadingFooter.State.Loading) || isRefreshing) {
                            isRefreshing = false;
                            listView.refreshComplete();
                            lRecyclerViewAdapter.notifyDataSetChanged();
                        }
                        // The footer is removed rather than set to an error state, and a toast
                        // explains the failure.
                        listView.removeFooter();
                        ToastUtil.showToast(R.string.net_error_check_net, 3000);
                    }
                } else {
                    // Once isEnd is set, every further scroll only redisplays the end footer and
                    // sends no request.
                    RecyclerViewStateUtils.setPayRecordFooterViewState(CommentDetailActivity.this, listView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
                }
            }
        });
    }

    /**
     * Reloads from scratch on each resume, including returns from report, friend and preview
     * pages. Both the header and reply page 0 are fetched, with isEnd cleared so loading more is
     * allowed again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume so onLayoutChange can swap the reply hint when the keyboard
        // appears.
        rootView.addOnLayoutChangeListener(this);
        if (NetworkUtil.isConnectNetwork(CommentDetailActivity.this)) {
            // Without this reset a resume after paging would keep requesting from the old page and
            // append instead of replacing.
            pageNumber = 0;
            isEnd = false;
            // 获取精彩或者短评的头部详情数据
            List<String> l = new ArrayList<>();
            // The head request expects movie ids as a list of strings, so the single int id is
            // converted and wrapped.
            l.add("" + movieId);
            GetCommentDetailHeadBody body = new GetCommentDetailHeadBody();
            body.user_id = UserInfoGlobal.getInstance().getUserId();
            body.movie_id = l;
            body.page_number = pageNumber;
            body.page_count = PAGE_SIZE;
            body.comment_id = commentId;
            GetCommentDetailHeadBody.SortBean sort = new GetCommentDetailHeadBody.SortBean();
            // Sort field -1 on create_date, passed as is with the head request.
            sort.create_date = -1;
            body.sort = sort;
            presenter.getCommentDetailHead(body);

            // 获取大家都在评论的数据
            GetCommentDetailBody body2 = new GetCommentDetailBody();
            body2.comment_id = commentId;
            body2.page_count = PAGE_SIZE;
            body2.page_number = pageNumber;
            body2.user_id = UserInfoGlobal.getInstance().getUserId();
            presenter.getCommentDetail(body2);
        } else {
            // Offline on resume: nothing is requested and whatever was shown before stays on
            // screen.
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * Copies the launch extras into fields. The comment id and author id come from the entity
     * extra, or from the speed-detail extras when that flag is set; the later extras are kept only
     * for logging and for rebuilding the movie detail intent on exit.
     */
    private void parseIntent() {
        DetailCommentSplendidAndNormalEntity entity = (DetailCommentSplendidAndNormalEntity)
                getIntent().getSerializableExtra("JUMP_COMMENT_DETAIL_PAGE");
        // Without the entity extra, userId stays 0 and commentId stays null unless the
        // speed-detail extras supply them.
        if (entity != null) {
            userId = entity.userId;
            commentId = entity._id;
        }
        fromLobbyJump = getIntent().getBooleanExtra("FROM_LOBBY_JUMP", false);
        lobbyCommentPosition = getIntent().getIntExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", 0);
        fromMovieDetail = getIntent().getBooleanExtra("IS_FROM_MOVIE_DETAIL", false);

        // 从快速开入详情页面跳入，重新封装一下传递参数
        boolean speedDetailJump = getIntent().getBooleanExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP", false);
        // A speed-detail jump overrides the entity values, since that page sends the ids as
        // separate extras.
        if (speedDetailJump) {
            commentId = getIntent().getStringExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP_COMMENT_ID");
            userId = getIntent().getIntExtra("FROM_PUMPKIN_SPEED_USER_ID", 0);
        }

        splendidMovieId = getIntent().getStringExtra("FROM_SPLENDID_MOVIE_ID");
        movieId = getIntent().getIntExtra("MOVIE_ID", 0);
        movieType = getIntent().getIntExtra("MOVIE_TYPE", 0);
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        categoryPageType = getIntent().getStringExtra("CATEGORY_PAGE_TYPE");
        categoryOutsideId = getIntent().getStringExtra("CATEGORY_OUTSIDE_ID");

        fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
        moviePosition = getIntent().getStringExtra("MOVIE_POSITION");
        fromSplash = getIntent().getBooleanExtra("IS_FROM_SPLASH", false);
        fromHotSearch = getIntent().getBooleanExtra("IS_FROM_HOT_SEARCH", false);
        fromCountryAllSearch = getIntent().getBooleanExtra("IS_FROM_COUNTRY_ALL_SEARCH", false);
    }

    /**
     * Fills the header from commentHead and wires its follow, more, picture, movie card and
     * favourite actions. It runs on each successful header load, so listeners are replaced rather
     * than stacked, and it expects commentHead to be non-null.
     */
    private void bindHeadData() {
        // The follow control is offered only when the author is someone other than the signed-in
        // user.
        if (commentHead.userId != UserInfoGlobal.getInstance().getUserId()) {
            isFollowed = commentHead.follow;
            if (isFollowed) {
                // INVISIBLE rather than GONE keeps the header layout from shifting when the author
                // is already followed.
                attentionButton.setVisibility(View.INVISIBLE);
            } else {
                attentionButton.setImageResource(R.drawable.icon_no_attention);
            }
            // 关注
            attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(LOG_TAG, "XY1  mFromPageCode " + fromPageCode);
                    if (fromMovieDetail) {
                        VCLogGlobal.getInstance().setActionLog("XY1", commentHead.userId + "|" + "X25");
                    } else {
                        VCLogGlobal.getInstance().setActionLog("XY1", commentHead.userId + "|" + fromPageCode);
                    }
                    if (NetworkUtil.isConnectNetwork(CommentDetailActivity.this)) {
                        GetAttentionBody body = new GetAttentionBody();
                        // For example, with isFollowed true the body type is 2 and the icon turns
                        // back to not-followed; with false it is 1, the icon shows followed and a
                        // hide is scheduled.
                        if (isFollowed) {
                            body.type = 2;// 取消关注
                            attentionButton.setImageResource(R.drawable.icon_no_attention);
                        } else {
                            body.type = 1;// 关注
                            attentionButton.setImageResource(R.drawable.icon_already_attention);
                            // 改变关注按钮状态
                            attentionHandler.sendEmptyMessageDelayed(MSG_HIDE_ATTENTION, HIDE_ATTENTION_DELAY);
                        }
                        body.be_followed_user_id = commentHead.userId;
                        body.follow_user_id = UserInfoGlobal.getInstance().getUserId();
                        presenter.attention(body);
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }
            });
        } else {
            // 如果是自己，隐藏加好友按钮
            attentionButton.setVisibility(View.GONE);
        }
        // 用户性别
        if (!TextUtils.isEmpty(commentHead.userGender) && !"0".equals(commentHead.userGender)) {
            userHeadCircle.setVisibility(View.VISIBLE);
            // 设置用户圆圈颜色
            GradientDrawable drawable = (GradientDrawable) userHeadCircle.getBackground();
            if (commentHead.userGender.equals("1")) {// 1表示性别为男
                drawable.setStroke(4, Color.parseColor("#7dbeff"));
            } else {
                drawable.setStroke(4, Color.parseColor("#ff64a2"));
            }
        } else {
            userHeadCircle.setVisibility(View.GONE);
        }
        // The avatar URL carries <width> and <height> placeholders, both filled with 80; an empty
        // string is passed on when userPic is empty.
        String userPicStr = !TextUtils.isEmpty(commentHead.userPic) ?
                commentHead.userPic.replace("<width>", String.valueOf(80))
                        .replace("<height>", String.valueOf(80)) : "";
        // 用户头像
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.userphoto_login)
                .error(R.drawable.userphoto_login)
                .priority(Priority.HIGH)
                .transform(new GlideCircleTransform(this));
        // Loads with the app-wide context held by PumpkinGlobal and crops the image to a circle
        // through GlideCircleTransform.
        Glide.with(PumpkinGlobal.getInstance().mContext).load(userPicStr)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(userHead);

        // 用户名语
        userNameView.setText(commentHead.userNameStr);
        // 评论时间
        commentDateView.setText(commentHead.createDateStr);

        // Opens a two-choice popup whose first action depends on selfStatus: report for someone
        // else's comment, delete for one's own.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromMovieDetail) {
                    VCLogGlobal.getInstance().setActionLog("XY5", "X25");
                } else {
                    VCLogGlobal.getInstance().setActionLog("XY5", fromPageCode);
                }
                // selfStatus 0 is treated as another user's comment; any other value gets the
                // delete choice.
                if (commentHead.selfStatus == 0) {// 判断是否是自己
                    // 不是自己显示举报弹窗
                    CommentPopupWindow.choiceItem(CommentDetailActivity.this, commentHead.selfStatus,
                            R.string.report_title, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                                @Override
                                public void onConfirmClick() {// 点击了举报按钮
                                    if (fromMovieDetail) {
                                        VCLogGlobal.getInstance().setActionLog("XY6", commentHead._id + "|" +
                                                "X25");
                                    } else {
                                        VCLogGlobal.getInstance().setActionLog("XY6", commentHead._id + "|" + fromPageCode);
                                    }
                                    // Reports target the comment id field, with report type 1
                                    // marking the main comment rather than a reply.
                                    Intent reportIntent = new Intent(CommentDetailActivity.this, ReportActivity.class);
                                    reportIntent.putExtra("COMMENT_REPORT_ID", commentId);
                                    reportIntent.putExtra("COMMENT_REPORT_USER_NAME", commentHead.userNameStr);
                                    reportIntent.putExtra("COMMENT_REPORT_TYPE", 1);  // 1代表是评论
                                    CommentDetailActivity.this.startActivity(reportIntent);
                                }

                                @Override
                                public void onCancleClick() {// 点击了取消按钮
                                    if (fromMovieDetail) {
                                        VCLogGlobal.getInstance().setActionLog("XY8", "X25");
                                    } else {
                                        VCLogGlobal.getInstance().setActionLog("XY8", fromPageCode);
                                    }
                                }
                            });
                } else {// 是自己的短评显示删除弹窗
                    CommentPopupWindow.choiceItem(CommentDetailActivity.this, commentHead.selfStatus,
                            R.string.delete, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                                @Override
                                public void onConfirmClick() {// 点击了删除按钮
                                    if (fromMovieDetail) {
                                        VCLogGlobal.getInstance().setActionLog("XY7", "X25");
                                    } else {
                                        VCLogGlobal.getInstance().setActionLog("XY7", fromPageCode);
                                    }
                                    // The delete request is sent and the screen closes right away;
                                    // getAddOrDelCommentSuccess only shows a toast when the answer
                                    // arrives.
                                    if (NetworkUtil.isConnectNetwork(CommentDetailActivity.this)) {
                                        GetAddOrDelCommentBody body = new GetAddOrDelCommentBody();
                                        body._id = commentId;
                                        body.type = 2; // 删除评论
                                        presenter.addOrDelComment(body);

                                        // When not opened from the lobby, the movie detail page is
                                        // reopened with the same extras parseIntent read, on
                                        // default tab 1. From the lobby, the updated counts go
                                        // back as the result instead (5 to the speed detail page).
                                        if (!fromLobbyJump) {
                                            Intent intent = new Intent(CommentDetailActivity.this, MovieDetailAndCommentActivity.class);
                                            intent.putExtra("FROM_SPLENDID_MOVIE_ID", splendidMovieId);
                                            intent.putExtra("MOVIE_ID", movieId);
                                            intent.putExtra("MOVIE_TYPE", movieType);
                                            intent.putExtra("CATEGORY_ID", categoryId);
                                            intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
                                            intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);

                                            intent.putExtra("FROM_PAGE_CODE", fromPageCode);
                                            intent.putExtra("MOVIE_POSITION", moviePosition);
                                            intent.putExtra("IS_FROM_SPLASH", fromSplash);
                                            intent.putExtra("IS_FROM_HOT_SEARCH", fromHotSearch);
                                            intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", fromCountryAllSearch);
                                            // 默认页面
                                            intent.putExtra("MOVIE_DETAIL_DEFAULT_TAB", 1);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent();
                                            // 影评数
                                            intent.putExtra("comment_num", commentHead.responseCount);
                                            intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", lobbyCommentPosition);
                                            intent.putExtra("COMMENT_APPRAISE_STATUS", isPraised);
                                            intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
                                            setResult(getIntent().getBooleanExtra("FROM_PUMPKIN_SPEED_DETAIL_JUMP", false) ? 5 : RESULT_OK, intent);
                                        }

                                        // finish runs in both branches, after either opening the
                                        // movie detail page or setting the lobby result.
                                        finish();
                                    } else {
                                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                                    }
                                }

                                @Override
                                public void onCancleClick() {// 点击了取消按钮
                                    if (fromMovieDetail) {
                                        VCLogGlobal.getInstance().setActionLog("XY8", "X25");
                                    } else {
                                        VCLogGlobal.getInstance().setActionLog("XY8", fromPageCode);
                                    }
                                }
                            });
                }
            }
        });

        // 评论内容
        if (!TextUtils.isEmpty(commentHead.commentContent)) {
            // Fields that come back empty keep the text already in the view from the layout or
            // from an earlier bind.
            commentContentView.setText(commentHead.commentContent);
        }

        // 电影名称
        if (!TextUtils.isEmpty(commentHead.movieNameStr)) {
            movieNameView.setText(commentHead.movieNameStr);
        }
        movieDirectorView.setText(getResources().getString(R.string.video_detail_director,
                commentHead.movieDirector));
        movieActorView.setText(getResources().getString(R.string.video_detail_actor,
                commentHead.movieActorStr));

        // The poster URL placeholders become 98 by 136, the size of the card's poster image.
        String moviePicStr = !TextUtils.isEmpty(commentHead.moviePicStr) ?
                commentHead.moviePicStr.replace("<width>", String.valueOf(98))
                        .replace("<height>", String.valueOf(136)) : "";

        RequestOptions moviePicOptions = new RequestOptions()
                .placeholder(R.drawable.picdefault)
                .error(R.drawable.picdefault)
                .priority(Priority.HIGH);

        Glide.with(PumpkinGlobal.getInstance().mContext)
                .load(moviePicStr)
                .apply(moviePicOptions)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(moviePoster.getMoviePictureIv());

        // 评论回复数量
        if (!TextUtils.isEmpty(commentHead.responseCount)) {
            // Counts arrive as strings and are shown as given, without parsing.
            responseCountView.setText(commentHead.responseCount);
        }
        // 点赞数据
        if (!TextUtils.isEmpty(commentHead.praiseCount)) {
            praiseCountView.setText(commentHead.praiseCount);
        }
        // Stored here so that leaving toward the lobby reports the praise state the header was
        // loaded with, unless the preview result changes it.
        isPraised = commentHead.praise;
        praiseCount = commentHead.praiseCount;
        // The picture grid is built only when the comment has images; otherwise picRecycler keeps
        // whatever it had.
        if (commentHead.imagesUrl != null && commentHead.imagesUrl.size() > 0) {
            final CommentPicAdapter picAdapter = new CommentPicAdapter(this);
            picAdapter.setData(commentHead.imagesUrl);
            //单张一列，两张或四张两列，其余三列
            if (commentHead.imagesUrl.size() == 1) {
                picRecycler.setLayoutManager(new GridLayoutManager(this, 1));
                picRecycler.setAdapter(picAdapter);
            } else if (commentHead.imagesUrl.size() == 2 || commentHead.imagesUrl.size() == 4) {
                picRecycler.setLayoutManager(new GridLayoutManager(this, 2));
                picRecycler.setAdapter(picAdapter);
            } else {
                picRecycler.setLayoutManager(new GridLayoutManager(this, 3));
                picRecycler.setAdapter(picAdapter);
            }
            // Tapping a picture opens the full preview at that position, carrying the whole
            // comment so the preview can show its counts and actions.
            picAdapter.setOnCommentPicItemClick(new CommentPicAdapter.OnCommentPicItemClick() {
                @Override
                public void onItemClick(int position) {
                    if (fromMovieDetail) {
                        VCLogGlobal.getInstance().setActionLog("XY3", "X25");
                    } else {
                        VCLogGlobal.getInstance().setActionLog("XY3", fromPageCode);
                    }
                    if (commentHead != null) {
                        if (NetworkUtil.isConnectNetwork(CommentDetailActivity.this)) {
                            // The header entity type differs from the preview's entity, so fields
                            // are copied one by one; the poster and movie name move from
                            // moviePicStr and movieNameStr into moviePosterUrl and movieName.
                            DetailCommentSplendidAndNormalEntity entity = new DetailCommentSplendidAndNormalEntity();
                            entity.movieId = commentHead.movieId;
                            entity.userId = commentHead.userId;
                            entity.commentContent = commentHead.commentContent;
                            entity.auditType = commentHead.auditType;
                            entity.createDate = commentHead.createDate;
                            entity.createDateStr = commentHead.createDateStr;
                            entity.auditStatus = commentHead.auditStatus;
                            entity.informStatus = commentHead.informStatus;
                            entity.responseCount = commentHead.responseCount;
                            entity.auditDate = commentHead.auditDate;
                            entity.commentStatus = commentHead.commentStatus;
                            entity.praiseCount = commentHead.praiseCount;
                            entity.selfStatus = commentHead.selfStatus;
                            entity.userPic = commentHead.userPic;
                            entity.userGender = commentHead.userGender;
                            entity.praise = commentHead.praise;
                            entity.follow = commentHead.follow;
                            entity._id = commentHead._id;
                            entity.userNameStr = commentHead.userNameStr;
                            entity.shareCount = commentHead.shareCount;
                            entity.moviePosterUrl = commentHead.moviePicStr;
                            entity.imagesUrl = commentHead.imagesUrl;
                            entity.movieName = commentHead.movieNameStr;

                            Intent intent = new Intent(CommentDetailActivity.this, CommentImagePreviewActivity.class);
                            intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", entity);
                            intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", position);
                            intent.putExtra("COMMENT_SHARE_COUNT", commentHead.shareCount);
                            intent.putExtra("COMMENT_RESPONSE_COUNT", commentHead.responseCount);
                            intent.putExtra("COMMENT_PRAISE_COUNT", commentHead.praiseCount);
                            intent.putExtra("COMMENT_PRAISE_STATUS", commentHead.praise);

                            // Request code 0 is shared with the friend page; onActivityResult
                            // tells them apart by result code, 2 and 4 coming from the preview.
                            startActivityForResult(intent, 0);

                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                    }
                }
            });
        }

        // Opens the movie from the header data itself, not from the launch extras, with an empty
        // category id.
        movieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromMovieDetail) {
                    VCLogGlobal.getInstance().setActionLog("XY4", "X25");
                } else {
                    VCLogGlobal.getInstance().setActionLog("XY4", fromPageCode);
                }
                Intent intent = new Intent(CommentDetailActivity.this, MovieDetailAndCommentActivity.class);
                intent.putExtra("MOVIE_ID", commentHead.movieId);
                intent.putExtra("MOVIE_TYPE", commentHead.movieType);
                intent.putExtra("CATEGORY_ID", "");
                startActivity(intent);
            }
        });
        // Handles the favourite gesture on the poster. It stores the favourite locally, then
        // publishes it over MQTT, and plays the success animation only after the send is
        // confirmed.
        moviePoster.setCollectListener(new MovieAnimationImageView.CollectListener() {

            @Override
            public void collectMovie(MovieAnimationImageView imageview) {
                if (commentHead != null) {
                    if (fromMovieDetail) {
                        VCLogGlobal.getInstance().setActionLog("XY10", commentHead.movieId + "|" +
                                "X25");
                    } else {
                        VCLogGlobal.getInstance().setActionLog("XY10", commentHead.movieId + "|" +
                                fromPageCode);
                    }
                }
                // A missing header shows a wrong-data toast and stops before anything is stored or
                // sent.
                if (commentHead == null) {
                    ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    return;
                }

                if (!NetworkUtil.isNetworkAvailable(CommentDetailActivity.this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }

                try {
                    // The local favourite record is written before the MQTT message, so it exists
                    // even if the send later fails.
                    Favorite fravoriteEntity = DataUtils.getCommentDetailFavorite(commentHead);
                    PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(fravoriteEntity);

                    UserFavoriteEntity entity = new UserFavoriteEntity();
                    UserFavorite userFavorite = new UserFavorite();
                    userFavorite.movie_id = commentHead.movieId;
                    userFavorite.state = 1;// 收藏
                    userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
                    entity.content = userFavorite;
                    entity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
                    entity.msg_type = "collection_movie";
                    // Builds the MQTT payload from user id, device id, movie id and state 1, each
                    // converted to a string.
                    String message = MqttMessageFormat.collectionMovie(String.valueOf(userFavorite.user_id)
                            , String.valueOf(entity.device_id)
                            , String.valueOf(userFavorite.movie_id)
                            , String.valueOf(userFavorite.state));
                    PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(message,
                            MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
                                @Override
                                public void receiveMessage(String topic, MqttMessage message) {}
                                @Override
                                public void sendMessageSuccess(int messageId, MQTT.message_type operate) {
                                    // The success callback may arrive off the main thread, so the
                                    // animation runnable is posted to attentionHandler, which
                                    // belongs to the main looper.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            attentionHandler.post(collectSuccessRunnable);
                                        }
                                    }.start();
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 是否正在刷新
    private boolean isRefreshing = false;

    /**
     * Applies one page of replies. Page 0 replaces the list and later pages append. An empty
     * result ends paging, and on page 0 it also shows a single empty-marker row. After a post or
     * delete reload it clears first and scrolls near the top.
     */
    @Override
    public void getCommentDetailSuccess(CommentDetailResult result) {
        // Clearing here drops the old rows before page 0 is set, so a reload after posting shows
        // the new reply list fresh.
        if (isHeadRefreshing) {
            adapter.clear();
        }
        if (isRefreshing) {
            isRefreshing = false;
            listView.refreshComplete();
        }
        // The footer returns to Normal so the load-more guard, which skips while it reads Loading,
        // lets the next scroll through.
        RecyclerViewStateUtils.setFooterViewState(listView, LoadingFooter.State.Normal);
        if ((result != null) && (result.content != null) && (result.content.size() != 0)) {
            // pageNumber has already been set by the caller: 0 from onResume or a reload, nonzero
            // from load-more.
            if (pageNumber == 0) {
                adapter.setDataList(result.content);
            } else {
                adapter.addAll(result.content);
            }
        } else {
            // An empty or null page 0 becomes one entity with isDataEmpty set to 1, which the
            // adapter uses for the no-replies row; an empty later page adds nothing.
            if (pageNumber == 0) {
                commentList.clear();
                adapter.cleanData();
                CommentDetailEntity entity = new CommentDetailEntity();
                entity.isDataEmpty = 1;
                commentList.add(entity);
                adapter.addAll(commentList);
                adapter.notifyDataSetChanged();
            }
            // Reached for any empty page, page 0 included, so the load-more listener stops
            // requesting until the next reset.
            isEnd = true;
        }
        if (isHeadRefreshing) {
            // With at least 3 adapter items the list scrolls to position 2, otherwise to the top;
            // this happens only after a post or delete reload.
            if (adapter.getItemCount() >= 3) {
                listView.scrollToPosition(2);
            } else {
                listView.scrollToPosition(0);
            }
        }
        isHeadRefreshing = false;
    }

    /**
     * A successful like changes nothing on screen here.
     */
    @Override
    public void getCommentLikeSuccess(CommentLikeResult result) {

    }

    /**
     * A header counts as present only when its comment text is non-empty. Then the list and reply
     * bar are shown and the header is bound; otherwise the whole screen switches to the empty
     * view.
     */
    @Override
    public void getCommentDetailHeadSuccess(CommentDetailHeadResult result) {
        if ((result != null)
                && (result.content != null)
                && (!TextUtils.isEmpty(result.content.commentContent))) {
            responseLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            commentHead = result.content;
            bindHeadData();
        } else {
            // The empty view replaces both the list and the reply bar, so there is nothing to
            // reply to.
            emptyLayout.setVisibility(View.VISIBLE);// 空视图
            emptyImage.setImageResource(R.drawable.no_comment_detail);
            emptyText.setText(R.string.no_comment_detail);
            responseLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Answer to deleting the main comment; code 3003 is the value treated as success and anything
     * else shows the failure toast.
     */
    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult result) {
        if ((result != null)
                && (result.content != null)
                && (result.content.code == 3003)) {
            ToastUtil.showToast(R.string.delete_comment_success, 2000);
        } else {
            ToastUtil.showToast(R.string.delete_comment_fail, 2000);
        }
    }

    /**
     * Any answer with content counts as success; the icon was already changed when the button was
     * tapped.
     */
    @Override
    public void getAttentionSuccess(AttentionResult result) {
        if (result != null && result.getContent() != null) {
            ToastUtil.showToast(R.string.attention_success, 2000);
        } else {
            ToastUtil.showToast(R.string.attention_fail, 2000);
        }
    }

    @Override
    public void getAddOrDelReviewSuccess(AddOrDelReviewResult result, int what) {
        // Both branches below reload from page 0 on success, so the reset is done there, before
        // the request bodies are built.
        // what is 4 for posting a reply (see the send button) and 5 for deleting one (see
        // onClickMore).
        if (what == 4) {// 提交评论
            // The reply succeeded when the content code is 3000 or 3001; any other code shows the
            // top-level message of the result and leaves the text in the input.
            if ((result != null) && (result.content != null)) {
                if ((result.content.code != 3000) && (result.content.code != 3001)) {
                    ToastUtil.showToast(result.message, 2000);
                    return;
                }
                // The input is cleared only after success, so a failed post keeps the user's text.
                responseEdit.getText().clear();
                ToastUtil.showToast(R.string.comment_success, 2000);

                isHeadRefreshing = true;
                pageNumber = 0;
                isEnd = false;
                // 获取精彩或者短评的头部详情数据
                List<String> l = new ArrayList<>();
                l.add("" + movieId);
                GetCommentDetailHeadBody body = new GetCommentDetailHeadBody();
                body.user_id = UserInfoGlobal.getInstance().getUserId();
                body.movie_id = l;
                body.page_number = pageNumber;
                body.page_count = PAGE_SIZE;
                body.comment_id = commentId;
                GetCommentDetailHeadBody.SortBean sort = new GetCommentDetailHeadBody.SortBean();
                sort.create_date = -1;
                body.sort = sort;
                presenter.getCommentDetailHead(body);

                // 获取大家都在评论的数据
                GetCommentDetailBody body2 = new GetCommentDetailBody();
                body2.comment_id = commentId;
                body2.page_count = PAGE_SIZE;
                body2.page_number = pageNumber;
                body2.user_id = UserInfoGlobal.getInstance().getUserId();

                presenter.getCommentDetail(body2);
            } else if ((result != null) && (result.content != null) && !TextUtils.isEmpty(result.content.message)) {
                ToastUtil.showToast(result.content.message, 2000);
            } else {
                ToastUtil.showToast(R.string.comment_fail, 2000);
            }
        } else {
            // Reply deletion uses code 3003 as success, the same value as deleting the main
            // comment.
            if ((result != null)
                    && (result.content != null)
                    && (result.content.code == 3003)) {
                ToastUtil.showToast(R.string.delete_comment_success, 2000);

                isHeadRefreshing = true;
                pageNumber = 0;
                isEnd = false;
                // 获取精彩或者短评的头部详情数据
                List<String> l = new ArrayList<>();
                l.add("" + movieId);
                GetCommentDetailHeadBody body = new GetCommentDetailHeadBody();
                body.user_id = UserInfoGlobal.getInstance().getUserId();
                body.movie_id = l;
                body.page_number = pageNumber;
                body.page_count = PAGE_SIZE;
                body.comment_id = commentId;
                GetCommentDetailHeadBody.SortBean sort = new GetCommentDetailHeadBody.SortBean();
                sort.create_date = -1;
                body.sort = sort;
                presenter.getCommentDetailHead(body);

                // 获取大家都在评论的数据
                GetCommentDetailBody body2 = new GetCommentDetailBody();
                body2.comment_id = commentId;
                body2.page_count = PAGE_SIZE;
                body2.page_number = 0;
                body2.user_id = UserInfoGlobal.getInstance().getUserId();
                presenter.getCommentDetail(body2);
            } else {
                ToastUtil.showToast(R.string.delete_comment_fail, 2000);
            }
        }
    }

    /**
     * The share count result is not used here.
     */
    @Override
    public void commitCommentShareSuccess(CommentShareResult commentShareResult) {

    }

    /**
     * 请求失败
     *
     * @param message
     * @param what    0代表提交评论或者回复失败
     *                1代表删除评论或者回复失败
     *                2代表举报报失败
     *                3代表关注或者取消关注失败
     */
    @Override
    public void onFail(String message, int what) {
        if (what == 0) {// 提交评论回复
            if (TextUtils.isEmpty(message)) {
                ToastUtil.showToast(R.string.comment_fail, 2000);
            } else {
                ToastUtil.showToast(message, 2000);
            }
        } else if (what == 1) {// 删除评论回复
            ToastUtil.showToast(R.string.delete_comment_fail, 2000);
        } else if (what == 2) {// 举报评论
            ToastUtil.showToast(R.string.report_fail, 2000);
        } else if (what == 3) {// 关注
            ToastUtil.showToast(R.string.attention_fail, 2000);
        } else {
            // Codes other than 0 to 3 show the given message as is.
            ToastUtil.showToast(message, 2000);
        }
    }

    /**
     * Called by the adapter for a reply's more button. Reply authors get a delete popup and others
     * a report popup, both logged with the page code. The commentId parameter shadows the field of
     * the same name inside this method.
     */
    @Override
    public void onClickMore(final int commentUserId, String itemId, final String commentId, final String bearName, int singleReviewStatus, final int position) {
        if (fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY5", "X25");
        } else {
            VCLogGlobal.getInstance().setActionLog("XY5", fromPageCode);
        }
        // As for the header, singleReviewStatus 0 means someone else's reply.
        if (singleReviewStatus == 0) {// 判断是否是自己
            // 不是自己显示举报弹窗
            CommentPopupWindow.choiceItem(CommentDetailActivity.this, singleReviewStatus,
                    R.string.report_title, R.string.cacel,
                    new CommentPopupWindow.OnItemClickListener() {
                        @Override
                        public void onConfirmClick() {// 点击了举报按钮
                            if (fromMovieDetail) {
                                VCLogGlobal.getInstance().setActionLog("XY6", commentId + "|" +
                                        "X25");
                            } else {
                                VCLogGlobal.getInstance().setActionLog("XY6", commentId + "|" + fromPageCode);
                            }
                            Intent reportIntent = new Intent(CommentDetailActivity.this, ReportActivity.class);
                            // The report targets the reply's itemId, with type 2 marking a reply
                            // rather than the main comment.
                            reportIntent.putExtra("COMMENT_REPORT_ID", itemId);
                            reportIntent.putExtra("COMMENT_REPORT_USER_NAME", bearName);
                            reportIntent.putExtra("COMMENT_REPORT_TYPE", 2);// 2代表是大家都在评论
                            CommentDetailActivity.this.startActivity(reportIntent);
                        }

                        @Override
                        public void onCancleClick() {// 点击了取消按钮
                            if (fromMovieDetail) {
                                VCLogGlobal.getInstance().setActionLog("XY8", "X25");
                            } else {
                                VCLogGlobal.getInstance().setActionLog("XY8", fromPageCode);
                            }
                        }
                    });
        } else {// 是自己的短评显示删除弹窗
            CommentPopupWindow.choiceItem(CommentDetailActivity.this, singleReviewStatus,
                    R.string.delete, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                        @Override
                        public void onConfirmClick() {// 点击了删除按钮
                            if (fromMovieDetail) {
                                VCLogGlobal.getInstance().setActionLog("XY7", "X25");
                            } else {
                                VCLogGlobal.getInstance().setActionLog("XY7", fromPageCode);
                            }
                            if (NetworkUtil.isConnectNetwork(CommentDetailActivity.this)) {
                                CommitAddOrDelReviewBody body = new CommitAddOrDelReviewBody();
                                // Uses the commentId parameter from the adapter, while _id names
                                // the reply itself.
                                body.comment_id = commentId;
                                body._id = itemId;
                                body.type = 2;// 删除评论或者回复
                                body.user_id = UserInfoGlobal.getInstance().getUserId();
                                body.comment_user_id = commentUserId;
                                // The 5 comes back as what in getAddOrDelReviewSuccess, selecting
                                // the delete branch and its page-0 reload.
                                presenter.commitAddOrDelReview(body, 5);
                            } else {
                                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                            }
                        }

                        @Override
                        public void onCancleClick() {// 点击了取消按钮
                            if (fromMovieDetail) {
                                VCLogGlobal.getInstance().setActionLog("XY8", "X25");
                            } else {
                                VCLogGlobal.getInstance().setActionLog("XY8", fromPageCode);
                            }
                        }
                    });
        }
    }

    /**
     * Likes a reply unless the adapter reports it already liked, in which case only a toast is
     * shown; getCommentLikeSuccess does not update the row.
     */
    @Override
    public void onClickLike(String commentResponseId, int userId, boolean isLiked) {
        if (fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY12", commentResponseId + "|" +
                    "X25");
        } else {
            VCLogGlobal.getInstance().setActionLog("XY12", commentResponseId + "|" + fromPageCode);
        }
        if (isLiked) {
            ToastUtil.showToast(R.string.already_like_comment, 2000);
        } else {
            GetCommentLikeBody body = new GetCommentLikeBody();
            body.comment_response_id = commentResponseId;
            // Type 2 is sent for a reply like, with the reply's author and the signed-in user as
            // the two parties.
            body.type = 2;// 评论点赞
            body.comment_response_user_id = userId;
            body.praise_user_id = UserInfoGlobal.getInstance().getUserId();
            presenter.commentLike(body);
        }
    }

    /**
     * Opening a reply author's profile is allowed only when vipStatus equals 2; otherwise the tap
     * does nothing, not even logging.
     */
    @Override
    public void onClickHead(int userId) {
        if (PumpkinGlobal.getInstance().vipStatus != 2) {
            return;
        }
        if (fromMovieDetail) {
            VCLogGlobal.getInstance().setActionLog("XY11", userId + "|" +
                    "X25");
        } else {
            VCLogGlobal.getInstance().setActionLog("XY11", userId + "|" + fromPageCode);
        }
        if (NetworkUtil.isConnectNetwork(CommentDetailActivity.this)) {
            Intent intent = new Intent(this, FriendsInfoActivity.class);
            intent.putExtra("COMMENT_USER_ID", userId);
            startActivity(intent);
        } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
    }

    /**
     * Dispatches the title bar, avatar, share and send buttons by view id; the reply adapter's
     * clicks arrive through the listener methods above instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // Back from the title bar behaves like onBackPressed: reopen the movie detail
                // page, or return counts to the lobby.
                if (!fromLobbyJump) {
                    Intent intent = new Intent(CommentDetailActivity.this, MovieDetailAndCommentActivity.class);
                    intent.putExtra("FROM_SPLENDID_MOVIE_ID", splendidMovieId);
                    intent.putExtra("MOVIE_ID", movieId);
                    intent.putExtra("MOVIE_TYPE", movieType);
                    intent.putExtra("CATEGORY_ID", categoryId);
                    intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
                    intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);

                    intent.putExtra("FROM_PAGE_CODE", fromPageCode);
                    intent.putExtra("MOVIE_POSITION", moviePosition);
                    intent.putExtra("IS_FROM_SPLASH", fromSplash);
                    intent.putExtra("IS_FROM_HOT_SEARCH", fromHotSearch);
                    intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", fromCountryAllSearch);
                    // 默认页面
                    intent.putExtra("MOVIE_DETAIL_DEFAULT_TAB", 1);
                    startActivity(intent);
                } else {
                    // The comment count is added only once the header has loaded, while the
                    // position and praise values are always included.
                    Intent intent = new Intent();
                    if (commentHead != null) {
                        // 影评数
                        intent.putExtra("comment_num", commentHead.responseCount);
                    }
                    intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION",
                            lobbyCommentPosition);
                    intent.putExtra("COMMENT_APPRAISE_STATUS", isPraised);
                    intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            case R.id.image_comment_detail_user_head:// 头像
                // The same vipStatus check as onClickHead guards the header avatar.
                if (PumpkinGlobal.getInstance().vipStatus != 2) {
                    return;
                }
                if (NetworkUtil.isConnectNetwork(CommentDetailActivity.this)) {
                    Intent intent = new Intent(CommentDetailActivity.this, FriendsInfoActivity.class);
                    intent.putExtra("COMMENT_USER_ID", commentHead.userId);
                    // Started with request 0 so the returned follow state arrives in the RESULT_OK
                    // branch of onActivityResult.
                    startActivityForResult(intent, 0);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.img_right:// 分享
                // Without a header there is nothing to share, so the tap is ignored before
                // logging.
                if (commentHead == null) {
                    break;
                }
                Log.d(LOG_TAG, "XY2  mFromPageCode " + fromPageCode);
                if (fromMovieDetail) {
                    VCLogGlobal.getInstance().setActionLog("XY2", commentHead._id + "|" +
                            "X25");
                } else {
                    VCLogGlobal.getInstance().setActionLog("XY2", commentHead._id + "|" + fromPageCode);
                }
                if (NetworkUtil.isNetworkAvailable(this)) {// 分享
                    // 获取分享的URL
                    String commentUrl = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
                    if (!TextUtils.isEmpty(commentUrl)) {
                        // 渠道号
                        String channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
                        // 设备Id
                        String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
                        // 设备信息
                        String deviceInfo = DeviceUtils.getDeviceInfo();
                        // 版本号
                        String versionInfo = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
                        // Each placeholder ends with '>', so filling <platform> first cannot touch
                        // <platform_name>; both slots are filled.
                        commentUrl = commentUrl.replace("<user_id>", "" + userId)
                                .replace("<movie_id>", "" + commentHead.movieId)
                                .replace("<comment_id>", commentHead._id)
                                .replace("<channel>", channelNo)
                                .replace("<device_id>", deviceId)
                                .replace("<device_info>", deviceInfo)
                                .replace("<app_version>", versionInfo)
                                .replace("<platform>", String.valueOf(PumpkinParameters.platform))
                                .replace("<platform_name>", "APH");

                        // For a 1080 pixel wide screen this gives 360 by 360 * 9 / 16 = 202 after
                        // integer division.
                        int imageWidth = ScreenUtils.getScreenWidth(this) / 3;
                        int imageHeight = imageWidth * 9 / 16;

                        String userPicShareStr = !TextUtils.isEmpty(commentHead.moviePicStr) ?
                                commentHead.moviePicStr.replace("<width>", String.valueOf(imageWidth))
                                .replace("<height>", String.valueOf(imageHeight)) : "";
                        // The sized poster string serves to check that a poster exists; the shared
                        // image is then the poster at 80 by 80, else the avatar at 80 by 80, else
                        // empty.
                        if (!TextUtils.isEmpty(userPicShareStr)) {
                            userPicShareStr = commentHead.moviePicStr.replace("<width>", String.valueOf(80))
                                    .replace("<height>", String.valueOf(80));
                        } else if (!TextUtils.isEmpty(commentHead.userPic)) {
                            userPicShareStr = commentHead.userPic.replace("<width>", String.valueOf(80))
                                    .replace("<height>", String.valueOf(80));
                        }

                        UMShareUtils.showCommentShareDiaolog(CommentDetailActivity.this, commentUrl, userPicShareStr, commentHead.userNameStr, commentHead.movieNameStr, commentHead.commentContent, String.valueOf(0), 0);

                        // When the share finishes, the share is recorded for this comment with
                        // type 1; its answer is not used.
                        UMShareUtils.setOnUMShareResultListener(new UMShareUtils.OnUMShareResultListener() {
                            @Override
                            public void onUMResult() {
                                CommitCommentShareBody body = new CommitCommentShareBody();
                                body.comment_id = commentId;
                                body.user_id = UserInfoGlobal.getInstance().getUserId();
                                body.type = 1;
                                presenter.commitCommentShare(body);
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            // Logs, checks the network and the text, then posts the reply as type 1 against the
            // header comment.
            case R.id.btn_send_comment_response:// 发送评论或者回复
                if (fromMovieDetail) {
                    VCLogGlobal.getInstance().setActionLog("XY9", commentHead.userId + "|" +
                            "X25");
                } else {
                    VCLogGlobal.getInstance().setActionLog("XY9", commentHead.userId + "|" + fromPageCode);
                }
                // 提交评论
                if (!NetworkUtil.isConnectNetwork(CommentDetailActivity.this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    break;
                }
                // Text that is empty after trimming is rejected. The untrimmed length must be from
                // 5 to 2000, so "abcd" with length 4 gets the no-content toast.
                if (responseEdit != null && !TextUtils.isEmpty(responseEdit.getText().toString().trim())) {
                    if (responseEdit.getText().toString().length() < 5) {
                        ToastUtil.showToast(R.string.comment_response_no_content, 2000);
                        break;
                    } else if (responseEdit.getText().toString().length() > 2000) {
                        ToastUtil.showToast(R.string.exceed_comment_content_text_num, 2000);
                        break;
                    }
                } else {
                    ToastUtil.showToast(R.string.comment_response_no_content, 2000);
                    break;
                }
                // Without a loaded header nothing is sent, and the keyboard stays open.
                if (commentHead != null) {
                    hideSoftInput(responseEdit);
                    CommitAddOrDelReviewBody body = new CommitAddOrDelReviewBody();
                    // Both _id and comment_id carry the header comment's id, and comment_user_id
                    // is its author.
                    body._id = commentHead._id;
                    body.comment_user_id = commentHead.userId;
                    body.comment_id = commentHead._id;
                    body.response_content = responseEdit.getText().toString();
                    body.type = 1;
                    body.user_id = UserInfoGlobal.getInstance().getUserId();
                    // what 4 routes the answer to the post branch of getAddOrDelReviewSuccess.
                    presenter.commitAddOrDelReview(body, 4);
                }
                break;
        }
    }

    /**
     * Compares the root view's old and new bottom edge to tell keyboard open from close, and swaps
     * the reply hint between "@" plus the author name and the default text.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms from a first layout are excluded. With a threshold of 640, a bottom going
        // from 1920 to 1100 (drop 820) counts as opening, the reverse as closing, and a 300 pixel
        // change as neither.
        if ((oldBottom != 0) && (bottom != 0) && (oldBottom - bottom > keyboardThreshold)) {
            // 用户键盘显示
            if (commentHead != null) {
                responseEdit.setHint("@" + commentHead.userNameStr);
            }
        } else if ((oldBottom != 0) && (bottom != 0) && (bottom - oldBottom > keyboardThreshold)) {
            // 用户键盘隐藏
            responseEdit.setHint(R.string.hint_reply_message);
        }
    }

    /**
     * Only request 0 is handled. RESULT_OK carries the follow state from the friend page, 2 the
     * praise state from the preview, and 4 its share count.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case RESULT_OK: {// 返回时候是否关注
                        // A followed author gets the followed icon and the delayed hide; otherwise
                        // the button is made visible again, since bindHeadData may have hidden it.
                        isFollowed = data.getBooleanExtra("COMMENT_ATTENTION_STATUS", false);
                        if (isFollowed) {
                            attentionButton.setImageResource(R.drawable.icon_already_attention);
                            // 改变关注按钮状态
                            attentionHandler.sendEmptyMessageDelayed(MSG_HIDE_ATTENTION, HIDE_ATTENTION_DELAY);
                        } else {
                            attentionButton.setVisibility(View.VISIBLE);
                            attentionButton.setImageResource(R.drawable.icon_no_attention);
                        }
                        break;
                    }
                    // Updates the praise fields as well as the view, so a later return to the
                    // lobby reports the values changed in the preview.
                    case 2:// 点赞状态返回
                        praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
                        praiseCountView.setText(praiseCount);
                        isPraised = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
                        break;
                    case 4:  //分享次数返回
                        data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
                        // The returned share count is stored on the header object; nothing on this
                        // screen shows it.
                        String shareCount = data.getStringExtra("COMMENT_SHARE_COUNT");
                        commentHead.shareCount = shareCount;
                        break;
                }
                break;
        }
    }

    /**
     * The reply input bar; getCommentDetailHeadSuccess shows it with the list or hides it for the
     * empty view.
     */
    private LinearLayout responseLayout;

    /**
     * 隐藏键盘
     */
    private void hideSoftInput(View view) {
        // Uses the view's own window token, so the keyboard is closed for the window holding the
        // reply input.
        InputMethodManager imm = (InputMethodManager) view.getContext().
                getSystemService(CommentDetailActivity.this.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same exit as the title bar back button: outside the lobby it reopens the movie detail page
     * on tab 1 with the launch extras, and inside it returns the counts with RESULT_OK before
     * finishing.
     */
    @Override
    public void onBackPressed() {
        if (!fromLobbyJump) {
            Intent intent = new Intent(CommentDetailActivity.this, MovieDetailAndCommentActivity.class);
            intent.putExtra("FROM_SPLENDID_MOVIE_ID", splendidMovieId);
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("MOVIE_TYPE", movieType);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
            intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);

            intent.putExtra("FROM_PAGE_CODE", fromPageCode);
            intent.putExtra("MOVIE_POSITION", moviePosition);
            intent.putExtra("IS_FROM_SPLASH", fromSplash);
            intent.putExtra("IS_FROM_HOT_SEARCH", fromHotSearch);
            intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", fromCountryAllSearch);
            // 默认页面
            intent.putExtra("MOVIE_DETAIL_DEFAULT_TAB", 1);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            if (commentHead != null) {
                // 影评数
                intent.putExtra("comment_num", commentHead.responseCount);
            }
            intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION",
                    lobbyCommentPosition);
            intent.putExtra("COMMENT_APPRAISE_STATUS", isPraised);
            intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Created while the activity is constructed on the main thread, so both the delayed hide and
     * the favourite runnable run on the main looper.
     */
    private AttentionHandler attentionHandler = new AttentionHandler(this);

    /**
     * Handles the delayed hide of the follow button. The weak reference and the isFinishing check
     * stop a pending message from touching a finished screen.
     */
    private class AttentionHandler extends Handler {
        private WeakReference<CommentDetailActivity> activityRef;

        public AttentionHandler(CommentDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommentDetailActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what) {
                    case MSG_HIDE_ATTENTION:
                        // Removing any queued duplicates means several quick follow taps hide the
                        // button once.
                        attentionHandler.removeMessages(MSG_HIDE_ATTENTION);
                        attentionButton.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * Ring around the avatar, coloured by gender in bindHeadData; it is a plain View because only
     * its background drawable is changed.
     */
    private View userHeadCircle;

    /**
     * True once an empty reply page arrives; cleared with every page-0 reload so paging starts
     * over.
     */
    private boolean isEnd = false;

    /**
     * Plays the favourite success animation on the poster; posted through attentionHandler from
     * the MQTT success callback.
     */
    Runnable collectSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            moviePoster.collectSuccess();
        }
    };
}
