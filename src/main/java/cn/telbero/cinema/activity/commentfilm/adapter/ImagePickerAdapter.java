/*
 * Shows the pictures picked for a comment in a grid. While fewer than maxCount items are held, the
 * grid ends with an "add picture" tile. The adapter keeps its own copy of the list, and the tile
 * is an empty ImageItem appended to that copy; hasAddButton records that the last entry is not a
 * real image. Binding draws either the tile or the picture through the ImagePicker loader. It also
 * wires a delete button that edits the list in place, and a tap that reports the position, or -1
 * for the tile, to the registered listener. getImages strips the tile before handing the list
 * back.
 */
package cn.telbero.cinema.activity.commentfilm.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.imagepicker.ImagePicker;
import cn.telbero.cinema.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    /**
     * Upper bound on entries in images, the add tile included; set in the constructor before
     * setImages first reads it.
     */
    private int maxCount;
    private LayoutInflater inflater;
    private List<ImageItem> images;
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;

    /**
     * True only while the last element of images is the empty placeholder tile, so every count or
     * read of the list must allow for it.
     */
    private boolean hasAddButton = false;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setImages(List<ImageItem> images) {
        // Copies the caller's list so later removals leave it untouched, then counts the copy:
        // with maxCount 9, three images become four items whose last is the add tile, while nine
        // images stay nine with no tile.
        this.images = new ArrayList<>(images);
        if (getItemCount() < maxCount) {
            this.images.add(new ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Restores the add tile after a deletion from a full list: with maxCount 9, removing one of
     * nine leaves eight, and the placeholder makes nine again. An empty or null list gets no tile.
     */
    public void updateImages(){
        if (images != null && images.size() > 0){
            if (getItemCount() < maxCount) {
                this.images.add(new ImageItem());
                hasAddButton = true;
            } else {
                hasAddButton = false;
            }
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // Copies the real images without the trailing placeholder; when no tile is present, the
        // internal list itself is returned.
        if (hasAddButton) {
            return new ArrayList<>(images.subList(0, images.size() - 1));
        } else {
            return images;
        }
    }

    public ImagePickerAdapter(Context context, List<ImageItem> images, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        // maxCount must already be set here, since setImages compares the item count against it.
        setImages(images);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(inflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, final int position) {
        ImageItem item = images.get(position);
        if (item != null) {
            int clickPosition;
            // The last slot is the add tile only while hasAddButton holds; its click reports -1 so
            // the listener can tell it from a real image.
            if (hasAddButton && position == getItemCount() - 1) {
                holder.image.setImageResource(R.drawable.issue_comment_add_pic);
                holder.deleteButton.setVisibility(View.GONE);
                clickPosition = -1;
            } else {
                // The loader call casts context to Activity, so this adapter needs an Activity
                // context.
                ImagePicker.getInstance().getImageLoader().displayImage((Activity) context, item.path, holder.image, 0, 0);
                holder.deleteButton.setVisibility(View.VISIBLE);
                clickPosition = position;
            }

            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by the position captured at bind time, then refreshes; when the list
                    // was full, updateImages first restores the add tile, and only then is the
                    // listener told of the removal.
                    images.remove(position);
                    if (hasAddButton) {
                        notifyDataSetChanged();
                    } else { //原来已满，删除后需要显示“添加图片”的图标
                        updateImages();
                    }
                    if (itemClickListener != null) {//暴露删除接口
                        itemClickListener.onRemoveItem(position);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, clickPosition);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView deleteButton;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_img);
            deleteButton = (ImageView) itemView.findViewById(R.id.issue_comment_del_image);
        }
    }

    //回调接口
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);

        void onRemoveItem(int position);
    }
}
