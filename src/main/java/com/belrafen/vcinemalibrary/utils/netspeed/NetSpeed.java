/*
 * Turns a cumulative received-traffic counter into a rate. Each getNetSpeed call reads the current
 * total and the clock, divides the change since the previous stored reading by the elapsed
 * milliseconds, and then stores the new reading and time for the next call.
 */
package com.belrafen.vcinemalibrary.utils.netspeed;

import android.net.TrafficStats;

/**
 * 网速计算
 */
public class NetSpeed {

    private static final String TAG = "NetSpeed";

    //last total bytes
    private long lastRxBytes = 0;
    //last calculate time
    private long lastTimeMillis = 0;

    /**
     * 获得网络速度
     * @return
     */
    public long getNetSpeed(int uid) {
        //当前的总量
        long nowTotalRxBytes = getTotalRxBytes(uid);
        //当前的计算时间
        long nowTimeMillis = System.currentTimeMillis();
        //实时速度 = (当前的网络流量 - 上一次的网络流量) * 1000 / (当前时间 - 上一次时间(毫秒))

        long speed = 0;
        // 时间没有变化时不计算，也不更新上一次的记录
        if (nowTimeMillis - lastTimeMillis != 0) {
            // Totals are in KB, so the result is KB per second; for example, 500 KB more after 250
            // ms gives 500 * 1000 / 250 = 2000.
            speed = (nowTotalRxBytes - lastRxBytes) * 1000 / (nowTimeMillis - lastTimeMillis);
            // The stored reading moves only when time has advanced, so a same-millisecond call
            // returns 0 and the next call measures from the older reading.
            lastTimeMillis = nowTimeMillis;
            lastRxBytes = nowTotalRxBytes;
        }

        return speed;

    }

    /**
     * 获得总接收流量(KB)
     *
     * @param uid
     * @return
     */
    public long getTotalRxBytes(int uid) {
        //如果当前应用的流量统计不受支持，则返回0，否则使用整体接收流量
        return TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED ? 0
                : TrafficStats.getTotalRxBytes() / 1024;
    }

}
