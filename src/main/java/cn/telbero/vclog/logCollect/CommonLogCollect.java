/*
 * Holds the device and user fields shared by the other log records and decides when a new shared
 * record must be written. The constructor fills the device fields only for terminal category 3.
 * save compares this instance with the one held in VCLogGlobal.commonLogCollect. When forced, or
 * when any field differs, it marks the old record's row with status 1 through the common operator,
 * stores this record under a fresh server-timestamp tag and makes it the global. The ad, download
 * and movie-player collectors copy that global's tag to link their rows, and their saves return
 * false while it is null.
 */
package cn.telbero.vclog.logCollect;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.telbero.vclog.VCLogGlobal;

import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;

public class CommonLogCollect {
    /**
     * Null until save stores this record; the timestamp set there is the key that other log rows
     * copy to link to it.
     */
    public String _tag;
    private String _status = "0";
    private String terminalCategory_t_1;//终端平台类型 1：web浏览器；2：微信；3：客户端；4：手机web；5：APP；99：其他
    private String deviceInfo_t_2;//设备信息
    private String deviceType_t_3;//设备类型：PC、Windows、Android_xdpi、Android_tdpi、Android_hdpi、Android_mdpi、IOS_iPhone6、Windows_surface、TV
    private String osVersion_t_4;//操作系统版本:如Android 5.0.1，I0S 9.2等
    private String channelId_t_5;//渠道ID，如 10012首次安装渠道
    private String uid_t_6 ;//唯一标识
    private String userPhone_t_7;//用户注册的手机号
    private String userStatus_t_8;//1：游客；	登陆用户为2；
    private String appVersion_t_9;//App版本号,即(如 1.01)
    private String deviceVersion_t_10;//系统的版本号
    private String boxNumber_t_11;//盒子序列号
    private String userId_t_12;//用户id
    public String get_tag() {
        return _tag;
    }
    /**
     * terminalCategory_t_1 must not be null, since the branch below calls equals on it. For any
     * other category, the device fields, deviceVersion_t_10, boxNumber_t_11 and userId_t_12 stay
     * null, because the userId_t_12 argument is copied only inside the branch.
     */
    public CommonLogCollect(Context c, String terminalCategory_t_1, String channelId_t_5, String userPhone_t_7, String userStatus_t_8, String appVersion_t_9, String uid_t_6, String userId_t_12) {
        this.terminalCategory_t_1 = terminalCategory_t_1;
        this.channelId_t_5 = channelId_t_5;
        this.uid_t_6 = uid_t_6;
        this.userPhone_t_7 = userPhone_t_7;
        this.userStatus_t_8 = userStatus_t_8;
        this.appVersion_t_9 = appVersion_t_9;
        Log.e("HHHUUUIIOOP","channelId------"+channelId_t_5);
        Log.e("HHHUUUIIOOP","channelId_t_5------"+this.channelId_t_5);
        if (terminalCategory_t_1.equals("3")) {//客户端
            this.deviceInfo_t_2 =  AppUtil.isLowRamDeviceValue(c);
            // Values that StringUtils.isNull flags are replaced by empty strings, so the prefix
            // check below and later comparisons work on text.
            if (StringUtils.isNull(deviceInfo_t_2))
                deviceInfo_t_2 = "";
            this.deviceType_t_3 =  DeviceUtils.getDeviceModel();
            if (StringUtils.isNull(deviceType_t_3))
                deviceType_t_3 = "";
            this.osVersion_t_4 =  DeviceUtils.getSystemVersion();
            if (StringUtils.isNull(osVersion_t_4))
                osVersion_t_4 = "";

            // Takes the same system version as osVersion_t_4 but is never prefixed, so the two
            // differ only by Android_ when the prefix is added.
            this.deviceVersion_t_10 =  DeviceUtils.getSystemVersion();
            this.boxNumber_t_11 = Build.SERIAL;
            this.userId_t_12 = userId_t_12;
            Log.i("VVVV", "this.deviceVersion_t_10:" + deviceVersion_t_10);
            // Adds the prefix once: 5.0.1 becomes Android_5.0.1, a value already containing
            // Android_ is kept as is, and an empty value becomes Android_.
            if (!osVersion_t_4.contains("Android_")) {
                osVersion_t_4 = "Android_" + osVersion_t_4;
            }
            Log.i("VVVV", "this.deviceType_t_3:" + deviceType_t_3);
            Log.i("VVVV", "this.osVersion_t_4:" + osVersion_t_4);
        }
    }

