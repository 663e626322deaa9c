/*
 * Edits the logged-in user's profile: it shows the avatar, nickname, gender, birthday, phone and
 * city, and uploads the changes through the presenter. Each edit sets one of four changed flags
 * and posts MSG_DATA_CHANGED or MSG_DATA_UNCHANGED to ActivityHandler, which recolours the save
 * text. A new avatar goes from the camera or album to CropImageActivity, then to
 * UtilMethod.compressImage, which posts MSG_COMPRESS_IMAGE so that loadImageFromContent can store
 * the file. Saving posts MSG_UPLOAD_DATA. The handler then sends the avatar as a multipart body
 * and the text fields as a UserInfo. The presenter's callbacks post MSG_UPDATE_SUCCESS or
 * MSG_UPDATE_FAILED, and the screen finishes only when every flag is clear.
 */
package cn.telbero.cinema.activity.persioncenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.persioncenter.presenter.PersonalInformationPresenter;
import cn.telbero.cinema.activity.persioncenter.presenter.PersonalInformationPresenterImpl;
import cn.telbero.cinema.activity.persioncenter.view.PersonalInformationView;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.imagecache.GlideCircleTransform;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.customdialog.ChoiceDialog;
import cn.telbero.cinema.view.customdialog.ConfirmDialog;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.croping.CropImageActivity;
import com.common.view.library.croping.UtilMethod;
import com.sina.sinavideo.sdk.utils.VDUtility;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Desc：个人资料页
 */

public class PersonalInformationActivity extends PumpkinBaseActivity implements View.OnClickListener, PersonalInformationView {
    private static final String TAG = "PersonalInformationActivity";

    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult to recognise
     * the camera grant.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2; // 请求相机权限

    //调用照相机返回，调用图库返回，调用剪裁返回
    private static final int REQUEST_CAPTURE_PHOTO = 41001,
            REQUEST_PICK_PHOTO = 41002,
            REQUEST_CROP_PHOTO = 41003;

    /**
     * 上传消息
     */
    private static final int MSG_UPLOAD_DATA = 41004,
            MSG_DATA_CHANGED = 41005,
            MSG_DATA_UNCHANGED = 41006,
            MSG_UPDATE_SUCCESS = 41007,
            MSG_UPDATE_FAILED = 41008, //更新个人资料失败
            MSG_COMPRESS_IMAGE = 41009; //图片压缩完成
    /**
     * 标题栏
     */
    private ImageView backButton;
    private TextView titleText;
    private TextView saveText;


    /**
     * 所有的选项
     */
    private RelativeLayout headLayout;
    /**
     * Target of every Glide load on this screen: the local avatar file, the remote avatar URL, a
     * freshly cropped image and the uploaded image.
     */
    private ImageView headImage;
    /**
     * Its TextWatcher compares the trimmed text with userInfo.user_nickname to set or clear
     * nicknameChanged.
     */
    private EditText nicknameEdit;
    private TextView genderText;
    private TextView birthdayText;
    private TextView phoneText;
    private TextView locationText;

    /**
     * 处理
     */
    private ActivityHandler handler = new ActivityHandler(this);
    /**
     * Snapshot taken from LoginUserManager in initViews. It is the baseline every change check
     * compares against, and MSG_UPDATE_SUCCESS updates it and writes it back to LoginUserManager.
     */
    private UserInfo userInfo;
    /**
     * Built in onCreate with this activity as its view; its results come back through
     * UpdatePersonalInformation, UpdatePersonalHeadImage and the two failed callbacks.
     */
    private PersonalInformationPresenter presenter;
    /**
     * Starts null, so the first check !user_photo.equals(photoUrl) is true and the remote avatar
     * loads. Afterwards it holds the URL with its size placeholders filled in.
     */
    private String photoUrl;
    /**
     * Set only by loadImageFromContent. A non-null value means a cropped, compressed avatar is
     * waiting, and MSG_UPLOAD_DATA wraps this file as the upload body.
     */
    private File headFile; // 新头像图片文件

