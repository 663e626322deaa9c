package cn.telbero.vclog.logCollect;

import android.util.Log;

import cn.telbero.vclog.VCLogGlobal;

/**
 * Play log row. _tag links it to the current common record and _movieTag identifies this play
 * entry.
 */
public class MoviePlayerLogCollect {

    private String _tag; //commonInfo表的Id
    private String _movieTag;//movieInfo表的 id
    private String _status = "0";
    public String cdnIp_a_1;//	CDN的ip	字符串型		Y	CDN ip
    public String ispName_a_2;//	运营商名称	字符串型		Y	所在运营商或描述
    public String ip_a_3;//	IP	字符串型		Y	用户在请求时的外网IP
    public String networkType_a_4;//	网络类型	字符串型		Y	网络环境
    public String viewMode_a_5;//	观影方式	数字型		Y	观影方式分类：
    // 1：在线观看；2：离线播放
    public String viewSource_a_6;//	影视播放来源	数字型		Y	影视播放来源、从定义的来源：
    // 1：搜索；
    // 2：随机推荐；
    // 3：类型推荐；
    // 4：猜你喜欢；
    // 5：排行榜；
    // 6：遥控器点击；
    // 7：他们也在看；
    public String movieId_a_7;//	影视ID	数字型		Y	当前播放的影视ID
    public String movieUrl_a_8;//	影片地址	字符串型		Y	影片地址完整URL；若为P2P，则此项为空
    public String aliPcdn_a_9;//	是否使用了阿里P2P技术	字符串型		Y	1：使用，0：不使用
public String get_movieTag() {
    return _movieTag;
}

    /**
     * Set only by the constructor.
     */
    private String actionType_a_t ;    //		影视播放日志

    @Override
    public String toString() {
        return "MoviePlayerLogCollect{" +
                "_tag='" + _tag + '\'' +
                ", _movieTag='" + _movieTag + '\'' +
                ", _status='" + _status + '\'' +
                ", actionType_a_t='" + actionType_a_t + '\'' +
                ", cdnIp_a_1='" + cdnIp_a_1 + '\'' +
                ", ispName_a_2='" + ispName_a_2 + '\'' +
                ", ip_a_3='" + ip_a_3 + '\'' +
                ", networkType_a_4='" + networkType_a_4 + '\'' +
                ", viewMode_a_5='" + viewMode_a_5 + '\'' +
                ", viewSource_a_6='" + viewSource_a_6 + '\'' +
                ", movieId_a_7='" + movieId_a_7 + '\'' +
                ", movieUrl_a_8='" + movieUrl_a_8 + '\'' +
                ", aliPcdn_a_9='" + aliPcdn_a_9 + '\'' +
                '}';
    }

    public MoviePlayerLogCollect(String  actionType_a_t) {
        this.actionType_a_t = actionType_a_t;
    }

    /**
     * Returns false while no common record exists. Each call takes a fresh _movieTag from server
     * time, so every save stores a new entry. Unlike the other collectors, it neither increments
     * LOG_NUMBER nor calls checkAndSend.
     */
    public boolean save() {

        Log.i("HHHH", "MoviePlayerLogCollect");

        if (VCLogGlobal.commonLogCollect == null) return false;

        Log.i("HHHH", "MoviePlayerLogCollect1");

        _tag = VCLogGlobal.commonLogCollect.get_tag();

        _movieTag = VCLogGlobal.getInstance().getServerTimeStamp() + "";

        VCLogGlobal.getInstance().moviePlayerLogOperator.saveToDB(this);

        // Kept globally so CommonLogCollect.save can re-save it under a new common tag.
        VCLogGlobal.moviePlayerLogCollect = this;


        return true;
    }
}
