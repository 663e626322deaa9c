/*
 * Binds the movie-detail comment rows held in the inherited mDataList. The first splendidCount
 * entries form one titled group and the remaining entries form a second titled group. Each bind
 * fills in the user name, date and avatar, a ring whose colour depends on gender, the comment
 * text, the reply and like counts, up to two reply previews and an image grid whose column count
 * depends on how many images there are. Every tap is forwarded to the one OnCommentClickListener.
 * The content taps and the like tap first check the network. Liking also updates the entity's
 * praise flag and count in place, so the row changes without a reload.
 */
package cn.telbero.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.telbero.cinema.entity.videodetail.ResponseCommentsBean;
import cn.telbero.cinema.imagecache.GlideCircleTransform;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.LimitLineTextView;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.List;

/**
 * 功  能：影片详情页评论适配器
 * 类  名：DetailCommentAdapter
 */
public class DetailCommentAdapter extends ListBaseAdapter<DetailCommentSplendidAndNormalEntity> {

    /**
     * Used for inflation, string resources, network checks and grid layout managers for the
     * lifetime of the adapter.
     */
    private Context context;
    /**
     * Also marks the index where the second group starts; it is fixed at construction, so binding
     * assumes the first splendidCount items of the list are the splendid ones.
     */
    private int splendidCount;//精彩评论的数量

    /**
     * Stays null until set; every click handler checks it for null, so taps before then only do
     * their local work.
     */
    private OnCommentClickListener listener;

    public void setOnCommentClickListener(OnCommentClickListener listener) {
        this.listener = listener;
    }


    public DetailCommentAdapter(Context context, int splendidCount) {
        this.context = context;
        this.splendidCount = splendidCount;
    }

