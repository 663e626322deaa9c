/*
 * Plain mutable bean with sixteen nullable string fields, a_0 through a_14 and a_t, plus a list p
 * of PlayLog entries, each reached only through a getter and setter with no checks or defaults.
 * LogFrame holds a list of these, and LogJSON hands the whole frame to fastjson, which names JSON
 * keys after the accessors, so getA_0 yields the key a_0 and getP yields p.
 */
package cn.belrafen.log.model.terminal;

import java.util.List;

/**
 * 日志的Action实体类
 * 
 *
 */
public class ActionLog {

	private String a_0;
	private String a_1;
	private String a_10;
	private String a_11;
	private String a_12;
	private String a_13;
	private String a_14;
	private String a_2;
	private String a_3;
	private String a_4;
	private String a_5;
	private String a_6;
	private String a_7;
	private String a_8;
	private String a_9;
	private String a_t;
	// 播放日志
	private List<PlayLog> p;

	public String getA_t() {
		return a_t;
	}

	/**
	 * Parameter names such as actionTime play no part in serialisation; fastjson derives the key
	 * a_t from the accessor name, not from the parameter.
	 */
	public void setA_t(String actionTime) {
		this.a_t = actionTime;
	}

	public String getA_0() {
		return a_0;
	}

	public void setA_0(String actionValue0) {
		this.a_0 = actionValue0;
	}

	public String getA_1() {
		return a_1;
	}

	public void setA_1(String actionValue1) {
		this.a_1 = actionValue1;
	}

	public String getA_2() {
		return a_2;
	}

	public void setA_2(String actionValue2) {
		this.a_2 = actionValue2;
	}

	public String getA_3() {
		return a_3;
	}

	public void setA_3(String actionValue3) {
		this.a_3 = actionValue3;
	}

	public String getA_4() {
		return a_4;
	}

	public void setA_4(String actionValue4) {
		this.a_4 = actionValue4;
	}

	public String getA_5() {
		return a_5;
	}

	public void setA_5(String actionValue5) {
		this.a_5 = actionValue5;
	}

	public String getA_6() {
		return a_6;
	}

	public void setA_6(String actionValue6) {
		this.a_6 = actionValue6;
	}

	public String getA_7() {
		return a_7;
	}

	public void setA_7(String actionValue7) {
		this.a_7 = actionValue7;
	}

	public String getA_8() {
		return a_8;
	}

	public void setA_8(String actionValue8) {
		this.a_8 = actionValue8;
	}

	public String getA_9() {
		return a_9;
	}

	public void setA_9(String actionValue9) {
		this.a_9 = actionValue9;
	}

	public String getA_10() {
		return a_10;
	}

	public void setA_10(String actionValue10) {
		this.a_10 = actionValue10;
	}

	public String getA_11() {
		return a_11;
	}

	public void setA_11(String actionValue11) {
		this.a_11 = actionValue11;
	}

	public String getA_12() {
		return a_12;
	}

	public void setA_12(String actionValue12) {
		this.a_12 = actionValue12;
	}

	public String getA_13() {
		return a_13;
	}

	public void setA_13(String actionValue13) {
		this.a_13 = actionValue13;
	}

	public String getA_14() {
		return a_14;
	}

	public void setA_14(String actionValue14) {
		this.a_14 = actionValue14;
	}

	public List<PlayLog> getP() {
		return p;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through getP; a
	 * null list is kept as null.
	 */
	public void setP(List<PlayLog> playLogs) {
		this.p = playLogs;
	}

}
