/*
 * Binds each of the user's movie comments into a BaseQuickAdapter row: author name and avatar,
 * date, reply, like and share counts, a collapsible comment body, a grid of attached pictures, and
 * the commented movie's poster, name, director and actors. Taps on the body text, the pictures and
 * the poster go to one OnCommentItemClickListener. Taps on the avatar, the more button, the count
 * bars, the movie block and the body are registered as child clicks for BaseQuickAdapter's own
 * handling. Picture URLs are templates whose <width> and <height> markers are filled with fixed
 * pixel sizes before loading.
 */
package cn.telbero.cinema.activity.commentfilm.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.moviedetail.adapter.CommentPicAdapter;
import cn.telbero.cinema.user.bean.MyMovieCommentBean;
import cn.telbero.cinema.utils.glide.CircleImageView;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.LimitLineTextView;
import cn.telbero.cinema.view.MovieAnimationImageView;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MyCommentsAdapter extends BaseQuickAdapter<MyMovieCommentBean.ContentBean, BaseViewHolder> {

    private OnCommentItemClickListener commentItemClickListener;

    public MyCommentsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyMovieCommentBean.ContentBean item) {
        // A null bean returns early, leaving the recycled row showing whatever it was last bound
        // to.
        if (item == null) {
            return;
        }

        // Each count falls back to a label string when the server value is empty, so a row never
        // shows a blank count; director and actors are formatted into resource templates.
        helper.setText(R.id.text_comment_recomment_user_name, item.getUserNameStr())
                .setText(R.id.text_comment_recomment_date, item.getCreateDateStr())
                .setText(R.id.text_recommend_message_num, TextUtils.isEmpty(item.getResponseCount()) ? mContext.getResources().getString(R.string.detail_comment_num) : item.getResponseCount())
                .setText(R.id.text_recommend_support_num, TextUtils.isEmpty(item.getPraiseCount()) ? mContext.getResources().getString(R.string.detail_support_num) : item.getPraiseCount())
                .setText(R.id.text_recommend_share_num, TextUtils.isEmpty(item.getShareCount()) ? mContext.getResources().getString(R.string.video_detail_share) : item.getShareCount())
                .setText(R.id.issue_comment_recomment_movie_name, item.getMovieNameStr())
                .setText(R.id.issue_comment_recomment_movie_doctor, mContext.getResources().getString(R.string.video_detail_director, item.getMovieDirector()))
                .setText(R.id.issue_comment_recomment_movie_actor, mContext.getResources().getString(R.string.video_detail_actor, item.getMovieActorStr()));

        // The body is capped at five lines with an expand link; the expand and content callbacks
        // both open the comment, and only the expand path also logs an action.
        LimitLineTextView mLimitLineTextView = helper.getView(R.id.text_comment_recomment_content);
        mLimitLineTextView.requestLayout();
        mLimitLineTextView.setContent(item.getCommentContent());
        mLimitLineTextView.setKeyOpenText(false);
        mLimitLineTextView.setLimitLineNumber(5);
        mLimitLineTextView.setLimitLineTextViewListener(new LimitLineTextView.LimitLineTextViewListener() {

            @Override
            public void clickOpenText() {
                VCLogGlobal.getInstance().setActionLog("YP3");
                if (commentItemClickListener != null) {
                    // getAdapterPosition is read at click time, so it follows rows that have
                    // shifted since binding; it can be RecyclerView.NO_POSITION while the row is
                    // being removed.
                    commentItemClickListener.onClickOpen(item, helper.getAdapterPosition());
                }
            }

            @Override
            public void clickContent() {
                if (commentItemClickListener != null) {
                    commentItemClickListener.onClickOpen(item, helper.getAdapterPosition());
                }
            }
        });

        ImageView mImageSupport = helper.getView(R.id.image_recommend_support);
        mImageSupport.setImageResource(item.isPraise() ? R.drawable.icon_comment_support : R.drawable.icon_comment_no_support);

        // Starts empty so GlideUtils gets a non-null URL and shows the login placeholder when the
        // user has no picture; otherwise the template is sized to 80 by 80.
        String headUrl = "";
        if (!TextUtils.isEmpty(item.getUserPic())) {
            headUrl = item.getUserPic()
                    .replace("<width>", String.valueOf(80))
                    .replace("<height>", String.valueOf(80));
        }

        CircleImageView mCircleImageView = helper.getView(R.id.image_comment_recomment_user_head);
        GlideUtils.loadCircleImageView(mContext, headUrl, mCircleImageView, R.drawable.userphoto_login, R.drawable.userphoto_login);
        mCircleImageView.handleGender(item.getUserGender());

        RecyclerView commentPicRecycler = helper.getView(R.id.recycler_pic_comment_recomment);
        // A fresh picture adapter is made on every bind, so its click listener always captures the
        // item of this bind.
        CommentPicAdapter mCommentPicAdapter = new CommentPicAdapter(mContext);
        // Column count follows the picture count: one picture fills the width, two or four use two
        // columns (four becomes 2x2), and three or five and more use three columns. A null list
        // leaves the previous layout manager in place.
        if (item.getImagesUrl() != null) {
            if (item.getImagesUrl().size() == 1) {
                commentPicRecycler.setLayoutManager(new GridLayoutManager(mContext, 1));
            } else if (item.getImagesUrl().size() == 2 || item.getImagesUrl().size() == 4) {
                commentPicRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                commentPicRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
        }
        commentPicRecycler.setAdapter(mCommentPicAdapter);
        mCommentPicAdapter.setData(item.getImagesUrl());
        mCommentPicAdapter.notifyDataSetChanged();
        mCommentPicAdapter.setOnCommentPicItemClick(new CommentPicAdapter.OnCommentPicItemClick() {
            @Override
            public void onItemClick(int position) {
                if (commentItemClickListener != null) {
                    // Passes both the tapped picture's index within the grid and the row's adapter
                    // position.
                    commentItemClickListener.onPicItemClick(item, position, helper.getAdapterPosition());
                }
            }
        });

        MovieAnimationImageView mMovieAnimation = helper.getView(R.id.issue_comment_recomment_movie_poster);
        mMovieAnimation.setCollectListener(new MovieAnimationImageView.CollectListener() {
            @Override
            public void collectMovie(MovieAnimationImageView movieAnimationImageView) {
                if (commentItemClickListener != null) {
                    commentItemClickListener.onCollectMovie(item, movieAnimationImageView);
                }
            }
        });
        // The poster is sized 98 by 136 and loaded at high priority with a cross-fade through the
        // global context rather than the row's. An empty poster URL skips loading, so the recycled
        // image view keeps its earlier content.
        if (!TextUtils.isEmpty(item.getMoviePicStr())) {
            String moviePic = item.getMoviePicStr().replace("<width>", String.valueOf(98)).replace("<height>", String.valueOf(136));
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.drawable.picdefault);
            requestOptions.error(R.drawable.picdefault);
            requestOptions.priority(Priority.HIGH);

            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(moviePic)
                    .apply(requestOptions)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mMovieAnimation.getMoviePictureIv());
        }

        // These ids are reported through BaseQuickAdapter's item child click listener, not through
        // commentItemClickListener.
        helper.addOnClickListener(R.id.image_comment_recomment_user_head);
        helper.addOnClickListener(R.id.image_comment_recomment_more);
        helper.addOnClickListener(R.id.ll_recommend_message);
        helper.addOnClickListener(R.id.ll_recommend_support);
        helper.addOnClickListener(R.id.ll_recommend_share);
        helper.addOnClickListener(R.id.layout_comment_movie_detail);
        helper.addOnClickListener(R.id.text_comment_recomment_content);
    }

    /**
     * Sets the one listener that receives all three OnCommentItemClickListener callbacks, picture
     * taps included.
     */
    public void setOnCommentPicItemClickListener(OnCommentItemClickListener listener) {
        this.commentItemClickListener = listener;
    }

    /**
     * onClickOpen fires for both body callbacks, onPicItemClick carries the picture index before
     * the row position, and onCollectMovie passes the poster view that raised the collect event.
     */
    public interface OnCommentItemClickListener {
        void onClickOpen(MyMovieCommentBean.ContentBean contentBean, int adapterPosition);

        void onPicItemClick(MyMovieCommentBean.ContentBean contentBean, int picPosition, int adapterPosition);

        void onCollectMovie(MyMovieCommentBean.ContentBean contentBean, MovieAnimationImageView movieAnimationImageView);
    }
}
