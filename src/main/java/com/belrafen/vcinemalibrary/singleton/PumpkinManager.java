/*
 * Lazily creates one shared manager whose static Context the network threads read; call init
 * before starting them, or they pass a null Context.
 */
package com.belrafen.vcinemalibrary.singleton;

import android.content.Context;

/**
 *  描述：单例类管理器
 */
public class PumpkinManager {
    private static PumpkinManager instance;

    /**
     * 全局Context
     */
    public static Context mContext;

    private PumpkinManager() {

    }

    public static PumpkinManager getInstance() {

        if (instance == null) {
            synchronized (PumpkinManager.class) {
                // Rechecked under the lock so that racing callers still create just one instance.
                if (instance == null) {
                    instance = new PumpkinManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
    }


}