    /**
     * isForce always starts a new record. Otherwise a record is written only when no global exists
     * or when one of the twelve compared fields differs from it. Once saveLog turns true, the
     * remaining checks are skipped.
     */
    public void save(boolean isForce) {
        boolean saveLog = false;
        if (isForce) {
            saveLog = true;
        } else if (VCLogGlobal.commonLogCollect == null) {
            saveLog = true;
        } else {
            if (!terminalCategory_t_1.equals(VCLogGlobal.commonLogCollect.terminalCategory_t_1))
                saveLog = true;
            if (!saveLog && !deviceInfo_t_2.equals(VCLogGlobal.commonLogCollect.deviceInfo_t_2))
                saveLog = true;
            if (!saveLog && !deviceType_t_3.equals(VCLogGlobal.commonLogCollect.deviceType_t_3))
                saveLog = true;
            if (!saveLog && !osVersion_t_4.equals(VCLogGlobal.commonLogCollect.osVersion_t_4))
                saveLog = true;
            if (!saveLog && !channelId_t_5.equals(VCLogGlobal.commonLogCollect.channelId_t_5))
                saveLog = true;
            if (!saveLog && !uid_t_6.equals(VCLogGlobal.commonLogCollect.uid_t_6))
                saveLog = true;
            if (!saveLog && !userPhone_t_7.equals(VCLogGlobal.commonLogCollect.userPhone_t_7))
                saveLog = true;
            if (!saveLog && !userStatus_t_8.equals(VCLogGlobal.commonLogCollect.userStatus_t_8))
                saveLog = true;
            if (!saveLog && !appVersion_t_9.equals(VCLogGlobal.commonLogCollect.appVersion_t_9))
                saveLog = true;
            if (!saveLog && !deviceVersion_t_10.equals(VCLogGlobal.commonLogCollect.deviceVersion_t_10))
                saveLog = true;
            if (!saveLog && !boxNumber_t_11.equals(VCLogGlobal.commonLogCollect.boxNumber_t_11))
                saveLog = true;
            if (!saveLog && !userId_t_12.equals(VCLogGlobal.commonLogCollect.userId_t_12))
                saveLog = true;
        }
        if (saveLog) {
            // Before the global is replaced, its row is given status 1 under the old tag; a new
            // record starts with _status 0.
            if (VCLogGlobal.commonLogCollect != null) {
                Log.i("HHHH", "VCLogGlobal.commonLogCollect._tag:" + VCLogGlobal.commonLogCollect._tag);
                VCLogGlobal.getInstance().commonLogOperator.updateStatus(VCLogGlobal.commonLogCollect._tag, "1");
            }
            // 全部保存
            _tag = VCLogGlobal.getInstance().getServerTimeStamp() + "";
            Log.i("XXXX", "this._tag:" + this._tag);
            // The new timestamp tag is assigned just before this call, so the stored row carries
            // it.
            VCLogGlobal.getInstance().commonLogOperator.saveTODB(this);
            // Must happen before the movie-player save below, because that save copies its tag
            // from VCLogGlobal.commonLogCollect. It stores the current movie-player record again
            // under a new movie tag linked to this record.
            VCLogGlobal.commonLogCollect = this;
            Log.i("XXXX", "VCLogGlobal.commonLogCollect:" + VCLogGlobal.commonLogCollect);
            // Restarts the count of records filed under the current tag; the ad and download saves
            // increment it before calling checkAndSend.
            VCLogGlobal.LOG_NUMBER = 0;

            // 保存本地的影视播放日志信息 ， 更新对应的关联Tag
            if (VCLogGlobal.moviePlayerLogCollect != null)
                VCLogGlobal.moviePlayerLogCollect.save();
        }
    }
}
