/*
 * Stores the user's default clarity (chip rate) string in shared preferences under
 * DEFAULT_CHIP_RATE and reads it back. When a save replaces a non-empty earlier value, it sets the
 * static chipRateHappenChanged flag, which is shared by all instances.
 */
package cn.welrafen.service;

import android.text.TextUtils;

import com.belrafen.vcinemalibrary.utils.Log;
import com.belrafen.vcinemalibrary.utils.SPUtils;

/**
 * 记录用户的清晰度的状态，默认，用户以前选择，用户这次选择
 */
public class ChipRateManager {

    private final static String LOG_TAG = "HorizontalActivity - " + ChipRateManager.class.getSimpleName();
    //保存新的默认清晰度时，若之前已有保存的值则置为 true
    public static boolean chipRateHappenChanged = false;

    public static final String DEFAULT_CHIP_RATE = "default_chip_rate";

    /**
     * 记一下默认上次清晰度
     *
     * @param defaultChipRate
     */
    public void updateDefaultChipRate(String defaultChipRate) {
        Log.d(LOG_TAG, "准备保存默认分辨率 " + defaultChipRate);
        // Read before saving so the check below sees the earlier value; reading after the save
        // would return the value just written.
        String preDefaultChipRate = getDefaultChipRate();
        SPUtils.getInstance().saveString(DEFAULT_CHIP_RATE, defaultChipRate);
        if (!TextUtils.isEmpty(preDefaultChipRate)) {
            chipRateHappenChanged = true;
        }
    }

    public String getDefaultChipRate() {
        Log.d(LOG_TAG, "外部正在获取默认分辨率 " + SPUtils.getInstance().getString(DEFAULT_CHIP_RATE));
        return SPUtils.getInstance().getString(DEFAULT_CHIP_RATE);
    }
}
