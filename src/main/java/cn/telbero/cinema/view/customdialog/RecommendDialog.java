/*
 * Bottom-anchored, full-width dialog that shows one recommended movie and lets the user play it,
 * toggle it as a favorite, or open its detail page. The constructor only stores the host activity
 * and the movie. onCreate first hides the system bars, then inflates the layout and wires the
 * click handlers. A favorite toggle changes the passed-in movie object, updates the local
 * favorites store and publishes the new state over MQTT. Every close, whichever button or key
 * causes it, goes through the overridden dismiss and so writes the closing action log.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.favorite.UserFavorite;
import cn.telbero.cinema.entity.favorite.UserFavoriteEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 快捷推荐界面
 */
public class RecommendDialog extends Dialog {

  /**
   * Current Activity
   */
  private Activity                   activity;
  /**
   * Click listener
   */
  private OnRecommendMovieListener   listener;
  /**
   * The detail of movie
   */
  private MovieDetailEntity          movie;
  /**
   * Kept as fields because the favorite click handler swaps this icon between the collected and
   * uncollected drawables after the views are built.
   */
  private ImageView       collectIcon;
  private LinearLayout    collectLayout, detailLayout;
  private TextView vodFlagText;

  /**
   * Takes an Activity rather than a plain Context because the detail button starts a new activity
   * from it and then finishes it. The movie may be null; initViews then shows only the uncollected
   * icon and wires no buttons.
   */
  public RecommendDialog(@NonNull Activity contexts, MovieDetailEntity movie) {
    super(contexts, R.style.recommend_dialog_style);
    this.activity = contexts;
    this.movie = movie;
  }

  //点击事件的传递
  public void setClicklistener(OnRecommendMovieListener listener) {
    // Only the play button reads this listener, and it reads it at click time, so it may be set
    // before or after the dialog is shown.
    this.listener = listener;
  }

  /**
   * 隐藏虚拟按键
   */
  protected void hideBottomUIMenu() {
    //隐藏虚拟按键，并且全屏
    if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
      // lower api
      View v = this.getWindow().getDecorView();
      // On API 12 to 18 only the navigation bar is hidden, because the immersive flags below need
      // API 19.
      v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      //for new api versions.
      View decorView = getWindow().getDecorView();
      // IMMERSIVE_STICKY keeps the navigation and status bars hidden; after an edge swipe they
      // reappear only briefly.
      int uiOptions =
          View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
              | View.SYSTEM_UI_FLAG_FULLSCREEN;
      decorView.setSystemUiVisibility(uiOptions);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called before initViews, so the dialog's own decor view already carries the flags when
    // content is attached. A dialog window does not inherit the host activity's system UI flags.
    hideBottomUIMenu();
    initViews();
  }

