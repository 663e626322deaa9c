/*
 * Lets the user write a film review of 20 to 2000 characters, attach up to nine images and submit
 * them through the presenter. Movie info comes either from the launching intent or, when opened
 * from a lobby, from a presenter request whose success callback builds the page. On submit, each
 * image is uploaded separately. The upload callbacks count the replies and collect the result keys
 * in pic_index order, and once every image has a key they post MSG_SUBMIT_COMMENT to
 * CommentHandler, which sends the text and the keys. A draft of the text and images can be kept in
 * the "issue_comment" preferences under the movie ID and is restored on the next visit for that
 * movie.
 */
package cn.telbero.cinema.activity.commentfilm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.commentfilm.adapter.ImagePickerAdapter;
import cn.telbero.cinema.activity.commentfilm.presenter.IIssueCommentPresenter;
import cn.telbero.cinema.activity.commentfilm.presenter.IssueCommentPresenterImpl;
import cn.telbero.cinema.activity.commentfilm.view.IIssueCommentView;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.entity.issuecomment.BasicMovieInfoResult;
import cn.telbero.cinema.entity.videodetail.AddOrDelCommentResult;
import cn.telbero.cinema.entity.videodetail.GetAddOrDelCommentBody;
import cn.telbero.cinema.entity.videodetail.IssueCommentPicResult;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.imagepicker.ImagePicker;
import cn.telbero.cinema.imagepicker.bean.ImageItem;
import cn.telbero.cinema.imagepicker.ui.ImageGridActivity;
import cn.telbero.cinema.imagepicker.ui.ImagePreviewDelActivity;
import cn.telbero.cinema.imagepicker.view.CropImageView;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CacheConfirmDialog;
import cn.telbero.cinema.view.GlideImageLoader;
import cn.telbero.cinema.view.MaxTextLengthFilter;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 发表影评
 */
public class IssueCommentActivity extends PumpkinBaseActivity implements View.OnClickListener, ImagePickerAdapter.OnRecyclerViewItemClickListener, IIssueCommentView {

