/*
 * Shows a comment's images in a swipeable pager with a current/total label, beside the comment's
 * author, text, time and the like, reply and share counts passed in by the launching screen.
 * onCreate creates the presenter, then reads the extras, finds the views and binds the comment, in
 * that order, because binding needs both the extras and the views. Liking, sharing and returning
 * from the comment detail screen update the counts on screen and hand them back through setResult
 * with codes 2, 4 and 3. Each result carries the parent list position. Likes and shares are also
 * sent through the presenter, whose replies are not acted on.
 */
package cn.telbero.cinema.activity.commentimagepreview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.FriendsInfoActivity;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.commentdetail.CommentDetailActivity;
import cn.telbero.cinema.activity.commentimagepreview.adapter.ImagePreviewAdapter;
import cn.telbero.cinema.activity.commentimagepreview.presenter.CommentImagePreviewPresenterImpl;
import cn.telbero.cinema.activity.commentimagepreview.presenter.ICommentImagePreviewPresenter;
import cn.telbero.cinema.activity.commentimagepreview.view.ICommentImagePreviewView;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.commentshare.CommentShareResult;
import cn.telbero.cinema.entity.commentshare.CommitCommentShareBody;
import cn.telbero.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.telbero.cinema.imagecache.GlideCircleTransform;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.UMShareUtils;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.ClickLikeButton;
import cn.telbero.cinema.view.LimitLineTextView;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.cinemacommon.PumpkinParameters;
import com.belrafen.vcinemalibrary.singleton.PumpkinManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论图片预览界面
 */

public class CommentImagePreviewActivity extends PumpkinBaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, ICommentImagePreviewView, ClickLikeButton.ClickLikeChangeListener {

    private ViewPager viewPager;
    private ImageView closeImage;
    private TextView imageNumberText;
    private RelativeLayout forwardLayout;
    private RelativeLayout commentLayout;
    private TextView forwardNumberText;
    private TextView commentNumberText;

    private ImageView userHeadImage;
    private TextView userNameText;
    private LimitLineTextView commentText;
    private TextView commentTimeText;

    private ClickLikeButton likeButton;
    private View userHeadView;

    /**
     * Signed-in user's id; it is sent as the liker and filled into the share link.
     */
    private int userId;
    /**
     * Zero-based index of the image to open first; it also gives the pager's starting page.
     */
    private int position;
    /**
     * Position of this comment in the launching screen's list; every result intent sends it back
     * so the caller can find the comment.
     */
    private int parentPosition;
    /**
     * Counts arrive as display strings that may end in W. They are only incremented while they
     * hold a plain number.
     */
    private String shareCount;
    private String responseCount;
    private String praiseCount;
    private boolean praiseStatus;
    private boolean fromLobbyJump;

