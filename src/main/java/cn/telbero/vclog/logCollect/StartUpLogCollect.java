/*
 * Builds the start-up log record. IP address, Wi-Fi state, memory sizes and CPU ABI are read once,
 * when the object is constructed, through the context VCLogGlobal holds at that moment. The caller
 * fills in start kind, package names, GPS, push id and start time. save() then stamps the tag and
 * server time, stores the record through startUpLogOperator, raises LOG_NUMBER and calls
 * checkAndSend(false).
 */
package cn.telbero.vclog.logCollect;

import android.os.Build;
import android.util.Log;

import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SDCardHelper;

/**
 * 程序启动信息 这个信息就记一次
 */
public class StartUpLogCollect {

    // 日志标记
    public String _tag;

    // 日志类型（0：程序启动，1：视频播放器，2：用户操作）
    // 这里是 0
    private String actionType_a_t = "0";

    // 状态，0未上传、1已上传（数据库用）
    private String _status = "0";

    // 日志时间(时间戳，服务器端生成)
    private String logRecordTime_a_0;

    // 启动类型 1：首次启动；2：后台唤醒；3：应用启动
    public String startKind_a_1;

    // ip 地址
    private String ip_a_4 = "" + NetworkUtil.getLocalIPV4Address();

    // 是否 wifi 连接
    private String networkType_a_5 = "" + NetworkUtil.isWifi(VCLogGlobal.getInstance().mContext);

    // 物理内存大小
    private String totalMemory_a_7 = "" + SDCardHelper.getTotalMemorySize(VCLogGlobal.getInstance().mContext);

    // 物理可用空间大小
    private String freeMemory_a_8 = "" + SDCardHelper.getOccupyMemorySize(VCLogGlobal.getInstance().mContext);

    // cpu 类型
    private String cpuInfo_a_9 = Build.CPU_ABI;

    // 已安装软件包名
    public String packageNames_a_10;

    // gps 位置
    public String gps_a_6;

    // push id
    public String pushId_a_3;

    // 启动时间
    public String startTime_a_2;


//-------------------------- 方法---------------------------------------

    public boolean save() {
        // Without the common collector there is no tag to read, so nothing is stored and false is
        // returned.
        if (VCLogGlobal.commonLogCollect == null) {
            return false;
        }
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        logRecordTime_a_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().startUpLogOperator.saveToDB(this);
        // Runs after saveToDB, so it shows the tag that was stored.
        Log.i("HHHH","StartUpLogCollect this._tag:"+this._tag);
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }

}