    //返回
    private TextView leftButton;
    //提交
    private TextView rightButton;
    private final static String TAG = "IssueCommentActivity";
    //评论内容
    private EditText contentEditText;
    //图片列表
    private RecyclerView imageRecycler;
    //影片名称
    private TextView movieNameView;
    //影片导演
    private TextView directorView;
    //影片演员
    private TextView actorView;
    //影片海报
    private ImageView posterView;
    //字数提示
    private TextView textNumView;
    /**
     * Shows imageItems in a three-column grid, and can hand back its own list through getImages,
     * which onRemoveItem and the preview launch read.
     */
    private ImagePickerAdapter imageAdapter;
    /**
     * Request codes for the picker and the preview screen; onActivityResult checks them together
     * with the result codes 1004 and 1005.
     */
    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Position the adapter reports for the add-image cell, as opposed to the index of a real
     * image.
     */
    public static final int IMAGE_ITEM_ADD = -1;
    private MovieDetailEntity movieDetail;
    /**
     * Upper bound on attached images; each time the picker opens it gets only what remains, so 9
     * minus the images already chosen.
     */
    private int selectLimit = 9;
    //是否从厅页跳转
    private boolean isFromLobbyJump;
    private IIssueCommentPresenter presenter;
    private List<String> imagePaths = new ArrayList<String>();
    //精彩影片的ID
    private String splendidMovieId;
    //影片ID
    private int movieId;
    //从详情页跳转过来的影片类型
    private int movieType;
    //频道ID
    private String categoryId;
    //分类页类型
    private String categoryPageType;
    //分类页外部ID
    private String categoryOutsideId;
    //页面编码
    private String fromPageCode = "XX";
    //影片位置
    private String moviePosition = "";
    //是否从启动页跳转过来
    private boolean isFromSplash;
    private boolean isFromHotSearch;
    private boolean isFromCountryAllSearch;
    /**
     * Holds one draft: movie_id, comment_content and movie_pic (the images as Gson JSON). It is
     * cleared when a draft is discarded or submitted, or when it belongs to another movie.
     */
    private SharedPreferences preferences;
    //上传成功的个数
    private int uploadedCount;
    /**
     * Makes CommentHandler send the comment; posted once all images have keys, or at once when
     * there are no images.
     */
    private static final int MSG_SUBMIT_COMMENT = 102;
    /**
     * Carries both the submit message and the upload timeout chain, so both are removed together
     * in onDestroy.
     */
    private CommentHandler commentHandler = new CommentHandler(this);
    //已返回结果的图片个数
    private int responseCount;
    /**
     * Number of images sent in the current submit; responseCount and uploadedCount are both
     * compared against it.
     */
    private int totalImageCount;
    private ArrayList<ImageItem> selectedImages = null;
    /**
     * Result keys in image order, filled only once every image has uploaded, and sent as
     * images_url.
     */
    private List<String> uploadedImageKeys = new ArrayList<>();
    /**
     * One entry per reply that had content, with or without a key; sorted before the keys are
     * copied out.
     */
    private List<ImageKey> imageKeyList = new ArrayList<>();
    private UploadTimeoutTask uploadTimeoutTask = new UploadTimeoutTask();
    /**
     * Seconds counted by UploadTimeoutTask; with a limit of 15 the timeout toast appears on the
     * 17th run, about 17 seconds after submit.
     */
    private int timeoutTicks = 0;
    private static final int MAX_TIMEOUT_TICKS = 15;
    /**
     * The images currently attached; handed to the adapter, and read when saving drafts and
     * building upload files.
     */
    private List<ImageItem> imageItems = new ArrayList<>();
    /**
     * Files built from the imageItems paths at submit, each uploaded with its list index.
     */
    private List<File> imageFiles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_comment);
        // Drafts live in a private preferences file, read back later by bindMovieInfo.
        preferences = getSharedPreferences("issue_comment", Context.MODE_PRIVATE);
        // The presenter must exist before parseIntent, which may already ask it for movie info.
        presenter = new IssueCommentPresenterImpl(this);
        parseIntent();
    }

    /*
    * 读取跳转参数，判断是否从厅页跳转过来
    * */
    private void parseIntent() {
        // There are two launch paths: a lobby jump carries only a movie ID and waits for fetched
        // info, while a detail-page jump carries full movie data plus the extras that
        // returnToMovieDetail later passes back.
        isFromLobbyJump = getIntent().getBooleanExtra("FROM_LOBBY_JUMP", false);
        //获取影片ID
        movieId = getIntent().getIntExtra("FROM_LOBBY_JUMP_MOVIE_ID", 0);
        //从厅页跳转过来
        if (isFromLobbyJump) {
            //判断网络是否连接
            if (!NetworkUtil.isConnectNetwork(this)) {
                // Without a network the basic info can't be fetched, so the page closes at once;
                // the views are never set up on this path.
                ToastUtil.showToast(R.string.net_error_check_net, 2000);
                returnToMovieDetail();
            } else {
                // On this path the views are built in getBasicMovieInfoSuccess when the reply
                // arrives, not here.
                presenter.getBasicMovieInfo(movieId);
            }
        } else {
            //从详情页跳转过来
            //获取详情影片详细信息
            movieDetail = (MovieDetailEntity) getIntent().getSerializableExtra("JUMP_ISSUE_DETAIL_DATA");
            //精彩影片的ID
            splendidMovieId = getIntent().getStringExtra("FROM_SPLENDID_MOVIE_ID");
            // Apart from movieDetail and movieId, these extras are kept only to rebuild the
            // detail-page intent when leaving.
            movieId = getIntent().getIntExtra("MOVIE_ID", 0);
            movieType = getIntent().getIntExtra("MOVIE_TYPE", 0);
            //频道ID
            categoryId = getIntent().getStringExtra("CATEGORY_ID");
            //分类页类型
            categoryPageType = getIntent().getStringExtra("CATEGORY_PAGE_TYPE");
            categoryOutsideId = getIntent().getStringExtra("CATEGORY_OUTSIDE_ID");
            //页面编码
            fromPageCode = getIntent().getStringExtra("FROM_PAGE_CODE");
            //影片位置
            moviePosition = getIntent().getStringExtra("MOVIE_POSITION");
            //是否从启动页跳转过来
            isFromSplash = getIntent().getBooleanExtra("IS_FROM_SPLASH", false);
            isFromHotSearch = getIntent().getBooleanExtra("IS_FROM_HOT_SEARCH", false);
            isFromCountryAllSearch = getIntent().getBooleanExtra("IS_FROM_COUNTRY_ALL_SEARCH", false);
            // Order matters: initViews creates imageAdapter and the text views, which
            // bindMovieInfo then fills.
            initImagePicker();
            initViews();
            bindMovieInfo();
        }
    }

    /*
   * 初始化图片选择器
   * */
    private void initImagePicker() {
        // The picker settings go on the instance from getInstance; onItemClick fetches it the same
        // way and lowers the select limit before each pick.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        //开启拍照
        imagePicker.setShowCamera(true);
        //是否裁剪
        imagePicker.setCrop(false);
        //是不是保存矩形
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(selectLimit);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    }

    /*
    * 初始化页面控件
    * */
    private void initViews() {

        leftButton = (TextView) findViewById(R.id.left_button);
        rightButton = (TextView) findViewById(R.id.txt_right);
        contentEditText = (EditText) findViewById(R.id.issue_comment_content);
        imageRecycler = (RecyclerView) findViewById(R.id.recycler_issue);

        //初始化图片列表
        imageAdapter = new ImagePickerAdapter(IssueCommentActivity.this, imageItems, selectLimit);
        imageAdapter.setOnItemClickListener(this);
        imageRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        imageRecycler.setHasFixedSize(true);
        imageRecycler.setAdapter(imageAdapter);
        imageRecycler.setAdapter(imageAdapter);
        movieNameView = (TextView) findViewById(R.id.issue_comment_movie_name);
        directorView = (TextView) findViewById(R.id.issue_comment_movie_doctor);
        actorView = (TextView) findViewById(R.id.issue_comment_movie_actor);
        posterView = (ImageView) findViewById(R.id.issue_comment_movie_poster);
        textNumView = (TextView) findViewById(R.id.issue_comment_text_num);
        //初始化评论提示文字
        textNumView.setText("0/2000");
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // Saved before any change so the button can return to its layout colours when the text
        // drops below 20 characters.
        final ColorStateList defaultRightColors = rightButton.getTextColors();
        //改变文字的监听事件
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //判断是否超过最大字数
                if (contentEditText.getText().toString().length() > 2000) {
                    ToastUtil.showToast(R.string.comment_response_exceed_content, 2000);
                    return;
                }
                //评论文字达到20个时提交按钮变色
                if (contentEditText.getText().toString().length() >= 20) {
                    rightButton.setTextColor(getResources().getColor(R.color.color_f42c2c));
                } else {
                    rightButton.setTextColor(defaultRightColors);
                }
                // The counter reads length/2000, so 137 characters show "137/2000".
                textNumView.setText(contentEditText.getText().toString().length() + "/2000");
            }
        });
        contentEditText.setFilters(new InputFilter[]{new MaxTextLengthFilter(2000, true)});
    }

    /*
    * 绑定影片信息
    * */
    private void bindMovieInfo() {
        // On the lobby path movieDetail is built from the fetched info. On the detail path it
        // comes from the intent and may be null, in which case only the draft is restored.
        if (null != movieDetail) {
            //设置电影名称
            if (!TextUtils.isEmpty(movieDetail.movie_name)) {
                movieNameView.setText(movieDetail.movie_name);
            }
            //设置电影导演
            directorView.setText(getResources().getString(R.string.video_detail_director, movieDetail.movie_director));
            //设置电影演员
            actorView.setText(getResources().getString(R.string.video_detail_actor, movieDetail.movie_actor));
            //设置影片图片
            if (!TextUtils.isEmpty(movieDetail.movie_image_url)) {
                String img_url = movieDetail.movie_image_url;
                // The poster URL is a template: "<width>" becomes 98 and "<height>" becomes 136
                // before loading.
                String imageVertical = img_url.replace("<width>", String.valueOf(98));
                String imageHorizontal = imageVertical.replace("<height>", String.valueOf(136));
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.picdefault);
                options.error(R.drawable.picdefault);
                options.priority(Priority.HIGH);
                // Loads through the global context held by PumpkinGlobal rather than through this
                // activity.
                Glide.with(PumpkinGlobal.getInstance().mContext).load(imageHorizontal)
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade()).into(posterView);
            }
        }
        // A draft is restored only if it was saved for this same movie ID; otherwise the stored
        // draft, which belongs to another movie, is wiped.
        if (preferences.getInt("movie_id", 0) == movieId) {
            String mCacheComment = preferences.getString("comment_content", "");
            if (!TextUtils.isEmpty(mCacheComment)) {
                contentEditText.setText(mCacheComment);
                if (!TextUtils.isEmpty(mCacheComment)) {
                    // Puts the cursor at the end of the restored text.
                    contentEditText.setSelection(mCacheComment.length());
                }
                textNumView.setText(contentEditText.getText().toString().length() + "/2000");
            }
            String movie_pic = preferences.getString("movie_pic", "");
            ArrayList<ImageItem> images = new ArrayList<>();
            // The saved images are parsed from the JSON written by the save dialogs and replace
            // imageItems, which the adapter then shows.
            images = new Gson().fromJson(movie_pic, new TypeToken<List<ImageItem>>() {
            }.getType());
            imageItems = images;
            imageAdapter.setImages(images);
            imageAdapter.notifyDataSetChanged();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.clear();
            editor.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.left_button:
                VCLogGlobal.getInstance().setActionLog("FB2");
                // With nothing typed and no images, the draft is dropped and the page closes
                // without asking.
                if (TextUtils.isEmpty(contentEditText.getText().toString()) && (imageItems == null || imageItems.size() <= 0)) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();
                    returnToMovieDetail();
                } else {
                    // Otherwise the user chooses: confirm saves the text, images and movie ID as
                    // the draft, cancel erases it, and back only closes the dialog and stays on
                    // the page.
                    final CacheConfirmDialog dialog = new CacheConfirmDialog(this, R.string.save_comment_content, R.string.cancel_issume_comment, R.string.save_issume_comment);
                    dialog.show();
                    dialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm() {
                            VCLogGlobal.getInstance().setActionLog("FB3");
                            String image_json = new Gson().toJson(imageItems);
                            Log.e(TAG, "imageJson:" + image_json);
                            //保存影评内容
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putInt("movie_id", movieId);
                            editor.putString("movie_pic", image_json);
                            editor.putString("comment_content", contentEditText.getText().toString());
                            editor.commit();
                            returnToMovieDetail();
                        }

                        @Override
                        public void doCancel() {
                            VCLogGlobal.getInstance().setActionLog("FB4");
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.clear();
                            editor.commit();
                            returnToMovieDetail();
                        }

                        @Override
                        public void onBack() {
                            dialog.dismiss();
                        }
                    });
                }
                break;
            //提交
            case R.id.txt_right:
                //路径通知 点击统计
                VCLogGlobal.getInstance().setActionLog("FB1");
                // Checks run in order, and each one stops the submit with a toast: network, null
                // text, empty or under 20 characters, whitespace only, then over 2000.
                if (!NetworkUtil.isConnectNetwork(this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }

                //判断用户评论的内容是否为空
                if (null == contentEditText.getText()) {
                    ToastUtil.showToast(R.string.no_comment_content_text_num, 2000);
                    return;
                }
                String content = contentEditText.getText().toString();
                if (null == contentEditText.getText() || TextUtils.isEmpty(content) || content.length() < 20) {
                    ToastUtil.showToast(R.string.no_comment_content_text_num, 2000);
                    return;
                }
                // Catches text that is long enough but blank; for example, 25 spaces pass the
                // length check and fail here.
                if (TextUtils.isEmpty(content.trim())) {
                    ToastUtil.showToast(R.string.no_comment_content_text_num, 2000);
                    return;
                }
                //判断是否超过最大内容
                if (content.length() > 2000) {
                    ToastUtil.showToast(R.string.exceed_comment_content_text_num, 2000);
                    return;
                }
                //清空保存的数据
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.commit();
                //上传评论内容
                showProgressDialog(this);
                // Counters and key lists are reset so that replies from an earlier attempt don't
                // mix into this one.
                uploadedCount = 0;
                responseCount = 0;
                uploadedImageKeys.clear();
                imageKeyList.clear();
                //先上传图片
                if (imageFiles != null) {
                    imageFiles.clear();
                }
                //获取图片文件
                if (imageItems != null && imageItems.size() > 0) {
                    for (int i = 0; i < imageItems.size(); i++) {
                        String imagePath = imageItems.get(i).path;
                        // Each attached image is sent from its local file path.
                        File imageFile = new File(imagePath);
                        imageFiles.add(imageFile);
                    }
                }
                if (imageFiles != null) {
                    totalImageCount = imageFiles.size();
                }
                // Restarts the one-second timeout chain from zero ticks.
                commentHandler.removeCallbacks(uploadTimeoutTask);
                timeoutTicks = 0;
                commentHandler.postDelayed(uploadTimeoutTask, 1000);
                Map<String, Object> param = new HashMap<>();
                if (null != imageFiles && imageFiles.size() > 0) {
                    for (int i = 0; i < imageFiles.size(); i++) {
                        RequestBody requestImageFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFiles.get(i));
                        // Each upload carries its index i; replies come back through
                        // getAddCommentPic or onFailed in any order.
                        presenter.uploadCommentPic(i, requestImageFile);
                    }
                }
                //没有图片时直接提交评论
                if (totalImageCount == 0) {
                    commentHandler.sendEmptyMessage(MSG_SUBMIT_COMMENT);
                }
                break;
        }
    }

    @Override
    public void getAddOrDelCommentSuccess(AddOrDelCommentResult result) {
        // Only content code 3000 counts as success. Otherwise the server's message is shown, or a
        // generic failure text when there is none, and either way the page is left.
        if (null == result || null == result.content || result.content.code != 3000) {
            if (null != result && null != result.content && !TextUtils.isEmpty(result.content.message)) {
                ToastUtil.showToast(result.content.message, 2000);
            } else {
                ToastUtil.showToast(R.string.comment_fail, 2000);
            }
            returnToMovieDetail();
        } else {
            //评论成功
            ToastUtil.showToast(R.string.comment_success, 2000);
            // Broadcasts "issue_comment_success" so that receivers registered for it can react.
            sendBroadcast(new Intent("issue_comment_success"));
            returnToMovieDetail();
        }
    }

    @Override
    public void getAddCommentPic(IssueCommentPicResult result) {
        // Every reply counts toward responseCount, whether or not it holds a key.
        responseCount++;
        if (null != result && null != result.content && result.content.size() > 0) {
            //图片上传成功
            ImageKey imageKey = new ImageKey();
            imageKey.setImagePosition(result.content.get(0).pic_index);
            // Only a reply with a non-empty result key raises uploadedCount; otherwise its status
            // text is shown and the entry keeps a null key.
            if (!TextUtils.isEmpty(result.content.get(0).result_key_str)) {
                uploadedCount++;
                imageKey.setImageKey(result.content.get(0).result_key_str);
            } else {
                ToastUtil.showToast(result.content.get(0).status_desc_str, 2000);
            }
            imageKeyList.add(imageKey);
        }
        // Closes the progress dialog once every image has replied, successful or not.
        if (responseCount == totalImageCount) {
            dismissProgressDialog();
        }
        //全部图片请求成功，则添加评论
        if (uploadedCount == totalImageCount) {
            // Replies arrive in any order; sorting by pic_index puts the keys in ascending
            // position order before they are copied.
            Collections.sort(imageKeyList);
            for (ImageKey key : imageKeyList) {
                uploadedImageKeys.add(key.getImageKey());
            }
            commentHandler.sendEmptyMessage(MSG_SUBMIT_COMMENT);
        }
    }

    @Override
    public void getBasicMovieInfoSuccess(BasicMovieInfoResult result) {
        // On the lobby path this copies the fetched fields into a new movieDetail and only then
        // builds the page; a null result or content leaves the views unbuilt.
        if (null != result && null != result.content) {
            movieDetail = new MovieDetailEntity();
            movieDetail.movie_name = result.content.movie_name;
            movieDetail.movie_image_url = result.content.movie_image_url;
            movieDetail.movie_director = result.content.movie_director;
            movieDetail.movie_actor = result.content.movie_actor;
            initImagePicker();
            initViews();
            bindMovieInfo();
        }
    }

    @Override
    public void onFailed(String message, int errorType) {
        ToastUtil.showToast(message, 2000);
        // A failed image upload still counts as a reply, so the dialog closes once all images have
        // answered; uploadedCount then cannot reach the total in this attempt, so no submit
        // follows.
        if (errorType == IssueCommentConstants.GET_COMMENT_PIC_TAG) {
            responseCount++;
            if (responseCount == totalImageCount) {
                dismissProgressDialog();
            }
        } else if (errorType == IssueCommentConstants.GET_COMMENT_CONTENT_TAG) {
            dismissProgressDialog();
            ToastUtil.showToast(message, 2000);
        }
    }

    /*
    * 从发表影评页返回到详情页
    * */
    private void returnToMovieDetail() {
        // Dismisses any progress dialog before finishing.
        dismissProgressDialog();
        // From a lobby the page only finishes. Otherwise it reopens the detail page with the
        // extras it received and tab 1 selected.
        if (!isFromLobbyJump) {
            Intent intent = new Intent(this, MovieDetailAndCommentActivity.class);
            intent.putExtra("FROM_SPLENDID_MOVIE_ID", splendidMovieId);
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("MOVIE_TYPE", movieType);
            intent.putExtra("CATEGORY_ID", categoryId);
            intent.putExtra("CATEGORY_PAGE_TYPE", categoryPageType);
            intent.putExtra("CATEGORY_OUTSIDE_ID", categoryOutsideId);
            intent.putExtra("FROM_PAGE_CODE", fromPageCode);
            intent.putExtra("MOVIE_POSITION", moviePosition);
            intent.putExtra("IS_FROM_SPLASH", isFromSplash);
            intent.putExtra("IS_FROM_HOT_SEARCH", isFromHotSearch);
            intent.putExtra("IS_FROM_COUNTRY_ALL_SEARCH", isFromCountryAllSearch);
            //影片详情默认的界面
            intent.putExtra("MOVIE_DETAIL_DEFAULT_TAB", 1);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {

        // The add cell opens the picker with only the remaining slots, so 9 with 4 chosen allows
        // 5; any other position opens the preview at that image.
        if (position == IMAGE_ITEM_ADD) {
            //路径通知 点击统计
            VCLogGlobal.getInstance().setActionLog("FB5");
            ImagePicker.getInstance().setSelectLimit(selectLimit - imageItems.size());
            Intent intent = new Intent(IssueCommentActivity.this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {
            //打开预览
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imageAdapter.getImages());
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public void onRemoveItem(int position) {
        // Re-reads the adapter's list after an item is removed, so that imageItems, used for
        // drafts and uploads, matches what is shown.
        imageItems = imageAdapter.getImages();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004 is treated as the picker's result and 1005 as the preview's; each is also matched
        // against its own request code.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == REQUEST_CODE_SELECT) {
                // 返回已选择的图片数据
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (null != selectedImages) {
                    // Picked images are added after the ones already attached.
                    imageItems.addAll(selectedImages);
                    imageAdapter.setImages(imageItems);
                }

            }
        } else if (resultCode == 1005) {
            //预览图片返回
            if (data != null && requestCode == REQUEST_CODE_PREVIEW) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (null != selectedImages) {
                    // The preview returns the full remaining list, so it replaces imageItems
                    // rather than adding to it.
                    imageItems.clear();
                    imageItems.addAll(selectedImages);
                    imageAdapter.setImages(imageItems);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timeout chain and any pending submit message so that neither runs after the
        // page is gone.
        commentHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /*
    * 监听返回键
    * */
    @Override
    public void onBackPressed() {
        // contentEditText is null on the lobby path until the movie info arrives, so back then
        // closes at once. With text or images, the same save or discard dialog as the back button
        // appears, minus the action logs.
        if (contentEditText != null && (!TextUtils.isEmpty(contentEditText.getText().toString()) || imageItems != null && imageItems.size() > 0)) {
            final CacheConfirmDialog dialog = new CacheConfirmDialog(this, R.string.save_comment_content, R.string.cancel_issume_comment, R.string.save_issume_comment);
            dialog.show();
            dialog.setClicklistener(new CacheConfirmDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    String image_json = new Gson().toJson(imageItems);
                    Log.e(TAG, "imageJson:" + image_json);
                    //保存影评内容
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("movie_id", movieId);
                    editor.putString("movie_pic", image_json);
                    editor.putString("comment_content", contentEditText.getText().toString());
                    editor.commit();
                    returnToMovieDetail();
                }

                @Override
                public void doCancel() {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.commit();
                    returnToMovieDetail();
                }

                @Override
                public void onBack() {
                    dialog.dismiss();
                }
            });
        } else {
            returnToMovieDetail();
        }
    }

    /**
     * Reposts itself every second while timeoutTicks is at most 15. After that it shows the
     * timeout toast and clears all pending callbacks and messages, including a queued submit.
     */
    class UploadTimeoutTask implements Runnable {
        @Override
        public void run() {
            if (timeoutTicks <= MAX_TIMEOUT_TICKS) {
                timeoutTicks++;
                commentHandler.postDelayed(this, 1000);
            } else {
                //提示上传超时
                ToastUtil.showToast(R.string.upload_pic_timeout, 2000);
                commentHandler.removeCallbacksAndMessages(null);
            }
        }
    }


    /**
     * 用于接收线程中message请求
     */
    private class CommentHandler extends Handler {

        /**
         * Checked on each message, so nothing is done for an activity that is gone or finishing.
         */
        private WeakReference<IssueCommentActivity> activityReference;

        public CommentHandler(IssueCommentActivity issueCommentActivity) {
            activityReference = new WeakReference<IssueCommentActivity>(issueCommentActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            IssueCommentActivity mActivity = activityReference.get();
            if (null == mActivity || mActivity.isFinishing()) {
                return;
            }
            //提交评论
            if (msg.what == MSG_SUBMIT_COMMENT) {
                // Drops any further submit message still queued.
                commentHandler.removeMessages(MSG_SUBMIT_COMMENT);
                //先判断网络是不是连接的
                if (!NetworkUtil.isConnectNetwork(IssueCommentActivity.this)) {
                    ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    return;
                }
                GetAddOrDelCommentBody body = new GetAddOrDelCommentBody();
                body.user_id = UserInfoGlobal.getInstance().getUserId() + "";
                //获取影片ID
                if (isFromLobbyJump) {
                    body.movie_id = movieId + "";
                } else {
                    body.movie_id = movieDetail.movie_id + "";
                }
                body.comment_content = contentEditText.getText().toString();
                // Keys in image order, or empty when no images were attached.
                body.images_url = uploadedImageKeys;
                body.type = 1;
                presenter.addOrDelComment(body);
            }
        }
    }
}
