package cn.telbero.vclog.logCollect;

import cn.telbero.vclog.VCLogGlobal;

public class ADLogCollect {
    private String logRecordTime_a_0;//	日志记录时间	数字型		Y	日志记录的时间，精确到毫秒（用于动画的播放时长，需要每一动画记录一次此时间）
    public String adSource_a_1;//	广告来源	数字型		Y	广告来源分类：
    // 1：开机动画；
    // 2：暂停动画；
    // 3：轮播动画；
    public String adNumber_a_2;//	广告编号	数字型		Y	在广告平台中所对应广告的编号
    public String adUrl_a_3;//	广告连接地址	字符串型		Y	广告连接地址。若当前广告无链接地址，则为空。
    public String displayPosition_a_4;//	广告展示位置	数字型		Y	显示广告的位置：
    // 1：全屏；
    // 2：暂停前广告；
    // 3：暂停后广告；
    public String openStatus_a_5;//	广告开启状态	字符串型		Y	广告开关状态（多个数据以；隔开）：
    // a)	预贴片广告开关状态
    // 0：关闭
    // 1：开启
    // b)	暂停前广告开关状态
    // 0：关闭
    // 1：开启
    // c)	暂停后广告开关状态
    // 0：关闭
    // 1：开启
    public String adActioDetail_a_6;//	广告动作详情	字符串型		Y	广告动作详情（多个数据以；隔开）：
    // a)	动画开始时间
    // b)	动画播放完成时间；
    // c)	动画是否播放完成
    // 0：未播放完成
    // 1：已播放完成
    // d)跳过广告点击时间
    // 若无此项数据则为空
    // e)点击关闭广告时间（仅针对暂停广告）
    // f)	点击进入广告链接时间
    // 	若不存在此项数据则为空
    private String _tag;
    private String _status = "0";
    private int _id;
    private String actionType_a_t = "4";//	动作类型	数字型		Y	动作行为类别：4：广告日志

    /**
     * Returns false and stores nothing until a common log record exists. _tag and the record time
     * must be set before saveToDB so the row carries them. Each saved row increments LOG_NUMBER
     * before checkAndSend(false) runs.
     */
    public boolean save() {
        if (VCLogGlobal.commonLogCollect == null) return false;
        _tag = VCLogGlobal.commonLogCollect.get_tag();
        logRecordTime_a_0 = VCLogGlobal.getInstance().getServerTimeStamp() + "";
        VCLogGlobal.getInstance().adLogOperator.saveToDB(this);
        VCLogGlobal.LOG_NUMBER++;
        VCLogGlobal.getInstance().checkAndSend(false);
        return true;
    }
}
