package cn.welrafen.service;

/**
 * 埋点日志的接口
 */

public interface IActionLog {

    /**
     * 应用返回
     *
     * @param pageName
     */
    void clickAppBack(String pageName);

    /**
     * 视频返回
     *
     * @param pageName
     */
    void clickVideoViewBack(String pageName);

    /**
     * 手机返回
     *
     * @param pageName
     */
    void clickPhoneBack(String pageName);

    /**
     * 点击播放
     */
    void clickPlay();

    /**
     * 点击暂停
     */
    void clickPause();


    /**
     * 切换系列剧
     */
    void clickChangeSeries();

    /**
     * 切换系列
     *
     * @param index
     */
    void changeSeries(int index);


    /**
     * 双击播放
     */
    void doubleClickPlay();

    /**
     * 双击暂停
     */
    void doubleClickPause();


    /**
     * 切换分辨率按钮
     */
    void clickChangeChipRateBtn();

    /**
     * 切换清晰度
     *
     * @param clarityStr
     */
    void changeChipRate(String clarityStr);

    /**
     * 4G状态下点击播放
     */
    void click4GPlay();


    /**
     * 全屏观看
     */
    void clickGoInFullScreen();

    /**
     * 非全屏观看
     */
    void clickGoOutFullScreen();


    /**
     * 点击下一集
     */
    void clickNextSeriesBtn();


    /**
     * Seek向前拖动
     */
    void happenSeekGoIn();

    /**
     * Seek向后拖动
     */
    void happenSeekGoBack();


    /**
     * 点击锁屏按钮
     *
     * @param lockState
     */
    void clickVideoViewLockScreenBtn(boolean lockState);


    /**
     * 点击移动网络继续播放
     */
    void clickMobileNetGoOnPlayBtn();


    /// 投屏有关的统计

    /**
     * 点击投屏选取器
     */
    void clickProjectScreenBtn();

    /**
     * 点击同一账户下的投屏
     */
    void clickSameAccountDevice();


    /**
     * Tag identifies the tapped device entry in the same-Wi-Fi list. It is passed through
     * unchanged.
     */
    void clickSameWifiTitleDevice(String tag);

    /**
     * 同一wifi下投屏成功
     */
    void sameWifiProjectScreenSuccess(String tag);


}
