/*
 * Shows movies grouped by category so the user can pick one to comment on. onCreate builds the
 * presenter and views, shows a progress dialog and asks the presenter for the first page; the
 * success callback hides the dialog and hands the returned categories to the outer adapter. Each
 * category row binds its own horizontal list, and clicking an item there logs a category-specific
 * action and opens IssueCommentActivity with the movie id. Pressing Enter in the search box hands
 * the typed text to CommentSearchMovieActivity instead. Both navigation paths finish this
 * activity.
 */
package cn.telbero.cinema.activity.commentchoosemovie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.CommentSearchMovieActivity;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.commentchoosemovie.adapter.CommentChooseMovieHorizontalAdapter;
import cn.telbero.cinema.activity.commentchoosemovie.presenter.CommentChooseMoviePresenterImpl;
import cn.telbero.cinema.activity.commentchoosemovie.presenter.ICommentChooseMoviePresenter;
import cn.telbero.cinema.activity.commentchoosemovie.view.ICommentChooseMovieView;
import cn.telbero.cinema.activity.commentfilm.IssueCommentActivity;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieEntity;
import cn.telbero.cinema.entity.commentchoosemovie.CommentChooseMovieResult;
import cn.telbero.cinema.view.ClearEditText;
import cn.telbero.cinema.view.CustomClassifyRecyclerView;
import cn.telbero.vclog.VCLogGlobal;

import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.SoftInputUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.List;

/**
 * Description:     添加评论选择电影
 */
public class CommentChooseMovieActivity extends PumpkinBaseActivity implements View.OnClickListener, ICommentChooseMovieView {

    /**
     * Number of entries requested per page; with page 0 the first request asks for up to 30.
     */
    private final static int PAGE_SIZE = 30;

    private ImageView backButton;
    private TextView titleText;
    private ClearEditText searchEdit;
    private LRecyclerView movieList;

    /**
     * Created in onCreate with this activity as its view, before any request is made.
     */
    private ICommentChooseMoviePresenter presenter;

    /**
     * movieAdapter holds the category rows; wrapAdapter wraps it and is what the LRecyclerView is
     * given, while data changes go through movieAdapter.
     */
    private CommentChooseMovieListAdapter movieAdapter = null;
    private LRecyclerViewAdapter wrapAdapter = null;

    /**
     * Keeps the content list of the most recent non-empty response; it is also the list passed to
     * addAll.
     */
    private List<CommentChooseMovieEntity> chooseMovies;
    private long firstLoadTime = 0;
    private long lastLoadTime = 0;

    /**
     * 分页使用的 page
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_choose_movie);
        // The presenter must exist before the request below, and initViews must run before the
        // response arrives, since the success callback writes to movieAdapter.
        presenter = new CommentChooseMoviePresenterImpl(this);
        initViews();
        showProgressDialog(this);
        // Requests the first page of the "all" category set for the current user, with the
        // progress dialog shown until the success callback dismisses it.
        presenter.getCommentChooseMovie(UserInfoGlobal.getInstance().getUserId(), "all", page, PAGE_SIZE);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.left_button);
        titleText = (TextView) findViewById(R.id.top_title_content);
        searchEdit = (ClearEditText) findViewById(R.id.comment_choose_search_edit);
        movieList = (LRecyclerView) findViewById(R.id.comment_choose_movie_list);

        movieAdapter = new CommentChooseMovieListAdapter(this);
        wrapAdapter = new LRecyclerViewAdapter(movieAdapter);
        movieList.setAdapter(wrapAdapter);

        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        movieList.setLayoutManager(layoutManager);

        movieList.setPullRefreshEnabled(false);//设置不可以下拉刷新

        // Turns off nested scrolling on the vertical list, which hosts a horizontal list in every
        // row.
        movieList.setNestedScrollingEnabled(false);

        movieList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);


        backButton.setOnClickListener(this);

        // Enter on key-down sends the current search text under "key_word" to
        // CommentSearchMovieActivity and closes this screen. Returning false leaves the key event
        // unconsumed, so the edit text still handles it, and the key-up half of Enter fails the
        // action check and does nothing here.
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                    Intent intent = new Intent(CommentChooseMovieActivity.this, CommentSearchMovieActivity.class);
                    intent.putExtra("key_word", searchEdit.getText().toString());
                    startActivity(intent);
                    finish();
                }
                return false;
            }
        });

        backButton.setVisibility(View.VISIBLE);
        titleText.setText(R.string.please_choose_comment_movie);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_button) {
            // getCurrentFocus can be null when no view has focus, and its window token is needed
            // to hide the keyboard, so the hide is skipped in that case.
            if(getCurrentFocus() != null)
                SoftInputUtil.hideSoftInput(CommentChooseMovieActivity.this, getCurrentFocus().getWindowToken());
            finish();
        }
    }

    @Override
    public void getCommentChooseMovieSuccess(CommentChooseMovieResult data) {
        dismissProgressDialog();
        // A null result, null content or an empty list leaves the adapter untouched, though the
        // dialog has already been dismissed; otherwise the categories go to the adapter's addAll.
        if(data != null && data.content != null && data.content.size() > 0) {
            chooseMovies = data.content;
            movieAdapter.addAll(chooseMovies);
        }
    }

    @Override
    public void onFailed(String msg) {
    }

    /**
     * Outer adapter: one row per category, each row holding a horizontal RecyclerView of that
     * category's movies.
     */
    private class CommentChooseMovieListAdapter extends ListBaseAdapter<CommentChooseMovieEntity> {

