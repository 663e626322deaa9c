/*
 * Pairs one CommonLog with a list of ActionLog; because the accessors are getT/setT and getA/setA,
 * fastjson writes them under the keys t and a, not under the field names.
 */
package cn.belrafen.log.model.terminal;

import java.util.List;

/**
 * 终端数据帧日志实体类
 * 
 *
 */
public class LogFrame {
	private CommonLog commonLog;
	private List<ActionLog> actionLogs;

	public CommonLog getT() {
		return commonLog;
	}

	public void setT(CommonLog commonLog) {
		this.commonLog = commonLog;
	}

	public List<ActionLog> getA() {
		return actionLogs;
	}

	public void setA(List<ActionLog> actionLogs) {
		this.actionLogs = actionLogs;
	}

}
