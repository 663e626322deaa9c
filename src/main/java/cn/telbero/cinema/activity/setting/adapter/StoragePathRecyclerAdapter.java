/*
 * Lists storage volumes as selectable rows for choosing where movies are cached, showing each
 * mounted volume's used and free space. Rows are filled from the shared list set by refreshData.
 * Each bind works out the checked state by comparing selectedPathType with the volume's removable
 * flag. A row click saves the new type (0 for non-removable, 1 for removable) to preferences and
 * to the logged-in user singleton, then rebinds every row so the checkmarks follow. refreshData
 * must be called before the list is shown, since counting and binding both read that list.
 */
package cn.telbero.cinema.activity.setting.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;

/**
 * selectedPathType 0 手机可用内存,1 sd卡
 */
public class StoragePathRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * The list field is static, so every instance of this adapter shares the last list it was
     * given.
     */
    private Context context;
    /**
     * Starts at 0, is overwritten by the constructor and by each row click, and is read on every
     * bind to decide which rows are checked.
     */
    private int selectedPathType = 0;
    private static ArrayList<StorageBean> storageList;

    public StoragePathRecyclerAdapter(Context context, int selectedPathType) {
        this.context = context;
        this.selectedPathType = selectedPathType;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to trigger
     * a refresh for the change to appear.
     */
    public void refreshData(ArrayList<StorageBean> volumns) {
        this.storageList = volumns;
    }

    public class StorageViewHoder extends RecyclerView.ViewHolder {

        private final LinearLayout pathLayout;
        private final ImageView checkBox;
        private final TextView nameText;
        private final ProgressBar memoryProgressBar;
        private final TextView memoryRemindText;
        private final View divider;
        private String path;

        public StorageViewHoder(View itemView) {
            super(itemView);
            pathLayout = itemView.findViewById(R.id.ll_cache_path);
            checkBox = itemView.findViewById(R.id.cb_choice);
            nameText = itemView.findViewById(R.id.txt_cacheName);
            memoryProgressBar = itemView.findViewById(R.id.memory_progressBar);
            memoryRemindText = itemView.findViewById(R.id.txt_memory_remind);
            divider = itemView.findViewById(R.id.line);
        }

        public void setStorageData(final StorageBean storageBean, final int position) {
            path = storageBean.getPath();
            // A row is shown only when the volume reports the state string "mounted" and the size
            // utility gives a positive total for its path. Otherwise the row and its divider are
            // hidden, though the name and checkmark below are still set.
            if (storageBean.getMounted().equals("mounted") && StorageUtils.getTotalSize(path) > 0) {
                pathLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                long totalSpace = storageBean.getTotalSize();
                long avSpace = storageBean.getAvailableSize();
                long usedSpace = totalSpace - avSpace;
                //进度设置
                if (totalSpace > 0) {
                    // Used share as a whole percent, truncated by the int cast: 64 GB total with
                    // 16 GB free gives 48/64 = 0.75, so 75, which keeps the first drawable; with 4
                    // GB free it is 60/64 = 0.9375, so 93, which switches to the second.
                    int progress = (int) (((float) usedSpace / totalSpace) * 100);
                    if (progress <= 90) {
                        memoryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.memory_show_progress_bg));
                    } else {
                        memoryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.play_seekbar_background));
                    }
                    memoryProgressBar.setProgress(progress);
                } else {
                    // A zero or negative total from the bean shows a full bar with the same
                    // drawable used above 90 percent.
                    memoryProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.play_seekbar_background));
                    memoryProgressBar.setProgress(100);
                }
                memoryRemindText.setText(context.getResources().getString(R.string.memory_reminder, StorageUtils.fmtSpace(usedSpace), StorageUtils.fmtSpace(avSpace)));
            } else {
                pathLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            final boolean isRemovable = storageBean.getRemovable();
            // Any path containing "usb" in any letter case is labelled USB and its row is hidden,
            // overriding the visibility set above.
            if (path.toLowerCase().contains("usb".toLowerCase())) {
                nameText.setText("USB");
                pathLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            } else {
                nameText.setText(isRemovable ? context.getString(R.string.movie_cache_sdcard) : context.getString(R.string.movie_cache_phone));

            }
            // The checked state is worked out on every bind rather than kept. Type 0 checks every
            // non-removable volume and type 1 every removable one, so after a click and rebind, a
            // flag set only by the click is replaced by this rule.
            if (selectedPathType == 0) {
                if (!isRemovable) {
                    storageBean.isChoice = true;
                } else {
                    storageBean.isChoice = false;
                }
            } else {
                if (isRemovable) {
                    storageBean.isChoice = true;
                } else {
                    storageBean.isChoice = false;
                }
            }
            // The last row drops its divider even when the row itself is visible.
            if (position == storageList.size() - 1) {
                divider.setVisibility(View.GONE);
            }
            //设置选中状态
            if (storageBean.isChoice) {
                checkBox.setImageResource(R.drawable.checkbox_select);
            } else {
                checkBox.setImageResource(R.drawable.checkbox_normal);
            }
            pathLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only the clicked index as chosen, matched by position in the shared
                    // list.
                    storageBean.isChoice = true;
                    for (int i = 0; i < storageList.size(); i++) {
                        if (i != position) {
                            storageList.get(i).isChoice = false;
                        }
                    }
                    // The preference key and the user singleton both get the new type, and the
                    // local field is updated too, so the rebind triggered next derives the same
                    // selection.
                    if (!isRemovable) {
                        SPUtils.getInstance().saveInt("MOVIE_CACHE_PATH", 0);
                        LoginUserManager.getInstance().moviePathType = 0;
                        selectedPathType = 0;
                    } else {
                        SPUtils.getInstance().saveInt("MOVIE_CACHE_PATH", 1);
                        LoginUserManager.getInstance().moviePathType = 1;
                        selectedPathType = 1;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_storage_path, parent, false);
        return new StorageViewHoder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final StorageViewHoder storageViewHoder = (StorageViewHoder) holder;
        storageViewHoder.setStorageData(storageList.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no row is bound before refreshData.
        return storageList == null || storageList.size() == 0 ? 0 : storageList.size();
    }
}
