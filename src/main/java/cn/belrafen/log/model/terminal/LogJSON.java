package cn.belrafen.log.model.terminal;

import com.alibaba.fastjson.JSON;

/**
 * 日志JSON包实体类
 * 
 *
 */
public class LogJSON {

	/**
	 * 生成终端日志 JSON数据包
	 * 
	 * @param logFrame
	 * @return
	 */
	public static String generateJSON(LogFrame logFrame) {
		// Fastjson skips null properties by default, so unset fields are absent from the output.
		return JSON.toJSONString(logFrame);
	}

}
