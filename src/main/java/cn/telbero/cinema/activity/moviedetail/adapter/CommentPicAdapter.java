/*
 * Shows comment thumbnails in a grid whose cell size depends on how many pictures the comment has:
 * one picture is large, two or four are medium, and any other count uses a third of the usable
 * width. setData replaces the whole list and redraws, and each bind sizes the image, fills the
 * size tokens in its URL and loads it with Glide. Taps on an image pass its position to the
 * optional OnCommentPicItemClick.
 */
package cn.telbero.cinema.activity.moviedetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentPicAdapter extends RecyclerView.Adapter<CommentPicAdapter.CommentPicViewHolder> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Created in the constructor and only cleared or refilled afterwards.
     */
    private List<String> picUrls;

    private OnCommentPicItemClick itemClickListener;

    public void setOnCommentPicItemClick(OnCommentPicItemClick itemClick) {
        this.itemClickListener = itemClick;
    }

    public CommentPicAdapter(Context context) {
        this.picUrls = new ArrayList<>();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Clears first, so a null or empty argument leaves no pictures; addAll copies the element
     * references, and later changes to the caller's list have no effect here.
     */
    public void setData(List<String> urls) {
        picUrls.clear();
        if (null != urls && urls.size() > 0) {
            picUrls.addAll(urls);
        }
        notifyDataSetChanged();
    }

    @Override
    public CommentPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params on the layout's root are not applied;
        // onBindViewHolder sets the image's params instead.
        CommentPicViewHolder holder = new CommentPicViewHolder(inflater.inflate(R.layout.item_comment_pic, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentPicViewHolder holder, final int position) {
        //图片之间的间距
        int pickInterval = (int) (context.getResources().getDimension(R.dimen.base_dimen_11) * 2);
        //两侧边距
        int paddingWipe = (int) (context.getResources().getDimension(R.dimen.base_dimen_28) * 2);
        //除去边距和间距后三等分
        int picWidth = (ScreenUtils.getScreenWidth(context) - paddingWipe - pickInterval) / 3;
        // Example: with a 1080 px screen, 168 px of side padding and 66 px of gaps, the width is
        // 846 / 3 = 282 and the height is 282 * 60 / 107 = 158.
        int picHeight = picWidth * 60 / 107;
        // The size of the whole list, not the position, picks the size, so every image in one
        // comment gets the same size.
        if (picUrls.size() == 1) {
            // Continuing the example: a single picture becomes 282 * 218 / 107 = 574 wide and 574
            // * 123 / 218 = 323 high.
            picWidth = picWidth * 218 / 107;
            picHeight = picWidth * 123 / 218;
            LinearLayout.LayoutParams picImageLp = new LinearLayout.LayoutParams(picWidth, picHeight);
            holder.picImage.setLayoutParams(picImageLp);
        } else if (picUrls.size() == 2 || picUrls.size() == 4) {
            // Continuing the example: two or four pictures become 282 * 140 / 107 = 368 wide and
            // 368 * 79 / 140 = 207 high.
            picWidth = picWidth * 140 / 107;
            picHeight = picWidth * 79 / 140;
            LinearLayout.LayoutParams picImageLp = new LinearLayout.LayoutParams(picWidth, picHeight);
            holder.picImage.setLayoutParams(picImageLp);
        } else {
            LinearLayout.LayoutParams picImageLp = new LinearLayout.LayoutParams(picWidth, picHeight);
            holder.picImage.setLayoutParams(picImageLp);
        }

        String url = picUrls.get(position);
        // A null or empty URL skips the token replacement and is passed to Glide as it is.
        if (!TextUtils.isEmpty(url)) {
            url = url.replace("<width>", String.valueOf(picWidth)).replace("<height>", String.valueOf(picHeight));
        }

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.pic_big_default);
        options.error(R.drawable.pic_big_default);
        options.priority(Priority.HIGH);

        // The request is tied to the context held by the PumpkinGlobal instance, not to the
        // adapter's own context.
        Glide.with(PumpkinGlobal.getInstance().mContext)
                .load(url)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.picImage);

        holder.picImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The position is the one captured at bind time.
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check can never be true, since picUrls is assigned once in the constructor.
        return picUrls == null ? 0 : picUrls.size();
    }

    class CommentPicViewHolder extends RecyclerView.ViewHolder {

        ImageView picImage;

        public CommentPicViewHolder(View itemView) {
            super(itemView);
            picImage = itemView.findViewById(R.id.image_comment_pic);
        }
    }

    /**
     * Receives the tapped image's index into the list last passed to setData.
     */
    public interface OnCommentPicItemClick {
        void onItemClick(int position);
    }
}
