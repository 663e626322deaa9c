package cn.telbero.vclog.logCollect;

import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.io.Serializable;

/**
 * Download log row. ISP name and local IPv4 address are captured when the object is constructed,
 * not when save runs.
 */
public class DownloadLogCollect implements Serializable{
    private String _tag;
    private String _status = "0";
    private String logRecordTime_a_0;//	日志记录时间	长整型		Y	日志记录的时间，精确到毫秒
    public String cdnIp_a_1;//	CDN的ip	字符串型		Y
    private String actionType_a_t = "3";//	动作类型	数字型		Y	动作类型：3：下载日志
    private String ispName_a_2;//	运营商名称	字符串型		Y	用户所在的运营商或描述
    private String ip_a_3;//	IP	字符串型		Y	本机IPv4地址
    public String networkType_a_4;//	网络类型	字符串型		Y	网络环境
    private String downloadMode_a_5;//	下载方式	字符串型		Y	0：缓存为静默下载
    // 1：缓存为点击下载
    public String downloadSource_a_6;//	影视下载来源	字符串型		Y
    // 静默下载：“1”代表固学版
    public String movieId_a_7;//	影视ID	字符串型		Y	当前离线的影视ID（多个影视下载则以；隔开）
    public String movieUrl_a_8;//	下载地址（URL）	字符串型		Y	影视资源的完整URL（多个URL下载则以；隔开）
    public String downloadStartTime_a_9;//	下载开始时间	长整型		Y	下载动作的开始时间，精确到毫秒
    public String downloadEndTime_a_10;//	下载结束时间	长整型		Y	下载动作的结束时间，精确到毫秒
    public String isDownloadStatus_a_11;//	下载状态（是否完成）	字符串型		Y	1：已完成
    // 0：未完成（多个影视下载则以；隔开）
    public String downloadDataAmount_a_12;//	下载字节数	长整型		Y	本地文件保存的字节数
    public String downloadAverageSpeed_a_13;//	下载平均速率	长整型		Y	影视在下载过程中的平均速率
    public String storagaPath_a_14;//	缓存在本地的路径	字符串型		Y	本地缓存的路径
    public DownloadLogCollect() {
        this.ispName_a_2 = (DeviceUtils.getOperatorName(VCLogGlobal.getInstance().mContext));
        this.ip_a_3 = (NetworkUtil.getLocalIPV4Address());
        // Mode defaults to "0" and is never changed in this class.
        this.downloadMode_a_5 = ("0");
    }


    /**
     * Returns false without storing while no common record exists. Otherwise it links the row to
     * the current common tag and stamps the record time with server time. It counts the row in
     * LOG_NUMBER and then lets checkAndSend(false) decide whether to send.
     */
    public boolean save() {
        if (VCLogGlobal.commonLogCollect == null) return false;
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        logRecordTime_a_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().downloadLogOperator.saveToDB(this);
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }
}
