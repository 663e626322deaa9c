/*
 * Supplies pages for a banner carousel on top of the recycling pager base. For each position the
 * base asks getPageType, takes a scrapped page or calls createView, then calls setPage and adds
 * the page to the container. It uses getCurrentItem to decide whether a page goes at the end or at
 * index 0. With two or more banners, getCount reports Integer.MAX_VALUE so the pager can keep
 * scrolling, and getRealPosition maps each position back into the banner list by modulo. One
 * banner gives one page and none gives no pages. Banner clicks are forwarded to the listener set
 * by setGoToVideoPlayerListener.
 */
package cn.telbero.cinema.activity.main.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.banner.BannerEntity;
import cn.telbero.cinema.listener.OnCinemavideoListener;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.cinema.view.CustomViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.belrafen.vcinemalibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelPagerAdapter extends RecyclePagerAdapter {

    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the banners; setData refills it, so later changes to the caller's
     * list have no effect.
     */
    private List<BannerEntity> banners = new ArrayList<BannerEntity>();
    private int pendingPosition = 0;
    private int pendingCount = 0;
    private final String TAG = WheelPagerAdapter.class.getName();
    Context context;
    private int getRealPosition(int position) {
        // Maps virtual pager positions onto banners: with 3 banners, position 7 gives 7 % 3 = 1.
        // An empty list maps everything to 0.
        return banners.size() == 0 ? 0 : position % banners.size();
    }

    /**
     * Clears first so old banners never mix with new ones; a null argument leaves the carousel
     * empty.
     */
    public void setData(List<BannerEntity> banners) {
        this.banners.clear();
        if (banners != null) {
            this.banners.addAll(banners);
        }
        // Tells the pager to call getCount again and rebuild its pages.
        notifyDataSetChanged();
    }

    public WheelPagerAdapter(Context context,CustomViewPager viewPager, int viewTypeCount) {
        super(context, viewTypeCount);
        this.context = context;
        this.viewPager=viewPager;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected View createView(int position, int pageType) {
        // Each inflated page shares the single scrap list, because getPageType always returns 0.
        return inflater.inflate(R.layout.pc_frag_ad_item_view, null);
    }
     OnCinemavideoListener videoListener;

    public void setGoToVideoPlayerListener(OnCinemavideoListener onCinemavideoListener){

        this.videoListener=onCinemavideoListener;
    }

    CustomViewPager viewPager;

    @Override
    protected void setPage(View page, int position) {
        // Every page reads from the shared list through getRealPosition, so it also works for
        // positions far past the list size.
        final BannerEntity video = banners.get(getRealPosition(position)); //视频banner数据源
        ImageView mImageView = (ImageView) page.findViewById(R.id.pc_ad_img);
        ImageView imgAdd =  (ImageView)page.findViewById(R.id.pc_ad_img_add);
        TextView textTitle = (TextView)page.findViewById(R.id.pc_ad_text_name);
        TextView mTitleView = (TextView)page.findViewById(R.id.pc_ad_text);
        ImageView  imgTag =(ImageView)page.findViewById(R.id.img_tag);

        Log.i("GGGG","video.banner_image_url:"+ video.banner_image_url);
        // Cancels any load still targeting this possibly reused page and shows the default, so it
        // does not keep the previous banner's image.
        if (video.banner_image_url == null) {
            Glide.with(context).clear(mImageView);
            mImageView.setImageResource(R.drawable.pic_big_default);
        }
        if (video.banner_image_url != null) {

            // Uses the smaller screen dimension as the image width, so landscape sizes from the
            // screen height.
            int  mImageWight = ScreenUtils.getScreenWidth(context);

            if (ScreenUtils.getScreenHeight(context)<ScreenUtils.getScreenWidth(context)){
                mImageWight =   ScreenUtils.getScreenHeight(context);
            }

        	int mImageHeight = mImageWight/9;

        	// Height is width × 39 / 54; a 1080 px width gives 1080 × 39 / 54 = 780 px.
        	mImageHeight = mImageWight * 39 / 54;
            String loadUrl = video.banner_image_url.replace("<width>", String.valueOf(mImageWight));
            loadUrl = loadUrl.replace("<height>", String.valueOf(mImageHeight));
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.pic_big_default);
            options.error(R.drawable.pic_big_default);
            // Decodes the image at exactly the computed size, matching the size written into the
            // URL.
            options.override(mImageWight,mImageHeight);
            options.priority(Priority.HIGH);
            Glide.with(context)
                    .load(loadUrl)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mImageView);

        } 

        // The tag view is hidden on every bind.
        imgTag.setVisibility(View.GONE);

        // A null or whitespace-only title hides both text views; the banner name is shown only
        // alongside a title.
        if(video.banner_title == null || "".equals(video.banner_title.trim())){
            mTitleView.setVisibility(View.GONE);
            textTitle.setVisibility(View.GONE);
        }else{
            mTitleView.setVisibility(View.VISIBLE);
            textTitle.setVisibility(View.VISIBLE);
            mTitleView.setText(video.banner_title);
            textTitle.setText(video.banner_name);
        }
        
        if(video.banner_logo_image_url == null || "".equals(video.banner_logo_image_url.trim())){
        	imgAdd.setVisibility(View.GONE); 
        }else{

            // Size comes from the global context's resources, not the adapter's context.
            int iHeight = (int)  PumpkinGlobal.getInstance(). mContext.getResources().getDimension(R.dimen.space_22);

            // Width is height × 30 / 7 with integer division; a 44 px height gives 1320 / 7 = 188
            // px.
            int iWidith = iHeight*30/7 ;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams( iWidith, iHeight);
        
            // Layout params are replaced on each bind, so a reused page always gets this size and
            // margin.
            layoutParams.leftMargin =(int)  PumpkinGlobal.getInstance(). mContext.getResources().getDimension(R.dimen.space_14);;

            imgAdd.setLayoutParams(layoutParams);
        	String loadUrl = video.banner_logo_image_url.replace("<width>", String.valueOf(iWidith));
            loadUrl = loadUrl.replace("<height>", String.valueOf(iHeight));

        imgAdd.setVisibility(View.VISIBLE);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.banner_auxiliary_bg);
            options.error(R.drawable.banner_auxiliary_bg);
            Glide.with(context)
                    .load(loadUrl)
                    .apply(options)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(imgAdd);
        }

        // A new listener is set on each bind, so a reused page reports the banner it currently
        // shows.
        mImageView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Assumes setGoToVideoPlayerListener was called before the first click.
                videoListener.bannerOnClickListener(video.banner_name, video.banner_id, video.banner_type, video.banner_index);
            }
        });

    }

    @Override
    public int getCount() {
        // A single banner is not looped: it gives one page and the pager cannot scroll past it.
        int count = banners.size();
        if (count == 1) {
            return count;
        } else {
            // Integer.MAX_VALUE pages give a practically endless carousel for two or more banners;
            // an empty list gives no pages.
            return count > 0 ? Integer.MAX_VALUE : 0;
        }

    }

    @Override
    protected int getCurrentItem() {
        // Reads the pager's live position, which the base uses to choose where in the container
        // each new page is inserted.
        return viewPager.getCurrentItem();
    }

    @Override
    public int getPageType(int position) {
        // All banners share one page layout, so every page is recycled through the same scrap
        // list.
        return 0;
    }
}
