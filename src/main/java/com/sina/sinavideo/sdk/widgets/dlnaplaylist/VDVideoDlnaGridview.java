/*
 * Shows one numbered cell per entry in the controller's video list, four columns wide, for picking
 * an entry during DLNA playback. The outer layout builds a GridView in init and gives it an inner
 * adapter that reads its count from the controller on each refresh, so no copy of the list is kept
 * here. Both share mCurrentPosition. It picks the highlighted cell, and a tap on another cell
 * updates it, redraws the grid, reports the index to the controller's external listener and asks
 * the controller to hide the list.
 */
package com.sina.sinavideo.sdk.widgets.dlnaplaylist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.video_playersdkv2.R;

public class VDVideoDlnaGridview extends LinearLayout {
 	/**
 	 * Zero-based index of the highlighted cell; starts at the first entry.
 	 */
 	private int mCurrentPosition = 0;
	private GridViewAdapter adapter = null;
	
	public VDVideoDlnaGridview(Context context) {
		super(context);
		init(context);
	}
	
	public VDVideoDlnaGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		GridView gridview =  new GridView(context);
		gridview.setNumColumns(4);
		gridview.setColumnWidth(14);
		gridview.setVerticalSpacing(28);
		
		adapter = new GridViewAdapter(context);
		gridview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		addView(gridview);
	}
	
	/**
	 * Stores the index and asks the adapter to redraw so the highlight moves. The null check
	 * covers a call made before init has created the adapter.
	 */
	public void setCurrentPosition(int position) {
		mCurrentPosition = position;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	private class GridViewAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater mInflater;
		
		public GridViewAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		/**
		 * Called again on each refresh, so the cell count follows the size of the controller's
		 * current list.
		 */
		@Override
		public int getCount() {
			VDVideoViewController controller = VDVideoViewController.getInstance(mContext);
			return controller.getVideoList().getRealVideoListSize();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View item = mInflater.inflate(R.layout.dlna_gridview_item, null);
			TextView txt = (TextView)item.findViewById(R.id.txt_play_index);
			Log.i("8888","this.getCount():"+this.getCount());
			Log.i("8888","i:"+position);
			// Labels are one-based: position 0 shows "1", position 3 shows "4".
			txt.setText(""+(position+1));
			// The highlighted cell gets a solid background color; every other cell gets the shared
			// drawable background.
			if(mCurrentPosition==position){
				txt.setTextColor(0xfff42c2c);
				txt.setBackgroundColor(0xff333333);
			}else{
				txt.setTextColor(0xffffffff);
				txt.setBackgroundResource(R.drawable.gridtext_background);
			}
			txt.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Tapping the cell that is already current does nothing, so the listener is
					// not told twice about the same entry.
					if (mCurrentPosition != position) {
						setCurrentPosition(position);
						VDVideoViewController controller = VDVideoViewController.getInstance(mContext);
						if (controller == null) {
							return;
						}
						controller.getExtListener().notifyDlnaPlaylistListner(position);
						//隐藏选集界面
						controller.notifyHideDlnaVideoList();
					}
				}
			});
			return item;
		}	
	}

}