  private void initViews() {
    // Inflated with no parent, so the root layout params from the XML are dropped; the window size
    // is set at the end of this method instead.
    View view = LayoutInflater.from(activity).inflate(R.layout.dialog_recommend_movie_layout, null);
    this.setContentView(view);
    /*海报*/
    ImageView poster = (ImageView) view.findViewById(R.id.movie_poster);
    /*播放图标*/
    ImageView playMovie = (ImageView) view.findViewById(R.id.movie_play_icon);
    /*电影名字*/
    TextView movieName = (TextView) view.findViewById(R.id.movie_name);
    /*电影简介*/
    TextView movieBrief = (TextView) view.findViewById(R.id.movie_brief);
    /*收藏布局*/
    collectLayout = (LinearLayout) view.findViewById(R.id.movie_collect);
    /*收藏图标*/
    collectIcon = (ImageView) view.findViewById(R.id.img_movie_collect);
    /*跳转详情页的布局*/
    detailLayout = (LinearLayout) view.findViewById(R.id.movie_detail);
    vodFlagText = (TextView) view.findViewById(R.id.tv_pumpkin_vod_flag);
    // A null movie falls back to the uncollected icon, and any nonzero is_user_favorite counts as
    // collected.
    if (movie == null || movie.is_user_favorite == 0) {
      collectIcon.setImageResource(R.drawable.icon_video_detail_collect);
    } else {
      collectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
    }
    if (movie != null) {
      // With a null or empty cover URL no request is made, and the poster keeps whatever the
      // layout defines.
      if (movie.movie_cover_image_url != null && !"".equals(movie.movie_cover_image_url)) {
        // The URL is a template: the literal <width> and <height> tokens are replaced by the pixel
        // sizes of two dimension resources. The same sizes go to override below, so the decoded
        // image matches the size that was requested.
        String imgUrl = movie.movie_cover_image_url.replace("<width>",
            String.valueOf(activity.getResources().getDimensionPixelSize(R.dimen.base_dimen_383))).replace(
            "<height>", String.valueOf(activity.getResources().getDimensionPixelSize(R.dimen.base_dimen_256)));

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.pic_big_default);
        options.error(R.drawable.pic_big_default);
        options.override(activity.getResources().getDimensionPixelSize(R.dimen.base_dimen_383),
            activity.getResources().getDimensionPixelSize(R.dimen.base_dimen_256));

        // Shows the default poster drawable while loading and on failure, and cross-fades once the
        // image arrives.
        Glide.with(PumpkinGlobal.getInstance().mContext)
            .load(imgUrl)
            .apply(options)
            .transition(new DrawableTransitionOptions().crossFade())
            .apply(options)
            .into(poster);
      }
      // The badge appears only when need_seed_number_str parses to a positive integer. For
      // example, "3" shows need_seed_desc_str, while "0" or an empty string hides it, and "abc"
      // throws NumberFormatException, which is caught below and also hides it.
      try {
        if (TextUtils.isEmpty(movie.need_seed_number_str)) {
          vodFlagText.setVisibility(View.GONE);
        } else if (Integer.parseInt(movie.need_seed_number_str) > 0) {
          vodFlagText.setVisibility(View.VISIBLE);
          vodFlagText.setText(String.valueOf(movie.need_seed_desc_str));
        } else {
          vodFlagText.setVisibility(View.GONE);
        }
      } catch (Exception e) {
        vodFlagText.setVisibility(View.GONE);
      }
      movieName.setText(movie.movie_name);
      movieBrief.setText(movie.movie_desc);
      //播放电影的事件
      playMovie.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Without network the dialog stays open and shows a toast. Otherwise it is dismissed
          // before the listener runs, so the close log is written first.
          if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {
            dismiss();
            if (listener != null) {
              listener.playMovie(movie);
            }
          } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
          }
          // Logged on every tap, whether or not the network check passed.
          VCLogGlobal.getInstance().setActionLog("RE8", movie.movie_id + "");
        }
      });
      //收藏的点击事件
      collectLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {
            if (movie == null) {
              ToastUtil.showToast(R.string.text_wrong_data, 2000);
              return;
            }
            // Set on every collect tap that passes the network check; this class never clears it.
            PumpkinGlobal.getInstance().isClickCollect = true;
            try {
              // Toggles in place: the icon, the toast, the movie field and the local store all
              // flip together, so the state sent below is the new one. For example, 0 becomes 1
              // and the message carries state 1.
              if (movie.is_user_favorite == 0) {
                collectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
                ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_collect_tip),
                    2000);
                movie.is_user_favorite = 1;
                // Built after is_user_favorite is set to 1, so the stored record reflects the
                // collected state.
                Favorite favorite = DataUtils.getFavorite(movie);
                //将收藏的数据插入到数据库中
                PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(favorite);
                VCLogGlobal.getInstance().setActionLog("RE6", movie.movie_id + "");
              } else {
                collectIcon.setImageResource(R.drawable.icon_video_detail_collect);
                ToastUtil.showToast(activity.getResources().getString(R.string.video_detail_collect_delete_tip),
                    2000);
                movie.is_user_favorite = 0;
                PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(movie.movie_id);
                VCLogGlobal.getInstance().setActionLog("RE7", movie.movie_id + "");
              }
              // The message that is sent is built by MqttMessageFormat from the user id, device
              // id, movie id and new state, each turned into a string.
              UserFavoriteEntity entitys = new UserFavoriteEntity();
              UserFavorite userFavorite = new UserFavorite();
              userFavorite.movie_id = movie.movie_id;
              userFavorite.state = movie.is_user_favorite;
              userFavorite.user_id = UserInfoGlobal.getInstance().getUserId();
              entitys.content = userFavorite;
              entitys.device_id = UserInfoGlobal.getInstance().getmDeviceId();
              entitys.msg_type = "collection_movie";
              String message = MqttMessageFormat.collectionMovie(userFavorite.user_id + "",
                  String.valueOf(entitys.device_id), userFavorite.movie_id + "", userFavorite.state + "");
              PumpkinGlobal.getInstance();
              // Sent as an OPERATE message with a null callback. An exception anywhere in the
              // toggle or the send is only printed, and any local changes made before it stay in
              // place.
              PumpkinGlobal.mMQTT.sendMqttMessage(message, MQTT.message_type.OPERATE, null);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
          }
        }
      });
      detailLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (movie == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
          }
          // Dismissed before the network check, so without network the toast appears after the
          // dialog has already closed.
          dismiss();
          if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {
            // Starts the detail activity with the MOVIE_ID, MOVIE_TYPE, CATEGORY_ID and
            // FROM_PAGE_CODE extras. The host activity is finished right after, so going back from
            // the detail page does not return to it.
            Intent intent = new Intent(activity, MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", movie.movie_id);
            intent.putExtra("MOVIE_TYPE", movie.movie_type);
            Log.i("MovieDetailActivity2", "movieType:" + movie.movie_type);
            intent.putExtra("CATEGORY_ID", "-18");
            intent.putExtra("FROM_PAGE_CODE", "X27");
            activity.startActivity(intent);
            activity.finish();
          } else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
          }

          // Logged whatever the network outcome.
          VCLogGlobal.getInstance().setActionLog("RE12", movie.movie_id + "");
        }
      });
    }
    this.setCanceledOnTouchOutside(true);   // 外部点击取消
    this.setCancelable(true);     // 可以用“返回键”取消

    // Back is consumed and routed to dismiss, so it closes the dialog and still writes the close
    // log.
    setOnKeyListener(new OnKeyListener() {
      @Override
      public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          dismiss();
          return true;
        } else {
          return false;
        }
      }
    });
    // Stretches the window to full width, anchors it to the bottom edge and lets its height follow
    // the content.
    android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
    p.width = WindowManager.LayoutParams.MATCH_PARENT;
    p.height = WindowManager.LayoutParams.WRAP_CONTENT;
    p.gravity = Gravity.BOTTOM;
    getWindow().setAttributes(p);
  }

  @Override
  public void dismiss() {
    // Back, touching outside (cancel calls dismiss), play and detail all pass through here, so
    // RE13 is logged on each dismiss call.
    super.dismiss();
    VCLogGlobal.getInstance().setActionLog("RE13");
  }

  /**
   * Implemented by the host to start playback. It is called only after the network check passes
   * and the dialog has been dismissed.
   */
  public interface OnRecommendMovieListener {
    void playMovie(MovieDetailEntity movie);
  }
}
