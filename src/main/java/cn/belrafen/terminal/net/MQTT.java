package cn.belrafen.terminal.net;

/**
 * MQTT消息定义
 */
public class MQTT {

	/**
	 * 消息类型：OPERATE 用户操作（观影记录、收藏、点赞、扫码登录、已读回执），SCREEN 投屏
	 */
	public enum message_type {
		OPERATE, SCREEN
	}

}
