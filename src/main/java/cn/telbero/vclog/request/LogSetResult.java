/*
 * Wraps the log-config response so that its result field carries the LogSetMode settings.
 */
package cn.telbero.vclog.request;

import java.io.Serializable;

public class LogSetResult implements Serializable {

    public LogSetMode result;

}