        private Context context;
        private LayoutInflater inflater;

        public CommentChooseMovieListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // The count is the data size, so every position has an entity to bind.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CategoryViewHolder(inflater.inflate(R.layout.item_comment_choose_movie_vertical, parent, false));
        }

        /**
         * Empties the backing list without notifying the RecyclerView, so a caller must trigger a
         * notify call for the change to show.
         */
        public void clearData(){
            mDataList.clear();
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
            final CategoryViewHolder mHolder = (CategoryViewHolder) holder;

            if (mDataList == null) {
                return;
            }

            // Skips any position outside the data.
            if (position < mDataList.size()) {

                final CommentChooseMovieEntity entity = mDataList.get(position);

                if (mDataList.size() > 0 && entity != null) {

                    // A fresh horizontal layout manager and adapter are built on every bind, so a
                    // recycled row never keeps the previous category's movies or click handler.
                    WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    mHolder.horizontalList.setLayoutManager(linearLayoutManager);

                    mHolder.horizontalList.setHasFixedSize(true);

                    // A null category name leaves whatever title the row had from an earlier bind.
                    if (entity.category_name != null) {
                        mHolder.titleView.setText(entity.category_name);
                    }


                    //region 初始化数据
                    if (position >= 0 && position < mDataList.size()) {
                        // The horizontal adapter receives entity.contents, the movies of this
                        // category.
                        final CommentChooseMovieHorizontalAdapter horizontalAdapter = new CommentChooseMovieHorizontalAdapter(context, entity.contents);
                        horizontalAdapter.setOnMovieItemClick(new CommentChooseMovieHorizontalAdapter.OnMovieItemClick() {
                            @Override
                            public void onItemClick(int childPosition, int movieId) {
                                // Logs one fixed action code per known category id; any other id,
                                // including null, logs nothing, and calling equals on the literal
                                // keeps a null id from throwing.
                                if ("play_record".equals(entity.category_id)) {
                                    VCLogGlobal.getInstance().setActionLog("XZ1");
                                }
                                if ("collection".equals(entity.category_id)) {
                                    VCLogGlobal.getInstance().setActionLog("XZ2");
                                }
                                if ("like".equals(entity.category_id)) {
                                    VCLogGlobal.getInstance().setActionLog("XZ3");
                                }
                                if ("hot".equals(entity.category_id)) {
                                    VCLogGlobal.getInstance().setActionLog("XZ4");
                                }

                                // Opens the comment editor with FROM_LOBBY_JUMP set to true and
                                // the chosen movie id under FROM_LOBBY_JUMP_MOVIE_ID, then
                                // finishes this screen.
                                Intent intent = new Intent(CommentChooseMovieActivity.this, IssueCommentActivity.class);
                                intent.putExtra("FROM_LOBBY_JUMP",true);
                                intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID",movieId);
                                startActivity(intent);
                                finish();
                            }
                        });
                        mHolder.horizontalList.setAdapter(horizontalAdapter);
                        horizontalAdapter.notifyDataSetChanged();

                        // The added listener only defers to the base class and changes no scroll
                        // behaviour.
                        mHolder.horizontalList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                            }

                            @Override
                            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }
                        });
                    }
                    //endregion
                }
            }
        }

        //具体列的布局
        private class CategoryViewHolder extends RecyclerView.ViewHolder {
            /**
             * Views are looked up once per created row; horizontalList is a
             * CustomClassifyRecyclerView found under the id viewpager.
             */
            FrameLayout topLayout;
            TextView titleView;
            CustomClassifyRecyclerView horizontalList;
            View divider;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                topLayout = (FrameLayout) itemView.findViewById(R.id.top_rl);
                titleView = (TextView) itemView.findViewById(R.id.title);
                horizontalList = (CustomClassifyRecyclerView) itemView.findViewById(R.id.viewpager);
                divider = itemView.findViewById(R.id.lineView);
            }
        }
    }
}
