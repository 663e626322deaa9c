/*
 * A plain holder for one playback log record: ten text values with a getter and setter each, with
 * no checks and no defaults, so any value left unset stays null.
 */
package cn.belrafen.log.model.terminal;

/**
 * 播放日志实体类，字段与PlayerActionInfo表的列同名
 * 
 *
 */
public class PlayLog {

	/**
	 * Times, positions, the playing flag and the error code are all stored as text. No unit or
	 * format is fixed here, and nothing ties the buffer start and end together.
	 */
	private String p_0;// 日志记录时间
	private String p_1;// 解码方式
	private String p_2;// 操作方式
	private String p_3;// 是否处于播放状态
	private String p_4;// 缓冲开始时间
	private String p_5;// 缓冲结束时间
	private String p_6;// 开始位置
	private String p_7;// 结束位置
	private String p_8;// 播放总时间
	private String p_9;// 播放错误码

	public String getP_0() {
		return p_0;
	}

	public void setP_0(String p_0) {
		this.p_0 = p_0;
	}

	public String getP_1() {
		return p_1;
	}

	public void setP_1(String p_1) {
		this.p_1 = p_1;
	}

	public String getP_2() {
		return p_2;
	}

	public void setP_2(String p_2) {
		this.p_2 = p_2;
	}

	public String getP_3() {
		return p_3;
	}

	public void setP_3(String p_3) {
		this.p_3 = p_3;
	}

	public String getP_4() {
		return p_4;
	}

	public void setP_4(String p_4) {
		this.p_4 = p_4;
	}

	public String getP_5() {
		return p_5;
	}

	public void setP_5(String p_5) {
		this.p_5 = p_5;
	}

	public String getP_6() {
		return p_6;
	}

	public void setP_6(String p_6) {
		this.p_6 = p_6;
	}

	public String getP_7() {
		return p_7;
	}

	public void setP_7(String p_7) {
		this.p_7 = p_7;
	}

	public String getP_8() {
		return p_8;
	}

	public void setP_8(String p_8) {
		this.p_8 = p_8;
	}

	public String getP_9() {
		return p_9;
	}

	public void setP_9(String p_9) {
		this.p_9 = p_9;
	}

}
