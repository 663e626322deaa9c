/*
 * Renders the replies to a comment from ListBaseAdapter's mDataList. Entries flagged with
 * isDataEmpty == 1 show an empty-state row instead. A reply row shows the avatar with a gender
 * ring, the name, the date, content capped at five lines and the like count. Avatar, more and like
 * taps go to OnCommentDetailClickListener; more and like first check the network. A like also
 * updates the entity and the row at once, without waiting for any server reply.
 */
package cn.telbero.cinema.activity.commentdetail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.commentdetail.CommentDetailEntity;
import cn.telbero.cinema.imagecache.GlideCircleTransform;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.LimitLineTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

/**
 * @describe 评论详情界面的回复评论的adapter,包括空布局
 */
public class CommentDetailAdapter extends ListBaseAdapter<CommentDetailEntity> {

    /**
     * The view type comes from each entity's isDataEmpty flag, not from the position.
     */
    private static final int TYPE_RESPONSE = 0;//回复评论
    private static final int TYPE_EMPTY = 1;//关于空布局
    private LayoutInflater inflater;
    private Context context;

    public CommentDetailAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    //点击评论的监听:点击了赞,更多,头像
    public void setOnCommentDetailClickListener(OnCommentDetailClickListener onCommentDetailClickListener) {
        this.onCommentDetailClickListener = onCommentDetailClickListener;
    }

    private OnCommentDetailClickListener onCommentDetailClickListener;

    //清除数据
    public void cleanData() {
        // Clears only the backing list; the caller must still notify the adapter to refresh the
        // screen.
        mDataList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than TYPE_EMPTY inflates a reply row.
        if (viewType != TYPE_EMPTY) {
            view = inflater.inflate(R.layout.item_response_comment, parent, false);
            return new ResponseViewHolder(view);
        }
        view = inflater.inflate(R.layout.layout_empty_comment, parent, false);
        return new EmptyViewHolder(view);

    }

