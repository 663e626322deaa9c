/*
 * Binds a list of ClassifyEntity items to full-screen-width image cards in a RecyclerView. Each
 * card gets an image sized from the screen width, a name, and an optional update-count label. Taps
 * on the image report the bound position to a listener registered through setOnItemClickListener.
 */
package cn.telbero.cinema.activity.main.fragment.classify.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntity;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.common.view.library.precyclerview.util.VDUtility;
import com.belrafen.vcinemalibrary.base.ListBaseAdapter;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

public class ClassifyApapter extends ListBaseAdapter<ClassifyEntity> {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Stays null until setOnItemClickListener is called; clicks are ignored while it is null.
     */
    private onItemClickListener itemClickListener;

    public ClassifyApapter(Context mContext) {
        super();
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        context = mContext;
    }

    /**
     * Empties the inherited list without sending any change notification, so the caller must
     * refresh the RecyclerView itself.
     */
    public void cleanData(){
        mDataList.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView attach the inflated row itself.
        return new ClassifyViewHolder(inflater.inflate(R.layout.item_fragment_classify, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClassifyViewHolder classifyViewHolder = (ClassifyViewHolder) holder;
        // If the position is out of range or the entity is null, nothing is rebound and the
        // recycled holder keeps its earlier content.
        if (position < mDataList.size()) {
            final ClassifyEntity classifyEntity = mDataList.get(position);

            if (mDataList.size() > 0 && classifyEntity != null) {
                int width = ScreenUtils.getScreenWidth(PumpkinGlobal.getInstance().mContext);
                // Height keeps a 36:13 ratio with integer truncation, so a width of 1080 gives 390
                // and a width of 720 gives 260.
                int height = (width * 13) / 36;

                //自适应
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        width, height);
                // The bottom margin comes from a dimension resource, so it scales with screen
                // density.
                params.bottomMargin = (int) PumpkinGlobal.getInstance().mContext.getResources().getDimension(R.dimen.space_7);
                classifyViewHolder.rootLayout.setLayoutParams(params);

                // The URL is a template whose "<width>" and "<height>" tokens are replaced with
                // the computed card size, so the server can return an image of the exact size.
                String url = classifyEntity.category_image_url == null ? null : classifyEntity.category_image_url.replace("<width>", String.valueOf(width)).replace("<height>", String.valueOf(height));
                if (url != null && !"".equals(url)) {
                    Log.i("GGGG","url:" + url);
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.drawable.classify_empty_bg);
                    options.error(R.drawable.classify_empty_bg);

                    Glide.with(context).load(url).apply(options).transition(new DrawableTransitionOptions().crossFade()).into(classifyViewHolder.image);
                } else {
                    // Clearing the pending Glide request first stops an earlier load on this
                    // recycled view from later replacing the placeholder.
                    Glide.with(context).clear(classifyViewHolder.image);
                    classifyViewHolder.image.setImageResource(R.drawable.classify_empty_bg);
                }

                classifyViewHolder.name.setText(classifyEntity.category_name);

                // On this one device model the label gets fixed pixel margins, which are not
                // scaled by density.
                if(VDUtility.isMeizuM351()) {
                    LinearLayout.LayoutParams bottom_lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    bottom_lp.setMargins(20, 10, 20, 10);
                    classifyViewHolder.updateText.setLayoutParams(bottom_lp);
                }
                // Both branches set the visibility because holders are reused, so a hidden label
                // must not stay visible from an earlier item.
                if(classifyEntity.movie_update_count>0) {
                    classifyViewHolder.updateText.setVisibility(View.VISIBLE);
                    classifyViewHolder.updateText.setText(PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.fragment_classify_update_reminder,""+classifyEntity.movie_update_count));
                }else{
                    classifyViewHolder.updateText.setVisibility(View.GONE);
                }

                // A new listener is set on each bind and captures that bind's position, which is
                // the value passed to onItemView.
                classifyViewHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemView(position);
                        }
                    }
                });

            }
        }
    }

    /**
     * Looks up its child views once when created, so binding does not repeat findViewById calls.
     */
    private class ClassifyViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private LinearLayout contentLayout;
        private ImageView image;
        private TextView name;
        private TextView updateText;

        public ClassifyViewHolder(View itemView) {
            super(itemView);

            rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_classify);

            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
            image = (ImageView) itemView.findViewById(R.id.img_classify);
            name = (TextView) itemView.findViewById(R.id.txt_classify_name);
            updateText = (TextView) itemView.findViewById(R.id.txt_update);
        }
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the adapter position of a tapped card image.
     */
    public interface onItemClickListener {
        void onItemView(int position);
    }

}
