/*
 * Turns player UI events into user action log entries by passing fixed codes to the shared
 * VCLogGlobal logger. Each method makes one setActionLog call, except clickChangeSeries, which
 * records nothing, and the lock-screen click, which picks one of two codes. Extra values travel in
 * one of two ways: as a second argument, or joined to the code with a "|" separator. The format
 * depends on the method, so whoever reads these entries must handle both.
 */
package cn.telbero.cinema.pumpkinplayer.service;

import cn.telbero.vclog.VCLogGlobal;
import cn.welrafen.service.IActionLog;

/**
 * 功能：用户行为日志上传
 */
public class UserActionLog implements IActionLog {


    /**
     * 点击切换码率按钮
     */
    @Override
    public void clickChangeChipRateBtn() {
        VCLogGlobal.getInstance().setActionLog("B20");
    }

    /**
     * 用户改变码率
     *
     * @param newRate 当前选择的码率值
     */
    @Override
    public void changeChipRate(String newRate) {
        // The separator travels at the front of the second argument, not in the code string.
        VCLogGlobal.getInstance().setActionLog("B17", "|" + newRate);
    }

    /**
     * 切换选集
     *
     * @param position 当前的集数
     */
    @Override
    public void changeSeries(int position) {
        // The episode position is sent as its decimal text, without a separator.
        VCLogGlobal.getInstance().setActionLog("B2", String.valueOf(position));
    }

    /**
     * 点击播放器返回按钮
     *
     * @param category 跳转类型
     */
    @Override
    public void clickVideoViewBack(String category) {
        // The category goes in a separate argument here, while the phone and app back methods join
        // it to "B0" with "|".
        VCLogGlobal.getInstance().setActionLog("B0" , category);

    }

    /**
     * 点击手机投屏按钮
     */
    @Override
    public void clickProjectScreenBtn() {
        VCLogGlobal.getInstance().setActionLog("B5");
    }

    /**
     * 点击下一集的按钮
     */
    @Override
    public void clickNextSeriesBtn() {
        VCLogGlobal.getInstance().setActionLog("B18");
    }

    /**
     * 4G网络下点击继续播放按钮
     */
    @Override
    public void clickMobileNetGoOnPlayBtn() {
        VCLogGlobal.getInstance().setActionLog("B23");
    }

    /**
     * 点击播放器锁屏按钮
     */
    @Override
    public void clickVideoViewLockScreenBtn(boolean isLock) {
        // true logs B24 and false logs B25.
        if (isLock) {
            VCLogGlobal.getInstance().setActionLog("B24");
        } else {
            VCLogGlobal.getInstance().setActionLog("B25");
        }
    }

    /**
     * 点击播放
     */
    @Override
    public void clickPlay() {
        // Single and double-click play log the same code, so the two cannot be told apart in the
        // log; the same holds for the two pause methods.
        VCLogGlobal.getInstance().setActionLog("B1");
    }

    /**
     * 点击暂停
     */
    @Override
    public void clickPause() {
        VCLogGlobal.getInstance().setActionLog("B26");
    }

    /**
     * Intentionally records nothing.
     */
    @Override
    public void clickChangeSeries() {

    }

    /**
     * 双击播放
     */
    @Override
    public void doubleClickPlay() {
        VCLogGlobal.getInstance().setActionLog("B1");
    }

    /**
     * 双击暂停
     */
    @Override
    public void doubleClickPause() {
        VCLogGlobal.getInstance().setActionLog("B26");
    }

    /**
     * 手机实体返回键
     */
    @Override
    public void clickPhoneBack(String category) {


        // String concatenation turns a null category into "B0|null".
        VCLogGlobal.getInstance().setActionLog("B0|"+category);

    }

    @Override
    public void clickAppBack(String category) {
        VCLogGlobal.getInstance().setActionLog("B0|"+category);
    }

    /**
     * 拖动进入
     */
    @Override
    public void happenSeekGoIn() {
        VCLogGlobal.getInstance().setActionLog("B27");
    }

    /**
     * 拖动后退
     */
    @Override
    public void happenSeekGoBack() {
        VCLogGlobal.getInstance().setActionLog("B28");
    }

    /**
     * 页面中点击同账号设备投屏
     */
    @Override
    public void clickSameAccountDevice() {
        VCLogGlobal.getInstance().setActionLog("B13");
    }

    /**
     * 页面中点击同wifi标题设备投屏
     */
    @Override
    public void clickSameWifiTitleDevice(String devicesName) {
        VCLogGlobal.getInstance().setActionLog("B14|"+devicesName);
    }

    /**
     * 同wifi设备投屏成功
     */
    @Override
    public void sameWifiProjectScreenSuccess(String devicesName) {
        VCLogGlobal.getInstance().setActionLog("B34|"+devicesName);
    }


    /**
     * 点击进入全屏按钮
     */
    @Override
    public void clickGoInFullScreen() {
        // Full-screen and 4G play events use P codes rather than B codes.
        VCLogGlobal.getInstance().setActionLog("P39");
    }

    /**
     * 点击从全屏退出按钮
     */
    @Override
    public void clickGoOutFullScreen() {
        VCLogGlobal.getInstance().setActionLog("P40");
    }

    @Override
    public void click4GPlay() {
        VCLogGlobal.getInstance().setActionLog("P31");
    }

}
