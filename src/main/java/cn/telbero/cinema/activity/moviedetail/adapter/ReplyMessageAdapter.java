/*
 * Declares a RecyclerView adapter and view holder for reply messages and keeps a Context. The item
 * count is always zero, so RecyclerView never calls onCreateViewHolder or onBindViewHolder.
 */
package cn.telbero.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**文件介绍：评论回复的消息列表适配器
 */
public class ReplyMessageAdapter extends RecyclerView.Adapter<ReplyMessageAdapter.ReplyViewHolder> {

    private Context context;
    public ReplyMessageAdapter(Context context){
        this.context = context;
    }

    @Override
    public ReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(ReplyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder{

        public ReplyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
