/*
 * Lists the device storage volumes that can hold the movie cache and lets the user pick one.
 * onCreate inflates the layout, then initViews binds the header, filters the volumes reported by
 * StorageUtils, and hands the survivors to StoragePathRecyclerAdapter with the current choice held
 * in LoginUserManager. When only one volume qualifies, the saved choice is reset to 0 so it cannot
 * point at a volume that is not listed.
 */
package cn.telbero.cinema.activity.setting;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseActivity;
import cn.telbero.cinema.activity.setting.adapter.StoragePathRecyclerAdapter;
import cn.telbero.cinema.utils.singleton.LoginUserManager;

import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频缓存路径选择
 */

public class MovieCachePathActivity extends PumpkinBaseActivity implements View.OnClickListener
{
    /**
     * These views are bound in initViews.
     */
    ImageView leftButton;
    TextView titleView;
    TextView reminderView;
    RecyclerView storageRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cache_path);
        // initViews must run after setContentView, because every findViewById lookup reads the
        // inflated layout.
        initViews();
    }

    /**
     * 获取控件
     */
    private void initViews()
    {
        leftButton = (ImageView) findViewById(R.id.left_button);
        titleView = (TextView) findViewById(R.id.top_title_content);
        reminderView = (TextView) findViewById(R.id.path_reminder);
        storageRecycler = (RecyclerView) findViewById(R.id.storage_recyclerView);
        leftButton.setOnClickListener(this);
        leftButton.setVisibility(View.VISIBLE);

        titleView.setText(R.string.movie_cache_path);
        ArrayList<StorageBean> paths = StorageUtils.getStorageData(this);
        ArrayList<StorageBean> data = new ArrayList<StorageBean>();
        if (paths != null && paths.size() > 0)
        {
            for (StorageBean item : paths)
            {
                // Any path containing "usb" in any letter case is skipped; for example,
                // "/mnt/media_rw/USB1" is dropped.
                if (!item.getPath().toLowerCase().contains("usb".toLowerCase()))
                {
                    // A volume is kept only if its mount state is exactly "mounted" and it reports
                    // a total size above zero.
                    if (item.getMounted().equals("mounted") && StorageUtils.getTotalSize(item.getPath()) > 0)
                    {
                        data.add(item);
                    }
                }
            }
        }
        // With exactly one usable volume, the stored "MOVIE_CACHE_PATH" preference and the
        // in-memory moviePathType are both forced to 0 and the reminder is hidden. With zero or
        // several volumes, the previous choice stays.
        if (data.size() == 1)
        {
            SPUtils.getInstance().saveInt("MOVIE_CACHE_PATH", 0);
            LoginUserManager.getInstance().moviePathType = 0;
            reminderView.setVisibility(View.GONE);
        }

        // The adapter reads moviePathType after the reset above, so in the single-volume case it
        // always receives 0.
        StoragePathRecyclerAdapter recyclerAdapter = new StoragePathRecyclerAdapter(this, LoginUserManager.getInstance().moviePathType);
        recyclerAdapter.refreshData(data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        storageRecycler.setLayoutManager(layoutManager);
        storageRecycler.setAdapter(recyclerAdapter);
    }

    @Override
    public void onClick(View v)
    {
        int vId = v.getId();
        if (vId == R.id.left_button)
        {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
