/*
 * Shows a movie's comments in a paged list inside a detail screen and turns taps on each comment
 * into reports, deletions, likes, image previews and profile visits. onAttach copies the movie
 * context from the hosting MovieDetailAndCommentActivity, and onCreateView builds the first page
 * from that data: splendid entries go first, then normal ones. loadMoreComment asks the presenter
 * for further pages, and the presenter calls back into getDetailCommentDataSuccess,
 * getAddOrDelCommentSuccess or onFailed. The fields pageNumber, isEnd and isLoading, together with
 * the footer state, are shared between loadMoreComment and those callbacks. onActivityResult
 * writes like, reply and share changes from the image preview screen back into commentList.
 */
package cn.telbero.cinema.activity.moviedetail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.FriendsInfoActivity;
import cn.telbero.cinema.activity.commentimagepreview.CommentImagePreviewActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.moviedetail.adapter.DetailCommentAdapter;
import cn.telbero.cinema.activity.moviedetail.presenter.DetailCommentPresenterImpl;
import cn.telbero.cinema.activity.moviedetail.presenter.IDetailCommentPresenter;
import cn.telbero.cinema.activity.moviedetail.view.IDetailCommentView;
import cn.telbero.cinema.activity.report.ReportActivity;
import cn.telbero.cinema.entity.commentlike.CommentLikeResult;
import cn.telbero.cinema.entity.commentlike.GetCommentLikeBody;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentEntity;
import cn.telbero.cinema.entity.videodetail.DetailCommentResult;
import cn.telbero.cinema.entity.videodetail.DetailCommentSplendidAndNormalEntity;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.entity.videodetail.GetDetailCommentBody;
import cn.telbero.cinema.entity.videodetail.NormalListBean;
import cn.telbero.cinema.entity.videodetail.SplendidListBean;
import cn.telbero.cinema.utils.NoFastClickUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CommentPopupWindow;
import cn.telbero.vclog.VCLogGlobal;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 影片详情评论Fragment
 */

