/*
 * Shows a list of ClassifyEntity_New categories, each row inflated from drawlayout_item_classify
 * with the category name and an image loaded through GlideApp. Rows come from mDataList, which the
 * ListBaseAdapter base holds. onCreateViewHolder builds an ItemViewHolder that looks up its three
 * views once, and onBindViewHolder fills them for each position. A tap on a row's root layout goes
 * to the listener set through setOnItemClickListener, as that row's position.
 */
package cn.telbero.cinema.activity.main.fragment.classify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntity_New;
import cn.telbero.cinema.utils.thumbnail.GlideApp;

import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;

public class CatagoryApapter extends ListBaseAdapter<ClassifyEntity_New> {
    private LayoutInflater inflater;
    private Context context;
    private ItemViewHolder cachedHolder;
    
    public CatagoryApapter(Context mContext) {
        inflater = LayoutInflater.from(mContext);//根据传入Context创建一个LayoutInflater对象
        this.mContext = mContext;
        this.context = mContext;
    }

    /**
     * Empties the backing list only and sends no change notification, so the RecyclerView keeps
     * its old rows until the caller notifies it.
     */
    public void cleanData() {
        mDataList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to parent.
        return new ItemViewHolder(inflater.inflate(R.layout.drawlayout_item_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final ClassifyEntity_New cen = mDataList.get(position);
        if (mDataList.size() > 0 && cen != null) {
            itemHolder.nameText.setText(cen.category_name);

            // Glide 图片加载
            RequestOptions requestOptions = new RequestOptions();
            // The same background drawable covers both the loading period and a failed load.
            requestOptions.placeholder(R.drawable.catagory_drawlayout_item_bg);
            requestOptions.error(R.drawable.catagory_drawlayout_item_bg);
            
            GlideApp.with(context)
                .load(cen.category_image_url)
                .apply(requestOptions)
                .into(itemHolder.imageView);

            // Click事件处理
            itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap does nothing until a listener has been set.
                    if (itemClickListener != null) {
                        itemClickListener.onItemView(position);
                    }
                }
            });
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView nameText;
        ImageView imageView;

        public ItemViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rl_classify);
            nameText = (TextView) view.findViewById(R.id.drawlayout_item_txt);
            imageView = (ImageView) view.findViewById(R.id.drawlayout_item_img);
        }
    }

    /**
     * Receives the tapped row's position; it stays null until setOnItemClickListener is called.
     */
    private onItemClickListener itemClickListener;

    public interface onItemClickListener {
        void onItemView(int position);
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
