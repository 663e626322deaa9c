/*
 * Lets the user pick a film to comment on: it reads a starting keyword from the launching intent,
 * searches for it at once, and searches again when Enter is pressed in the search box. Each search
 * goes as a message through ActivityHandler, which drops other queued searches and calls the
 * presenter. The presenter answers through the SearchView callbacks, and only
 * getNewMovieSearchSuccess fills the list. Results are Favorite entries shown by
 * CommentMovieAdapter inside an LRecyclerViewAdapter wrapper. Tapping a row logs an action, opens
 * IssueCommentActivity for that movie and closes this screen.
 */
package cn.telbero.cinema.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.commentfilm.IssueCommentActivity;
import cn.telbero.cinema.activity.search.presenter.SearchPresenter;
import cn.telbero.cinema.activity.search.presenter.SearchPresenterImpl;
import cn.telbero.cinema.activity.search.view.SearchView;
import cn.telbero.cinema.entity.common.MoviesResult;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.search.EntrySearchEntity;
import cn.telbero.cinema.entity.search.HotSearchEntity;
import cn.telbero.cinema.entity.search.SearchAllResult;
import cn.telbero.cinema.entity.search.SearchResult;
import cn.telbero.cinema.entity.search.WordsSearchResult;
import cn.telbero.cinema.utils.ResolutionUtil;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.ClearEditText;
import cn.telbero.vclog.VCLogGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.LRecyclerView;
import com.common.view.library.precyclerview.LRecyclerViewAdapter;
import com.common.view.library.precyclerview.WrapContentLinearLayoutManager;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 评论——找影片页面
 *
 */
public class CommentSearchMovieActivity extends PumpkinBaseActivity implements View.OnClickListener, SearchView {

    /**
     * Receives search requests from ActivityHandler and reports back through the SearchView
     * callbacks implemented by this activity.
     */
    private SearchPresenter presenter;

    /**
     * Message code for search requests; handleMessage uses it both to recognise a search and to
     * remove any other pending searches.
     */
    private final static int SEARCH_MESSAGE_WHAT = 1107;

    //搜索框和关键字
    private ClearEditText searchEdit;

    private TextView cancelButton;

    private LinearLayout emptyLayout;
    /**
     * Starting search text, taken from the intent extra key_word; empty when the extra is absent.
     */
    String keyWord = "";

    private SearchResult searchResult;

    /**
     * Holds the result rows; the list is given wrapAdapter, but clear, addAll and
     * notifyDataSetChanged are called on this inner adapter.
     */
    private CommentMovieAdapter adapter = null;

    private LRecyclerView movieList;
    private LRecyclerViewAdapter wrapAdapter = null;

    /**
     * Created during field initialisation, so it already exists when initViews queues the first
     * search.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Time of the last Enter-triggered search in milliseconds; starting at 0 means the first Enter
     * always passes the 3000 ms check.
     */
    private long lastSearchTime = 0;
    private long currentTime = 0;

