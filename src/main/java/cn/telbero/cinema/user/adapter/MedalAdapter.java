/*
 * Binds a user's medal entries into cells that show only the honor image, loaded fit-center
 * through the disk-saving GlideUtils variant, with the default medal drawable as both placeholder
 * and error image.
 */
package cn.telbero.cinema.user.adapter;

import android.widget.ImageView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.user.UserInfo;
import cn.telbero.cinema.utils.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MedalAdapter extends BaseQuickAdapter<UserInfo.ModalBean, BaseViewHolder> {


    public MedalAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo.ModalBean item) {
        GlideUtils.loadImageViewLoadingFitCenterSaveDisk(mContext
                , item.getHonorImg()
                , ((ImageView) helper.getView(R.id.imageView))
                , R.drawable.img_medal_default
                , R.drawable.img_medal_default
        );
    }
}
