/*
 * Binds each LobbyListEntity in mDataList to a recommended-comment card: author header, folding
 * comment text, a picture grid, a movie block with poster, and message, like and share counts.
 * onCreateViewHolder inflates the card and caches its views in CommentViewHolder, and
 * onBindViewHolder fills them and attaches click handlers. Most handlers check the network and
 * then forward to the OnRecommentCommentClickListener, which may be null and is checked before
 * every call. The like handler also updates the entity and the card itself, so the row changes
 * before the listener's caller does anything.
 */
package cn.telbero.cinema.activity.main.fragment.comment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.moviedetail.adapter.CommentPicAdapter;
import cn.telbero.cinema.entity.lobbylist.LobbyListEntity;
import cn.telbero.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.telbero.cinema.imagecache.GlideCircleTransform;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ResolutionUtil;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.LimitLineTextView;
import cn.telbero.cinema.view.MovieAnimationImageView;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class RecommendAdapter extends ListBaseAdapter<LobbyListEntity> {
    private Context context;
    /**
     * Screen width in pixels minus 28dp converted to pixels, computed once when the adapter is
     * built.
     */
    private int contentWidth;
    /**
     * 49dp in pixels, computed once in the constructor and left package-private.
     */
    int fixedHeight;

    /**
     * Read when a click happens, not when a row is bound, so a listener set after binding still
     * receives clicks from rows already on screen.
     */
    private OnRecommentCommentClickListener listener;

    public void setOnRecommentCommentClickListener(OnRecommentCommentClickListener listener) {
        this.listener = listener;
    }

    public RecommendAdapter(Context context) {
        this.context = context;
        contentWidth = ScreenUtils.getScreenWidth(context) - ResolutionUtil.dp2px(context, 28);
        fixedHeight = ResolutionUtil.dp2px(context, 49);
    }

    /**
     * Empties the backing list without notifying RecyclerView; the caller has to call a notify
     * method so the view stops drawing removed rows.
     */
    public void cleanData() {
        mDataList.clear();
    }

    /**
     * Looks up every child of the card once, so binding a recycled row only sets values and never
     * searches the view tree again.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        View genderRing;
        ImageView userHead;
        TextView userName;

        TextView date;

        ImageView moreButton;

        LimitLineTextView content;

        RecyclerView picList;

        TextView movieName;

        TextView movieDirector;

        TextView movieActor;

        MovieAnimationImageView moviePoster;

        LinearLayout messageLayout;

        TextView messageCount;

        LinearLayout supportLayout;

        ImageView supportIcon;

        TextView supportCount;

        LinearLayout shareLayout;

        TextView shareCount;

        RelativeLayout movieLayout;

        public CommentViewHolder(View view) {
            super(view);
            genderRing = view.findViewById(R.id.item_circle_recomment_user_head);
            userHead = (ImageView) view.findViewById(R.id.image_comment_recomment_user_head);
            userName = (TextView) view.findViewById(R.id.text_comment_recomment_user_name);

            date = (TextView) view.findViewById(R.id.text_comment_recomment_date);

            moreButton = (ImageView) view.findViewById(R.id.image_comment_recomment_more);

            content = (LimitLineTextView) view.findViewById(R.id.text_comment_recomment_content);

            picList = (RecyclerView) view.findViewById(R.id.recycler_pic_comment_recomment);

            movieName = (TextView) view.findViewById(R.id.issue_comment_recomment_movie_name);
            movieDirector = (TextView) view.findViewById(R.id.issue_comment_recomment_movie_doctor);
            movieActor = (TextView) view.findViewById(R.id.issue_comment_recomment_movie_actor);
            moviePoster = (MovieAnimationImageView) view.findViewById(R.id.issue_comment_recomment_movie_poster);

            shareLayout = (LinearLayout) view.findViewById(R.id.ll_recommend_share);
            shareCount = (TextView) view.findViewById(R.id.text_recommend_share_num);
            messageLayout = (LinearLayout) view.findViewById(R.id.ll_recommend_message);
            messageCount = (TextView) view.findViewById(R.id.text_recommend_message_num);
            supportLayout = (LinearLayout) view.findViewById(R.id.ll_recommend_support);
            supportIcon = (ImageView) view.findViewById(R.id.image_recommend_support);
            supportCount = (TextView) view.findViewById(R.id.text_recommend_support_num);

            movieLayout = (RelativeLayout) view.findViewById(R.id.layout_comment_movie_detail);
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout params on the layout's root are not
        // applied, and RecyclerView gives the item its default params instead.
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recomment_comment, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentViewHolder commentHolder;
        commentHolder = (CommentViewHolder) holder;
        final LobbyListEntity item = mDataList.get(position);
        // A null entry returns before any text, image or listener is set on the holder.
        if (item == null) {
            return;
        }
        commentHolder.userName.setText(item.userNameStr);
        commentHolder.date.setText(item.createDateStr);
        // An empty or "0" gender hides the ring. "1" gives one stroke colour and any other value
        // the other, both 4px wide. The view's background has to be a GradientDrawable or the cast
        // fails.
        if (TextUtils.isEmpty(item.userGender) || "0".equals(item.userGender)) {
            commentHolder.genderRing.setVisibility(View.GONE);
        } else {
            commentHolder.genderRing.setVisibility(View.VISIBLE);
            if (item.userGender.equals("1")) {
                ((GradientDrawable) commentHolder.genderRing.getBackground()).setStroke(4, Color.parseColor("#7dbeff"));
            } else {
                ((GradientDrawable) commentHolder.genderRing.getBackground()).setStroke(4, Color.parseColor("#ff64a2"));
            }
        }
        if (!TextUtils.isEmpty(item.userPic)){
            // Every <width> and <height> placeholder in the avatar URL template is replaced with
            // 80, so the server is asked for an 80 by 80 image.
            String smallPic =  item.userPic.replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.userphoto_login);
            options.error(R.drawable.userphoto_login);
            options.priority(Priority.HIGH);
            // Memory and disk caching are both turned off, so the avatar is loaded again each time
            // the row is bound, then cropped by the circle transform.
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.transform(new GlideCircleTransform(context));
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(smallPic)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(commentHolder.userHead);
        }else {
            // Without a URL the default avatar is set directly, which replaces whatever image the
            // recycled holder showed before.
            commentHolder.userHead.setImageResource(R.drawable.userphoto_login);
        }
        commentHolder.userHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickUserHead(item.userId);
                }
            }
        });
        commentHolder.content.requestLayout();
        commentHolder.content.setContent(item.commentContent);
        // The text is limited to five lines. The two callbacks below both lead to onClickMessage,
        // so expanding the text and tapping it open the same message view.
        commentHolder.content.setLimitLineNumber(5);
        commentHolder.content.setKeyOpenText(false);
        commentHolder.content.setLimitLineTextViewListener(new LimitLineTextView.LimitLineTextViewListener() {
            @Override
            public void clickOpenText() {
                // Logged before the network check, so the action is recorded even when the device
                // is offline.
                VCLogGlobal.getInstance().setActionLog("YP3");

                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (listener != null) {
                    listener.onClickMessage(position, item);
                }
            }

            @Override
            public void clickContent() {
                // Only tapping the content is throttled. A rejected fast second tap returns before
                // the YP4 log, so it is not recorded.
                if (!NoFastClickUtils.noFastClick()) {
                    return;
                }
                VCLogGlobal.getInstance().setActionLog("YP4");

                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (listener != null) {
                    listener.onClickMessage(position, item);
                }
            }
        });
        // Built again on every bind and captured by the picture-click handler, so onClickPicItem
        // gets a detail-type entity made from this row. The poster and name come from moviePicStr
        // and movieNameStr, and imagesUrl is the same list object, not a copy.
        final DetailCommentSplendidAndNormalEntity detailEntity = new DetailCommentSplendidAndNormalEntity();
        detailEntity.movieId = item.movieId;
        detailEntity.userId = item.userId;
        detailEntity.commentContent = item.commentContent;
        detailEntity.auditType = item.auditType;
        detailEntity.createDate = item.createDate;
        detailEntity.createDateStr = item.createDateStr;
        detailEntity.auditStatus = item.auditStatus;
        detailEntity.informStatus = item.informStatus;
        detailEntity.responseCount = item.responseCount;
        detailEntity.auditDate = item.auditDate;
        detailEntity.commentStatus = item.commentStatus;
        detailEntity.praiseCount = item.praiseCount;
        detailEntity.selfStatus = item.selfStatus;
        detailEntity.userPic = item.userPic;
        detailEntity.userGender = item.userGender;
        detailEntity.contentIndex = item.contentIndex;
        detailEntity.praise = item.praise;
        detailEntity.follow = item.follow;
        detailEntity._id = item._id;
        detailEntity.userNameStr = item.userNameStr;
        detailEntity.imagesUrl = item.imagesUrl;

        detailEntity.moviePosterUrl = item.moviePicStr;
        detailEntity.movieName = item.movieNameStr;

        // An empty or null count shows a label string resource instead of a number. The same
        // applies to the praise and share counts below.
        if (!TextUtils.isEmpty(item.responseCount)) {
            commentHolder.messageCount.setText(item.responseCount);
        } else {
            commentHolder.messageCount.setText(R.string.detail_comment_num);
        }

        if (!TextUtils.isEmpty(item.praiseCount)) {
            commentHolder.supportCount.setText(item.praiseCount);
        } else {
            commentHolder.supportCount.setText(R.string.detail_support_num);
        }
        if (!TextUtils.isEmpty(item.shareCount)) {
            commentHolder.shareCount.setText(item.shareCount);
        } else {
            commentHolder.shareCount.setText(R.string.video_detail_share);
        }

        if (item.praise) {
            commentHolder.supportIcon.setImageResource(R.drawable.icon_comment_support);
        } else {
            commentHolder.supportIcon.setImageResource(R.drawable.icon_comment_no_support);
        }

        // A new picture adapter is made on every bind and replaces the previous one on the nested
        // list.
        CommentPicAdapter picAdapter = new CommentPicAdapter(context);

        if (item.imagesUrl != null) {
            // The column count follows the number of images. 1 gives one column, 2 or 4 give two
            // (four shows as a 2x2 square), and any other size gives three, for example 3, 5 or 9
            // images. An empty list also gets three columns and shows nothing.
            if (item.imagesUrl.size() == 1) {
                commentHolder.picList.setLayoutManager(new GridLayoutManager(context, 1));
            } else if (item.imagesUrl.size() == 2 || item.imagesUrl.size() == 4) {
                commentHolder.picList.setLayoutManager(new GridLayoutManager(context, 2));
            } else {
                commentHolder.picList.setLayoutManager(new GridLayoutManager(context, 3));
            }
            commentHolder.picList.setAdapter(picAdapter);
            picAdapter.setData(item.imagesUrl);
            picAdapter.notifyDataSetChanged();
        } else {
            // A null list removes the adapter, so pictures from the recycled row's earlier item
            // are not shown.
            commentHolder.picList.setAdapter(null);
        }
        // itemPosition is the index inside the image list, and position is the row in this
        // adapter. Both are passed on, together with the detail entity.
        picAdapter.setOnCommentPicItemClick(new CommentPicAdapter.OnCommentPicItemClick() {
            @Override
            public void onItemClick(int itemPosition) {
                VCLogGlobal.getInstance().setActionLog("YP6");

                if (listener != null) {
                    listener.onClickPicItem(detailEntity, itemPosition, position);
                }
            }
        });

        commentHolder.movieName.setText(item.movieNameStr);
        // The director and actor values are put into format string resources. A null value would
        // appear as the text "null".
        commentHolder.movieDirector.setText(context.getResources().getString(R.string.video_detail_director, item.movieDirector));
        commentHolder.movieActor.setText(context.getResources().getString(R.string.video_detail_actor, item.movieActorStr));

        // With no poster template, the empty string is passed to Glide. Otherwise the placeholders
        // are replaced to request a 98 by 136 image.
        String smallPicUrl = "";
        if (!TextUtils.isEmpty(item.moviePicStr)) {
            smallPicUrl = item.moviePicStr.replace("<width>", String.valueOf(98)).replace("<height>", String.valueOf(136));
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.picdefault);
        options.error(R.drawable.picdefault);
        options.priority(Priority.HIGH);
        // Unlike the avatar, no cache settings are given here, so the poster uses Glide's default
        // caching.
        Glide.with(PumpkinGlobal.getInstance().mContext)
                .load(smallPicUrl)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(commentHolder.moviePoster.getMoviePictureIv());

        commentHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (listener != null) {
                    // selfStatus is passed along with the comment id and author name, so the
                    // listener can choose the menu to show.
                    listener.onClickMore(item._id, item.userNameStr, item.selfStatus, position);
                }
            }
        });

        // YP5 is logged before the network check, as in clickOpenText. If there is a connection,
        // the message list opens through the same callback as tapping the text.
        commentHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VCLogGlobal.getInstance().setActionLog("YP5");

                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (listener != null) {
                    listener.onClickMessage(position, item);
                }
            }
        });

        commentHolder.supportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (listener != null) {
                    // The listener receives praise as it was before this tap, so the caller sees
                    // the old state. For example, false means the tap is a new like.
                    listener.onClickLike(item._id, item.userId, item.praise);
                }
                // Only changes from unliked to liked are shown locally. Tapping an item that is
                // already liked calls the listener but changes no icon or count here.
                if (!item.praise) {
                    item.praise = true;
                    commentHolder.supportIcon.setImageResource(R.drawable.icon_comment_support);

                    if (item.praiseCount != null) {
                        if (!"".equals(item.praiseCount)) {
                            // counts already abbreviated with "W" are left as they are
                            if (!item.praiseCount.contains("W") && !item.praiseCount.contains("w")) {
                                // Unless praiseCount contains W, it has to be a plain integer for
                                // Integer.valueOf. For example, "41" becomes "42", and "9999"
                                // becomes 10000, which is shown as "1W".
                                int praiseCount = Integer.valueOf(item.praiseCount) + 1;
                                item.praiseCount = String.valueOf(praiseCount);
                                if (item.praiseCount.equals(String.valueOf(10000))) {
                                    item.praiseCount = "1W";
                                }
                                commentHolder.supportCount.setText(item.praiseCount + "");
                            }
                        } else {
                            // An empty count string is treated as zero, so the first like shows
                            // "1".
                            item.praiseCount = String.valueOf(1);
                            commentHolder.supportCount.setText(item.praiseCount + "");
                        }
                    } else {
                        // A null count is also treated as zero and becomes "1".
                        item.praiseCount = String.valueOf(1);
                        commentHolder.supportCount.setText(item.praiseCount + "");
                    }
                }
            }
        });

        // Only the network check is done here. The share UI and any change to shareCount are left
        // to the listener.
        commentHolder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (listener != null) {
                    listener.onClickShare(item);
                }
            }
        });

        // The poster view is passed to the listener together with the item, so the caller can
        // update that poster's collect state or animation.
        commentHolder.moviePoster.setCollectListener(new MovieAnimationImageView.CollectListener() {
            @Override
            public void collectMovie(MovieAnimationImageView moiveImageviewLayout) {
                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (listener != null) {
                    listener.onCollectMovie(item, moiveImageviewLayout);
                }
            }
        });

        // This is the only action in the card that opens the movie without a network check. YP7 is
        // logged with the movie id appended as text.
        commentHolder.movieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VCLogGlobal.getInstance().setActionLog("YP7", item.movieId + "");
                if (listener != null) {
                    listener.onClickMovieDetail(item);
                }
            }
        });

    }

    /**
     * The callbacks that receive actions from each card. Apart from the like count and icon, the
     * adapter changes nothing itself, and showing the results of an action is left to these
     * methods.
     */
    public interface OnRecommentCommentClickListener {
        public void onClickUserHead(int userId);

        public void onClickMore(String messageId, String userName, int selfStatus, int position);

        public void onClickMessage(int position, LobbyListEntity item);

        public void onClickPicItem(DetailCommentSplendidAndNormalEntity detailEntity, int picIndex, int position);

        public void onCollectMovie(LobbyListEntity item, MovieAnimationImageView imageView);

        public void onClickMovieDetail(LobbyListEntity item);

        public void onClickLike(String messageId, int userId, boolean praise);

        public void onClickShare(LobbyListEntity item);
    }

}
