package cn.welrafen.utils;

//用于记录出了当前播放器的状态之外的状态
public class PumpkinStaticManager {
    //投屏正在操作
    public static boolean isProjectScreenDoing=false;
    //显示移动网告警
    public static boolean isShowMobileTip=false;
}
