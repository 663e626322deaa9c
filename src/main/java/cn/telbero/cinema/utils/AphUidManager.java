/*
 * Supplies the storage and generation hooks that AbsUidManager needs for a device UID. The UID is
 * saved to and read from shared preferences under the key device_id, and a new one is built from
 * DeviceUtils values.
 */
package cn.telbero.cinema.utils;

import android.content.Context;

import com.belrafen.vcinemalibrary.utils.AbsUidManager;
import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * @描述: 生成设备uid
 */
public class AphUidManager extends AbsUidManager {

    private static AphUidManager instance;

    private AphUidManager() {
    }

    public static AphUidManager getInstance() {
        // Creates the single instance lazily on the first call; the private constructor keeps
        // other code from making more.
        if (instance == null) {
            instance = new AphUidManager();
        }
        return instance;
    }

    @Override
    protected boolean saveUidToSharedPreferences(String uid) {
        SPUtils.getInstance().saveString("device_id", uid);
        // Returns true on every call, whatever saveString did.
        return true;
    }

    @Override
    protected String getUidFromSharedPreferences() {
        return SPUtils.getInstance().getString("device_id");
    }

    @Override
    protected String generateUidForMe(Context context) {
        // The UID is the MAC string followed directly by the IMEI string, with no separator.
        return DeviceUtils.getMac() + DeviceUtils.getIMEI(context);
    }
}
