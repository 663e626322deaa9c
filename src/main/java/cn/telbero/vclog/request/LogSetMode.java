package cn.telbero.vclog.request;

import java.io.Serializable;

/**
 * Server log settings, delivered under LogSetResult.result.
 */
public class LogSetMode implements Serializable {

    // 当前服务器时间 时间戳
    public long current_time;

    // 当前时间的直观表示
    public String current_time_str;

    // 是否采集 app 软件包名
    public boolean collect_app_package;

    // 日志上传间隔
    public int push_interval_time;

    // 日志条数间隔
    public int push_interval_number;

    // log 日志是否需要打印
    public boolean debug_status;

}