    //根据某个属性判断是显示空还是正常的评论
    @Override
    public int getItemViewType(int position) {
        CommentDetailEntity entity = mDataList.get(position);
        // Only the value 1 selects the empty row; every other value is treated as a reply.
        if (entity.isDataEmpty == 1) {
            return TYPE_EMPTY;
        } else {
            return TYPE_RESPONSE;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        //判断是显示回复数据，还是空布局
        if (getItemViewType(position) == TYPE_EMPTY) {
            // The instanceof check keeps a holder of the wrong type from being cast.
            if (holder instanceof EmptyViewHolder) {
                EmptyViewHolder eh = (EmptyViewHolder) holder;
                eh.image.setImageResource(R.drawable.comment_no_response);
            }
            return;
        }
        final CommentDetailEntity entity = mDataList.get(position);
        if (entity == null)
            return;
        final ResponseViewHolder rh = (ResponseViewHolder) holder;
        rh.contentText.requestLayout();
        // Empty or "0" gender hides the ring; "1" draws a 4 px blue stroke and any other value a
        // pink one.
        if (!TextUtils.isEmpty(entity.userGender) && !("0").equals(entity.userGender) ) {
            // headView's background must be a GradientDrawable or this cast throws.
            GradientDrawable drawable = (GradientDrawable) rh.headView.getBackground();
            rh.headView.setVisibility(View.VISIBLE);
            if (entity.userGender.equals("1")) {
                drawable.setStroke(4, Color.parseColor("#7dbeff"));
            } else {
                drawable.setStroke(4, Color.parseColor("#ff64a2"));
            }
        } else {
            rh.headView.setVisibility(View.GONE);
        }

        //当评论人的头像地址不为空的时候，替换其中的宽高
        String userImage = "";
        if (!TextUtils.isEmpty(entity.userPic)) {
            userImage = entity.userPic;
            // The avatar URL's size tokens are filled with a fixed 80 by 80 pixels.
            userImage = userImage.replace("<width>", String.valueOf(80)).replace("<height>", String.valueOf(80));
        }
        // Options are built on every bind. With the memory cache skipped and no disk caching, each
        // bind loads the avatar again, cropped to a circle.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.userphoto_login);
        options.error(R.drawable.userphoto_login);
        options.priority(Priority.HIGH);
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);

        options.transform(new GlideCircleTransform(context));

        // Uses the global context rather than the adapter's context for the Glide request.
        Glide.with(PumpkinGlobal.getInstance().mContext)
                .load(userImage)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(rh.headImage);
        rh.headImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommentDetailClickListener != null) {
                    onCommentDetailClickListener.onClickHead(entity.userId);
                }
            }
        });
        rh.nameText.setText(entity.userNameStr);
        rh.dateText.setText(entity.createDateStr);
        rh.contentText.setContent(entity.responseContent);
        // Set on every bind so a recycled row starts with its content collapsed.
        rh.contentText.setTextOpenStatus(false);

        // praiseCount is shown as given, for example an abbreviated "1.2w"; if it is empty, a
        // default string is shown.
        if (!TextUtils.isEmpty(entity.praiseCount)) {
            rh.supportCountText.setText(entity.praiseCount);
        } else {
            rh.supportCountText.setText(R.string.detail_support_num);
        }

        // The icon follows entity.praise; it is changed again only by the like click handler
        // below.
        if (entity.praise) {
            //已经点赞
            rh.supportIcon.setImageResource(R.drawable.icon_comment_support);
        } else {
            rh.supportIcon.setImageResource(R.drawable.icon_comment_no_support);

        }
        //点击更多
        rh.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection only a toast is shown, for 2000, and the listener is not
                // called.
                if (NetworkUtil.isConnectNetwork(context)) {
                    if (onCommentDetailClickListener != null) {
                        onCommentDetailClickListener.onClickMore(entity.commentUserId, entity._id,
                                entity.commentId, entity.userNameStr, entity.selfStatus, position);
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
            }
        });
        rh.supportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtil.isConnectNetwork(context)) {
                    if (onCommentDetailClickListener != null) {
                        // The listener gets praise as it was before this tap, so a true value
                        // means the user tapped an entry they had already liked.
                        onCommentDetailClickListener.onClickLike(entity._id, entity.userId, entity.praise);
                    }
                    // Only unliked entries change locally; liking is one-way here, so tapping an
                    // already liked entry leaves the row as it is.
                    if (!entity.praise) {
                        //跟新数据和点赞状态
                        entity.praise = true;

                        //更新点赞的数量
                        rh.supportIcon.setImageResource(R.drawable.icon_comment_support);
                        if (entity.praiseCount != null) {
                            if (!"".equals(entity.praiseCount)) {
                                // Only plain numbers are incremented, "12" becomes "13";
                                // abbreviated counts with W or w are left as they are.
                                if (!entity.praiseCount.contains("W") && !entity.praiseCount.contains("w")) {
                                    int praiseCount = Integer.valueOf(entity.praiseCount) + 1;
                                    entity.praiseCount = String.valueOf(praiseCount);
                                    rh.supportCountText.setText("" + entity.praiseCount);
                                }
                            } else {
                                // An empty count becomes "1" after the first like; a null count is
                                // handled the same way below.
                                entity.praiseCount = String.valueOf(1);
                                rh.supportCountText.setText("" + entity.praiseCount);
                            }
                        } else {
                            entity.praiseCount = String.valueOf(1);
                            rh.supportCountText.setText("" + entity.praiseCount);
                        }
                    }
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
            }
        });
    }

    //空布局
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        /**
         * Looked up but never set by this adapter; only the image is assigned.
         */
        TextView text;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image_empty);
            text = (TextView) itemView.findViewById(R.id.text_empty);
        }
    }

    //评论列表
    private class ResponseViewHolder extends RecyclerView.ViewHolder {
        View headView;//框框线
        ImageView headImage;//用户头像
        TextView nameText;
        TextView dateText;
        ImageView moreButton;
        LimitLineTextView contentText;
        ImageView supportIcon;
        TextView supportCountText;
        LinearLayout supportLayout;

        public ResponseViewHolder(View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.response_user_head);
            headImage = (ImageView) itemView.findViewById(R.id.image_response_user_head);
            nameText = (TextView) itemView.findViewById(R.id.text_response_user_name);
            dateText = (TextView) itemView.findViewById(R.id.text_response_detail_date);
            moreButton = (ImageView) itemView.findViewById(R.id.image_response_more);
            contentText = (LimitLineTextView) itemView.findViewById(R.id.response_comment_content);
            // Reply content is capped at five lines.
            contentText.setLimitLineNumber(5);
            supportIcon = (ImageView) itemView.findViewById(R.id.image_response_support);
            supportCountText = (TextView) itemView.findViewById(R.id.text_response_support_num);
            supportLayout = (LinearLayout) itemView.findViewById(R.id.layout_response_support);
        }
    }

    /**
     * Implemented by the screen to handle avatar, more and like taps on reply rows.
     */
    public interface OnCommentDetailClickListener {
        void onClickHead(int userId);//点击头像的回调

        /**
         * Passes the reply's ids, author name, selfStatus and adapter position to the screen.
         */
        void onClickMore(int commentUserId, String id, String commentId, String userName, int selfStatus, int position);//点击更多的回调

        void onClickLike(String id, int userId, boolean praise);//点击赞的回调
    }

}
