/*
 * Binds rows through the base class's convert, then only replaces the right-action text with the
 * entity's need-seed description. The view source it reports is the VOD identifier from Config.
 */
package cn.telbero.cinema.activity.renew.adapter;

import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.renew.BaseRenewVideoEntity;
import cn.telbero.cinema.utils.Config;

import com.chad.library.adapter.base.BaseViewHolder;

public class RenewPumpkinDotVodAdapter extends BaseRenewServiceAdapter {
    private final static String LOG_TAG = "RenewPumpkinDotVodAdapter";
    /**
     * Starts at -1 and is only read and written through the getter and setter below.
     */
    private int actionPosition = -1;

    public RenewPumpkinDotVodAdapter(int layoutResId) {
        super(layoutResId);
    }

    public int getActionPosition() {
        return actionPosition;
    }

    public void setActionPosition(int actionPosition) {
        this.actionPosition = actionPosition;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final BaseRenewVideoEntity entity) {
        super.convert(holder,entity);
        ((TextView)holder.getView(R.id.tv_right_action)).setText(String.valueOf(entity.getNeed_seed_desc_str()));

    }

    @Override
    public String getViewSource() {
        return Config.INSTANCE.RENEW_VOD_ID;
    }
}
