/*
 * Movie-comment list page for the user in the COMMENT_USER_ID extra, built by overriding hooks of
 * BaseMovieCommentsActivity. It picks a "mine" or "their" title, keeps the comment-count label in
 * sync through updateAllCount, and returns action-log codes that depend on whether the viewed user
 * is the signed-in user. Activity results are also forwarded to UMShareAPI after the base
 * handling.
 */
package cn.telbero.cinema.activity;

import android.content.Intent;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.user.activity.BaseMovieCommentsActivity;
import cn.telbero.cinema.user.bean.MyMovieCommentBean;
import cn.telbero.cinema.utils.Log;

import com.umeng.socialize.UMShareAPI;
import com.belrafen.vcinemalibrary.utils.StringUtils;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

/**
 * 我的影评页面
 */
public class MyMovieCommentsActivity extends BaseMovieCommentsActivity {

    private static final String TAG = MyMovieCommentsActivity.class.getSimpleName();
    /**
     * Holds the displayed comment count as text. An empty string stands for zero, and
     * updateAllCount parses it back when decrementing.
     */
    protected TextView tv_comment_number;

    @Override
    public void initView() {
        super.initView();

        if (getIntent().getIntExtra("COMMENT_USER_ID", 0) == UserInfoGlobal.getInstance().getUserId()) {
            setTitle(getResources().getString(R.string.my_comments));
        } else {
            setTitle(getResources().getString(R.string.ta_comments));
        }
        tv_comment_number = (TextView) findViewById(R.id.tv_comment_number);
    }

    @Override
    protected void updateAllCount(int count) {

        Log.d(TAG, String.valueOf("影评 $$$ " + count));
        if (count == 0) {
            tv_comment_number.setText("");
        } else if (count == -1) {
            if (StringUtils.isNum(tv_comment_number.getText().toString().trim())) {
                int commentCount = Integer.parseInt(tv_comment_number.getText().toString().trim());
                if (commentCount > 0) {
                    if (commentCount == 1) {
                        tv_comment_number.setText("");
                    } else {
                        tv_comment_number.setText(String.valueOf(commentCount - 1));
                    }
                }
            }

        } else {
            tv_comment_number.setText(String.valueOf(count));
        }
    }

    @Override
    protected String getVCLogPageClickShare() {

        // Returns a share code only on the user's own page; other users' pages get null.
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))?"WQ1":null;
    }
    @Override
    protected String getVCLogPageClickText(){
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))?"WQ2":"QT4";
    }
    @Override
    protected String getVCLogPageClickComment(){
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))?"WQ3":"QT5";
    }
    @Override
    protected String getVCLogPageClickPhoto(){
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))?"WQ4":"QT6";
    }

    @Override
    protected String getVCLogPageClickMovieDetail(int position){
        // position must index commentsAdapter's data. The code pairs a prefix with that comment's
        // movie id, for example "WQ5|" followed by the id on the user's own page.
        return UserInfoGlobal.getInstance().isSelf(getIntent().getIntExtra("COMMENT_USER_ID", 0))?"WQ5|"+((MyMovieCommentBean.ContentBean) commentsAdapter.getData().get(position)).getMovieId():"QT7|"+((MyMovieCommentBean.ContentBean) commentsAdapter.getData().get(position)).getMovieId();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is also handed to UMShareAPI so a share started from this page receives it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_comments;
    }

    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_movie_comments_bg;
    }

    @Override
    protected int getEmptyViewTip() {
        return R.string.no_movie_comments_text;
    }
}