    /**
     * Cleared and refilled with the single key "content" on every use, so the loop in
     * loadImageFromContent runs exactly once.
     */
    private Map<String, String> contentMap = new HashMap<>();
    /**
     * Same object as this, assigned in onCreate; used inside anonymous classes and by
     * addCropExtras for dp conversion.
     */
    private PersonalInformationActivity activity;
    /**
     * The four flags are read together in onClick, onBackPressed and the handler: any true means
     * unsaved changes, and all false lets a successful save finish the screen.
     */
    private boolean headChanged = false;
    private boolean nicknameChanged = false;
    private boolean genderChanged = false;
    private boolean birthdayChanged = false;

    /**
     * 获取相机图片所需要的值
     */
    private Uri photoUri;
    /**
     * Path string delivered in the MSG_COMPRESS_IMAGE message. It is shown again after the avatar
     * upload succeeds and copied into userInfo.user_photo.
     */
    private String headImagePath;
    /**
     * Camera output location, kept in a field because the camera result arrives later in
     * onActivityResult, where readPictureDegree reads the image's rotation from it.
     */
    private String photoPath;
    // 当前性别
    private String gender = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_information);
        // Turns off the base activity's swipe-back gesture, so the exits handled here are the back
        // button and onBackPressed, and both check the change flags first.
        getSwipeBackLayout().setEnableGesture(false);
        activity = this;
        // Presenter is created before initViews, so it exists before any listener that can trigger
        // an upload is attached.
        presenter = new PersonalInformationPresenterImpl(this);
        initViews();
    }

    /**
     * Binds the views, fills them from userInfo and local settings, then attaches listeners. The
     * nickname watcher is added after setText, so the initial text does not mark the nickname as
     * changed.
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.left_button);
        titleText = (TextView) findViewById(R.id.top_title_content);
        saveText = (TextView) findViewById(R.id.txt_right);

        headLayout = (RelativeLayout) findViewById(R.id.rl_update_head);
        headImage = (ImageView) findViewById(R.id.img_head);
        nicknameEdit = (EditText) findViewById(R.id.et_nickname);
        genderText = (TextView) findViewById(R.id.txt_gender);
        birthdayText = (TextView) findViewById(R.id.txt_birthday);
        phoneText = (TextView) findViewById(R.id.txt_phone);
        locationText = (TextView) findViewById(R.id.txt_location);

        // May be null. The avatar and field blocks below check for null before reading it.
        userInfo = LoginUserManager.getInstance().getUserInfo();

        // 初始化内容
        backButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.personal_title);
        saveText.setVisibility(View.VISIBLE);
        saveText.setText(R.string.personal_information_save);
        // color_6c6c6c marks "nothing to save". MSG_DATA_CHANGED switches to color_f42c2c, and
        // MSG_DATA_UNCHANGED or a finished save switches back.
        saveText.setTextColor(getResources().getColor(R.color.color_6c6c6c));

        // 设置定位地址
        String cityName = SPUtils.getInstance().getString("LOCATION_CITY");
        locationText.setText(cityName);

        //判断本地是否有头像，有的话直接显示
        if (LoginUserManager.getInstance().headUrl != null && !"".equals(LoginUserManager.getInstance().headUrl)) {
            File file = new File(LoginUserManager.getInstance().headUrl);
            if (file != null && file.exists()) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.userphoto_login);
                options.error(R.drawable.userphoto_login);
                options.transform(new GlideCircleTransform(this));
                options.dontAnimate();
                Glide.with(PumpkinGlobal.getInstance().mContext)
                        .load(file)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(options)
                        .into(headImage);
            } else {
                //本地没有头像的情况
                if (userInfo != null && !userInfo.user_photo.equals(photoUrl)) {
                    photoUrl = userInfo.user_photo;
                    // The <width> and <height> placeholders become the base_dimen_68 size in
                    // pixels as a float string, so "a_<width>_<height>.jpg" at 136 px becomes
                    // "a_136.0_136.0.jpg". <height> is replaced only when <width> is present.
                    if (userInfo.user_photo.contains("<width>")) {
                        photoUrl = userInfo.user_photo.replace("<width>", "" + getResources().getDimension(R.dimen.base_dimen_68))
                                .replace("<height>", "" + getResources().getDimension(R.dimen.base_dimen_68));
                    }
                    RequestOptions options = new RequestOptions();
                    options.error(R.drawable.userphoto_login);
                    options.transform(new GlideCircleTransform(this));
                    options.dontAnimate();
                    Glide.with(PumpkinGlobal.getInstance().mContext)
                            .load(photoUrl)
                            .transition(new DrawableTransitionOptions().crossFade())
                            .apply(options)
                            .into(headImage);
                }
            }
        } else {
            // Same remote load as the branch above, used when no local avatar path is recorded at
            // all.
            if (userInfo != null && !userInfo.user_photo.equals(photoUrl)) {
                photoUrl = userInfo.user_photo;
                if (userInfo.user_photo.contains("<width>")) {
                    photoUrl = userInfo.user_photo.replace("<width>", "" + getResources().getDimension(R.dimen.base_dimen_68))
                            .replace("<height>", "" + getResources().getDimension(R.dimen.base_dimen_68));
                }
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.userphoto_login);
                options.transform(new GlideCircleTransform(this));
                options.dontAnimate();
                Glide.with(PumpkinGlobal.getInstance().mContext)
                        .load(photoUrl)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(options)
                        .into(headImage);
            }
        }
        if (userInfo != null) {
            // 初始化昵称同时对昵称字数进行限定(原本昵称是空才设置昵称为提示语)
            if (userInfo.user_nickname == null || "".equals(userInfo.user_nickname)) {
                nicknameEdit.setText(R.string.nick_reminder);
                nicknameEdit.setSelection(nicknameEdit.getText().toString().trim().length());
            } else {
                nicknameEdit.setText(userInfo.user_nickname);
                // Only the cursor is capped here, not the text: a 14-character nickname is shown
                // in full with the cursor placed at index 10.
                if (userInfo.user_nickname.toString().trim().length() > 10) {
                    nicknameEdit.setSelection(10);
                } else {
                    nicknameEdit.setSelection(userInfo.user_nickname.toString().trim().length());
                }
            }
            // 初始化性别
            if (userInfo.user_gender != null && userInfo.user_gender.equals("1")) {
                genderText.setText(R.string.male);
                gender = "1";
            } else if (userInfo.user_gender != null && userInfo.user_gender.equals("2")) {
                genderText.setText(R.string.female);
                gender = "2";
            }
            // 初始化生日
            if (userInfo.user_date_of_birth == null || "".equals(userInfo.user_date_of_birth)) {
                // With no stored birthday, birthdayText keeps the layout text, and the birthday
                // click checks that text to choose the wheel's starting date.
                Log.i("9999", "userInfo.user_date_of_birth is null");
            } else {// 有birthday的时候
                birthdayText.setText(userInfo.user_date_of_birth);
            }
            // 初始化手机号
            String phone = userInfo.user_phone;
            // 手机号码长度必须大于7位
            if (phone != null && phone.length() > 7) {
                phoneText.setText(phone);
            }
        }
        backButton.setOnClickListener(this);
        saveText.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        genderText.setOnClickListener(this);
        birthdayText.setOnClickListener(this);
        // 对昵称框进行监听
        nicknameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both sides are compared after trimming the edit text only, so typing "Tom " over
                // "Tom" still counts as unchanged.
                if (!nicknameEdit.getText().toString().trim().equals(userInfo.user_nickname)) {
                    nicknameChanged = true;
                    handler.sendEmptyMessage(MSG_DATA_CHANGED);
                } else if (nicknameEdit.getText().toString().trim().equals(userInfo.user_nickname)) {
                    nicknameChanged = false;
                    handler.sendEmptyMessage(MSG_DATA_UNCHANGED);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * 更新个人资料结果
     *
     * @param responseEntity
     */
    @Override
    public void UpdatePersonalInformation(ResponseEntity responseEntity) {
        // Treats error_code "0" and "19908" as success and anything else as failure. For "19908"
        // it shows the local success string instead of the server message.
        Log.d("person info", "UpdatePersonalInformation is here");
        if (!responseEntity.error_code.equals("0") && !responseEntity.error_code.equals("19908")) {
            handler.sendEmptyMessage(MSG_UPDATE_FAILED);
            ToastUtil.showToast(responseEntity.error_info.toString(), 2000);
        } else {
            // Clears only the three text-field flags; headChanged is cleared by
            // UpdatePersonalHeadImage, because the avatar upload reports back separately.
            nicknameChanged = false;
            genderChanged = false;
            birthdayChanged = false;
            handler.sendEmptyMessage(MSG_UPDATE_SUCCESS);
            if (responseEntity.error_code.equals("19908")) {
                ToastUtil.showToast(R.string.personal_information_save_success, 2000);
            } else {
                ToastUtil.showToast(responseEntity.message.toString(), 2000);
            }
        }
    }

    /**
     * 上传头像结果
     *
     * @param responseEntity
     */
    @Override
    public void UpdatePersonalHeadImage(ResponseEntity responseEntity) {
        // Uses the same success codes as UpdatePersonalInformation. On success it reloads the
        // avatar from the local compressed file at headImagePath, not from a server URL.
        if (!responseEntity.error_code.equals("0") && !responseEntity.error_code.equals("19908")) {
            ToastUtil.showToast(responseEntity.error_info.toString(), 2000);
            handler.sendEmptyMessage(MSG_UPDATE_FAILED);
        } else {
            //加载图片至相应用户的头像中
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.userphoto_default);
            options.error(R.drawable.userphoto_default);
            options.transform(new GlideCircleTransform(this));
            Glide.with(PumpkinGlobal.getInstance().mContext).load(headImagePath).transition(new DrawableTransitionOptions().crossFade()).apply(options).into(headImage);
            // Cleared before MSG_UPDATE_SUCCESS is posted, because the handler copies
            // headImagePath into userInfo.user_photo only when headFile is set and headChanged is
            // false.
            headChanged = false;
            handler.sendEmptyMessage(MSG_UPDATE_SUCCESS);
            ToastUtil.showToast(responseEntity.message.toString(), 2000);
        }
    }

    @Override
    public void updatePersonalInformationFailed(String errorMsg) {
        // Posts MSG_UPDATE_FAILED first so the progress dialog closes. The network-off message
        // takes priority over errorMsg, and a null or empty errorMsg shows no toast.
        handler.sendEmptyMessage(MSG_UPDATE_FAILED);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        } else if (errorMsg != null && !"".equals(errorMsg)) {
            ToastUtil.showToast(errorMsg.toString(), 2000);
        }
    }

    @Override
    public void updatePersonalHeadFailed(String errorMsg) {
        // Same handling as updatePersonalInformationFailed, for the avatar upload.
        handler.sendEmptyMessage(MSG_UPDATE_FAILED);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        } else if (errorMsg != null && !"".equals(errorMsg)) {
            ToastUtil.showToast(errorMsg.toString(), 2000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // 如果有数据改动则提示是否要保存数据
                if (headChanged || nicknameChanged || genderChanged || birthdayChanged) {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.personal_data_changed, R.string.personal_information_save, R.string.cancel);
                    confirmDialog.show();
                    confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                        @Override
                        public void onBack() {
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void doConfirm() {
                            VCLogGlobal.getInstance().setActionLog("D8");
                            handler.sendEmptyMessage(MSG_UPLOAD_DATA);
                        }

                        @Override
                        public void doCancel() {
                            // Clearing headUrl makes the next initViews skip the local-file branch
                            // and load the remote avatar instead.
                            LoginUserManager.getInstance().headUrl = "";
                            VCLogGlobal.getInstance().setActionLog("D9");
                            finish();
                        }
                    });
                } else {
                    VCLogGlobal.getInstance().setActionLog("D0");
                    finish();
                }
                break;
            case R.id.txt_right:
                VCLogGlobal.getInstance().setActionLog("D7");
                // 点击保存
                handler.sendEmptyMessage(MSG_UPLOAD_DATA);
                break;
            case R.id.rl_update_head:
                //这里是换头像
                VCLogGlobal.getInstance().setActionLog("D1");
                // Utils.cameraIsCanUse controls the whole chooser, so the album option is also
                // unavailable when it returns false.
                if (Utils.cameraIsCanUse()) {
                    ChoiceDialog.choiceItem(this, R.string.choice_head_title, R.string.photograph, R.string.photo_album, new ChoiceDialog.OnItemClickListener() {
                        @Override
                        public void onOneClick() {
                            // “拍照”
                            VCLogGlobal.getInstance().setActionLog("D3");
                            // The camera option goes through the permission check, which starts
                            // the capture only once permission is already granted.
                            requestCameraPermission(Manifest.permission.CAMERA, REQUEST_CAMERA_PERMISSION);
                        }

                        @Override
                        public void onTwoClick() {
                            // "相册选择"
                            VCLogGlobal.getInstance().setActionLog("D2");
                            startAlbumPick();
                        }
                    });
                } else {
                    ToastUtil.showToast(R.string.camera_parameters_tips, 2000);
                }
                break;
            case R.id.txt_gender:
                // Each choice sets gender and compares it with the stored value, so picking the
                // original gender again clears genderChanged.
                ChoiceDialog.choiceItem(this, R.string.sex_title, R.string.male, R.string.female, new ChoiceDialog.OnItemClickListener() {
                    @Override
                    public void onOneClick() {
                        // "男"
                        VCLogGlobal.getInstance().setActionLog("D4");
                        genderText.setText(R.string.male);
                        gender = "1";
                        if (!gender.equals(userInfo.user_gender)) {
                            genderChanged = true;
                            handler.sendEmptyMessage(MSG_DATA_CHANGED);
                        } else {
                            genderChanged = false;
                            handler.sendEmptyMessage(MSG_DATA_UNCHANGED);
                        }
                    }

                    @Override
                    public void onTwoClick() {
                        // "女"
                        VCLogGlobal.getInstance().setActionLog("D5");
                        genderText.setText(R.string.female);
                        gender = "2";
                        if (!gender.equals(userInfo.user_gender)) {
                            genderChanged = true;
                            handler.sendEmptyMessage(MSG_DATA_CHANGED);
                        } else {
                            genderChanged = false;
                            handler.sendEmptyMessage(MSG_DATA_UNCHANGED);
                        }
                    }
                });
                break;
            case R.id.txt_birthday:
                // 已有生日则以其作为初始日期，否则默认1990-1-1
                VCLogGlobal.getInstance().setActionLog("D6");
                // The displayed text must be "year-month-day" with at least three parts. For
                // example "1995-07-20" opens the wheel at 1995, 7, 20, since Integer.valueOf("07")
                // is 7.
                String birthday = birthdayText.getText().toString();
                if (birthday != null && !"".equals(birthday)) {
                    String[] dates = birthday.split("-");
                    String[] strings = new String[dates.length];
                    for (int i = 0; i < dates.length; i++) {
                        strings[i] = dates[i];
                    }
                    String year = strings[0];
                    String month = strings[1];
                    String day = strings[2];
                    ChoiceDialog.showDateWheel(this, Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), new ChoiceDialog.PositiveOnClick() {
                        @Override
                        public void onPositiveClick(String result) {
                            birthdayText.setText(result);
                            // Plain string comparison: the chosen date counts as unchanged only if
                            // it equals user_date_of_birth character for character.
                            if (!result.equals(userInfo.user_date_of_birth)) {
                                birthdayChanged = true;
                                handler.sendEmptyMessage(MSG_DATA_CHANGED);
                            } else {
                                birthdayChanged = false;
                                handler.sendEmptyMessage(MSG_DATA_UNCHANGED);
                            }
                        }
                    });
                } else {
                    // No birthday is shown yet, so the wheel opens at 1990-1-1. Any confirmed date
                    // differs from an empty stored value and sets birthdayChanged.
                    ChoiceDialog.showDateWheel(this, 1990, 1, 1, new ChoiceDialog.PositiveOnClick() {
                        @Override
                        public void onPositiveClick(String date) {
                            birthdayText.setText(date);
                            if (!date.equals(userInfo.user_date_of_birth)) {
                                birthdayChanged = true;
                                handler.sendEmptyMessage(MSG_DATA_CHANGED);
                            } else {
                                birthdayChanged = false;
                                handler.sendEmptyMessage(MSG_DATA_UNCHANGED);
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }


    /**
     * UtilMethod.uriSaveFromCamera returns an array with the output Uri at [0] and its path at
     * [1]. Both go into fields because onActivityResult needs them after the camera returns.
     */
    private void startCameraCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Object[] o = UtilMethod.uriSaveFromCamera(this);
        photoUri = (Uri) o[0];
        photoPath = String.valueOf(o[1]);
        intent.putExtra("orientation", 0);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
    }

    /**
     * DCIM folder under the external storage root, computed once when the class loads.
     */
    private static final String PHOTO_DIR = Environment.getExternalStorageDirectory() + "/DCIM";

    /**
     * Alternative capture used by requestCameraPermission for one OS value. It names the output
     * from the current time using "yyyyMMdd_hhmmss" (hh is the 12-hour clock) plus ".png", and
     * stores only that file name in photoPath.
     */
    public void takephotoForXiaomi() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        DateFormat df = new DateFormat();
        photoPath = df.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
        photoUri = Uri.fromFile(new File(PHOTO_DIR, photoPath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CAPTURE_PHOTO);
    }

    /**
     * Opens a picker for images; the chosen item's Uri comes back in data.getData() under
     * REQUEST_PICK_PHOTO.
     */
    private void startAlbumPick() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * Asks for a square crop whose side is 90dp converted to pixels. At density 3 that is 270,
     * giving aspect 270:270 (1:1) and output 270×270. Returns the same intent so calls can be
     * chained.
     */
    private Intent addCropExtras(Intent intent) {
        int width = UtilMethod.dp2px(activity, 90); // 调整剪切框大小
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", width);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", width);
        return intent;
    }

    /**
     * Runs on the UI thread because it touches views and the flags. content.toString() is used as
     * the compressed file's path; it becomes headImagePath and headFile, is shown as the avatar
     * and marks headChanged.
     */
    private void loadImageFromContent(final Object content) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 将图片设置到控件上, 并显示
                if (content != null) {
                    contentMap.clear();
                    contentMap.put("content", content.toString());
                    // 读取存储到本地的图片.
                    if (contentMap != null) {
                        for (Map.Entry<String, String> entry : contentMap.entrySet()) {
                            String key = entry.getKey();
                            headImagePath = entry.getValue();
                            Log.i("KKKK", "inputValue:" + headImagePath);
                            headFile = new File(headImagePath);
                            Log.i("KKKK", "file:" + headFile);
                            // 加载图片至头像中
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.drawable.userphoto_default);
                            options.error(R.drawable.userphoto_default);
                            options.transform(new GlideCircleTransform(PumpkinGlobal.getInstance().mContext));
                            Glide.with(PumpkinGlobal.getInstance().mContext)
                                    .load(headFile)
                                    .transition(new DrawableTransitionOptions().crossFade())
                                    .apply(options)
                                    .into(headImage);
                            // Posting MSG_DATA_CHANGED here turns the save text to the changed
                            // colour, the same as a text edit would.
                            headChanged = true;
                            handler.sendEmptyMessage(MSG_DATA_CHANGED);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("PPPP", "requestCode:" + requestCode);
        if (requestCode == REQUEST_CAPTURE_PHOTO) {
            // "Take photo" onActivityResult
            if (resultCode == Activity.RESULT_OK) {
                Log.i("PPPP", "mUri:" + (photoUri == null ? 0 : photoUri));
                // The crop screen gets the camera Uri as "image_path". The EXIF rotation from
                // photoPath is added only when it is not zero, so upright photos carry no
                // "image_rotate" extra.
                if (photoUri != null && photoUri.toString().length() > 0) {
                    int degree = UtilMethod.readPictureDegree(photoPath);
                    Intent intent = new Intent(activity, CropImageActivity.class);
                    intent.putExtra("image_path", photoUri.toString());
                    if (degree != 0) {
                        intent.putExtra("image_rotate", degree);
                    }
                    startActivityForResult(addCropExtras(intent), REQUEST_CROP_PHOTO);
                }
            }
        } else if (requestCode == REQUEST_PICK_PHOTO) {
            // "Pick photo" onActivityResult
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(activity, CropImageActivity.class);
                String path = null;
                // Only the returned content Uri is used. Without one, the method returns and no
                // crop starts.
                if (data.getData() != null) { // content path
                    path = data.getData().toString();
                    intent.putExtra("image_path", path);
                }
                if (path == null) {
                    return;
                } else {
                    startActivityForResult(addCropExtras(intent), REQUEST_CROP_PHOTO);
                }
            }
        } else if (requestCode == REQUEST_CROP_PHOTO) {
            // "Crop photo" onActivityResult
            if (resultCode == Activity.RESULT_OK) {
                // The crop screen returns a Bitmap under "CROPBITMAP". compressImage gets the
                // handler and MSG_COMPRESS_IMAGE, so the compressed file comes back through
                // handleMessage.
                Bitmap bitmap = data.getParcelableExtra("CROPBITMAP");
                if (bitmap != null) {
                    // 对图片进行压缩处理，并将压缩后的图片保存到本地
                    UtilMethod.compressImage(bitmap, handler, MSG_COMPRESS_IMAGE);
                }
            }
        }
    }

    /**
     * 请求摄像头权限
     */
    private void requestCameraPermission(String permission, int requestCode) {
        // When the permission is missing and a rationale should be shown, it only logs and
        // requests nothing. When the permission is granted, the VDUtility.getOS() check below
        // chooses which capture method to start.
        if (!Utils.isGranted(this, permission)) {
            //没有授权，编写申请权限代码
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                Log.i(TAG, "How TO DO!!!");
            } else {
                ActivityCompat.requestPermissions(this, new String[]{permission},
                        requestCode);
            }
        } else {
            //有权限，直接启动相机
            VDUtility.eAndroidOS osName = VDUtility.getOS();
            if (osName == VDUtility.eAndroidOS.MIUI) {
                takephotoForXiaomi();
            } else {
                startCameraCapture();
            }
        }
    }


    /**
     * After a grant, this path always calls startCameraCapture. A denial shows a toast asking the
     * user to enable the permission in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCameraCapture();
            } else {
                ToastUtil.showToast("您没有授权该权限，请在设置中打开授权", 2000);
            }
        } else {
            // Request codes other than the camera's go to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 进行返回按钮监听
     */
    @Override
    public void onBackPressed() {
        // 如果有数据改动则提示是否要保存数据
        if (headChanged || nicknameChanged || genderChanged || birthdayChanged) {
            // Same unsaved-changes dialog as the back button in onClick. super.onBackPressed is
            // never called, so the screen closes only through finish.
            final ConfirmDialog confirmDialog = new ConfirmDialog(this, R.string.personal_data_changed, R.string.personal_information_save, R.string.cancel);
            confirmDialog.show();
            confirmDialog.setClicklistener(new ConfirmDialog.ClickListenerInterface() {
                @Override
                public void onBack() {
                    confirmDialog.dismiss();
                }

                @Override
                public void doConfirm() {
                    VCLogGlobal.getInstance().setActionLog("D8");
                    handler.sendEmptyMessage(MSG_UPLOAD_DATA);
                }

                @Override
                public void doCancel() {
                    VCLogGlobal.getInstance().setActionLog("D9");
                    LoginUserManager.getInstance().headUrl = "";
                    finish();
                }
            });
        } else {
            VCLogGlobal.getInstance().setActionLog("D0");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理 信息改变的提示
     */
    private class ActivityHandler extends Handler {

        /**
         * A weak reference, so pending messages are dropped once the activity is gone or finishing
         * (checked at the top of handleMessage).
         */
        private WeakReference<PersonalInformationActivity> activityRef;

        ActivityHandler(PersonalInformationActivity activity) {
            activityRef = new WeakReference<PersonalInformationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            final PersonalInformationActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            super.handleMessage(msg);

            switch (msg.what) {
                // 上传个人信息
                case MSG_UPLOAD_DATA: {
                    // Removes queued duplicates of this message, so repeated taps already in the
                    // queue are dropped instead of starting more uploads.
                    handler.removeMessages(MSG_UPLOAD_DATA);
                    if (NetworkUtil.isNetworkAvailable(PersonalInformationActivity.this)) {
                        Log.d("person info", "UPLOAD_PERSONAL_DATA is here");
                        // Blocks every upload, the avatar included, when the nickname is blank or
                        // still equals the nick_reminder hint.
                        if (nicknameEdit.getText() == null || "".equals(nicknameEdit.getText().toString().trim())) {
                            ToastUtil.showToast(R.string.nick_reminder_is_null, 2000);
                        } else if (nicknameEdit.getText().toString().trim().equals(activity.getResources().getString(R.string.nick_reminder))) {
                            ToastUtil.showToast(R.string.nick_is_no_change, 2000);
                        } else {
                            // 如果有头像不为空，就就执行头像上传的服务
                            if (headChanged && headFile != null) {
                                showProgressDialog(PersonalInformationActivity.this);
                                // 构造成文件形式的参数
                                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), headFile);
                                presenter.UpdatePersonalHeadImage(requestBody);
                            }
                            // 如果昵称或者生日或者性别有改动
                            Log.i("9999", "birthdayChange:" + birthdayChanged);
                            // The progress dialog opens only once: the avatar branch already
                            // opened it when headChanged is true.
                            if (nicknameChanged || genderChanged || birthdayChanged) {
                                if (!headChanged) {
                                    showProgressDialog(PersonalInformationActivity.this);
                                }
                                // 获取昵称
                                String nickname = nicknameEdit.getText().toString().trim();
                                try {
                                    // 上传个人信息
                                    UserInfo user = LoginUserManager.getInstance().getUserInfo();

                                    user.user_nickname = nickname;
                                    user.user_gender = gender;
                                    user.user_date_of_birth = birthdayText.getText().toString().trim();

                                    Log.i("9999", "userInfo.user_date_of_birth:" + user.user_date_of_birth);

                                    presenter.UpdatePersonalInformation(user);
                                } catch (Exception e) {
                                    // A failure here is reported to ExceptionErrorCollectManager
                                    // and printed; no request is sent.
                                    ExceptionErrorCollectManager.getInstance().collectError(e);
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(R.string.net_error_check_net, 2000);
                    }

                    break;
                }
                // 数据有更改的情况
                case MSG_DATA_CHANGED: {
                    // Any single change turns the save text to the changed colour.
                    handler.removeMessages(MSG_DATA_CHANGED);
                    saveText.setTextColor(getResources().getColor(R.color.color_f42c2c));
                    break;
                }
                // 数据没有更改的情况
                case MSG_DATA_UNCHANGED: {
                    handler.removeMessages(MSG_DATA_UNCHANGED);
                    // Resets the colour only when all four flags are clear. Restoring the nickname
                    // while the gender is still changed keeps the changed colour.
                    if (!headChanged && !nicknameChanged && !genderChanged && !birthdayChanged) {
                        saveText.setTextColor(getResources().getColor(R.color.color_6c6c6c));
                    }
                    break;
                }
                case MSG_UPDATE_SUCCESS: {
                    handler.removeMessages(MSG_UPDATE_SUCCESS);
                    // Runs after each successful upload. The avatar path is copied into userInfo
                    // only once the avatar upload has cleared headChanged.
                    if (headFile != null && !headChanged) {
                        userInfo.user_photo = headImagePath;
                    }
                    // Copies the displayed text values only after the profile upload has cleared
                    // its three flags.
                    if (!nicknameChanged && !genderChanged && !birthdayChanged) {
                        userInfo.user_nickname = nicknameEdit.getText().toString().trim();
                        // 如果用户不对性别进行设置，性别保持为空，与提交给服务器的一致；为了防止空指针，先判一下性别是否为null
                        if (gender == null) {
                            gender = "";
                        }
                        userInfo.user_gender = gender;
                        userInfo.user_date_of_birth = birthdayText.getText().toString().trim();
                    }
                    // 更新UserInfo
                    LoginUserManager.getInstance().setUserInfo(userInfo);
                    dismissProgressDialog();
                    // 数据保存完毕之后，应该让保存按钮的颜色重新恢复
                    if (!headChanged && !nicknameChanged && !genderChanged && !birthdayChanged) {
                        saveText.setTextColor(getResources().getColor(R.color.color_6c6c6c));
                        finish();
                    }
                    break;
                }
                case MSG_UPDATE_FAILED: {
                    handler.removeMessages(MSG_UPDATE_FAILED);
                    // Only closes the progress dialog; the flags stay set, so the user can try
                    // saving again.
                    dismissProgressDialog();
                    break;
                }
                case MSG_COMPRESS_IMAGE: {
                    handler.removeMessages(MSG_COMPRESS_IMAGE);
                    // msg.obj is the compressed image result from UtilMethod.compressImage, handed
                    // to loadImageFromContent.
                    loadImageFromContent(msg.obj);
                    break;
                }

            }
        }
    }
}