    /**
     * Zero is the default for missing int extras, the request code for the detail screen, and the
     * lower bound in the list-size checks.
     */
    private static final int DEFAULT_INT = 0;
    private List<String> imageUrls;
    private DetailCommentSplendidAndNormalEntity comment;
    private ImagePreviewAdapter imageAdapter;
    private ICommentImagePreviewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_image_preview);
        presenter = new CommentImagePreviewPresenterImpl(this);
        // bindComment reads the fields set here and the views found by initView, so it must run
        // after both.
        parseIntent();
        initView();
        bindComment();
    }

    private void parseIntent() {
        userId = UserInfoGlobal.getInstance().getUserId();
        // Null when the extra is absent; bindComment then binds nothing except an empty image
        // list.
        comment = (DetailCommentSplendidAndNormalEntity) getIntent().getSerializableExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE");
        position = getIntent().getIntExtra("COMMENT_PIC_PREVIEW_POSITION", DEFAULT_INT);
        parentPosition = getIntent().getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", DEFAULT_INT);
        shareCount = getIntent().getStringExtra("COMMENT_SHARE_COUNT");
        responseCount = getIntent().getStringExtra("COMMENT_RESPONSE_COUNT");
        praiseCount = getIntent().getStringExtra("COMMENT_PRAISE_COUNT");
        praiseStatus = getIntent().getBooleanExtra("COMMENT_PRAISE_STATUS", false);
        fromLobbyJump = getIntent().getBooleanExtra("FROM_LOBBY_JUMP", false);
    }

    private void initView() {
        userHeadView = findViewById(R.id.circle_user_head);
        viewPager = (ViewPager) findViewById(R.id.vp_comment_image);
        closeImage = (ImageView) findViewById(R.id.iv_close_image_preview);
        imageNumberText = (TextView) findViewById(R.id.tv_image_preview_number);
        forwardLayout = (RelativeLayout) findViewById(R.id.rl_forward);
        commentLayout = (RelativeLayout) findViewById(R.id.rl_comment);
        forwardNumberText = (TextView) findViewById(R.id.tv_forward_number);
        commentNumberText = (TextView) findViewById(R.id.tv_comment_number);

        userHeadImage = (ImageView) findViewById(R.id.iv_user_head);
        userNameText = (TextView) findViewById(R.id.tv_user_name);
        commentTimeText = (TextView) findViewById(R.id.tv_comment_time);
        commentText = (LimitLineTextView) findViewById(R.id.tv_comment);
        // Collapses the comment text to at most two lines.
        commentText.setLimitLineNumber(2);

        likeButton = (ClickLikeButton) findViewById(R.id.bt_click_like);
        likeButton.setClickLikeChangeListener(this);

        closeImage.setOnClickListener(this);
        userHeadImage.setOnClickListener(this);
        forwardLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        // Drives onPageSelected, which keeps the page label in step with swiping.
        viewPager.setOnPageChangeListener(this);
    }

    private void bindComment() {
        // Created even when no comment arrived, so the list exists before any page callback reads
        // its size.
        imageUrls = new ArrayList<>();
        if (comment != null) {
            /** 根据性别设置不同的背景 */
            if (!TextUtils.isEmpty(comment.userGender)) {
                // Recolours the existing ring shape behind the avatar: a 4-pixel blue stroke for
                // gender "1", pink for any other non-empty value. With no gender, the ring is
                // hidden.
                GradientDrawable myGrad = (GradientDrawable) userHeadView.getBackground();
                if (comment.userGender.equals("1")) {
                    myGrad.setStroke(4, Color.parseColor("#7dbeff"));
                } else {
                    myGrad.setStroke(4, Color.parseColor("#ff64a2"));
                }
            } else {
                userHeadView.setVisibility(View.GONE);
            }

	        /* 设置头像图片 */
            String avatorUrl = "";
            if (!TextUtils.isEmpty(comment.userPic)) {
                // Avatar URLs are templates; both size placeholders are filled with 80.
                avatorUrl = comment.userPic.replace("<width>", String.valueOf(80))
                        .replace("<height>", String.valueOf(80));
            }

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.userphoto_login);
            options.error(R.drawable.userphoto_login);
            options.priority(Priority.HIGH);
            // The default user photo serves as both placeholder and error image, and the avatar is
            // cropped to a circle.
            options.transform(new GlideCircleTransform(this));

            Glide.with(PumpkinGlobal.getInstance().mContext).load(avatorUrl).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(userHeadImage);
            commentText.setContent(comment.commentContent);
            // An empty or missing count falls back to a resource label instead of leaving the
            // field blank.
            if (!TextUtils.isEmpty(praiseCount)) {
                likeButton.setText(praiseCount);
            } else {
                likeButton.setText(getResources().getString(R.string.detail_support_num));
            }
            if (!TextUtils.isEmpty(responseCount)) {
                commentNumberText.setText(responseCount);
            } else {
                commentNumberText.setText(R.string.detail_comment_num);
            }
            // Only ever selects the button; when not liked, the button keeps its default state.
            if (praiseStatus) {
                likeButton.setSelect(true);
            }
            userNameText.setText(comment.userNameStr);
            commentTimeText.setText(comment.createDateStr);
            if (!TextUtils.isEmpty(shareCount)) {
                forwardNumberText.setText(shareCount);
            } else {
                forwardNumberText.setText(R.string.video_detail_share);
            }

            // Copies the URLs into this screen's own list. The adapter is created only when there
            // is at least one image.
            if (comment.imagesUrl != null && comment.imagesUrl.size() > DEFAULT_INT) {
                for (int i = DEFAULT_INT; i < comment.imagesUrl.size(); i++) {
                    imageUrls.add(comment.imagesUrl.get(i));
                }
                imageAdapter = new ImagePreviewAdapter(this, imageUrls);
                viewPager.setAdapter(imageAdapter);
            }

            if (imageUrls != null && imageUrls.size() > DEFAULT_INT) {
                // The label is one-based: a start position of 2 with 5 images reads 3/5.
                imageNumberText.setText((position + 1) + "/" + imageUrls.size());
                viewPager.setCurrentItem(position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭图片预览
            case R.id.iv_close_image_preview:
                finish();
                break;
            //用户头像
            case R.id.iv_user_head:
                // The author's profile opens only when online and a comment is bound; offline, a
                // toast is shown.
                if (NetworkUtil.isConnectNetwork(this)) {
                    if (comment != null) {
                        Intent jumpFriendsIntent = new Intent(this, FriendsInfoActivity.class);
                        jumpFriendsIntent.putExtra("COMMENT_USER_ID", comment.userId);
                        startActivity(jumpFriendsIntent);
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            //转发评论界面
            case R.id.rl_forward:
                if (!NetworkUtil.isConnectNetwork(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                // The share action is logged before the second network check and the link template
                // lookup.
                VCLogGlobal.getInstance().setActionLog("TP2");
                if (NetworkUtil.isNetworkAvailable(this)) {
                    // The share link is a stored template; if none has been stored, the tap does
                    // nothing.
                    String shareCommentUrlStr = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
                    if (TextUtils.isEmpty(shareCommentUrlStr)) {
                        return;
                    }
                    String channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
                    String deviceid = UserInfoGlobal.getInstance().getmDeviceId();
                    String app_version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
                    // Fills each placeholder from the user, the comment, the device and the app;
                    // the platform name is fixed as APH.
                    String shareUrlStr = shareCommentUrlStr.replace("<user_id>", userId + "")
                            .replace("<movie_id>", comment.movieId + "")
                            .replace("<comment_id>", comment._id)
                            .replace("<channel>", channelNo)
                            .replace("<device_id>", deviceid)
                            .replace("<app_version>", app_version)
                            .replace("<platform>", PumpkinParameters.platform + "")
                            .replace("<platform_name>", "APH");
                    // Poster thumbnail is a third of the screen width at 16:9. On a 1080-pixel
                    // screen that gives 360 by 202, since 360*9/16 = 202.5 is truncated.
                    int imageWidth = ScreenUtils.getScreenWidth(this) / 3;
                    int imageHeight = imageWidth * 9 / 16;
                    if (!TextUtils.isEmpty(comment.moviePosterUrl)) {
                        String imageUrl = comment.moviePosterUrl.replace("<width>", String.valueOf(imageWidth)).replace("<height>", String.valueOf(imageHeight));
                        // The share dialog opens only when the comment has a poster URL; otherwise
                        // a wrong-data toast is shown.
                        UMShareUtils.showCommentShareDiaolog(this, shareUrlStr, imageUrl, comment.userNameStr, comment.movieName, comment.commentContent, String.valueOf(0), 0);
                        // Registered after the dialog is shown. The listener bumps the count,
                        // stores the result and reports the share when the share utility calls
                        // back.
                        UMShareUtils.setOnUMShareResultListener(new UMShareUtils.OnUMShareResultListener() {
                            @Override
                            public void onUMResult() {
                                // Same counting rule as likes. A plain number goes up by one, so
                                // 9999 becomes 10000 and is shown as 1W. A value already in W is
                                // left as it is, and null or empty becomes 1.
                                if (shareCount != null) {
                                    if (!"".equals(shareCount)) {
                                        if (!shareCount.contains("W") && !shareCount.contains("w")) {
                                            int forwardNum = Integer.valueOf(shareCount) + 1;
                                            shareCount = String.valueOf(forwardNum);
                                            if (shareCount.equals("10000")) {
                                                shareCount = "1W";
                                            }
                                            forwardNumberText.setText(shareCount);
                                        }
                                    } else {
                                        shareCount = String.valueOf(1);
                                        forwardNumberText.setText(shareCount);
                                    }
                                } else {
                                    shareCount = String.valueOf(1);
                                    forwardNumberText.setText(shareCount);
                                }
                                Intent shareIntent = new Intent();
                                shareIntent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
                                shareIntent.putExtra("COMMENT_SHARE_COUNT", shareCount);
                                // Result code 4 tells the caller the share count changed for the
                                // comment at parentPosition. The share record is then sent with
                                // type 1.
                                setResult(4, shareIntent);
                                CommitCommentShareBody entity = new CommitCommentShareBody();
                                entity.comment_id = comment._id;
                                entity.user_id = UserInfoGlobal.getInstance().getUserId();
                                entity.type = 1;
                                presenter.commitCommentShare(entity);
                            }
                        });
                    } else {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            case R.id.rl_comment:
                if (!NetworkUtil.isConnectNetwork(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("TP1");
                //评论详情
                Intent commentIntent = new Intent(this, CommentDetailActivity.class);
                // Started with request code 0 so that onActivityResult can apply reply and like
                // changes made on the detail screen.
                commentIntent.putExtra("JUMP_COMMENT_DETAIL_PAGE", comment);
                commentIntent.putExtra("FROM_LOBBY_JUMP", true);
                commentIntent.putExtra("FROM_PAGE_CODE", "X64");
                startActivityForResult(commentIntent, DEFAULT_INT);
                break;
        }
    }

    /**
     * Updates the label from the callback's index; the position field keeps only the starting
     * index.
     */
    @Override
    public void onPageSelected(int position) {
        //设置当前页对应页码（如 1/5）
        imageNumberText.setText((position + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Changes the count on screen before the like request is sent and does not wait for its reply.
     */
    @Override
    public void clickLikeSelect() {
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        // For example, "41" becomes "42" and "9999" becomes "1W". "1.2W" stays as it is, and null
        // or empty becomes "1".
        if (praiseCount != null) {
            if (!"".equals(praiseCount)) {
                if (!praiseCount.contains("W") && !praiseCount.contains("w")) {
                    int appraiseNum = Integer.valueOf(praiseCount) + 1;
                    praiseCount = String.valueOf(appraiseNum);
                    if (praiseCount.equals("10000")) {
                        praiseCount = "1W";
                    }
                    likeButton.setText(praiseCount);
                }
            } else {
                praiseCount = String.valueOf(1);
                likeButton.setText(praiseCount);
            }
        } else {
            praiseCount = String.valueOf(1);
            likeButton.setText(praiseCount);
        }
        VCLogGlobal.getInstance().setActionLog("TP3");
        //点赞
        GetCommentLikeBody entity = new GetCommentLikeBody();
        entity.movie_comment_id = comment._id;
        entity.type = 1;
        entity.movie_comment_user_id = comment.userId;
        entity.praise_user_id = userId;
        presenter.commentLike(entity);
        // Result code 2 carries the liked state and new count for the comment at parentPosition. A
        // later setResult, from a share or from the detail screen, replaces it, because only the
        // last result set is delivered.
        Intent appraiseIntent = new Intent();
        appraiseIntent.putExtra("COMMENT_APPRAISE_STATUS", true);
        appraiseIntent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
        appraiseIntent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
        setResult(2, appraiseIntent);
    }

    /**
     * Tapping an already liked button does not remove the like; when online, it only shows an
     * already-liked toast.
     */
    @Override
    public void clickLikeCancel() {
        if (!NetworkUtil.isConnectNetwork(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
            return;
        }
        ToastUtil.showToast(R.string.already_like_comment, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //回复评论详情返回码
        if (requestCode == 0 && resultCode == RESULT_OK) {
            //comment_num ：评论详情页评论数
            responseCount = data.getStringExtra("comment_num");
            // The returned values replace the local ones outright; empty ones then fall back to
            // the resource labels below.
            praiseCount = data.getStringExtra("COMMENT_PRAISE_COUNT");
            praiseStatus = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
            if (!TextUtils.isEmpty(praiseCount)) {
                likeButton.setText(praiseCount);
            } else {
                likeButton.setText(getResources().getString(R.string.detail_support_num));
            }
            if (!TextUtils.isEmpty(responseCount)) {
                commentNumberText.setText(responseCount);
            } else {
                commentNumberText.setText(R.string.detail_comment_num);
            }
            // A false status leaves the button's current selection unchanged.
            if (praiseStatus) {
                likeButton.setSelect(true);
            }
            Intent backIntent = new Intent();
            backIntent.putExtra("COMMENT_APPRAISE_STATUS", praiseStatus);
            backIntent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
            backIntent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
            backIntent.putExtra("comment_num", responseCount);
            // Result code 3 passes all four values back so the caller can refresh the comment at
            // parentPosition.
            setResult(3, backIntent);
        }
    }

    /**
     * The server's like reply is not used; the count was already changed in clickLikeSelect.
     */
    @Override
    public void getCommentLikeSuccess(CommentLikeResult result) {

    }

    @Override
    public void commitCommentShareSuccess(CommentShareResult result) {

    }

    /**
     * Failures are not shown, and the counts already updated on screen stay as they are.
     */
    @Override
    public void onFailed(String errorMsg) {

    }
}
