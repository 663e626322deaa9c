/*
 * Shows movies similar to the current one in a three-column grid and opens the detail screen for a
 * tapped movie. The list is read from the host activity when the fragment attaches, so it must
 * already be loaded by then. It is handed to a VideoRecommendAdapter when the view is built. The
 * fragment is the adapter's click listener, so each tap comes back through onItemView.
 */
package cn.telbero.cinema.activity.moviedetail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.moviedetail.MovieDetailAndCommentActivity;
import cn.telbero.cinema.activity.moviedetail.adapter.VideoRecommendAdapter;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailSimilarFragment extends Fragment implements VideoRecommendAdapter.onRecyclerItemListener{

    /**
     * The fields below the list are created in onCreateView, so they are unset until the view
     * exists.
     */
    private RecyclerView recyclerView;
    private VideoRecommendAdapter adapter = null;
    private GridLayoutManager layoutManager;
    /**
     * Starts as an empty list but onAttach replaces it with whatever the activity returns, which
     * may be null.
     */
    private List<Favorite> similarList = new ArrayList<>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MovieDetailAndCommentActivity; any other activity
        // throws ClassCastException here.
        similarList = ((MovieDetailAndCommentActivity)activity).getSimilarData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // No parent is passed, so the layout's root layout params are not applied against the
        // container.
        View view = inflater.inflate(R.layout.fragment_detail_similar,null);

        recyclerView = (RecyclerView) view.findViewById(R.id.similar_recyclerview);
        // Three columns per row: a list of 7 movies fills rows of 3, 3 and 1.
        layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new VideoRecommendAdapter(getActivity());
        // A null list from the activity leaves the adapter empty rather than failing.
        if (similarList != null){
            adapter.addAll(similarList);
        }

        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The adapter is attached on the line above, so this redraws the items that were just
        // added.
        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onItemView(Favorite favorite, int position) {
        // Without a network, no screen is opened and a two-second toast is shown instead.
        if(NetworkUtil.isNetworkAvailable(getActivity())){
            Intent intent = new Intent(getActivity(), MovieDetailAndCommentActivity.class);
            intent.putExtra("MOVIE_ID", favorite.movie_id);
            intent.putExtra("MOVIE_TYPE", favorite.movie_type);
            // The similar list has no category, so a fixed "-1" is sent.
            intent.putExtra("CATEGORY_ID", "-1");
            intent.putExtra("MOVIE_POSITION", favorite.movie_index);
            intent.putExtra("FROM_PAGE_CODE", "X25");
            startActivity(intent);
        }else {
            ToastUtil.showToast(R.string.net_error_check_net, 2000);
        }
        // The action is logged whether or not the detail screen was opened.
        VCLogGlobal.getInstance().setActionLog("A16", favorite.movie_id+"",favorite.movie_index);
    }
}
