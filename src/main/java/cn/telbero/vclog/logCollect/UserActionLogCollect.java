/*
 * Holds one user-action record whose type is fixed at "2". save() needs commonLogCollect, stamps
 * the tag and server time, stores the record through userActionLogOperator, raises LOG_NUMBER and
 * calls checkAndSend(false).
 */
package cn.telbero.vclog.logCollect;

import cn.telbero.vclog.VCLogGlobal;

/**
 * 用户操作
 */
public class UserActionLogCollect {


    // 动作状态 1：成功；0：失败；2：用户固有操作
    public String actionStatus_a_4;
    public String actionStatus_a_5;

    // 动作内容
    public String actionDetail_a_1;

    // 动作开始时间
    public String actionStartTime_a_2;

    // 动作结束时间
    public String actionEndTime_a_3;


    // 日志标记
    private String _tag;

    // 日志类型（0：程序启动，1：视频播放器，2：用户操作）
    // 这里是 2
    private String actionType_a_t = "2";

    // 状态，0未上传、1已上传（数据库用）
    private String _status = "0";

    // 日志时间(时间戳，服务器端生成)
    private String logRecordTime_a_0;

    public boolean save() {
        // Returns false and stores nothing when no common collector exists.
        if (VCLogGlobal.commonLogCollect == null) {
            return false;
        }
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        logRecordTime_a_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().userActionLogOperator.saveToDB(this);
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }
}