    /**
     * Empties the list without notifying RecyclerView, so the caller must trigger a refresh before
     * the visible rows match the data.
     */
    public void cleanData() {
        mDataList.clear();
    }


    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_fragment, null));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CommentViewHolder viewHolder = (CommentViewHolder) holder;
        // Position indexes straight into the inherited list, so it must be within its current
        // size.
        final DetailCommentSplendidAndNormalEntity entity = mDataList.get(position);

        // A null entry binds nothing, so the holder keeps whatever it showed before.
        if (entity == null) {
            return;
        }

        // Example with splendidCount 3: position 0 gets the splendid title, position 3 gets the
        // normal title, positions 1, 2, 4 and beyond hide both title and line.
        if (splendidCount > 0) {
            if (position == 0) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleLine.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(R.string.splendid_comment_title);
            } else if (position == splendidCount) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleLine.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(R.string.normal_comment_title);
            } else {
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.titleLine.setVisibility(View.GONE);
            }

            // The bottom line appears only under the last splendid row, e.g. position 2 when
            // splendidCount is 3, so it separates the two groups.
            if (position == splendidCount - 1) {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomLine.setVisibility(View.GONE);
            }

        } else {
            // Without a splendid group only the first row is titled; INVISIBLE keeps the title
            // line's space while hiding it, unlike GONE on later rows.
            if (position == 0) {
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleLine.setVisibility(View.INVISIBLE);
                viewHolder.titleView.setText(R.string.normal_comment_title);
            } else {
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.titleLine.setVisibility(View.GONE);
            }

        }
        viewHolder.userNameView.setText(entity.userNameStr);//用户名字
        viewHolder.dateView.setText(entity.createDateStr);//评论日期

        // An empty gender or "0" hides the ring; "1" gets one stroke colour and any other value
        // the other, both 4 px wide.
        if (!TextUtils.isEmpty(entity.userGender) && !"0".equals(entity.userGender)) {
            // The ring is this view's background; mutate() below gives the view its own drawable
            // state, so setStroke doesn't change the background shared with other rows made from
            // the same resource.
            viewHolder.circleHeadView.setVisibility(View.VISIBLE);
            //设置边框颜色
            GradientDrawable background = (GradientDrawable) viewHolder.circleHeadView.getBackground().mutate();
            if (entity.userGender.equals("1")) {//如果是男的
                background.setStroke(4, Color.parseColor("#7dbeff"));
            } else {
                background.setStroke(4, Color.parseColor("#ff64a2"));
            }
        } else {
            viewHolder.circleHeadView.setVisibility(View.GONE);
        }

        //设置用户头像
        if (!TextUtils.isEmpty(entity.userPic)) {
            // Every "<width>" and "<height>" token in the avatar URL is replaced with 80 before
            // loading.
            String imageUrl = entity.userPic.replace("<width>", String.valueOf(80))
                    .replace("<height>", String.valueOf(80));

            // Placeholder and error both fall back to the default user photo, and the circle
            // transform crops the result round; with both caches off the avatar is fetched again
            // on each bind.
            RequestOptions receiveImgOpt = new RequestOptions();
            receiveImgOpt.placeholder(R.drawable.userphoto_login);
            receiveImgOpt.error(R.drawable.userphoto_login);
            receiveImgOpt.priority(Priority.HIGH);
            receiveImgOpt.skipMemoryCache(true);//禁用Glide的内存缓存
            receiveImgOpt.diskCacheStrategy(DiskCacheStrategy.NONE);  //不使用磁盘缓存

            receiveImgOpt.transform(new GlideCircleTransform(context));
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(imageUrl)
                    .apply(receiveImgOpt)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(viewHolder.userHeadView);

        } else {
            // With no picture URL the default photo is set directly, replacing any avatar left
            // from an earlier bind of this holder.
            viewHolder.userHeadView.setImageResource(R.drawable.userphoto_login);
        }


        //头像
        viewHolder.userHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each bind installs new listeners that capture this row's entity and bind-time
                // position.
                if (listener != null) {
                    listener.onClickHead(entity.userId);//用户ID
                }
            }
        });

        //评论
        viewHolder.contentView.requestLayout();
        // Text, the 5-line limit and the open-text flag are set on every bind because the same
        // view is reused for other comments.
        viewHolder.contentView.setContent(entity.commentContent);
        viewHolder.contentView.setLimitLineNumber(5);
        viewHolder.contentView.setKeyOpenText(false);
        // Both callbacks stop with a 2000 ms toast when offline; the open-text tap goes to
        // onClickMessage like the message button, the content tap to onClickCommentContent.
        viewHolder.contentView.setLimitLineTextViewListener(new LimitLineTextView.LimitLineTextViewListener() {
            @Override
            public void clickOpenText() {
                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                if (listener != null) {
                    listener.onClickMessage(entity);
                }
            }

            @Override
            public void clickContent() {
                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }

                if (listener != null) {
                    listener.onClickCommentContent(position,entity);
                }
            }
        });

        //评论条数
        if (!TextUtils.isEmpty(entity.responseCount)) {
            // The server string is shown unchanged, so an abbreviated value such as "1W" passes
            // through; an empty value shows the default string resource.
            viewHolder.messageCountView.setText(entity.responseCount);//评论条数
        } else {
            viewHolder.messageCountView.setText(R.string.detail_comment_num);//评论条数
        }

        //点赞次数
        if (!TextUtils.isEmpty(entity.praiseCount)) {
            viewHolder.supportCountView.setText(entity.praiseCount);
        } else {
            viewHolder.supportCountView.setText(R.string.detail_support_num);//点赞次数
        }

        // The icon follows entity.praise, which the like handler below sets to true.
        if (entity.praise) {//点赞
            viewHolder.supportIcon.setImageResource(R.drawable.icon_comment_support);
        } else {
            viewHolder.supportIcon.setImageResource(R.drawable.icon_comment_no_support);
        }

        //回复评论
        List<ResponseCommentsBean> responseComments = entity.responseComments;

        // Reply previews need both a non-empty reply list and a non-empty responseCount; otherwise
        // the whole area is hidden.
        if (responseComments != null && responseComments.size() > 0) {
            String responseCount = entity.responseCount;
            if (!TextUtils.isEmpty(responseCount)) {
                //回复的评论数
                if (responseCount.contains("W") || responseCount.contains("w")) {
                    // A count containing W or w can't be parsed, so this branch shows previews
                    // only when at least two replies are present and then always shows the first
                    // two plus the total.
                    if (responseComments.size() >= 2) {//两条评论
                        viewHolder.reportLayout.setVisibility(View.VISIBLE);

                        //第一条评论
                        String reportName1 = responseComments.get(0).userNameStr + ":";
                        // Example: user "Ann" replying "Hi" gives "Ann:Hi", and the span below
                        // covers indices 0 to 4, the name and colon.
                        String report1 = reportName1 + (responseComments.get(0).responseContent);

                        // One ColorStateList colours the name prefix of both preview lines.
                        int color = 0xffd29d4c;
                        ColorStateList stateList = ColorStateList.valueOf(color);

                        SpannableString spanString = new SpannableString(report1);
                        // With no family, a style and size of 0 and no link colour, the span only
                        // changes the text colour of the name.
                        TextAppearanceSpan span1 = new TextAppearanceSpan(null, 0, 0, stateList, null);
                        //设置span的区域为用户名和冒号
                        spanString.setSpan(span1, 0, reportName1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        viewHolder.reportOneView.setVisibility(View.VISIBLE);
                        viewHolder.reportOneView.setText(spanString);

                        //第二条评论
                        String reportName2 = responseComments.get(1).userNameStr + ":";
                        String report2 = reportName2 + (responseComments.get(1).responseContent);

                        SpannableString spanString2 = new SpannableString(report2);
                        TextAppearanceSpan span2 = new TextAppearanceSpan(null, 0, 0, stateList, null);
                        //设置span的区域为用户名和冒号
                        spanString2.setSpan(span2, 0, reportName2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        viewHolder.reportTwoView.setVisibility(View.VISIBLE);
                        viewHolder.reportTwoView.setText(spanString2);



                        viewHolder.reportNumView.setVisibility(View.VISIBLE);
                        // The formatted string receives the raw count text, for example "1W".
                        viewHolder.reportNumView.setText(context.getResources().getString(R.string.detail_report_num, responseCount));//回复的评论数,默认直接取服务端返回的

                    }

                } else {
                    // Here responseCount must be a plain decimal integer such as "12", or
                    // Integer.valueOf throws NumberFormatException.
                    int reportCount = Integer.valueOf(responseCount);
                    // 1 shows one preview, 2 shows two, more than 2 shows two plus the total line.
                    if (reportCount > 0) {
                        viewHolder.reportLayout.setVisibility(View.VISIBLE);
                        // With one reply only item 0 of the list is read, and the second line and
                        // the total are hidden.
                        if (reportCount == 1) {//一条评论
                            //第一条评论
                            String reportName1 = responseComments.get(0).userNameStr + ":";
                            String report1 = reportName1 + (responseComments.get(0).responseContent);

                            int color = 0xffd29d4c;
                            ColorStateList stateList = ColorStateList.valueOf(color);

                            SpannableString spanString = new SpannableString(report1);
                            TextAppearanceSpan span1 = new TextAppearanceSpan(null, 0, 0, stateList, null);
                            //设置span的区域为用户名和冒号
                            spanString.setSpan(span1, 0, reportName1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            viewHolder.reportOneView.setVisibility(View.VISIBLE);
                            viewHolder.reportOneView.setText(spanString);
                            viewHolder.reportTwoView.setVisibility(View.GONE);

                            viewHolder.reportNumView.setVisibility(View.GONE);

                        } else if (reportCount == 2) {//两条评论
                            //第一条评论
                            String reportName1 = responseComments.get(0).userNameStr + ":";
                            String report1 = reportName1 + (responseComments.get(0).responseContent);

                            int color = 0xffd29d4c;
                            ColorStateList stateList = ColorStateList.valueOf(color);

                            SpannableString spanString = new SpannableString(report1);
                            TextAppearanceSpan span1 = new TextAppearanceSpan(null, 0, 0, stateList, null);
                            //设置span的区域为用户名和冒号
                            spanString.setSpan(span1, 0, reportName1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            viewHolder.reportOneView.setVisibility(View.VISIBLE);
                            viewHolder.reportOneView.setText(spanString);

                            //第二条评论
                            String reportName2 = responseComments.get(1).userNameStr + ":";
                            String report2 = reportName2 + (responseComments.get(1).responseContent);

                            SpannableString spanString2 = new SpannableString(report2);
                            TextAppearanceSpan span2 = new TextAppearanceSpan(null, 0, 0, stateList, null);
                            //设置span的区域为用户名和冒号
                            spanString2.setSpan(span2, 0, reportName2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            viewHolder.reportTwoView.setVisibility(View.VISIBLE);
                            viewHolder.reportTwoView.setText(spanString2);

                            // With exactly two replies both are previewed, so the total line is
                            // hidden.
                            viewHolder.reportNumView.setVisibility(View.GONE);

                        } else if (reportCount > 2) {//多条评论
                            //第一条评论
                            String reportName1 = responseComments.get(0).userNameStr + ":";
                            // With more than two replies, e.g. "5", only items 0 and 1 are
                            // previewed and the total line shows "5" through the format string.
                            String report1 = reportName1 + (responseComments.get(0).responseContent);

                            int color = 0xffd29d4c;
                            ColorStateList stateList = ColorStateList.valueOf(color);

                            SpannableString spanString = new SpannableString(report1);
                            TextAppearanceSpan span1 = new TextAppearanceSpan(null, 0, 0, stateList, null);
                            //设置span的区域为用户名和冒号
                            spanString.setSpan(span1, 0, reportName1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            viewHolder.reportOneView.setVisibility(View.VISIBLE);
                            viewHolder.reportOneView.setText(spanString);

                            //第二条评论
                            String reportName2 = responseComments.get(1).userNameStr + ":";
                            String report2 = reportName2 + (responseComments.get(1).responseContent);

                            SpannableString spanString2 = new SpannableString(report2);
                            TextAppearanceSpan span2 = new TextAppearanceSpan(null, 0, 0, stateList, null);
                            //设置span的区域为用户名和冒号
                            spanString2.setSpan(span2, 0, reportName2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            viewHolder.reportTwoView.setVisibility(View.VISIBLE);
                            viewHolder.reportTwoView.setText(spanString2);

                            viewHolder.reportNumView.setVisibility(View.VISIBLE);
                            viewHolder.reportNumView.setText(context.getResources().getString(R.string.detail_report_num, responseCount));//回复的评论数

                        }
                    }
                }
            } else {
                viewHolder.reportLayout.setVisibility(View.GONE);
            }

        } else {
            viewHolder.reportLayout.setVisibility(View.GONE);
        }

        // The preview area and the total line log the same action code with the comment id before
        // opening the comment through onClickMessage.
        viewHolder.reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VCLogGlobal.getInstance().setActionLog("A28", entity._id);
                if (listener != null) {
                    listener.onClickMessage(entity);//回复评论中的点击事件，去评论详情页面
                }
            }
        });

        viewHolder.reportNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VCLogGlobal.getInstance().setActionLog("A28", entity._id);
                if (listener != null) {
                    listener.onClickMessage(entity);//回复评论中的点击事件，去评论详情页面
                }
            }
        });

        // Columns by image count: 1 gives 1 column, 2 or 4 give 2, and 3 or 5 and more give 3; a
        // null list keeps whatever layout manager the holder already had.
        if(entity.imagesUrl != null){
            if(entity.imagesUrl.size() == 1){
                viewHolder.picRecycler.setLayoutManager(new GridLayoutManager(context,1));
            }else if(entity.imagesUrl.size() == 2 || entity.imagesUrl.size() == 4){
                viewHolder.picRecycler.setLayoutManager(new GridLayoutManager(context,2));
            }else {
                viewHolder.picRecycler.setLayoutManager(new GridLayoutManager(context,3));
            }
        }

        // A new picture adapter is made per bind; its item tap reports the picture index together
        // with this row's position.
        CommentPicAdapter picAdapter = new CommentPicAdapter(context);
        viewHolder.picRecycler.setAdapter(picAdapter);
        picAdapter.setData(entity.imagesUrl);
        picAdapter.notifyDataSetChanged();
        picAdapter.setOnCommentPicItemClick(new CommentPicAdapter.OnCommentPicItemClick() {
            @Override
            public void onItemClick(int picPosition) {
                if(listener != null){
                    listener.onClickPicItem(entity,picPosition,position);
                }
            }
        });

        //更多
        viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes selfStatus through unchanged so the listener can decide which options
                    // to offer.
                    listener.onClickMore(entity._id, entity.userNameStr, entity.selfStatus, position);
                }
            }
        });
        //消息
        viewHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message button logs a different action code from the reply area but opens
                // the same onClickMessage path.
                VCLogGlobal.getInstance().setActionLog("A27", entity._id);
                if (listener != null) {
                    listener.onClickMessage(entity);
                }
            }
        });

        //点赞接口
        viewHolder.supportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps only toast; neither the listener nor the local state changes.
                if (!NetworkUtil.isConnectNetwork(context)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }

                // The listener gets the praise value from before the local update, false for a new
                // like; an already-liked row still notifies with true but changes nothing locally.
                if (listener != null) {
                    listener.onClickLike(entity._id, entity.userId, entity.praise);
                }

                if (!entity.praise) {
                    // The flag and icon change before the count is parsed, so they update even
                    // when the count text can't be incremented.
                    entity.praise = true;

                    viewHolder.supportIcon.setImageResource(R.drawable.icon_comment_support);
                    if (entity.praiseCount != null) {
                        if (!"".equals(entity.praiseCount)) {
                            // An abbreviated count containing W stays as it is, since adding one
                            // to it isn't possible; the method returns with only the flag and icon
                            // updated.
                            if (entity.praiseCount.contains("W") || entity.praiseCount.contains("w")) {
                                return;
                            }
                            // Example: "41" becomes "42", and "9999" becomes 10000 and is then
                            // shown as "1W"; any non-numeric text without W would throw
                            // NumberFormatException.
                            int newSupportNum = Integer.valueOf(entity.praiseCount);
                            newSupportNum++;
                            entity.praiseCount = String.valueOf(newSupportNum);
                            if (entity.praiseCount.equals("10000")) {
                                entity.praiseCount = "1W";
                            }
                            viewHolder.supportCountView.setText("" + entity.praiseCount);
                        } else {
                            // An empty count becomes "1" after the first like.
                            entity.praiseCount = String.valueOf(1);
                            viewHolder.supportCountView.setText("" + entity.praiseCount);
                        }

                    } else {

                        // A null count is treated the same as an empty one and starts at "1".
                        entity.praiseCount = String.valueOf(1);
                        viewHolder.supportCountView.setText("" + entity.praiseCount);
                    }
                }
            }
        });

    }


    /**
     * Looks up every child view once per inflated item so that binding only sets values.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;//标题

        View bottomLine;//底部线

        ImageView userHeadView; //头像

        TextView userNameView;//用户姓名
        View circleHeadView; //绘制边框

        TextView dateView;//时间
        ImageView moreView;//更多
        LimitLineTextView contentView;//评论内容
        ImageView messageIcon;//消息
        TextView messageCountView;//评论数量
        ImageView supportIcon;//赞
        TextView supportCountView;//点赞数量
        View titleLine;//标题分割线
        LinearLayout messageLayout;//消息布局
        LinearLayout supportLayout;//点赞布局

        LinearLayout reportLayout;//回复评论的整个区域
        TextView reportOneView;//回复的第一条评论
        TextView reportTwoView;//回复的第二条评论
        TextView reportNumView;//点击查看所有的num


        RecyclerView picRecycler;//图片列表显示

        public CommentViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.comment_title);
            userHeadView = (ImageView) itemView.findViewById(R.id.image_comment_user_head);
            userNameView = (TextView) itemView.findViewById(R.id.text_comment_user_name);
            dateView = (TextView) itemView.findViewById(R.id.text_comment_date);
            moreView = (ImageView) itemView.findViewById(R.id.image_comment_more);

            contentView = (LimitLineTextView) itemView.findViewById(R.id.text_comment_content);
            messageIcon = (ImageView) itemView.findViewById(R.id.image_comment_message);
            messageCountView = (TextView) itemView.findViewById(R.id.text_comment_message_num);

            supportIcon = (ImageView) itemView.findViewById(R.id.image_comment_support);
            supportCountView = (TextView) itemView.findViewById(R.id.text_comment_support_num);

            titleLine = (View) itemView.findViewById(R.id.comment_title_line);

            messageLayout = (LinearLayout) itemView.findViewById(R.id.ll_detail_comment_message);

            supportLayout = (LinearLayout) itemView.findViewById(R.id.ll_detail_comment_support);

            reportLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_report);
            reportOneView = (TextView) itemView.findViewById(R.id.report_one);
            reportTwoView = (TextView) itemView.findViewById(R.id.report_two);
            reportNumView = (TextView) itemView.findViewById(R.id.report_num);

            bottomLine = (View) itemView.findViewById(R.id.detail_comment_bottom_line);
            circleHeadView = (View) itemView.findViewById(R.id.item_circle_comment_user_head);
            picRecycler = (RecyclerView) itemView.findViewById(R.id.detail_comment_recycler);

        }
    }

    /**
     * Receives every tap from a row; position arguments are the adapter position captured when the
     * row was bound.
     */
    public interface OnCommentClickListener {
        void onClickMore(String comment_id, String userName, int userSelfStatus, int position);//click more

        void onClickLike(String comment_id, int userId, boolean praise);//click like

        void onClickMessage(DetailCommentSplendidAndNormalEntity entity);//click message

        void onClickHead(int userId);//click user_head

        void onClickCommentContent(int position, DetailCommentSplendidAndNormalEntity entity);

        void onClickPicItem(DetailCommentSplendidAndNormalEntity entity,int picPosition, int position);
    }
}
