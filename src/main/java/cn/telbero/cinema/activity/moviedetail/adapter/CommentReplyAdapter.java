/*
 * Defines a reply-list adapter whose getItemCount returns zero, so a RecyclerView using it shows
 * no rows and its binding method is never reached. Each holder finds the reply-content and
 * reply-count text views in item_comment_reply.
 */
package cn.telbero.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telbero.cinema.R;

public class CommentReplyAdapter extends RecyclerView.Adapter<CommentReplyAdapter.CommentReplyViewHolder> {

    private Context context;

    public CommentReplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public CommentReplyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the layout's root are not applied.
        CommentReplyViewHolder holder = new CommentReplyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_comment_reply, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentReplyViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * Caches the two text views once per inflated row.
     */
    class CommentReplyViewHolder extends RecyclerView.ViewHolder {

        TextView replyContentText;
        TextView replyNumText;

        public CommentReplyViewHolder(View itemView) {
            super(itemView);
            replyContentText = itemView.findViewById(R.id.text_user_comment_reply);
            replyNumText = itemView.findViewById(R.id.text_total_reply_num);
        }
    }
}
