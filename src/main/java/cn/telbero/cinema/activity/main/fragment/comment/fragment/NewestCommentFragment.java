/*
 * Shows the "latest" tab of the comment lobby as a list with pull-to-refresh and load-more, 30
 * entries per page. Each request goes through ICommentPresenter with a GetLobbyListBody built from
 * pageNumber and userId. Results arrive in the ICommentView callbacks, which keep the page in
 * lobbyList and post a message to TopicFragmentHandler; the handler then replaces or appends
 * adapter data and resets the footer. pageNumber, loadingMore and noMoreData are shared by the
 * refresh listener, the load-more listener, the callbacks and the handler, so they must change
 * together. Row taps open other screens, and onActivityResult writes back the counts and like
 * state those screens return.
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

public class NewestCommentFragment extends BaseFragment2 implements
		RecommendAdapter.OnRecommentCommentClickListener, ICommentView {

	/**
	 * Posted by setStick after a 100 ms delay so the refresh indicator appears once the list has
	 * scrolled to the top.
	 */
	private static final int MSG_SHOW_REFRESHING = 30004;

	/**
	 * Posted when the first page (pageNumber 0) arrives, so the handler swaps the whole list for
	 * lobbyList.
	 */
	private static final int MSG_REPLACE_LOBBY_DATA = 30003;

	/**
	 * Posted when any later page arrives, so the handler adds lobbyList to the rows already shown.
	 */
	private static final int MSG_APPEND_LOBBY_DATA = 30001;

	/**
	 * Posted when a page comes back null or empty, so the handler can end a running refresh and
	 * reset the footer.
	 */
	private static final int MSG_NOTIFY_FOOTER = 30002;

	private RecommendAdapter recommendAdapter;

	private int userId;
	/**
	 * Serves both as the first page index and as the progress style passed to
	 * setRefreshProgressStyle.
	 */
	private static final int NONE = 0;

	/**
	 * Zero-based index of the page last requested. It is reset to 0 by refresh and retry, raised
	 * before each load-more, and lowered again in onFailed when a load-more fails.
	 */
	private int pageNumber = NONE;

	/**
	 * Used as page_count and to compute the item count given to the footer; for example, moving to
	 * page 2 passes (1 + 1) * 30 = 60.
	 */
	private static final int PAGE_SIZE = 30;

	private LRecyclerViewAdapter lRecyclerViewAdapter = null;

	private LRecyclerView recyclerView;

	/**
	 * Read only after a first-page replace; when it is true, the handler clears it and starts the
	 * refresh indicator again.
	 */
	private boolean pendingRefresh = false;

	private GridLayoutManager layoutManager;
	private ImageView emptyImage;
	private TextView emptyText;

	/**
	 * Set by pull-to-refresh while its first-page request is in flight. While it is set, it blocks
	 * load-more and further refreshes, and it tells the handler to clear old rows; the handler or
	 * onFailed clears it.
	 */
	private boolean loadingMore = false;

	/**
	 * Set once a page comes back empty. After that, load-more only shows the end footer, until a
	 * pull-to-refresh clears the flag.
	 */
	private boolean noMoreData = false;

	/**
	 * Prefixed to ints to turn them into strings for log and URL values.
	 */
	private static final String EMPTY_STRING = "";

	private ICommentPresenter presenter;

	/**
	 * Kept so CollectSuccessTask can animate the icon that was tapped; only the most recent tap is
	 * remembered.
	 */
	private MovieAnimationImageView animationImageView;

	private boolean isRefreshing = false;

	/**
	 * Holds the last non-empty page from getLobbyListSuccess until the handler puts it into the
	 * adapter.
	 */
	private List<LobbyListEntity> lobbyList;
	private RelativeLayout emptyLayout;

	@Override
	protected View getStateViewRetryView() {
		return recyclerView;
	}

	/**
	 * Starts over from the first page with a progress dialog; without a connection, it only shows
	 * the retry state again.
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
			body.tab_type = "latest";
			presenter.getLobbyList(body);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_recomment;
	}

	/**
	 * Set on the first pull-to-refresh and not cleared anywhere in this class, so after any pull
	 * an empty first page no longer shows the empty placeholder.
	 */
	private boolean refreshRequested = false;

	@Override
	public void initView(View view) {
		// The presenter is given this fragment as its view, so its results come back through the
		// ICommentView methods below.
		presenter = new CommentPresenterImpl(this);

		// Cached once here and used for list and like requests, while share and collect read the
		// user id again from UserInfoGlobal.
		userId = UserInfoGlobal.getInstance().getUserId();
		emptyImage = (ImageView) view.findViewById(R.id.image_empty);
		emptyText = (TextView) view.findViewById(R.id.text_empty);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
		recyclerView = (LRecyclerView) view.findViewById(R.id.recomment_recycler);

		// A grid with a span count of 1 lays the comments out as a plain vertical list.
		layoutManager = new GridLayoutManager(getActivity(), 1);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setRefreshProgressStyle(NONE);
		recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

		recommendAdapter = new RecommendAdapter(getActivity());
		recommendAdapter.setOnRecommentCommentClickListener(this);
		// Most list updates notify this wrapper through refreshAdapter; onActivityResult notifies
		// recommendAdapter directly in two of its branches.
		lRecyclerViewAdapter = new LRecyclerViewAdapter(recommendAdapter);
		recyclerView.setAdapter(lRecyclerViewAdapter);
		// Shows the refresh indicator from the start while initData loads the first page.
		recyclerView.setRefreshing(true);

		recyclerView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshRequested = true;
				// A refresh is ignored while a load-more or an earlier refresh is still running,
				// so two page requests never overlap; only the indicator is closed.
				if (RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading || loadingMore) {
					recyclerView.refreshComplete();
					return;
				} else {
					RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
					if (NetworkUtil.isNetworkValidate(getActivity())) {
						// Clearing noMoreData lets load-more work again after an empty page had
						// ended the list.
						noMoreData = false;
						lRecyclerViewAdapter.notifyDataSetChanged();
						// Marks this request as a refresh, so the handler removes the old rows
						// before showing page 0 and then completes the refresh.
						loadingMore = true;
						pageNumber = 0;
						GetLobbyListBody body = new GetLobbyListBody();
						body.page_count = PAGE_SIZE;
						body.page_number = pageNumber;
						body.user_id = userId;
						body.tab_type = "latest";
						presenter.getLobbyList(body);
					} else {
						ToastUtil.showToast(R.string.net_error_check_net, 2000);
						recyclerView.refreshComplete();
					}
				}
			}
		});

		recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				LoadingFooter.State state = RecyclerViewStateUtils
						.getFooterViewState(recyclerView);
				// The same guard as in onRefresh keeps at most one page request in flight.
				if (state == LoadingFooter.State.Loading || loadingMore) {
					return;
				}

				if (!noMoreData) {
					if (NetworkUtil.isNetworkValidate(getActivity())) {
						// Switches the footer to Loading and passes the expected item count,
						// (pageNumber + 1) * PAGE_SIZE, before the page number is raised.
						RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView,
								(pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.Loading, null);
						// The page number is raised before the request, so a failure has to step
						// it back; onFailed does this while the footer is still Loading.
						pageNumber++;
						GetLobbyListBody body = new GetLobbyListBody();
						body.page_count = PAGE_SIZE;
						body.page_number = pageNumber;
						body.user_id = userId;
						body.tab_type = "latest";
						presenter.getLobbyList(body);
					} else {
						if (state == LoadingFooter.State.Loading || loadingMore) {
							loadingMore = false;
							recyclerView.refreshComplete();
							refreshAdapter();
						}
						// With no usable network, the footer is removed and a toast is shown
						// instead of starting a request.
						recyclerView.removeFooter();
						ToastUtil.showToast(R.string.net_error_check_net, 3000);
					}
				} else {
					// Once an empty page has been seen, scrolling to the bottom only shows the end
					// state of the footer.
					RecyclerViewStateUtils.setPayRecordFooterViewState(getActivity(), recyclerView,
							(pageNumber + 1) * PAGE_SIZE, LoadingFooter.State.TheEnd, null);
				}
			}
		});
	}

	@Override
	protected void initData() {
		// Loads whatever page pageNumber holds, which is 0 on the first load; without a
		// connection, the retry state is shown instead.
		if (!NetworkUtil.isConnectNetwork(getActivity())) {
			stateView.showRetry();
		} else {
			showProgressDialog(getActivity());
			GetLobbyListBody body = new GetLobbyListBody();
			body.page_count = PAGE_SIZE;
			body.page_number = pageNumber;
			body.user_id = userId;
			body.tab_type = "latest";
			presenter.getLobbyList(body);
		}
	}

	@Override
	public void getCommentLikeSuccess(CommentLikeResult result) {
	}

	/**
	 * The share count is already raised locally in onClickShare, so the server result is not used.
	 */
	@Override
	public void commitCommentShareSuccess(CommentShareResult result) {

	}

	/**
	 * Dismisses the dialog and shows content first. A null or empty result shows the placeholder
	 * only for page 0 when no pull-to-refresh has happened, then posts MSG_NOTIFY_FOOTER and marks
	 * the end of data. Otherwise, page 0 replaces the list and later pages append to it. Adapter
	 * changes are left to TopicFragmentHandler, whose messages run on the thread that created the
	 * fragment.
	 */
	@Override
	public void getLobbyListSuccess(LobbyListResult result) {
		dismissProgressDialog();
		stateView.showContent();
		if (result == null || result.content == null || result.content.size() == 0) {
			if (!refreshRequested) {
				if (pageNumber == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyImage.setImageResource(R.drawable.lobby_no_lastest);
					emptyText.setText(R.string.no_comment);
				}
			}
			handler.sendEmptyMessage(MSG_NOTIFY_FOOTER);
			noMoreData = true;
		} else {
			lobbyList = result.content;
			if (pageNumber == 0) {
				handler.sendEmptyMessage(MSG_REPLACE_LOBBY_DATA);
			} else {
				handler.sendEmptyMessage(MSG_APPEND_LOBBY_DATA);
			}
		}
	}

	/**
	 * For errorType 0, this either ends a running refresh or, when a load-more footer is Loading,
	 * steps the page back and resets the footer; it then shows the empty placeholder. errorType 1
	 * only shows the message as a toast. Any other value only dismisses the dialog.
	 */
	@Override
	public void onFailed(String message, int errorType) {
		dismissProgressDialog();
		if (errorType == 0 && loadingMore) {
			loadingMore = false;
			recyclerView.refreshComplete();
		} else if (errorType == 0 && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
			// Rolling the page back means the next scroll asks for the same page again; for
			// example, a failed page 3 leaves pageNumber at 2, so the next load-more requests 3.
			pageNumber--;
			RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
		}
		if (errorType == 1) {
			ToastUtil.showToast(message, 2000);
		} else if (errorType == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.lobby_no_lastest);
			emptyText.setText(R.string.no_comment);
		}
	}

	/**
	 * Logs the tap and opens a two-choice popup whose confirm either opens the report screen or
	 * deletes the comment; cancel only logs.
	 */
	@Override
	public void onClickMore(String commentId, String userName, int selfStatus, int more_position) {
		VCLogGlobal.getInstance().setActionLog("YP13");
		// selfStatus 0 offers report, and any other value offers delete.
		if (selfStatus == 0) {
			CommentPopupWindow.choiceItem(getActivity(), selfStatus, R.string.report_title,
					R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
						@Override
						public void onConfirmClick() {
							VCLogGlobal.getInstance()
									.setActionLog("YP14", commentId);
							Intent intent = new Intent(getActivity(), ReportActivity.class);
							intent.putExtra("COMMENT_REPORT_ID", commentId);
							intent.putExtra("COMMENT_REPORT_USER_NAME", userName);
							intent.putExtra("COMMENT_REPORT_TYPE", 1);
							startActivity(intent);
						}

						@Override
						public void onCancleClick() {
							VCLogGlobal.getInstance().setActionLog("YP16");
						}
					});
		} else {
			CommentPopupWindow.choiceItem(getActivity(), selfStatus, R.string.delete,
					R.string.cacel, new CommentPopupWindow.OnItemClickListener() {
						@Override
						public void onConfirmClick() {
							VCLogGlobal.getInstance().setActionLog("YP15");
							if (NetworkUtil.isConnectNetwork(getActivity())) {
								// The row is removed from the adapter and the list is redrawn
								// before the delete request is sent. Without a connection, nothing
								// is removed.
								recommendAdapter.remove(more_position);
								refreshAdapter();
								GetAddOrDelCommentBody body = new GetAddOrDelCommentBody();
								body._id = commentId;
								body.type = 2;
								presenter.addOrDelComment(body);
							} else {
								ToastUtil.showToast(R.string.net_error_check_net, 2000);
							}
						}

						@Override
						public void onCancleClick() {
							VCLogGlobal.getInstance().setActionLog("YP16");
						}
					});
		}
	}

	/**
	 * A comment that is already liked only produces a toast. Otherwise, a like request is sent
	 * with the comment's author id and the cached userId; the list is not changed here.
	 */
	@Override
	public void onClickLike(String myid, int movie_comment_user_id, boolean likeStatus) {
		VCLogGlobal.getInstance().setActionLog("YP12", myid);
		if (likeStatus) {
			ToastUtil.showToast(R.string.already_like_comment, 2000);
		} else {
			GetCommentLikeBody body = new GetCommentLikeBody();
			body.movie_comment_id = myid;
			body.type = 1;
			body.movie_comment_user_id = movie_comment_user_id;
			body.praise_user_id = userId;
			presenter.commentLike(body);
		}
	}

	/**
	 * Copies the lobby row into the entity type the detail screen receives. The row position and
	 * request code 0 are passed so onActivityResult, in its resultCode -1 branch, can write the
	 * returned reply count back into that row.
	 */
	@Override
	public void onClickMessage(int positionId, LobbyListEntity commitCommentAndDelete) {
		DetailCommentSplendidAndNormalEntity normalSplendid = new DetailCommentSplendidAndNormalEntity();
		normalSplendid.movieId = commitCommentAndDelete.movieId;
		normalSplendid.userId = commitCommentAndDelete.userId;
		normalSplendid.commentContent = commitCommentAndDelete.commentContent;
		normalSplendid.auditType = commitCommentAndDelete.auditType;
		normalSplendid.createDate = commitCommentAndDelete.createDate;
		normalSplendid.createDateStr = commitCommentAndDelete.createDateStr;
		normalSplendid.auditStatus = commitCommentAndDelete.auditStatus;
		normalSplendid.informStatus = commitCommentAndDelete.informStatus;
		normalSplendid.responseCount = commitCommentAndDelete.responseCount;
		normalSplendid.auditDate = commitCommentAndDelete.auditDate;
		normalSplendid.commentStatus = commitCommentAndDelete.commentStatus;
		normalSplendid.praiseCount = commitCommentAndDelete.praiseCount;
		normalSplendid.selfStatus = commitCommentAndDelete.selfStatus;
		normalSplendid.userPic = commitCommentAndDelete.userPic;
		normalSplendid.userGender = commitCommentAndDelete.userGender;
		normalSplendid.contentIndex = commitCommentAndDelete.contentIndex;
		normalSplendid.praise = commitCommentAndDelete.praise;
		normalSplendid.follow = commitCommentAndDelete.follow;
		normalSplendid._id = commitCommentAndDelete._id;
		normalSplendid.userNameStr = commitCommentAndDelete.userNameStr;
		normalSplendid.imagesUrl = commitCommentAndDelete.imagesUrl;

		Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
		intent.putExtra("JUMP_COMMENT_DETAIL_PAGE", normalSplendid);
		intent.putExtra("FROM_LOBBY_JUMP", true);
		intent.putExtra("FROM_LOBBY_JUMP_COMMENT_POSITION", positionId);
		intent.putExtra("FROM_PAGE_CODE", "X62");
		this.startActivityForResult(intent, 0);
	}

	/**
	 * Needs a network and a share URL template saved in SPUtils; if the template is empty, nothing
	 * happens. The placeholders in the template are filled with the user, movie, comment, channel,
	 * device, version and platform values.
	 */
	@Override
	public void onClickShare(final LobbyListEntity shareRecommendComment) {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			String commentShareStr = SPUtils.getInstance().getString("SHARE_COMMENT_URL_STR_KEY");
			if (!TextUtils.isEmpty(commentShareStr)) {
				String channelNo = AppUtil.getChannelNo(PumpkinManager.getInstance().mContext);
				String deviceId = UserInfoGlobal.getInstance().getmDeviceId();
				String version = AppUtil.getVersion(PumpkinManager.getInstance().mContext);
				String resultStr = commentShareStr
						.replace("<user_id>", EMPTY_STRING + userId)
						.replace("<movie_id>", EMPTY_STRING + shareRecommendComment.movieId)
						.replace("<comment_id>", shareRecommendComment._id)
						.replace("<channel>", channelNo)
						.replace("<device_id>", deviceId)
						.replace("<app_version>", version)
						.replace("<platform>", PumpkinParameters.platform + "")
						.replace("<platform_name>", "APH");
				// The movie image is requested at one third of the screen width with a 16:9
				// height; for example, a 1080 px screen gives 360 x 202 after integer division.
				// Without a movie picture, the user avatar is used at 80 x 80.
				int width = ScreenUtils.getScreenWidth(getActivity()) / 3;
				int height = width * 9 / 16;
				String replaceAll = "";
				if (!TextUtils.isEmpty(shareRecommendComment.moviePicStr)) {
					replaceAll = shareRecommendComment.moviePicStr
							.replace("<width>", width + "")
							.replace("<height>", height + "");
				} else {
					replaceAll = shareRecommendComment.userPic
							.replace("<width>", 80 + "")
							.replace("<height>", 80 + "");
				}
				UMShareUtils.showCommentShareDiaolog(getActivity(), resultStr, replaceAll,
						shareRecommendComment.userNameStr, shareRecommendComment.movieNameStr, shareRecommendComment.commentContent,
						String.valueOf(0), 0);
				// The result listener is registered again for each share dialog. On success, it
				// reports the share to the server and raises the row's shareCount locally, then
				// redraws the list.
				UMShareUtils.setOnUMShareResultListener(new UMShareUtils.OnUMShareResultListener() {
					@Override
					public void onUMResult() {
						CommitCommentShareBody body = new CommitCommentShareBody();
						body.comment_id = shareRecommendComment._id;
						body.user_id = UserInfoGlobal.getInstance().getUserId();
						body.type = 1;
						presenter.commitCommentShare(body);
						// counts already abbreviated with a "W" suffix are left unchanged
						if (shareRecommendComment.shareCount != null) {
							if ("".equals(shareRecommendComment.shareCount)) {
								shareRecommendComment.shareCount = String.valueOf(1);
							} else if (shareRecommendComment.shareCount.contains("W") || shareRecommendComment.shareCount.contains("w")) {
							} else {
								// A numeric count goes up by one; reaching exactly 10000 turns it
								// into "1W", which later increments leave unchanged. For example,
								// "9999" becomes "1W" and "41" becomes "42".
								int currentCountNum = Integer.valueOf(shareRecommendComment.shareCount);
								currentCountNum += 1;
								shareRecommendComment.shareCount = String.valueOf(currentCountNum);
								if (shareRecommendComment.shareCount.equals("10000")) {
									shareRecommendComment.shareCount = "1W";
								}
							}
						} else {
							shareRecommendComment.shareCount = String.valueOf(1);
						}
						refreshAdapter();
					}
				});
			}
		} else {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
		}
	}

	/**
	 * Logs the tap, saves the movie as a local favorite, then sends a collection message over
	 * MQTT. The animation plays only after the message is reported sent. Any exception is printed
	 * without telling the user.
	 */
	@Override
	public void onCollectMovie(LobbyListEntity movieEntity,
							   MovieAnimationImageView animationImageView) {

		VCLogGlobal.getInstance().setActionLog("YP1");
		if (movieEntity == null) {
			ToastUtil.showToast(R.string.text_wrong_data, 2000);
		} else {
			if (!NetworkUtil.isNetworkAvailable(getActivity())) {
				ToastUtil.showToast(R.string.net_error_check_net, 2000);
			} else {
				this.animationImageView = animationImageView;
				try {
					Favorite favorite = DataUtils.getCommentFavorite(movieEntity);
					PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(favorite);
					final UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
					UserFavorite content = new UserFavorite();
					content.movie_id = movieEntity.movieId;
					content.state = 1;
					content.user_id = UserInfoGlobal.getInstance().getUserId();
					userFavoriteEntity.content = content;
					userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
					userFavoriteEntity.msg_type = "collection_movie";
					String collectionMovie = MqttMessageFormat.collectionMovie(
							content.user_id + "", userFavoriteEntity.device_id + "",
							content.movie_id + "", content.state + "");
					PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(collectionMovie, MQTT.message_type.OPERATE, new MQTTClient.MQTTReceiveListener() {
						@Override
						public void sendMessageSuccess(int id, MQTT.message_type operate) {
							// The send callback posts collectSuccessTask through the handler, so
							// the animation runs on the handler's thread rather than on the MQTT
							// callback's thread.
							new Thread() {
								@Override
								public void run() {
									handler.post(collectSuccessTask);
								}
							}.start();
						}

						@Override
						public void receiveMessage(String topic, MqttMessage message) {

						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens the image preview for one picture of a comment. The parent row's share, reply and like
	 * counts and its like state go along as extras, defaulting to empty strings and false when the
	 * adapter holds no data.
	 */
	@Override
	public void onClickPicItem(DetailCommentSplendidAndNormalEntity mDMImageInfo, int clickupItemPosition, int clickupParentPosition) {
		if (mDMImageInfo != null) {
			if (NetworkUtil.isConnectNetwork(getActivity())) {

				String shareCountStr = EMPTY_STRING;
				String responseCount = EMPTY_STRING;
				String praiseCount = EMPTY_STRING;
				boolean zanStatus = false;
				if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter
						.getDataList().size() > 0 && recommendAdapter
						.getDataList().get(clickupParentPosition) != null) {
					shareCountStr = recommendAdapter.getDataList().get(clickupParentPosition).shareCount;
					responseCount = recommendAdapter.getDataList().get(clickupParentPosition).responseCount;
					praiseCount = recommendAdapter.getDataList().get(clickupParentPosition).praiseCount;
					zanStatus = recommendAdapter.getDataList().get(clickupParentPosition).praise;
				}
				Intent intent = new Intent(getActivity(), CommentImagePreviewActivity.class);
				intent.putExtra("JUMP_COMMENT_PIC_PREVIEW_PAGE",
						mDMImageInfo);
				intent.putExtra("COMMENT_PIC_PREVIEW_POSITION",
						clickupItemPosition);
				intent.putExtra("COMMENT_PIC_PREVIEW_PARENT_POSITION",
						clickupParentPosition);
				intent.putExtra("COMMENT_SHARE_COUNT", shareCountStr);
				intent.putExtra("COMMENT_RESPONSE_COUNT", responseCount);
				intent.putExtra("COMMENT_PRAISE_COUNT", praiseCount);
				intent.putExtra("COMMENT_PRAISE_STATUS", zanStatus);
				startActivityForResult(intent, 0);
			} else {
				ToastUtil.showToast(R.string.net_error_check_net, 2000);
			}
		}
	}

	/**
	 * The row was already removed from the adapter before the delete request, so the result needs
	 * no handling.
	 */
	@Override
	public void getAddOrDelCommentSuccess(AddOrDelCommentResult result) {
	}

	/**
	 * Logs the tap with the user id and opens that user's profile; without a connection, it only
	 * shows a toast.
	 */
	@Override
	public void onClickUserHead(int user_id) {
		VCLogGlobal.getInstance().setActionLog("YP17", EMPTY_STRING + user_id);
		if (NetworkUtil.isConnectNetwork(getActivity())) {
			Intent data = new Intent(getActivity(), FriendsInfoActivity.class);
			data.putExtra("COMMENT_USER_ID", user_id);
			startActivity(data);
		} else {
			ToastUtil.showToast(R.string.net_error_check_net, 2000);
		}
	}

	/**
	 * Opens the movie detail screen for the comment's movie, passing its id and type with fixed
	 * category and page-code extras.
	 */
	@Override
	public void onClickMovieDetail(LobbyListEntity commitCommentAndDelete) {
		Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
		intent.putExtra("MOVIE_ID", commitCommentAndDelete.movieId);
		intent.putExtra("MOVIE_TYPE", commitCommentAndDelete.movieType);
		intent.putExtra("CATEGORY_ID", "-26");
		intent.putExtra("FROM_PAGE_CODE", "X62");
		startActivity(intent);
	}

	/**
	 * Notifies the wrapping LRecyclerViewAdapter rather than recommendAdapter.
	 */
	private void refreshAdapter() {
		lRecyclerViewAdapter.notifyDataSetChanged();
	}

	/**
	 * Created during field initialization, so it is bound to the looper of the thread that
	 * constructs the fragment.
	 */
	private TopicFragmentHandler handler = new TopicFragmentHandler(this);

	/**
	 * Applies fetched pages to the adapter and resets the footer. It returns early once the weak
	 * reference to the fragment has been cleared.
	 */
	private class TopicFragmentHandler extends Handler {

		private WeakReference<NewestCommentFragment> fragmentRef;

		private TopicFragmentHandler(NewestCommentFragment instance) {
			fragmentRef = new WeakReference<>(instance);
		}

		@Override
		public void handleMessage(Message message) {
			super.handleMessage(message);
			NewestCommentFragment instance = fragmentRef.get();
			if (instance == null) {
				return;
			}
			switch (message.what) {
				case MSG_REPLACE_LOBBY_DATA:
					// Drops any queued duplicates of this message; lobbyList holds only the latest
					// page, so applying it once is enough.
					handler.removeMessages(MSG_REPLACE_LOBBY_DATA);
					// During a pull-to-refresh, the adapter data is cleaned first, then cleared,
					// redrawn and given the new page.
					if (loadingMore) {
						recommendAdapter.cleanData();
					}
					if (lobbyList != null) {
						emptyLayout.setVisibility(View.GONE);
						recommendAdapter.clear();
						refreshAdapter();
						recommendAdapter.setDataList(lobbyList);
					}
					if (loadingMore) {
						loadingMore = false;
						recyclerView.refreshComplete();
					}
					RecyclerViewStateUtils.setFooterViewState(recyclerView,
							LoadingFooter.State.Normal);
					refreshAdapter();
					// When a refresh was requested while this replace was pending, the indicator
					// is started again once the new data is in place.
					if (pendingRefresh) {
						pendingRefresh = false;
						recyclerView.setRefreshing(true);
					}
					break;
				case MSG_APPEND_LOBBY_DATA:
					handler.removeMessages(MSG_APPEND_LOBBY_DATA);
					// If a pull-to-refresh is pending, the old rows are cleared before this page
					// is added.
					if (loadingMore) {
						recommendAdapter.clear();
					}
					if (lobbyList != null && lobbyList.size() > 0) {
						recommendAdapter.addAll(lobbyList);
					}
					if (loadingMore) {
						loadingMore = false;
						recyclerView.refreshComplete();
					}
					RecyclerViewStateUtils.setFooterViewState(recyclerView,
							LoadingFooter.State.Normal);
					break;
				case MSG_NOTIFY_FOOTER:
					handler.removeMessages(MSG_NOTIFY_FOOTER);
					// An empty result during a refresh clears the old rows, so the list ends up
					// empty rather than stale.
					if (loadingMore) {
						recommendAdapter.clear();
						loadingMore = false;
						recyclerView.refreshComplete();
					}
					RecyclerViewStateUtils.setFooterViewState(recyclerView,
							LoadingFooter.State.Normal);
					refreshAdapter();
					break;
				case MSG_SHOW_REFRESHING:
					recyclerView.setRefreshing(true);
					break;
				default:
					break;
			}
		}
	}


	/**
	 * Scrolls to the top and, after a 100 ms delay, shows the refresh indicator through
	 * MSG_SHOW_REFRESHING; nothing happens before initView has created the list.
	 */
	public void setStick() {
		if (recyclerView != null) {
			recyclerView.scrollToPosition(0);
			handler.sendEmptyMessageDelayed(MSG_SHOW_REFRESHING, 100);
		}
	}

	/**
	 * Handles only request code 0, which both the detail and the preview screens use; the result
	 * code decides which values are written back. Code 2 marks the row liked and raises its like
	 * count. Code -1 (RESULT_OK) sets the reply count. Code 3 sets like state, like count and
	 * reply count. Code 4 sets the share count. Positions default to 0 when the extra is missing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			if (resultCode == 2) {

				boolean statusCurrent = false;
				statusCurrent = data.getBooleanExtra(
						"COMMENT_APPRAISE_STATUS", false);
				final int clickupParentPosition = data.getIntExtra(
						"COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
				if (statusCurrent) {
					if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter.getDataList().size() > 0) {

						// A null or empty count becomes "1", a count with a "W" suffix is left as
						// it is, and any other count goes up by one (for example, "12" becomes
						// "13"). Unlike shares, there is no rollover to "1W" here.
						recommendAdapter.getDataList()
								.get(clickupParentPosition).praise = true;

						if (recommendAdapter.getDataList().get(clickupParentPosition).praiseCount == null) {
							recommendAdapter.getDataList().get(clickupParentPosition).praiseCount = String.valueOf(1);
						} else {
							if ("".equals(recommendAdapter.getDataList().get(clickupParentPosition).praiseCount)) {
								recommendAdapter.getDataList().get(clickupParentPosition).praiseCount = String.valueOf(1);
							} else {
								if (recommendAdapter.getDataList().get(clickupParentPosition).praiseCount.contains("W") || recommendAdapter.getDataList().get
										(clickupParentPosition).praiseCount.contains("w")) {

								} else {
									int currentCountNum = Integer.valueOf(recommendAdapter.getDataList().get
											(clickupParentPosition).praiseCount);
									currentCountNum += 1;
									recommendAdapter.getDataList().get(clickupParentPosition).praiseCount =
											String.valueOf(currentCountNum);
								}
							}
						}
						recommendAdapter.notifyDataSetChanged();
					}
				}
			} else if (resultCode == -1) {
				int commentPosition = data.getIntExtra
						("FROM_LOBBY_JUMP_COMMENT_POSITION", 0);
				String commentNum = data.getStringExtra
						("comment_num");
				// commentPosition is the row position that onClickMessage put into the intent.
				if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter.getDataList().size() > 0) {
					recommendAdapter.getDataList()
							.get(commentPosition).responseCount = commentNum;
					recommendAdapter.notifyDataSetChanged();
				}
			} else if (resultCode == 3) {
				boolean statusCurrent = false;
				statusCurrent = data.getBooleanExtra(
						"COMMENT_APPRAISE_STATUS", false);
				final int clickupParentPosition = data.getIntExtra(
						"COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
				String commentNum = data.getStringExtra(
						"comment_num");
				String praiseCount = data.getStringExtra(
						"COMMENT_PRAISE_COUNT");

				if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter
						.getDataList().size() > 0) {
					// The preview's values replace the row's own, including null when an extra is
					// missing.
					recommendAdapter.getDataList()
							.get(clickupParentPosition).praise = statusCurrent;
					recommendAdapter.getDataList().get
							(clickupParentPosition).praiseCount = praiseCount;
					recommendAdapter.getDataList().get
							(clickupParentPosition).responseCount = commentNum;
					refreshAdapter();
				}
			} else if (resultCode == 4) {
				int clickupParentPosition = data.getIntExtra(
						"COMMENT_PIC_PREVIEW_PARENT_POSITION", 0);
				String shareCount = data.getStringExtra
						("COMMENT_SHARE_COUNT");
				if (recommendAdapter != null && recommendAdapter.getDataList() != null && recommendAdapter
						.getDataList().size() > 0) {
					recommendAdapter.getDataList().get
							(clickupParentPosition).shareCount = shareCount;
					refreshAdapter();
				}
			}
		}
	}

	/**
	 * Posted by the MQTT send callback in onCollectMovie once the collection message has gone out.
	 */
	Runnable collectSuccessTask = new CollectSuccessTask();

	private class CollectSuccessTask implements Runnable {

		@Override
		public void run() {
			// Animates the image view saved by the most recent onCollectMovie call.
			animationImageView.collectSuccess();
		}
	}
}
