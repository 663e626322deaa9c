/*
 * Collects user feedback as a star rating, a set of tags and free text, then sends it to the
 * server. Tag taps build a "|"-terminated string in selectedTags. On submit, that string is
 * combined with the Base64-encoded text into one payload. Submission is limited to four per hour,
 * using a count and a window start time kept in SPUtils. Only a successful request advances the
 * count and closes the screen, so a failed one leaves the form as it was for a retry.
 */
package cn.telbero.cinema.activity.setting;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.entity.FeedBack;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.view.MyRatingBar;
import cn.telbero.cinema.view.taggroup.TagGroup;
import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class FeedBackActivity extends PumpkinBaseActivity implements View.OnClickListener {

    ImageView backButton;
    TextView titleView;
    TextView submitView;
    EditText feedbackEdit;
    ScrollView contentScroll;
    MyRatingBar ratingBar;

    TagGroup tagGroup;


    /**
     * Chosen tags, each followed by "|". For example, selecting A then B gives "A|B|". The submit
     * handler temporarily appends the encoded text to it.
     */
    private String selectedTags;
    private int iconHeight;

    private final String tag = FeedBackActivity.class.getName();
    /**
     * A value of 0 means no star was set. With a 0 rating and no tags or text, submission is
     * refused.
     */
    private int satisfaction=0;//满意度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        iconHeight=BitmapFactory.decodeResource(getResources(),R.drawable.ratingbar_pre_icon).getHeight();
        initViews();
        setupViews();
    }

    private void initViews(){
        backButton= (ImageView) findViewById(R.id.left_button);
        titleView= (TextView) findViewById(R.id.top_title_content);
        submitView= (TextView) findViewById(R.id.tv_submit);
        feedbackEdit= (EditText) findViewById(R.id.et_feedback);
        contentScroll= (ScrollView) findViewById(R.id.sv_content);
        ratingBar= (MyRatingBar) findViewById(R.id.rb);
        tagGroup= (TagGroup) findViewById(R.id.tagGroup);
        backButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }
    private void setupViews(){
        backButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.i_need_feedback);

        feedbackEdit.clearFocus();
        // Clearing focus and hiding the keyboard keeps the keyboard closed when the form first
        // appears.
        hideSoftInput(feedbackEdit);
        //解决ScrollView和EditText的滑动冲突
        feedbackEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                contentScroll.fullScroll(View.FOCUS_DOWN); //滚动到底
                // Returning false leaves the touch to the EditText, so it still gets focus and the
                // cursor, while the ScrollView jumps to the bottom.
                return false;
            }
        });
        ratingBar.setClickable(true);
        ratingBar.setStar(0f);
        ratingBar.setStepSize(MyRatingBar.StepSize.Full);
        ratingBar.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                Log.d("RatingBar","RatingBar-Count="+ratingCount);
                // The float rating is truncated to an int. The step size is set to Full above, so
                // the rating is already a whole number of stars.
                satisfaction=(int)ratingCount;
            }
        });

        String[] lables=getResources().getStringArray(R.array.feedback_lables);
        tagGroup.setTags(lables);
        tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
            @Override
            public void onTagClick(String tags, boolean isChecked) {
                // Selecting appends "tag|". Deselecting removes "tag|" from the string, so with
                // "A|B|", deselecting A leaves "B|". If the string has no "|", it is reset to "".
                if (isChecked){
                    if (selectedTags!=null&&!"".equals(selectedTags)){
                        selectedTags=selectedTags+tags.toString()+"|";
                    }else {
                        selectedTags=tags.toString()+"|";
                    }
                }else {
                    if (selectedTags!=null&&selectedTags.toString().contains("|")){
                        selectedTags=selectedTags.replace(tags+"|", "");
                    }else {
                        selectedTags="";
                    }

                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for every click, before the switch.
        hideSoftInput(v);
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.tv_submit:
                // The dialog is shown before validation. The empty-input branch and both request
                // callbacks dismiss it.
                showProgressDialog(this);
                try {
                    // Saves the bare tag string so it can be restored after the payload is built.
                    // A retry after a failed request then starts from the tags alone.
                    String chosenTags=selectedTags;
                    if (selectedTags!=null&&!"".equals(selectedTags)){
                        if (feedbackEdit.getText().toString().trim()!=null&&feedbackEdit.getText().toString().trim().length()>0) {
                            // Example with tags "A|B|" and text "hi": the payload becomes "A|B|"
                            // followed by Base64 of the text's bytes in the platform charset.
                            // Base64.DEFAULT also inserts line breaks, including a trailing
                            // newline.
                            String feedbackResult= Base64.encodeToString(feedbackEdit.getText().toString().trim().getBytes(), Base64.DEFAULT);
                            selectedTags+=feedbackResult;
                        }else if (selectedTags.contains("|")){
                            // With no text, only the final "|" is cut off, so "A|B|" becomes
                            // "A|B".
                            selectedTags=selectedTags.substring(0, selectedTags.toString().lastIndexOf("|"));
                        }
                    }else {
                        if (feedbackEdit.getText().toString().trim()!=null&&feedbackEdit.getText().toString().trim().length()>0) {
                            selectedTags= Base64.encodeToString(feedbackEdit.getText().toString().trim().getBytes(), Base64.DEFAULT);
                        }
                    }
                    if ((selectedTags==null||"".equals(selectedTags))&&satisfaction==0){
                        dismissProgressDialog();
                        ToastUtil.cancelToast();
                        ToastUtil.showToast(R.string.submit_empty,2000);
                    }else {
                        int feedbackcount=SPUtils.getInstance().getInt("feedbackcount");
                        long feedbacktime=SPUtils.getInstance().getLong("feedbacktime");
                        long presenttime=System.currentTimeMillis();
                        // 一小时内最多提交四次
                        if (feedbackcount>=4&&presenttime-feedbacktime<=3600000L){
                            ToastUtil.cancelToast();
                            ToastUtil.showToast(R.string.submit_too_freq,2000);
                            selectedTags="";
                            finish();
                        }else {
                            // Once more than an hour has passed since the window start, the count
                            // is set to 0, so the next success opens a new window.
                            if (presenttime-feedbacktime>3600000L) {
                                SPUtils.getInstance().saveInt("feedbackcount",0);
                            }
                            FeedBack feedBack=new FeedBack();
                            feedBack.user_id= UserInfoGlobal.getInstance().getUserId();
                            feedBack.phone=LoginUserManager.getInstance().getUserInfo().user_phone;
                            feedBack.content=selectedTags;
                            // Both content and remark carry the same combined tag-and-text string.
                            feedBack.remark=selectedTags;
                            feedBack.satisfaction=satisfaction;
                            // The field is restored before sending, so a failed request does not
                            // append the text a second time on retry.
                            selectedTags=chosenTags;
                            submitFeedBack(feedBack);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    private void submitFeedBack(FeedBack feedBacks){
        RequestManager.add_feedback(feedBacks, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                ResponseEntity result= (ResponseEntity) baseEntity;
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.feedback_submit_successd,2000);
                selectedTags="";
                int feedbackcount=SPUtils.getInstance().getInt("feedbackcount");
                // The window start is recorded only on the first success after a reset. For
                // example, a success at 11:01 with count 0 stores 11:01 and the count becomes 1.
                if (feedbackcount==0){
                    SPUtils.getInstance().saveLong("feedbacktime", System.currentTimeMillis());
                }
                feedbackcount++;
                SPUtils.getInstance().saveInt("feedbackcount", feedbackcount);
                dismissProgressDialog();
                FeedBackActivity.this.finish();
            }

            @Override
            public void onFailed(String msg) {
                // The form and the counters are left unchanged on failure, so the user can submit
                // again.
                dismissProgressDialog();
                ToastUtil.cancelToast();
                ToastUtil.showToast(R.string.submit_fail,2000);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Logs the W0 action when the screen is destroyed, whether it closed after submitting or
        // the user left.
        VCLogGlobal.getInstance().setActionLog("W0");
        super.onDestroy();
    }
}
