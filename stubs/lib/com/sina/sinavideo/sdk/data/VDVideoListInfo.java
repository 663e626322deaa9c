// Stand-in for the Sina video SDK's VDVideoListInfo: the list the player plays from, with its current index.
package com.sina.sinavideo.sdk.data;

import java.util.ArrayList;
import java.util.List;

public class VDVideoListInfo {
    private final List<VDVideoInfo> mList = new ArrayList<VDVideoInfo>();
    private int mIndex = 0;

    public void addVideoInfo(VDVideoInfo info) {
        mList.add(info);
    }

    public VDVideoInfo getVideoInfo(int index) {
        return index >= 0 && index < mList.size() ? mList.get(index) : null;
    }

    public VDVideoInfo getCurrInfo() {
        return getVideoInfo(mIndex);
    }

    public int getRealVideoListSize() {
        return mList.size();
    }

    public int getCurrIndex() {
        return mIndex;
    }

    public void setCurrIndex(int index) {
        mIndex = index;
    }
}
