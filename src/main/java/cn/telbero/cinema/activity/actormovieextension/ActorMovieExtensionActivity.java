/*
 * Shows a three-column staggered grid of works for the actor name passed in the
 * "ACTOR_MOVIE_EXTENSION_NAME" extra. onCreate sends the request to the presenter before initViews
 * looks up the views. The presenter answers through onSuccessGetActorMovieExtension or onFail, and
 * these either fill the RecyclerView with a new adapter or show an error toast and close the
 * screen. The left button closes the screen and the right one opens SearchActivity2.
 */
package cn.telbero.cinema.activity.actormovieextension;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.actormovieextension.adapter.ActorMovieExtensionAdapter;
import cn.telbero.cinema.activity.actormovieextension.presenter.ActorMovieExtensionPresenter;
import cn.telbero.cinema.activity.actormovieextension.presenter.IActorMovieExtensionPresenter;
import cn.telbero.cinema.activity.actormovieextension.view.IActorMovieExtensionView;
import cn.telbero.cinema.activity.search.SearchActivity2;
import cn.telbero.cinema.entity.actormovieextensioninfo.ActorMovieExtensionEntity;
import cn.telbero.cinema.entity.actormovieextensioninfo.ActorMovieExtensionResult;
import cn.telbero.cinema.utils.ToastUtil;

import java.util.List;

/**
 * 演员作品拓展页面
 */


public class ActorMovieExtensionActivity extends AppCompatActivity implements View.OnClickListener, IActorMovieExtensionView {

    private TextView titleView;
    private RecyclerView recyclerView;
    private ImageView leftButton;
    private ImageView rightButton;

    /**
     * Created with this activity as its view, so results come back through the
     * IActorMovieExtensionView callbacks below.
     */
    private IActorMovieExtensionPresenter presenter;
    /**
     * May be null if the extra is missing; it is used for both the request and the title.
     */
    private String actorName;

    /**
     * Number of grid columns used by the staggered layout.
     */
    private static final int SPAN_COUNT = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_movie_extension);

        actorName = getIntent().getStringExtra("ACTOR_MOVIE_EXTENSION_NAME");

        presenter = new ActorMovieExtensionPresenter(this);

        presenter.getActorMovieExtensionData(actorName);

        initViews();

    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_actor_movie_extension);
        // Items are laid out vertically in SPAN_COUNT columns whose heights can differ.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));

        titleView = (TextView) findViewById(R.id.top_title_content);

        // The title is set only for a non-empty name, so otherwise the layout's default text
        // stays.
        if (!TextUtils.isEmpty(actorName)) {
            titleView.setText(actorName);
        }

        leftButton = (ImageView) findViewById(R.id.left_button);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);

        rightButton = (ImageView) findViewById(R.id.img_right);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
    }


    @Override
    public void onSuccessGetActorMovieExtension(ActorMovieExtensionResult result) {

        // A null result and an empty or null list are treated the same as onFail: toast, finish,
        // and return before any adapter is created.
        if (result == null) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            finish();
            return;
        }

        List<ActorMovieExtensionEntity> extensionEntityList = result.content;

        if (extensionEntityList == null || extensionEntityList.size() == 0) {
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            finish();
            return;
        }

        // Each successful response builds a new adapter over the returned list.
        ActorMovieExtensionAdapter adapter = new ActorMovieExtensionAdapter(this, extensionEntityList);
        recyclerView.setAdapter(adapter);

        adapter.setOnActorMovieExtensionItemClickListener(new ActorMovieExtensionAdapter.OnActorMovieExtensionItemClick() {
            @Override
            public void onActorMovieExtensionItemClickListener(int position) {
            }
        });

    }

    @Override
    public void onFail() {
        // A failed request shows the same 2-second error toast and closes the screen.
        ToastUtil.showToast(R.string.text_wrong_data, 2000);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                //退出
                finish();
                break;

            case R.id.img_right:
                //搜索
                startActivity(new Intent(this, SearchActivity2.class));
                break;

            default:

                break;
        }
    }
}
