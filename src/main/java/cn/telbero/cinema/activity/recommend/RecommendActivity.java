/*
 * Shows a list of recommended titles passed in through the launching Intent and lets the user play
 * a title, open its details or toggle it as a favorite. onCreate reads the serialized list,
 * initViews binds the views and click targets, and showData chooses a single-title panel or a
 * horizontal carousel from the list size, loading the cover as the backdrop through Glide. In the
 * carousel, the adapter callbacks either start the landscape player for the item already flagged
 * with the play icon, or make the tapped item current, redraw the backdrop and move the flag to
 * it. Favorite toggles update the entity, the icon and the local favorite store, then publish an
 * MQTT operate message. The fields currentEntity and singleEntity hold the selection that
 * showData, the click handlers and collectMovie share.
 */
package cn.telbero.cinema.activity.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinNoSwipBaseActivity;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.recommend.adapter.RecommendAdapter;
import cn.telbero.cinema.activity.videoplay.HorizontalActivity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.favorite.UserFavorite;
import cn.telbero.cinema.entity.favorite.UserFavoriteEntity;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.RecommendMovieList;
import cn.telbero.cinema.pumpkinplayer.entity.InitParams;
import cn.telbero.cinema.utils.DataUtils;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;
import cn.belrafen.terminal.basic.MqttMessageFormat;
import cn.belrafen.terminal.net.MQTT;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.mqtt.MQTTClient;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.List;

import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Registers itself as the click listener, so onClick dispatches on the view id for the back arrow,
 * both favorite buttons, the poster and the detail button.
 */
public class RecommendActivity extends PumpkinNoSwipBaseActivity implements View.OnClickListener {

    private static final String logTag = "RecommendActivity";
    //**布局控件**
    //全部内容
    private ImageView          bgImage;
    /**
     * Back arrow; a click logs the "RE14" action and finishes, matching onBackPressed.
     */
    private ImageView          leftArrow;

    /**
     * Container for the carousel layout, made visible only when the list holds two or more titles.
     */
    private LinearLayout       moreLayout;
    /**
     * Horizontal carousel; its adapter is attached only in the multi-title branch of showData.
     */
    private RecyclerView       recyclerView;

    /**
     * Title and intro of the current carousel item, rewritten each time a non-flagged item is
     * tapped.
     */
    private TextView           moreNameText;
    private TextView           moreIntroText;

    /**
     * Favorite icon for the carousel layout, switched between the plain and success drawables by
     * showData, the item callbacks and collectMovie.
     */
    private ImageView          collectIcon;
    private TextView           collectText;
    private LinearLayout       collectLayout;
    //单个内容
    private LinearLayout       singleLayout;

    /**
     * Poster of the single-title panel; a click starts playback of singleEntity.
     */
    private ImageView          moviePoster;

    private TextView           movieNameText;
    private TextView           movieBriefText;

    /**
     * Favorite button and icon of the single-title panel; collectMovie picks this icon when the
     * entity is singleEntity.
     */
    private LinearLayout       movieCollectLayout;
    private ImageView          movieCollectIcon;

    /**
     * Opens the detail and comment screen for singleEntity.
     */
    private LinearLayout       movieDetailLayout;

    /**
     * Stays null unless the carousel branch runs, so it is only notified from the carousel item
     * callbacks.
     */
    private RecommendAdapter   adapter;          // 适配器

    //**数据相关**
    private RecommendMovieList movieList;        // 推荐跳转
    /**
     * Same list instance the adapter draws from; the isShowPlayIcon flags are changed in place and
     * then the adapter is notified.
     */
    private List<MovieDetailEntity> movieDetailEntities;
    //当前电影
    private MovieDetailEntity  currentEntity;
    /**
     * Set only when the list has exactly one title, so the poster, single favorite and detail
     * handlers depend on the single panel being shown.
     */
    private MovieDetailEntity  singleEntity;

