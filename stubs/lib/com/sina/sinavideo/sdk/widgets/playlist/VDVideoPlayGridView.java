// Stand-in for the Sina video SDK's VDVideoPlayGridView: the episode grid; a tap reports the episode to the app's playlist listener.
package com.sina.sinavideo.sdk.widgets.playlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;
import com.sina.sinavideo.sdk.widgets.VDBaseWidget;

import java.util.ArrayList;
import java.util.List;

public class VDVideoPlayGridView extends GridView implements VDBaseWidget {
    private VDVideoListInfo mList;

    public VDVideoPlayGridView(Context context) {
        this(context, null);
    }

    public VDVideoPlayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hide();
                VDVideoViewController.getInstance(getContext()).getExtListener()
                        .notifyPlaylistListner(mList.getVideoInfo(position), position);
            }
        });
        setVisibility(GONE);
    }

    /** Shows one cell per item, titled with the item's title. */
    public void onVideoList(VDVideoListInfo list) {
        mList = list;
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getRealVideoListSize(); i++) {
            VDVideoInfo info = list.getVideoInfo(i);
            titles.add(info.mTitle == null ? String.valueOf(i + 1) : info.mTitle);
        }
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_activated_1, titles));
    }

    public void setCurrent(int position) {
        setItemChecked(position, true);
    }

    public void toggle() {
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    @Override
    public void reset() {
        VDVideoViewController controller = VDVideoViewController.getInstance(getContext());
        controller.setPlayGrid(this);
        if (controller.getVideoList() != null) {
            onVideoList(controller.getVideoList());
        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }
}
