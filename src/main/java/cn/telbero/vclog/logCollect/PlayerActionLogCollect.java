/*
 * Builds one player-action log record: callers fill the public fields, then save() stamps it with
 * the shared session tag, the current movie tag and the server time. It then hands the record to
 * the player-action operator for storage, raises the global log count and asks VCLogGlobal whether
 * to send. save() stores nothing and returns false unless both VCLogGlobal.commonLogCollect and
 * moviePlayerLogCollect are set.
 */
package cn.telbero.vclog.logCollect;

import android.util.Log;

import cn.telbero.vclog.VCLogGlobal;

/**
 * 主播放界面视频播放
 */
public class PlayerActionLogCollect {

    // 解码方式：0:硬解1:软解
    public String decodeType_p_1;

    // 操作方式：1=播放，2=暂停，3=跳转
    public String operateType_p_2;

    // 是否处于播放状态：1：是；0：否
    public String isPlayStatus_p_3;

    // 缓冲开始时间，如果不是缓冲，这里传 0
    public String bufferStartTime_p_4;

    // 缓冲结束时间，如果不是缓冲，这里传 0
    public String bufferEndTime_p_5;

    // 开始位置，如果没拖动是 0
    public String startPosition_p_6;

    // 结束位置，如果没有跳转就是当前位置
    public String endPosition_p_7;

    // 播放总时间
    public String playTotalTime_p_8;

    // 播放错误码
    public String errorCode_p_9;

    private String _tag;

    // 影片标记
    private String _movieTag;
    private String _status = "0";// 0未上传1已上传
    private String logRecordTime_p_0;

    public boolean save() {
        Log.i("HHHH","PlayerActionLogCollect");
        // Both global collectors must exist first, because the two tags are read from them.
        if (VCLogGlobal.commonLogCollect == null) {
            return false;
        }
        if (VCLogGlobal.moviePlayerLogCollect == null) {
            return false;
        }
        Log.i("HHHH","PlayerActionLogCollect111");
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        _movieTag = VCLogGlobal.moviePlayerLogCollect.get_movieTag();
        // Uses server time, not device time, turned into a String by concatenation.
        logRecordTime_p_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().playerActionLogOperator.saveToDB(this);
        // The counter is raised before checkAndSend(false), so the count it can read already
        // includes this record.
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }


    @Override
    public String toString() {
        // The output starts with "{," because of the leading comma, and it leaves out the tags,
        // status and record time.
        return "PlayerActionLogCollect{" +
                ", decodeType_p_1='" + decodeType_p_1 + '\'' +
                ", operateType_p_2='" + operateType_p_2 + '\'' +
                ", isPlayStatus_p_3='" + isPlayStatus_p_3 + '\'' +
                ", bufferStartTime_p_4='" + bufferStartTime_p_4 + '\'' +
                ", bufferEndTime_p_5='" + bufferEndTime_p_5 + '\'' +
                ", startPosition_p_6='" + startPosition_p_6 + '\'' +
                ", endPosition_p_7='" + endPosition_p_7 + '\'' +
                ", playTotalTime_p_8='" + playTotalTime_p_8 + '\'' +
                ", errorCode_p_9='" + errorCode_p_9 + '\'' +
                '}';
    }
}
