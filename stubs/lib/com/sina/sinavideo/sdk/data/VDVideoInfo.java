// Stand-in for the Sina video SDK's VDVideoInfo: one playable item and its play state.
package com.sina.sinavideo.sdk.data;

public class VDVideoInfo {
    public String mTitle;
    public String mVideoId;
    public String mSourceType;
    public String mPlayUrl;
    public boolean mIsParsed;
    public boolean mIsPurchased;
    public boolean isCache;
    public int vipStatu;
    public int vip_type;
    public int showMobileDialog;
    public int mTeleplayIndex;
    /** Milliseconds; 0 until the player reports it. */
    public long mVideoDuration;
    public long mTotalTime;
    public long mVideoPosition;

    public String getVideoId() {
        return mVideoId;
    }

    @Override
    public String toString() {
        return "VDVideoInfo[" + mVideoId + ", " + mTitle + ", " + mPlayUrl + "]";
    }
}