    private List<Favorite> favoriteList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_search_movie);
        presenter=new SearchPresenterImpl(this);
        initViews();
    }

    private void initViews() {

        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a bundle; key_word falls back to an empty string.
        keyWord = getIntent().getExtras().getString("key_word", "");

        cancelButton = findViewById(R.id.cancel_btn);
        searchEdit = findViewById(R.id.search_edit);
        emptyLayout = findViewById(R.id.empty_layout);
        cancelButton.setOnClickListener(this);

        //初始化搜索框内容
        searchEdit.setText(keyWord);

        //回车键监听
        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // An empty box never searches; returning false here and below lets every key event
                // carry on to the edit text as usual.
                String sw = searchEdit.getText().toString();
                if (sw.equals("")) {
                    return false;
                }

                currentTime = System.currentTimeMillis();

                switch (keyCode) {

                    case KeyEvent.KEYCODE_ENTER:

                        // Throttles searches, and also keeps one press that reaches the listener
                        // as both key down and key up from searching twice. Example: accepted at
                        // 10000, an Enter at 12500 gives 2500 and is ignored; one at 13100 gives
                        // 3100, searches, and sets lastSearchTime to 13100.
                        if((currentTime - lastSearchTime) > 3000){
                            sendSearchMessage(sw);
                            lastSearchTime = currentTime;
                        }

                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        movieList = findViewById(R.id.comment_search_movie_list);
        adapter = new CommentMovieAdapter(this);
        // The list is given the wrapper rather than the inner adapter, while data changes are
        // still made on adapter.
        wrapAdapter = new LRecyclerViewAdapter(adapter);
        movieList.setAdapter(wrapAdapter);
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        movieList.setLayoutManager(linearLayoutManager);

        //设置头部加载样式
        movieList.setRefreshProgressStyle(0);
        //设置头部箭头图标
        movieList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        //搜索的时候 默认确定 减少搜索次数
        sendSearchMessage(keyWord);

    }

    /**
     * Queues a search on this activity's handler instead of calling the presenter directly; the
     * keyword travels in msg.obj and type is always an empty string here.
     */
    private void sendSearchMessage(String keyword){
        Message msg = handler.obtainMessage();
        msg.what = SEARCH_MESSAGE_WHAT;
        msg.obj = keyword;
        Bundle bundle = new Bundle();
        bundle.putString("type","");
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the cancel button is registered with this listener, and it closes the screen.
        if (id == R.id.cancel_btn) {
            finish();
        }
    }

    /**
     * This screen uses only getNewMovieSearchSuccess; the other SearchView callbacks, loadingError
     * included, do nothing, so a failed load leaves the list as it was.
     */
    @Override
    public void getSearchAllMovieSuccess(SearchAllResult searchAllResult) {

    }

    @Override
    public void getNewMovieSearchWordsSuccess(WordsSearchResult wordsSearchResult) {

    }

    @Override
    public void getEntryData(EntrySearchEntity entrySearchEntity) {

    }

    @Override
    public void getHotSearchData(HotSearchEntity hotSearchEntity) {

    }

    @Override
    public void getRecommendMovies(MoviesResult moviesResult) {

    }

    @Override
    public void getSearchMovies(MoviesResult moviesResult) {

    }

    @Override
    public void getHotMoviesData(MoviesResult moviesResult) {

    }

    @Override
    public void getNewMovieSearchSuccess(SearchResult movieUserResult) {
        // A null result or missing content counts as bad data: text_wrong_data is shown and the
        // screen closes.
        if (movieUserResult==null||movieUserResult.content==null){
            ToastUtil.showToast(R.string.text_wrong_data, 2000);
            finish();
            return;
        }
        // Rows come from content.movie_type_entity.movie_type_list; a missing entity, or a null or
        // empty list, shows emptyLayout and hides the list.
        if (movieUserResult.content.movie_type_entity!=null){
            List<Favorite> favorites = movieUserResult.content.movie_type_entity.movie_type_list;
            if (favorites != null && favorites.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                movieList.setVisibility(View.VISIBLE);
                // Old rows are cleared before adding, so each search replaces the list instead of
                // appending to it.
                if (adapter!=null){
                    adapter.clear();
                }
                adapter.addAll(favorites);
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                movieList.setVisibility(View.GONE);
            }
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            movieList.setVisibility(View.GONE);
        }

    }

    @Override
    public void submitWishMovieSuccess(ResponseEntity responseEntity) {

    }

    @Override
    public void loadingError() {

    }

    private class ActivityHandler extends Handler {

        /**
         * Held weakly so a queued message does not keep the activity strongly reachable; messages
         * are ignored once it is gone or finishing.
         */
        private WeakReference<CommentSearchMovieActivity> activityRef;

        public ActivityHandler(CommentSearchMovieActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @SuppressLint("WrongConstant")
        @Override
        public void handleMessage(Message msg) {
            CommentSearchMovieActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            //搜索
            if (msg.what == SEARCH_MESSAGE_WHAT) {
                // Removing the other queued search messages means only this one reaches the
                // presenter, so bursts of requests collapse into the first one handled.
                handler.removeMessages(SEARCH_MESSAGE_WHAT);
                Bundle bundle = msg.getData();
                String type = bundle.getString("type");
                String key = (String) msg.obj;
                // type is the empty string set by sendSearchMessage; the reply arrives in
                // getNewMovieSearchSuccess.
                presenter.getNewMovieSearch(key,type);
            }

        }

    }

    /**
     * Binds Favorite entries from ListBaseAdapter's mDataList to item_comment_search_movie rows.
     */
    private class CommentMovieAdapter extends ListBaseAdapter<Favorite> {

        private LayoutInflater inflater;
        private Context context;
        ResolutionUtil resolutionUtil;
        int posterWidth, posterHeight;

        public CommentMovieAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;

            resolutionUtil = ResolutionUtil.getInstance(context);
            posterWidth = ResolutionUtil.dp2px(context, 103f);
            posterHeight = ResolutionUtil.dp2px(context, 150f);
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while mDataList is null.
            return mDataList == null ? 0 : mDataList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MovieViewHolder holder = new MovieViewHolder(inflater.inflate(R.layout.item_comment_search_movie, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            MovieViewHolder movieHolder = (MovieViewHolder) holder;
            if (mDataList == null) return;
            final Favorite favorite = mDataList.get(position);
            if (position<mDataList.size() && mDataList.size()>0 && favorite != null){
                if (!TextUtils.isEmpty(favorite.movie_image_url)){
                    // The image URL is a template whose <width> and <height> markers become fixed
                    // values: a URL ending in poster_<width>x<height>.jpg ends in
                    // poster_206x300.jpg.
                    String posterUrl = favorite.movie_image_url.replace("<width>", String.valueOf(206))
                            .replace("<height>", String.valueOf(300));

                    // picdefault shows while the image loads and when the load fails; the request
                    // runs at high priority and fades in.
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.picdefault);
                    options.error(R.drawable.picdefault);
                    options.priority(Priority.HIGH);

                    // Glide is bound to the context held by PumpkinGlobal rather than to this
                    // activity.
                    Glide.with(PumpkinGlobal.getInstance().mContext)
                            .load(posterUrl)
                            .apply(options)
                            .transition(DrawableTransitionOptions.withCrossFade())
                            .into(movieHolder.posterView);
                }

                movieHolder.titleView.setText(favorite.movie_name);
                // Country and year are joined with a middle dot, so country A and year 2019
                // display as A·2019.
                movieHolder.countryYearView.setText(favorite.movie_country + "·" + favorite.movie_year);
                // Director and actor values are inserted into resource format strings rather than
                // shown raw.
                movieHolder.directorView.setText(getResources().getString(R.string.video_detail_director, favorite.movie_director));
                movieHolder.actorView.setText(getResources().getString(R.string.video_detail_actor, favorite.movie_actor));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Logs action code XZ5 before the comment editor opens.
                        VCLogGlobal.getInstance().setActionLog("XZ5");

                        // Passes FROM_LOBBY_JUMP as true and the chosen movie_id as
                        // FROM_LOBBY_JUMP_MOVIE_ID; finish() then closes this search screen once
                        // the editor has been started.
                        Intent intent = new Intent(CommentSearchMovieActivity.this,IssueCommentActivity.class);
                        intent.putExtra("FROM_LOBBY_JUMP", true);
                        intent.putExtra("FROM_LOBBY_JUMP_MOVIE_ID",favorite.movie_id);
                        startActivity(intent);
                        finish();
                    }
                });
            }

        }

        /**
         * Replaces all rows with the given list; a null or empty list is ignored, so the current
         * rows stay.
         */
        public void updateList(List<Favorite> favoriteList) {
            if (favoriteList == null || favoriteList.size() <= 0) return;
            mDataList.clear();
            mDataList.addAll(favoriteList);
            notifyDataSetChanged();
        }

        /**
         * Looks up the row's views once when the holder is created, so binding only sets values.
         */
        private class MovieViewHolder extends RecyclerView.ViewHolder {
            private View itemView;
            private TextView titleView, countryYearView, directorView, actorView;
            private ImageView posterView;

            public MovieViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                titleView = itemView.findViewById(R.id.tv_comment_movie_title);
                countryYearView = itemView.findViewById(R.id.tv_country_year);
                directorView = itemView.findViewById(R.id.tv_director);
                actorView = itemView.findViewById(R.id.tv_actor);
                posterView = itemView.findViewById(R.id.iv_comment_movie);
            }
        }
    }

}
