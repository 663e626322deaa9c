/*
 * Shows an error screen for a category and, when the user leaves it, opens the preview screen for
 * the movie that was passed in, if there is one. Both ids come from the "CATEGORY_ID" and
 * "MOVIE_ID" intent extras and are forwarded unchanged. When the global vipStatus equals 3 at
 * creation, the error screen is skipped: the activity forwards to the preview straight away and
 * closes.
 */
package cn.telbero.cinema.activity.classify;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.splendidpreview.SplendidPreviewActivity;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

public class ClassifyErrorActivity extends PumpkinBaseActivity implements View.OnClickListener {

    private String categoryId,movieId ;
    private ImageView backButton, errorImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_error);
        categoryId = getIntent().getStringExtra("CATEGORY_ID");
        movieId = getIntent().getStringExtra("MOVIE_ID");

        // Status 3 bypasses the error layout: it forwards to the preview only when a movie id
        // exists, then closes either way. finish() only marks the activity to close, so initViews
        // below still runs.
        if (PumpkinGlobal.getInstance().vipStatus == 3){
            if (!TextUtils.isEmpty(movieId)) {
                Intent intent = new Intent(ClassifyErrorActivity.this, SplendidPreviewActivity.class);
                intent.putExtra("MOVIE_ID", movieId);
                intent.putExtra("CATEGORY_ID", categoryId);
                startActivity(intent);
            }
            finish();
        }
        initViews();
    }

    /**
     * 获得当前界面的控件
     */
    private void initViews() {
        backButton =  findViewById(R.id.left_button);
        errorImage =  findViewById(R.id.error_iv);
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_button:
                // The back arrow does the same forward-then-close as the status 3 case; with a
                // null or empty movie id it simply closes.
                if (!TextUtils.isEmpty(movieId)) {
                    Intent intent = new Intent(ClassifyErrorActivity.this, SplendidPreviewActivity.class);
                    intent.putExtra("MOVIE_ID", movieId);
                    intent.putExtra("CATEGORY_ID", categoryId);
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed closes this screen first, then the preview is started when a movie
        // id is present.
        if (!TextUtils.isEmpty(movieId)) {
            Intent intent = new Intent(ClassifyErrorActivity.this, SplendidPreviewActivity.class);
            intent.putExtra("MOVIE_ID", movieId);
            intent.putExtra("CATEGORY_ID", categoryId);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }



}