public class DetailCommentFragment extends Fragment implements DetailCommentAdapter.OnCommentClickListener,
	IDetailCommentView {
    /**
     * Receives content taps and message taps. While it is null, those taps do nothing after their
     * own checks.
     */
    private OnClickCommentContentListener clickListener;
    private LRecyclerView commentRecyclerView;
    private RelativeLayout emptyLayout;
    private ImageView emptyImage;
    private TextView emptyText;
    /**
     * Created only when the first page has at least one entry. While it is null, loadMoreComment
     * returns at once and the delete and preview paths cannot use it.
     */
    private DetailCommentAdapter commentAdapter;
    /**
     * Copied from the host activity in onAttach. onCreateView reads its content, so onAttach must
     * have run first.
     */
    private DetailCommentResult commentData;
    private GridLayoutManager layoutManager;
    private DetailCommentEntity commentEntity;
    private IDetailCommentPresenter presenter;
    /**
     * Read once in onCreateView and sent as the praising user in like requests. loadMoreComment
     * reads the user id again for each page.
     */
    private int userId;
    private String moviePosterUrl;
    // 精彩评论影片id
    private String fromSplendidMovieId;
    /**
     * Sent in page requests as a decimal string, so 123 becomes "123".
     */
    private int movieId;
    private int movieType; // 影片类型
    private String categoryId; // 影片一级索引id
    private String categoryPageType;
    private String categoryOutsideId; // 影片二级索引id
    private boolean isFromSplash; // 是否来自闪屏
    private boolean isFromHotSearch; // 是否来自热搜榜
    private boolean isFromCountryAllSearch;

    private String movieName; // 影片名称

    /**
     * Request code for the image preview screen. onActivityResult handles only results carrying
     * this code.
     */
    private final static int REQUEST_CODE_PREVIEW = 0;
    /**
     * Wraps commentAdapter for the LRecyclerView. It stays null while the list is empty, and
     * notifyAdapterChanged then does nothing.
     */
    private LRecyclerViewAdapter lRecyclerViewAdapter = null;
    /**
     * Merged first page: splendid entries first, then normal ones, each in server order.
     * onActivityResult indexes into it by the parent position returned from the preview screen.
     */
    private List<DetailCommentSplendidAndNormalEntity> commentList = new ArrayList<>();


    /**
     * Message codes handled by FragmentHandler. Each handler case first drops any queued copies of
     * its own code.
     */
    private final static int MSG_REMOVE_MESSAGES = 10001;
    private final static int MSG_REFRESH_FOOTER = 10002;
    /**
     * Built while the fragment is constructed, so it uses the looper of the thread that creates
     * the fragment.
     */
    private FragmentHandler handler = new FragmentHandler(this);
    /**
     * Entries per requested page. It is also the minimum list size that allows loading more.
     */
    private final static int PAGE_SIZE = 10;

    private String moviePosition = ""; // 影片详情进入位置

    private String fromPageCode = "XX";
    /**
     * Zero-based number of the last page requested. It goes up in loadMoreComment before the
     * request and comes back down in onFailed.
     */
    private int pageNumber = 0;
    private boolean isLoading = false;
    /**
     * Set once a load-more response brings no normal entries. After that, loadMoreComment only
     * shows the end footer or removes the footer.
     */
    private boolean isEnd = false;
    private boolean isDataLoaded = false;

    public void setOnClickCommentContentListener(OnClickCommentContentListener listener){
	this.clickListener = listener;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it also changes the
     * entries that onActivityResult edits.
     */
    public List<DetailCommentSplendidAndNormalEntity> getDetailCommentSplendidAndNormalEntityList(){
	return commentList;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
	// Inflating with a null parent means the layout_* attributes on the layout's root are not
	// applied from a container.
	View view = inflater.inflate(R.layout.fragment_detail_comment, null);
	emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
	emptyImage = (ImageView) view.findViewById(R.id.image_empty);
	emptyText = (TextView) view.findViewById(R.id.text_empty);
	// The presenter gets this fragment as its view, so every request result comes back through the
	// IDetailCommentView callbacks below. It must exist before any click or load-more can send a
	// request.
	presenter = new DetailCommentPresenterImpl(this);
	userId = UserInfoGlobal.getInstance().getUserId();
	commentRecyclerView = (LRecyclerView) view.findViewById(R.id.comment_recyclerview);
	layoutManager = new GridLayoutManager(getActivity(), 1);
	commentRecyclerView.setLayoutManager(layoutManager);
	commentRecyclerView.setPullRefreshEnabled(false);
	commentRecyclerView.setNestedScrollingEnabled(false);
	// With no content from the host activity, only the empty placeholder is shown and no adapter
	// is created.
	if (commentData != null && commentData.content != null) {
	    commentEntity = commentData.content;
	    // Resets paging and the list, so a view that is created again starts from page 0 instead
	    // of adding a second copy of the first page.
	    commentList.clear();
	    pageNumber = 0;
	    isEnd = false;
	    isLoading = false;
	    populateCommentList();
	} else {
	    emptyLayout.setVisibility(View.VISIBLE);
	    emptyImage.setImageResource(R.drawable.no_detail_comment);
	}
	return view;
    }

    /**
     * 加载更多评论
     */
    public void loadMoreComment(){
	// The view or adapter does not exist yet, for example when the first page was empty, so there
	// is nothing to page.
	if (commentRecyclerView == null || commentAdapter == null)
	    return;

	LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(commentRecyclerView);
	// Prevents a second request while one is still in flight.
	if (state == LoadingFooter.State.Loading || isLoading) {
	    return;
	}

	// The first page only enables paging if it was full. For example, 3 splendid plus 7 normal
	// entries give 10, which is at least PAGE_SIZE, while 2 plus 5 give 7, which goes straight to
	// the end footer below.
	if (commentAdapter.getDataList() != null && commentAdapter.getDataList().size() >= PAGE_SIZE) {
	    // loading more
	    if (!isEnd) {
		// The count is computed before pageNumber is increased, so the first load-more passes (0 +
		// 1) * 10 = 10.
		RecyclerViewStateUtils.setFooterViewState(getActivity(), commentRecyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
		if (NetworkUtil.isNetworkValidate(getActivity())) {
		    // The page is increased before the request goes out, so the first load-more asks for
		    // page 1. If the request fails, onFailed steps it back so that a retry asks for the
		    // same page.
		    pageNumber += 1;
		    GetDetailCommentBody getDetailCommentBody = new GetDetailCommentBody();
		    getDetailCommentBody.user_id = UserInfoGlobal.getInstance().getUserId();
		    getDetailCommentBody.movie_id = "" + movieId + "";
		    getDetailCommentBody.page_count = PAGE_SIZE;
		    getDetailCommentBody.page_number = pageNumber;
		    presenter.getDetailCommentData(getDetailCommentBody);
		} else {
		    if (state == LoadingFooter.State.Loading || isLoading){
			isLoading = false;
			commentRecyclerView.refreshComplete();
			notifyAdapterChanged();
		    }
		    // Without a network, the footer is removed instead of being left in the loading state.
		    commentRecyclerView.removeFooter();
		    ToastUtil.showToast(R.string.net_error_check_net, 3000);
		}
	    } else {
		// If no further page was ever fetched, the end footer is not shown and the footer is
		// simply removed.
		if (pageNumber == 0){
		    commentRecyclerView.removeFooter();
		}else {
		    RecyclerViewStateUtils.setPayRecordFooterViewState(getActivity(), commentRecyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
		}
	    }

	} else {
	    // A first page shorter than PAGE_SIZE is taken as complete, so no request is made.
	    RecyclerViewStateUtils.setPayRecordFooterViewState(getActivity(), commentRecyclerView, (pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
	}
    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	// Every field is read through a cast, so attaching this fragment to any other activity throws
	// ClassCastException.
	commentData = ((MovieDetailAndCommentActivity) activity).getCommentData();
	moviePosterUrl = ((MovieDetailAndCommentActivity) activity).getMoviePosterUrl();
	fromSplendidMovieId = ((MovieDetailAndCommentActivity) activity).getmFromSplendidMovieId();
	movieId = ((MovieDetailAndCommentActivity) activity).getmMovieId();
	movieType = ((MovieDetailAndCommentActivity) activity).getmMovieType();
	categoryId = ((MovieDetailAndCommentActivity) activity).getmCategoryId();
	categoryPageType = ((MovieDetailAndCommentActivity) activity).getmCategoryPageType();
	categoryOutsideId = ((MovieDetailAndCommentActivity) activity).getmCategoryOutsideId();
	moviePosition = ((MovieDetailAndCommentActivity) activity).getmMoviePosition();
	fromPageCode = ((MovieDetailAndCommentActivity) activity).getmFromPageCode();
	isFromSplash = ((MovieDetailAndCommentActivity) activity).getisFromSplash();
	isFromHotSearch = ((MovieDetailAndCommentActivity) activity).getisFromHotSearch();
	isFromCountryAllSearch = ((MovieDetailAndCommentActivity) activity).getisFromCountryAllSearch();
	movieName = ((MovieDetailAndCommentActivity) activity).getMovieName();
    }

    /**
     * Copies every splendid bean, then every normal bean, into the shared entity type and tags
     * each entry with the movie name. If the result is non-empty, it creates the adapter with the
     * count of leading splendid entries. Otherwise it shows the empty placeholder. It expects
     * commentEntity to be set and the views to be bound.
     */
    private void populateCommentList() {
	int splendidListLength = 0;
        List<SplendidListBean> splendidList = commentEntity.splendid_list;
        if (splendidList != null && splendidList.size() > 0) {
            splendidListLength = splendidList.size();
            for (int i = 0; i < splendidList.size(); i++) {
                DetailCommentSplendidAndNormalEntity entity = new DetailCommentSplendidAndNormalEntity();
                entity.movieId = splendidList.get(i).movieId;
                entity.userId = splendidList.get(i).userId;
                entity.commentContent = splendidList.get(i).commentContent;
                entity.auditType = splendidList.get(i).auditType;
                entity.createDate = splendidList.get(i).createDate;
                entity.createDateStr = splendidList.get(i).createDateStr;
                entity.auditStatus = splendidList.get(i).auditStatus;
                entity.informStatus = splendidList.get(i).informStatus;
                entity.responseCount = splendidList.get(i).responseCount;
                entity.auditDate = splendidList.get(i).auditDate;
                entity.commentStatus = splendidList.get(i).commentStatus;
                entity.praiseCount = splendidList.get(i).praiseCount;
                entity.selfStatus = splendidList.get(i).selfStatus;
                entity.userPic = splendidList.get(i).userPic;
                entity.userGender = splendidList.get(i).userGender;
                entity.contentIndex = splendidList.get(i).contentIndex;
                entity.praise = splendidList.get(i).praise;
                entity.follow = splendidList.get(i).follow;
                entity._id = splendidList.get(i)._id;
                entity.imagesUrl = splendidList.get(i).imagesUrl;
                entity.responseComments = splendidList.get(i).responseComments;
                entity.userNameStr = splendidList.get(i).userNameStr;
                entity.shareCount = splendidList.get(i).shareCount;
                // The movie name comes from the host activity, because the server beans do not
                // supply it here.
                entity.movieName = movieName;
                commentList.add(entity);
            }
        }

	List<NormalListBean> normalList = commentEntity.normal_list;
        if (normalList != null && normalList.size() > 0) {
            for (int i = 0; i < normalList.size(); i++) {
                DetailCommentSplendidAndNormalEntity entity = new DetailCommentSplendidAndNormalEntity();
                entity.movieId = normalList.get(i).movieId;
                entity.userId = normalList.get(i).userId;
                entity.commentContent = normalList.get(i).commentContent;
                entity.auditType = normalList.get(i).auditType;
                entity.createDate = normalList.get(i).createDate;
                entity.createDateStr = normalList.get(i).createDateStr;
                entity.auditStatus = normalList.get(i).auditStatus;
                entity.informStatus = normalList.get(i).informStatus;
                entity.responseCount = normalList.get(i).responseCount;
                entity.auditDate = normalList.get(i).auditDate;
                entity.commentStatus = normalList.get(i).commentStatus;
                entity.praiseCount = normalList.get(i).praiseCount;
                entity.selfStatus = normalList.get(i).selfStatus;
                entity.userPic = normalList.get(i).userPic;
                entity.userGender = normalList.get(i).userGender;
                entity.contentIndex = normalList.get(i).contentIndex;
                entity.praise = normalList.get(i).praise;
                entity.follow = normalList.get(i).follow;
                entity._id = normalList.get(i)._id;
                entity.imagesUrl = normalList.get(i).imagesUrl;
                entity.responseComments = normalList.get(i).responseComments;
                entity.userNameStr = normalList.get(i).userNameStr;
                entity.shareCount = normalList.get(i).shareCount;
                entity.movieName = movieName;
                commentList.add(entity);
            }
        }

	// For example, 3 splendid and 7 normal beans give a 10-entry list and an adapter created with
	// splendidListLength 3.
	if (commentList != null && commentList.size() != 0) {
	    commentAdapter = new DetailCommentAdapter(getActivity(),splendidListLength);
	    commentAdapter.setOnCommentClickListener(this);
	    lRecyclerViewAdapter = new LRecyclerViewAdapter(commentAdapter);
	    commentRecyclerView.setAdapter(lRecyclerViewAdapter);
	    // The adapter is cleared before setDataList receives commentList.
	    commentAdapter.clear();
	    commentAdapter.setDataList(commentList);
	    notifyAdapterChanged();
	} else {
	    // Both server lists were null or empty, so the same placeholder is shown as when there is
	    // no data at all.
	    emptyLayout.setVisibility(View.VISIBLE);
	    emptyImage.setImageResource(R.drawable.no_detail_comment);
	}

    }

    @Override
    public void onClickMore(final String commentId, final String userName,final int selfStatus, final int parentPosition) {
        if (selfStatus == 0) { // 非本人评论
            CommentPopupWindow.choiceItem(getActivity(), selfStatus, R.string.report_title, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                @Override
                public void onConfirmClick() { //举报评论
                    Intent intent = new Intent(getActivity(), ReportActivity.class);
                    intent.putExtra("COMMENT_REPORT_ID", commentId);
                    intent.putExtra("COMMENT_REPORT_USER_NAME", userName);
                    // Report type 1 is sent together with the comment id and the author name to
                    // the report screen.
                    intent.putExtra("COMMENT_REPORT_TYPE", 1);
                    startActivity(intent);
                }

                @Override
                public void onCancleClick() {

                }
            });
        } else {
            CommentPopupWindow.choiceItem(getActivity(), selfStatus, R.string.delete, R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
                @Override
                public void onConfirmClick() { // 删除评论
                    if (!NetworkUtil.isConnectNetwork(getActivity())){
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        return;
                    }
                    GetAddOrDelCommentBody getAddOrDelCommentBody = new GetAddOrDelCommentBody();
                    getAddOrDelCommentBody._id = commentId;
                    // Type 2 is used for deletion in this request body.
                    getAddOrDelCommentBody.type = 2;
                    presenter.addOrDelComment(getAddOrDelCommentBody);
                    // The entry is removed from the adapter list right after the request is sent,
                    // without waiting for the server. The toast in getAddOrDelCommentSuccess
                    // reports the result, but a failed delete does not restore the entry.
                    // parentPosition must be a valid index in the adapter list.
                    commentAdapter.getDataList().remove(parentPosition);
                    commentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancleClick() {

                }
            });
        }
    }

    @Override
    public void onClickLike(final String movie_comment_id, final int movie_comment_user_id, boolean isLike) {
	if (isLike) {
	    ToastUtil.showToast(R.string.already_like_comment, 2000);
	} else {
	    GetCommentLikeBody getCommentLikeBody = new GetCommentLikeBody();
	    getCommentLikeBody.movie_comment_id = movie_comment_id;
	    getCommentLikeBody.type = 1;
	    getCommentLikeBody.movie_comment_user_id = movie_comment_user_id;
	    getCommentLikeBody.praise_user_id = userId;
	    presenter.commentLike(getCommentLikeBody);
	}
    }

    @Override
    public void onClickMessage(DetailCommentSplendidAndNormalEntity detailCommentSplendidAndNormalEntity) {
	 if (!NetworkUtil.isConnectNetwork(getActivity())) {
	     ToastUtil.showToast(R.string.net_error_check_net, 2000);
	     return;
	 }
	if (clickListener != null){
	    if (detailCommentSplendidAndNormalEntity != null){
		    detailCommentSplendidAndNormalEntity.moviePosterUrl = moviePosterUrl;
		clickListener.onClickMessage(detailCommentSplendidAndNormalEntity);
	    }else {
		ToastUtil.showToast(R.string.text_wrong_data, 2000);
	    }
	}
    }

    @Override
    public void onClickCommentContent(int position,DetailCommentSplendidAndNormalEntity commentItem) {
	if (!NoFastClickUtils.noFastClick())
	    return;
        if (clickListener != null) {
            clickListener.onClickCommentContent(position,commentItem);
        }
    }

    @Override
    public void onClickPicItem(DetailCommentSplendidAndNormalEntity detailCommentSplendidAndNormalEntity, int position,int parentPosition) { // 跳转到图片预览页面
	if (!NetworkUtil.isConnectNetwork(getActivity())) {
	    ToastUtil.showToast(R.string.net_error_check_net, 2000);
	    return;
	}
	if (detailCommentSplendidAndNormalEntity == null)
	    return;
	// 获取详情评论中的分享数
	String share_count = "";
	// 获取详情评论中的评论数
	String response_count = "";
	// 获取详情评论中的点赞数
	String praise_count = "";
	// 获取详情评论中的点赞状态
	boolean praise_status = false;
	// The counts are read from the adapter's entry, not from the passed entity. If the adapter or
	// its list is missing or empty, empty strings and false are sent. parentPosition must be below
	// the list size, or get throws.
	if (commentAdapter != null && commentAdapter.getDataList() != null && commentAdapter.getDataList().size() > 0 && commentAdapter.getDataList().get(parentPosition) != null) {
	    share_count = commentAdapter.getDataList().get(parentPosition).shareCount;
	    response_count = commentAdapter.getDataList().get(parentPosition).responseCount;
	    praise_count = commentAdapter.getDataList().get(parentPosition).praiseCount;
	    praise_status = commentAdapter.getDataList().get(parentPosition).praise;
	}
	// The poster URL is set on the passed entity before it is put into the intent.
	detailCommentSplendidAndNormalEntity.moviePosterUrl = moviePosterUrl;
	Intent intent = new Intent(getActivity(), CommentImagePreviewActivity.class);
	intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE", detailCommentSplendidAndNormalEntity);
	intent.putExtra("COMMENT_PIC_PREVIEW_POSITION", position);
	intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", parentPosition);
	intent.putExtra("COMMENT_SHARE_COUNT",share_count);
	intent.putExtra("COMMENT_RESPONSE_COUNT",response_count);
	intent.putExtra("COMMENT_PRAISE_COUNT",praise_count);
	intent.putExtra("COMMENT_PRAISE_STATUS",praise_status);
	startActivityForResult(intent, REQUEST_CODE_PREVIEW);
    }

    @Override
    public void onClickHead(int userId) {
	if (PumpkinGlobal.getInstance().vipStatus == 2) { // 是vip状态才能进入到好友页
	    VCLogGlobal.getInstance().setActionLog("A26",""+userId);
	    if (!NetworkUtil.isConnectNetwork(getActivity())) {
		ToastUtil.showToast(R.string.net_error_check_net, 2000);
		return;
	    }
	    Intent intent = new Intent(getActivity(), FriendsInfoActivity.class);
	    intent.putExtra("COMMENT_USER_ID", userId);
	    startActivity(intent);
	}
    }

    @Override
    public void getCommentLikeSuccess(CommentLikeResult commentLikeResult) {
    }

    @Override
    public void getDetailCommentDataSuccess(DetailCommentResult detailCommentResult) { // 上拉加载加载更多
        if (detailCommentResult != null && detailCommentResult.content != null) {
            List<NormalListBean> normalList = detailCommentResult.content.normal_list;
            List<DetailCommentSplendidAndNormalEntity> loadMoreCommentList = new ArrayList<>();
            if (normalList != null && normalList.size() > 0){
                for (int i = 0; i < normalList.size(); i++) {
                    DetailCommentSplendidAndNormalEntity entity = new DetailCommentSplendidAndNormalEntity();
                    entity.movieId = normalList.get(i).movieId;
                    entity.userId = normalList.get(i).userId;
                    entity.commentContent = normalList.get(i).commentContent;
                    entity.auditType = normalList.get(i).auditType;
                    entity.createDate = normalList.get(i).createDate;
                    entity.createDateStr = normalList.get(i).createDateStr;
                    entity.auditStatus = normalList.get(i).auditStatus;
                    entity.informStatus = normalList.get(i).informStatus;
                    entity.responseCount = normalList.get(i).responseCount;
                    entity.auditDate = normalList.get(i).auditDate;
                    entity.commentStatus = normalList.get(i).commentStatus;
                    entity.praiseCount = normalList.get(i).praiseCount;
                    entity.selfStatus = normalList.get(i).selfStatus;
                    entity.userPic = normalList.get(i).userPic;
                    entity.userGender = normalList.get(i).userGender;
                    entity.contentIndex = normalList.get(i).contentIndex;
                    entity.praise = normalList.get(i).praise;
                    entity.follow = normalList.get(i).follow;
                    entity._id = normalList.get(i)._id;
                    entity.imagesUrl = normalList.get(i).imagesUrl;
                    entity.responseComments = normalList.get(i).responseComments;
                    entity.userNameStr = normalList.get(i).userNameStr;
                    entity.shareCount = normalList.get(i).shareCount;
                    entity.movieName = movieName;
                    loadMoreCommentList.add(entity);
                }

                // Only when isLoading is set does this stop the refresh and clear the adapter
                // before adding, so the new page replaces the entries instead of being appended.
                if (isLoading) {
                    isLoading = false;
                    commentRecyclerView.refreshComplete();
                    commentAdapter.clear();
                }
                commentAdapter.addAll(loadMoreCommentList);
                // The footer goes back to Normal, which lets the next loadMoreComment pass its
                // in-flight check.
                RecyclerViewStateUtils.setFooterViewState(commentRecyclerView, LoadingFooter.State.Normal);
            } else {
                isEnd = true;
                // The footer reset is sent through the handler instead of being done directly. Any
                // refresh still queued is removed when this one is handled.
                handler.sendEmptyMessage(MSG_REFRESH_FOOTER);
            }

        } else {
            isEnd = true;
            handler.sendEmptyMessage(MSG_REFRESH_FOOTER);
        }
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult addOrDelCommentResult) { // 删除评论
        if (addOrDelCommentResult != null && addOrDelCommentResult.content != null) {
            // Only response code 3003 counts as a successful delete. Any other code, or a missing
            // body, gets the failure toast.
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
    public void onFailed(String error) {
	ToastUtil.showToast(error, 2000);
	if (commentRecyclerView != null && RecyclerViewStateUtils.getFooterViewState(commentRecyclerView) == LoadingFooter.State.Loading) {
	    pageNumber -= 1;
	    RecyclerViewStateUtils.setFooterViewState(commentRecyclerView, LoadingFooter.State.Normal);
	}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	if (requestCode == REQUEST_CODE_PREVIEW) {
	    // Result 2 only reports a new like. The count is increased locally and nothing is read
	    // back from the preview screen.
	    if (resultCode == 2) { // 大图预览进行点赞
		boolean praise_status = data.getBooleanExtra("COMMENT_APPRAISE_STATUS", false);
		int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
		// Nothing changes unless praise_status is true and the list has entries. parentPosition
		// must index commentList.
		if (praise_status && commentList != null && commentList.size() > 0) {
		    DetailCommentSplendidAndNormalEntity detailCommentSplendidAndNormalEntity = commentList.get(parentPosition);
		    detailCommentSplendidAndNormalEntity.praise = true;

		    if (detailCommentSplendidAndNormalEntity.praiseCount != null){
			if (!"".equals(detailCommentSplendidAndNormalEntity.praiseCount)) {
			    // A count containing W or w is left as it is, because it cannot be parsed as a
			    // plain integer. Otherwise it must be a plain integer, so "41" becomes "42".
			    if (!detailCommentSplendidAndNormalEntity.praiseCount.contains("W") && !detailCommentSplendidAndNormalEntity.praiseCount.contains("w")) {
				detailCommentSplendidAndNormalEntity.praiseCount = String.valueOf(Integer.valueOf(detailCommentSplendidAndNormalEntity.praiseCount) + 1);
			    }
			}else {
			    // An empty or null count becomes "1", the first like.
			    detailCommentSplendidAndNormalEntity.praiseCount = String.valueOf(1);
			}
		    }else {
			detailCommentSplendidAndNormalEntity.praiseCount = String.valueOf(1);
		    }
		    commentAdapter.notifyDataSetChanged();
		}
	    } else if (resultCode == 3) { // 点赞后返回的值
                // Result 3 replaces the like state, praise count and reply count with the returned
                // values as they are. A missing string extra becomes null on the entry.
                boolean praise_status = data.getBooleanExtra("COMMENT_APPRAISE_STATUS",false);
                int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION",0);
                String reply_count = data.getStringExtra("comment_num");
                String praise_count = data.getStringExtra("COMMENT_PRAISE_COUNT");
                if (commentList != null && commentList.size() > 0){
                    DetailCommentSplendidAndNormalEntity detailCommentSplendidAndNormalEntity = commentList.get(parentPosition);
                    detailCommentSplendidAndNormalEntity.praise = praise_status;
		    detailCommentSplendidAndNormalEntity.praiseCount = praise_count;
		    detailCommentSplendidAndNormalEntity.responseCount = reply_count;
                    notifyAdapterChanged();
                }

	    }else if (resultCode == 4){ // 分享后返回的值
		// Result 4 replaces only the share count, again as the returned string.
		int parentPosition = data.getIntExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION",0);
		String share_count = data.getStringExtra("COMMENT_SHARE_COUNT");
		if (commentList != null && commentList.size() > 0){
		    DetailCommentSplendidAndNormalEntity detailCommentSplendidAndNormalEntity = commentList.get(parentPosition);
		    detailCommentSplendidAndNormalEntity.shareCount = share_count;
		    notifyAdapterChanged();
		}
	    }
	}
    }

    /**
     * Notifies through the wrapping adapter, so the header and footer positions are recalculated
     * together with the comments. It does nothing until populateCommentList has created the
     * wrapper.
     */
    private void notifyAdapterChanged() {
	if (lRecyclerViewAdapter != null)
	    lRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Implemented by whoever the host activity registers through setOnClickCommentContentListener,
     * to handle taps that leave this list.
     */
    public interface OnClickCommentContentListener{
	/**
	 * 点击了评论内容
	 * @param position
	 * @param commentItem
	 */
	void onClickCommentContent(int position,DetailCommentSplendidAndNormalEntity commentItem);

	/**
	 * 点击私信
	 * @param commentItem
	 */
	void onClickMessage(DetailCommentSplendidAndNormalEntity commentItem);
    }

    /**
     * 评论页接收消息：
     * 1. 清除待处理的同类消息
     * 2. 刷新底部加载状态
     */
    private class FragmentHandler extends Handler {

        /**
         * The handler reaches the fragment through this reference and stops at once if it has been
         * cleared.
         */
        private WeakReference<DetailCommentFragment> fragmentRef;

        private FragmentHandler(DetailCommentFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DetailCommentFragment fragment = fragmentRef.get();
            if (fragment == null) return;
            switch (msg.what) {
                case MSG_REMOVE_MESSAGES:
                    // Drops any further queued copies of this code. This case has no other effect.
                    handler.removeMessages(MSG_REMOVE_MESSAGES);
                    break;
                case MSG_REFRESH_FOOTER:
                    // Drops duplicate refresh requests queued by several empty load-more
                    // responses, then returns the footer to Normal and redraws the list.
                    handler.removeMessages(MSG_REFRESH_FOOTER);
                    RecyclerViewStateUtils.setFooterViewState(commentRecyclerView, LoadingFooter.State.Normal);
                    notifyAdapterChanged();
                    break;
                default:
                    break;
            }
        }
    }

}