    /**
     * Larger of screen height and width, so the backdrop size does not depend on orientation.
     */
    private int                screenMaxSize;
    /**
     * Two thirds of screenMaxSize, used as the backdrop height.
     */
    private int                imageHeight;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the layout is inflated without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);  // 全屏显示
        setContentView(R.layout.activity_recommend);

        Log.e(logTag, "onCreate");

        // Null when the extra is missing; showData then returns early and no title data is shown.
        movieList = (RecommendMovieList) getIntent().getSerializableExtra("RECOMMEND_MOVIE_DETAIL");

        // 查找布局
        initViews();

        // 显示数据
        showData();
    }

    /**
     * 查找布局
     */
    private void initViews() {

        bgImage = (ImageView) findViewById(R.id.recommend_bg);
        leftArrow = (ImageView) findViewById(R.id.recommend_left_arrow);

        // All clickable views route to onClick, which tells them apart by view id.
        leftArrow.setOnClickListener(this);

        moreLayout = (LinearLayout) findViewById(R.id.layout_recommend_more);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recommend);

        // Horizontal, not reversed, so items run left to right in list order.
        LinearLayoutManager horizontalManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalManager);

        moreNameText = (TextView) findViewById(R.id.txt_recommend_more_name);
        moreIntroText = (TextView) findViewById(R.id.txt_recommend_more_introduction);
        collectIcon = (ImageView) findViewById(R.id.icon_recommend_collect);
        collectText = (TextView) findViewById(R.id.txt_recommend_collect);
        collectLayout = (LinearLayout) findViewById(R.id.layout_recommend_collect);

        collectLayout.setOnClickListener(this);

        singleLayout = (LinearLayout) findViewById(R.id.layout_single_recommend);
        // The single panel starts hidden; showData shows it only for a one-item list.
        singleLayout.setBackgroundResource(R.drawable.recommend_dialog_bg);
        singleLayout.setVisibility(View.GONE);

        moviePoster = (ImageView) findViewById(R.id.movie_poster);
        moviePoster.setOnClickListener(this);

        movieNameText = (TextView) findViewById(R.id.movie_name);
        movieBriefText = (TextView) findViewById(R.id.movie_brief);

        movieCollectLayout = (LinearLayout) findViewById(R.id.movie_collect);
        movieCollectLayout.setOnClickListener(this);

        movieDetailLayout = (LinearLayout) findViewById(R.id.movie_detail);
        movieDetailLayout.setOnClickListener(this);
        movieCollectIcon = (ImageView) findViewById(R.id.img_movie_collect);
    }

    /**
     * Chooses the layout from the list size and fills it; with a missing or empty list it returns
     * before touching any view content.
     */
    private void showData() {
        if (movieList == null) return;

        movieDetailEntities = movieList.content;

        // An empty list leaves both layouts without data.
        if (movieDetailEntities == null || movieDetailEntities.size() == 0) return;

        currentEntity = movieDetailEntities.get(0);
        if (currentEntity == null)
            return;
        // The first item starts flagged, so a first tap on it plays at once instead of just
        // selecting it.
        currentEntity.isShowPlayIcon = true;

        //在显示的时候获取最大的尺寸
        screenMaxSize = ScreenUtils.getScreenHeight(this);
        if (ScreenUtils.getScreenHeight(this) < ScreenUtils.getScreenWidth(this)) {
            screenMaxSize = ScreenUtils.getScreenWidth(this);
        }
        // For a 1920 by 1080 screen, screenMaxSize is 1920 and imageHeight is (1920 * 2) / 3 =
        // 1280.
        imageHeight = (screenMaxSize * 2) / 3;
        Log.e(logTag, "mMovieDetailEntityList.size():" + movieDetailEntities.size());
        // Exactly one title uses the single panel; two or more use the carousel.
        if (movieDetailEntities.size() == 1) {

            singleLayout.setVisibility(View.VISIBLE);
            moreLayout.setVisibility(View.GONE);

            // Same object as currentEntity, since both come from index 0.
            singleEntity =  movieDetailEntities.get(0);
            if (singleEntity == null) {
                ToastUtil.showToast(R.string.text_wrong_data, 2000);
                return;
            }

            // The cover URL holds "<width>" and "<height>" tokens; with the 1920 by 1080 example
            // they become 960 and 640, half the backdrop size.
            String imageUrl = singleEntity.movie_cover_image_url;
            //影片封面图宽高变量替换
            imageUrl = imageUrl.replace("<width>", String.valueOf(screenMaxSize / 2));
            imageUrl = imageUrl.replace("<height>", String.valueOf(imageHeight / 2));

            Log.i(logTag, "imageUrl:" + imageUrl);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.pic_big_default);    // 设置图片占位符
            options.error(R.drawable.pic_big_default);          // 请求失败显示
            // The decoded image is sized to the full backdrop even though the URL asks for half
            // the pixels.
            options.override(screenMaxSize, imageHeight);
            options.priority(Priority.HIGH);
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(bgImage);
            // 电影名
            movieNameText.setText(singleEntity.movie_name);
            // 电影简介
            movieBriefText.setText(singleEntity.movie_desc);
            // 电影是否被收藏
            if (singleEntity.is_user_favorite == 0) {
                movieCollectIcon.setImageResource(R.drawable.icon_video_detail_collect);
            }


            if (1 == singleEntity.is_user_favorite) {
                movieCollectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
            }

            //加载海报
            String url = singleEntity.movie_cover_image_url;
            // getDimension returns a float, so the token becomes text such as "256.0", while the
            // override below truncates the same values to int.
            url = url.replace("<width>", String.valueOf(getResources().getDimension(R.dimen.base_dimen_383)));
            url = url.replace("<height>", String.valueOf(getResources().getDimension(R.dimen.base_dimen_256)));
            RequestOptions option = new RequestOptions();
            option.placeholder(R.drawable.pic_big_default);    // 设置图片占位符
            option.error(R.drawable.pic_big_default);          // 请求失败显示
            option.override((int) getResources().getDimension(R.dimen.base_dimen_383), (int) getResources().getDimension(R.dimen.base_dimen_256));
            // Glide.with(this) ties this poster load to the activity lifecycle, unlike the
            // backdrop load that uses the global context.
            Glide.with(this)
                    .load(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(option)
                    .into(moviePoster);
        } else {

            // Carousel case: single panel hidden, carousel shown; currentEntity is the first item,
            // already flagged.
            singleLayout.setVisibility(View.GONE);
            moreLayout.setVisibility(View.VISIBLE);
            if (currentEntity == null) {
                ToastUtil.showToast(R.string.text_wrong_data, 2000);
                return;
            }

            String imageUrl = currentEntity.movie_cover_image_url;
            //影片封面图宽高变量替换
            imageUrl = imageUrl.replace("<width>", String.valueOf(screenMaxSize / 2));
            imageUrl = imageUrl.replace("<height>", String.valueOf(imageHeight / 2));
            Log.i(logTag, "imageUrl:" + imageUrl);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.pic_big_default);    // 设置图片占位符
            options.error(R.drawable.pic_big_default);          // 请求失败显示
            options.override(screenMaxSize, imageHeight);
            options.priority(Priority.HIGH);
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(imageUrl)
                    .apply(options)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(bgImage);

            moreNameText.setText(currentEntity.movie_name);
            moreIntroText.setText(currentEntity.movie_desc);
            //电影是否被收藏
            if (currentEntity.is_user_favorite == 0) {
                collectIcon.setImageResource(R.drawable.icon_video_detail_collect);
            }

            if (1 == currentEntity.is_user_favorite) {
                collectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
            }

            // Built over the shared list so flag changes in the callbacks show after
            // notifyDataSetChanged.
            adapter = new RecommendAdapter(this, movieDetailEntities);
            recyclerView.setAdapter(adapter);

            adapter.setItemClickListener(new RecommendAdapter.OnItemClickListener() {
                @Override
                public void onMovieItemClick(View view, int pos) {
                    // pos indexes movieDetailEntities, the list the adapter draws from.
                    currentEntity = movieDetailEntities.get(pos);
                    Log.e(logTag, "item click isCollect:" + currentEntity.is_user_favorite);
                    if (currentEntity == null) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }

                    // A tap on the flagged item plays it; a tap on any other item only selects it
                    // and moves the flag.
                    if (currentEntity.isShowPlayIcon) {
                        if (NetworkUtil.isNetworkAvailable(RecommendActivity.this)) {
                            // Only the movie id is set; the other five arguments are 0.
                            InitParams initParams = new InitParams(currentEntity.movie_id, 0, 0, 0, 0, 0);
                            Bundle bundle = new Bundle();
                            // Fixed category and page code strings passed along to the player
                            // screen.
                            bundle.putString("CATEGORY_ID", "-18");
                            bundle.putString("FROM_PAGE_CODE", "X34");
                            bundle.putSerializable("PLAYER_PARAMS", initParams);
                            startActivity(
                                    new Intent(RecommendActivity.this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle)
                            );
                            // Finishing means back from the player does not return to this screen.
                            finish();
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                        // The "RE9" action is logged even when the network check fails and nothing
                        // is started.
                        VCLogGlobal.getInstance().setActionLog("RE9", currentEntity.movie_id + "");
                    } else {
                        String imageUrl = currentEntity.movie_cover_image_url;
                        //影片封面图宽高变量替换
                        imageUrl = imageUrl.replace("<width>", String.valueOf(screenMaxSize / 2));
                        imageUrl = imageUrl.replace("<height>", String.valueOf(imageHeight / 2));

                        Log.i(logTag, "imageUrl:" + imageUrl);

                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.pic_big_default);    // 设置图片占位符
                        options.error(R.drawable.pic_big_default);          // 请求失败显示
                        options.override(screenMaxSize, imageHeight);
                        options.priority(Priority.HIGH);
                        Glide.with(PumpkinGlobal.getInstance().mContext)
                                .load(imageUrl)
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(bgImage);
                        // 电影名
                        moreNameText.setText(currentEntity.movie_name);
                        // 电影简介
                        moreIntroText.setText(currentEntity.movie_desc);
                        // 电影是否被收藏
                        if (currentEntity.is_user_favorite == 0) {
                            collectIcon.setImageResource(R.drawable.icon_video_detail_collect);
                        }

                        if (1 == currentEntity.is_user_favorite) {
                            collectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
                        }
                        // Afterwards exactly one item, the tapped one, carries the play icon.
                        for (int i = 0; i < movieDetailEntities.size(); i++) {
                            if (i == pos) {
                                movieDetailEntities.get(i).isShowPlayIcon = true;
                            } else {
                                movieDetailEntities.get(i).isShowPlayIcon = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onTeleplayItemClick(MovieDetailEntity entity, MovieDetailEntity.MovieSeasonEntity mSeasonEntity, int pos) {
                    // The current entity comes from the list by pos, while the display and the
                    // flag test use the entity argument from the adapter.
                    currentEntity = movieDetailEntities.get(pos);
                    if (entity == null) {
                        ToastUtil.showToast(R.string.text_wrong_data, 2000);
                        return;
                    }
                    Log.e(logTag, "mEntity.isShowPlayIcon------->:" + currentEntity.isShowPlayIcon);
                    if (entity.isShowPlayIcon) {
                        // Without a season a flagged series item does nothing on tap.
                        if (mSeasonEntity == null) return;
                        if (NetworkUtil.isNetworkAvailable(RecommendActivity.this)) {

                            // Passes both the series id and the season movie id to the player.
                            InitParams initParams = new InitParams(currentEntity.movie_id, mSeasonEntity.movie_id, 0, 0, 0, 0);
                            Bundle bundle = new Bundle();
                            bundle.putString("CATEGORY_ID", "-18");
                            bundle.putString("FROM_PAGE_CODE", "X34");
                            bundle.putSerializable("PLAYER_PARAMS", initParams);
                            startActivity(
                                    new Intent(RecommendActivity.this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle)
                            );
                            finish();
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                        // Logs the season id, not the series id as the movie branch does.
                        VCLogGlobal.getInstance().setActionLog("RE9", mSeasonEntity.movie_id + "");
                    } else {
                        String imageUrl = entity.movie_cover_image_url;
                        //影片封面图宽高变量替换
                        imageUrl = imageUrl.replace("<width>", String.valueOf(screenMaxSize / 2));
                        imageUrl = imageUrl.replace("<height>", String.valueOf(imageHeight / 2));

                        Log.i(logTag, "imageUrl:" + imageUrl);

                        RequestOptions options = new RequestOptions();
                        options.placeholder(R.drawable.pic_big_default);    // 设置图片占位符
                        options.error(R.drawable.pic_big_default);          // 请求失败显示
                        options.override(screenMaxSize, imageHeight);
                        options.priority(Priority.HIGH);
                        Glide.with(PumpkinGlobal.getInstance().mContext).load(imageUrl)
                                .apply(options)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .into(bgImage);
                        // 电影名
                        moreNameText.setText(entity.movie_name);
                        // 电影简介
                        moreIntroText.setText(entity.movie_desc);
                        // 电影是否被收藏
                        if (entity.is_user_favorite == 0) {
                            collectIcon.setImageResource(R.drawable.icon_video_detail_collect);
                        }

                        if (1 == entity.is_user_favorite) {
                            collectIcon.setImageResource(R.drawable.icon_video_detail_collect_success);
                        }
                        for (int i = 0; i < movieDetailEntities.size(); i++) {
                            if (i == pos) {
                                movieDetailEntities.get(i).isShowPlayIcon = true;
                            } else {
                                movieDetailEntities.get(i).isShowPlayIcon = false;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }

            });
        }

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {

            case R.id.recommend_left_arrow:
                VCLogGlobal.getInstance().setActionLog("RE14");
                finish();
                break;
            // Toggles the carousel selection held in currentEntity.
            case R.id.layout_recommend_collect:
                if (NetworkUtil.isNetworkAvailable(this)) {
                    collectMovie(currentEntity);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            // singleEntity is set only in the single panel, the only layout where the poster is
            // shown.
            case R.id.movie_poster:
                // 2 为剧集类型
                if (singleEntity.movie_type == 2) {
                    // Uses the first season whose episode list is non-empty and stops after it; if
                    // none qualifies the click does nothing.
                    for (MovieDetailEntity.MovieSeasonEntity mSeasonEntity : singleEntity.movie_season_list) {
                        if (mSeasonEntity.movie_series_list == null || mSeasonEntity.movie_series_list.size() <= 0) continue;
                        if (NetworkUtil.isNetworkAvailable(this)) {
                            InitParams initParams = new InitParams(currentEntity.movie_id, mSeasonEntity.movie_id, 0, 0, 0, 0);
                            Bundle bundle = new Bundle();
                            bundle.putString("CATEGORY_ID", "-18");
                            bundle.putString("FROM_PAGE_CODE", "X34");
                            bundle.putSerializable("PLAYER_PARAMS", initParams);
                            startActivity(
                                    new Intent(RecommendActivity.this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle)
                            );
                            // Logs the first episode id of the chosen season.
                            VCLogGlobal.getInstance().setActionLog("RE9", mSeasonEntity.movie_series_list.get(0).movie_id + "");
                            finish();
                        } else {
                            ToastUtil.showToast(R.string.net_error_check_net, 2000);
                        }
                        break;
                    }
                }else {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        InitParams initParams = new InitParams(currentEntity.movie_id, 0, 0, 0, 0, 0);
                        Bundle bundle = new Bundle();
                        bundle.putString("CATEGORY_ID", "-18");
                        bundle.putString("FROM_PAGE_CODE", "X34");
                        bundle.putSerializable("PLAYER_PARAMS", initParams);
                        startActivity(
                                new Intent(RecommendActivity.this, HorizontalActivity.class).putExtra("PLAYER_BUNDLE_PARAMS", bundle)
                        );
                        VCLogGlobal.getInstance().setActionLog("RE9", singleEntity.movie_id + "");
                        finish();
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }
                }
                break;
            // Network is checked with the global context here, while the carousel favorite uses
            // the activity.
            case R.id.movie_collect:

                if (NetworkUtil.isNetworkAvailable(PumpkinGlobal.getInstance().mContext)) {
                    collectMovie(singleEntity);
                } else {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                }
                break;
            // Opens details without a network check, passing id, type and the same fixed category
            // and page codes.
            case R.id.movie_detail:
                Intent intent = new Intent(RecommendActivity.this, MovieDetailAndCommentActivity.class);
                intent.putExtra("MOVIE_ID", singleEntity.movie_id);
                intent.putExtra("MOVIE_TYPE", singleEntity.movie_type);
                android.util.Log.i("MovieDetailActivity2", "movieType:" + singleEntity.movie_type);
                intent.putExtra("CATEGORY_ID", "-18");
                intent.putExtra("FROM_PAGE_CODE", "X34");
                startActivity(intent);
                VCLogGlobal.getInstance().setActionLog("RE5", singleEntity.movie_id + "");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Logs the same "RE14" action as the back arrow.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        VCLogGlobal.getInstance().setActionLog("RE14");
        finish();
    }

    /**
     * 收藏电影
     */
    private void collectMovie(MovieDetailEntity entity) {
        // A null entity only shows an error toast; no state changes.
        if (entity == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            return;
        }
        // Global flag raised before the toggle; its readers are elsewhere.
        PumpkinGlobal.getInstance().isClickCollect = true;
        Log.e(logTag, "on click isCollect:" + currentEntity.is_user_favorite + "+++++" + currentEntity.movie_name);
        // 单个推荐时更新单个布局的收藏图标
        ImageView icon = (entity == singleEntity) ? movieCollectIcon : collectIcon;
        // Any exception is printed and swallowed, so the steps after the failing one are skipped
        // without notice.
        try {
            // 0 becomes 1 (favorite added); any other value is treated as favorited and becomes 0.
            if (entity.is_user_favorite == 0) {
                icon.setImageResource(R.drawable.icon_video_detail_collect_success);
                ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_tip), 2000);
                entity.is_user_favorite = 1;
                // 收藏
                Favorite favoriteMovie = DataUtils.getFavorite(entity);
                PumpkinGlobal.getInstance().mFavoriteMovieOperator.saveOrUpdateFavoriteInfo(favoriteMovie);
                VCLogGlobal.getInstance().setActionLog("RE10", entity.movie_id + "");

            } else {
                icon.setImageResource(R.drawable.icon_video_detail_collect);
                ToastUtil.showToast(getResources().getString(R.string.video_detail_collect_delete_tip), 2000);
                entity.is_user_favorite = 0;
                // Removal goes by movie id, so it does not depend on the stored record matching
                // the entity otherwise.
                PumpkinGlobal.getInstance().mFavoriteMovieOperator.deleteFavoriteInfoByTag(entity.movie_id);
                VCLogGlobal.getInstance().setActionLog("RE11", entity.movie_id + "");
            }
            //发送mqtt消息
            UserFavoriteEntity userFavoriteEntity = new UserFavoriteEntity();
            UserFavorite userFavoriteMovie = new UserFavorite();
            userFavoriteMovie.movie_id = entity.movie_id;
            userFavoriteMovie.state = entity.is_user_favorite;
            userFavoriteMovie.user_id = UserInfoGlobal.getInstance().getUserId();
            userFavoriteEntity.content = userFavoriteMovie;
            userFavoriteEntity.device_id = UserInfoGlobal.getInstance().getmDeviceId();
            userFavoriteEntity.msg_type = "collection_movie";
            // The sent string is built from the user id, device id, movie id and the new state,
            // each turned into text.
            String operateMqttMessage = MqttMessageFormat.collectionMovie(String.valueOf(userFavoriteMovie.user_id),
                    String.valueOf(userFavoriteEntity.device_id),
                    String.valueOf(userFavoriteMovie.movie_id),
                    String.valueOf(userFavoriteMovie.state));
            // Sent as an OPERATE message with mqttListener for callbacks.
            PumpkinGlobal.getInstance().mMQTT.sendMqttMessage(operateMqttMessage, MQTT.message_type.OPERATE, mqttListener);
            Log.i(logTag, "favoriteMessage:"+ operateMqttMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passed to sendMqttMessage; both callbacks have empty bodies, so neither a send result nor an
     * incoming message changes this screen.
     */
    private MQTTClient.MQTTReceiveListener mqttListener = new MQTTClient.MQTTReceiveListener() {
        @Override
        public void receiveMessage(String topic, MqttMessage mqttMessage) {

        }

        @Override
        public void sendMessageSuccess(int hashCode, MQTT.message_type message_type) {

        }
    };
}
