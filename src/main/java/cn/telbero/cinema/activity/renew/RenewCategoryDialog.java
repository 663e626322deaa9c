/*
 * Creates a dialog, styled with renew_category_dialog, that holds a list of renew categories and a
 * listener for clicks by position. The constructor stores the context and the category list, and
 * onCreate inflates the layout and gives its RecyclerView a vertical LinearLayoutManager built
 * from that context.
 */
package cn.telbero.cinema.activity.renew;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.renew.RenewCategoryType;

import java.util.List;

public class RenewCategoryDialog extends Dialog {

    private RecyclerView categoryRecycler;

    private Context context;

    /**
     * Stored as given; not copied.
     */
    private List<RenewCategoryType> categories;

    private OnRenewCategoryItemClick itemClickListener;

    public RenewCategoryDialog(@NonNull Context context, List<RenewCategoryType> categories) {
        super(context, R.style.renew_category_dialog);
        this.context = context;
        this.categories = categories;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_renew_category_dialog);
        categoryRecycler = findViewById(R.id.recycler_category);
        // The view lookup works only here, after setContentView, so categoryRecycler stays null
        // until the dialog is first created.
        categoryRecycler.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnRenewCategoryItemClick(OnRenewCategoryItemClick listener) {
        this.itemClickListener = listener;
    }

    /**
     * Reports the tapped category by its index in the list passed to the constructor.
     */
    public interface OnRenewCategoryItemClick {
        void onItemClick(int position);
    }
}
