/*
 * Shows a list of image URLs in a ViewPager, one page per string, building each page only when the
 * pager asks for it. Each page is inflated, has its image loaded by Glide when the URL is not
 * empty, is added to the container and is returned as its own key, so isViewFromObject can match
 * it by identity. destroyItem removes that same view again.
 */
package cn.telbero.cinema.activity.commentimagepreview.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ImagePreviewAdapter extends PagerAdapter {

    Context context;

    List<String> images;

    public ImagePreviewAdapter(Context context, List<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The page count follows the list the constructor was given, so a caller that changes that
        // list must call notifyDataSetChanged.
        return images.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // The layout is inflated without a parent and only gets its layout params when addView
        // attaches it below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_preview, null);
        final ImageView image = (ImageView) view.findViewById(R.id.image_preview_image);
        // A null or empty URL skips the load and leaves the ImageView as the layout defines it.
        if (!TextUtils.isEmpty(images.get(position))) {
            RequestOptions options = new RequestOptions();

            options.placeholder(R.drawable.vertical_full_defult_bg);
            // The same drawable is shown while loading and kept on error, and the loaded image
            // cross-fades in.
            options.error(R.drawable.vertical_full_defult_bg);
            options.priority(Priority.HIGH);
            // Glide takes the context held by PumpkinGlobal here, not the adapter's context field.
            Glide.with(PumpkinGlobal.getInstance().mContext)
                    .load(images.get(position))
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(image);
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
