/*
 * Shows a list of category names in which the selected one is drawn in a highlight color.
 * Selection lives in each entity's is_click flag, so it changes the caller's list objects. The
 * first bind of position 0 marks the category at selectedPosition. A click clears every flag, sets
 * the clicked one, notifies the listener and rebinds all rows.
 */
package cn.telbero.cinema.activity.renew.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.renew.RenewCategoryType;
import cn.telbero.cinema.utils.Log;

import java.util.List;

public class RenewCategoryAdapter extends RecyclerView.Adapter<RenewCategoryAdapter.CategoryViewHolder> {
    private static final String TAG = "RenewCategoryAdapter"; 
    private List<RenewCategoryType> categories;
    private Context context;
    private OnRenewCategoryItemClick itemClickListener;
    private int selectedPosition;
    /**
     * Makes sure the initial selection is applied only once; after that only clicks change the
     * flags.
     */
    private boolean firstBind = true;


    public RenewCategoryAdapter(Context context, List<RenewCategoryType> categories, int selectedPosition) {
        this.context = context;
        this.categories = categories;
        this.selectedPosition = selectedPosition;
    }


    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_renew_category, null));
    }


    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        holder.nameView.setText(categories.get(position).category_name);
        // selectedPosition must be a valid index into categories. Flags set earlier are not
        // cleared here, so more than one can start highlighted.
        if (firstBind && position == 0) {
            Log.e(TAG+"---onBindViewHolder", "11111=:"+selectedPosition);
            categories.get(selectedPosition).is_click = true;
            firstBind = false;
        }
        
        if (categories.get(position).is_click) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_be6313));
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_bcbbbb));
        }
        
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags before setting one keeps exactly one category highlighted
                // after a click.
                int size = categories.size();
                for (int i = 0; i < size; i++) {
                    categories.get(i).is_click = false;
                }
                categories.get(position).is_click = true;
                Log.e(TAG, "mOnRenewCategoryItemClick:" + itemClickListener);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
                // A full rebind repaints every row's color from the updated flags.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return categories == null ? 0 : categories.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.renew_category_name);
        }

    }

    public void setOnRenewCategoryItemClick(OnRenewCategoryItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnRenewCategoryItemClick {
        public void onItemClick(int position);
    }
}
