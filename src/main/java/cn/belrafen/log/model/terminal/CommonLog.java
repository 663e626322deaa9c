/*
 * A plain holder for the common header of a terminal log record. It has twelve text values, each
 * read and written through its own getter and setter, with no checks, conversion or defaults, so
 * every value is null until set.
 */
package cn.belrafen.log.model.terminal;

/**
 * 日志的公共信息实体类（日志帧头），字段与CommonInfo表的列同名
 * 
 *
 */
public class CommonLog {

	/**
	 * Every value, including the versions and the user state, is kept as the text it was given.
	 * Nothing here parses or validates it, so the form of each value is up to whoever fills the
	 * object.
	 */
	private String t_1;// 终端平台类型
	private String t_2;// 设备信息
	private String t_3;// 设备类型
	private String t_4;// 操作系统版本
	private String t_5;// 渠道ID
	private String t_6;// 唯一标识
	private String t_7;// 用户手机号
	private String t_8;// 用户状态
	private String t_9;// App版本号
	private String t_10;// 系统版本号
	private String t_11;// 盒子序列号
	private String t_12;// 用户id

	public String getT_1() {
		return t_1;
	}

	public void setT_1(String t_1) {
		this.t_1 = t_1;
	}

	public String getT_2() {
		return t_2;
	}

	public void setT_2(String t_2) {
		this.t_2 = t_2;
	}

	public String getT_3() {
		return t_3;
	}

	public void setT_3(String t_3) {
		this.t_3 = t_3;
	}

	public String getT_4() {
		return t_4;
	}

	public void setT_4(String t_4) {
		this.t_4 = t_4;
	}

	public String getT_5() {
		return t_5;
	}

	public void setT_5(String t_5) {
		this.t_5 = t_5;
	}

	public String getT_6() {
		return t_6;
	}

	public void setT_6(String t_6) {
		this.t_6 = t_6;
	}

	public String getT_7() {
		return t_7;
	}

	public void setT_7(String t_7) {
		this.t_7 = t_7;
	}

	public String getT_8() {
		return t_8;
	}

	public void setT_8(String t_8) {
		this.t_8 = t_8;
	}

	public String getT_9() {
		return t_9;
	}

	public void setT_9(String t_9) {
		this.t_9 = t_9;
	}

	public String getT_10() {
		return t_10;
	}

	public void setT_10(String t_10) {
		this.t_10 = t_10;
	}

	public String getT_11() {
		return t_11;
	}

	public void setT_11(String t_11) {
		this.t_11 = t_11;
	}

	public String getT_12() {
		return t_12;
	}

	public void setT_12(String t_12) {
		this.t_12 = t_12;
	}

}
