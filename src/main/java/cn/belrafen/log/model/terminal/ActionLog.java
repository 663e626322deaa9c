package cn.belrafen.log.model.terminal;

import java.util.List;

/**
 * 日志的Action实体类
 * 
 *
 */
public class ActionLog {

	/**
	 * Fastjson builds JSON keys from the getter names (A_0 … A_14, A_t, P), not from these field
	 * names. Renaming a getter changes the serialized key; renaming a field does not.
	 */
	private String actionValue0;
	/**
	 * Numbering in the key comes from the getter, so field declaration order has no effect on
	 * which value lands under which key.
	 */
	private String actionValue1;
	private String actionValue10;
	private String actionValue11;
	private String actionValue12;
	private String actionValue13;
	private String actionValue14;
	private String actionValue2;
	private String actionValue3;
	private String actionValue4;
	private String actionValue5;
	private String actionValue6;
	private String actionValue7;
	private String actionValue8;
	private String actionValue9;
	/**
	 * Exposed through getA_t/setA_t; kept as a string, with no format enforced here.
	 */
	private String actionTime;
	// 播放日志
	private List<PlayLog> playLogs;

	/**
	 * Getter and setter pairs below must keep matching names so the same key is used when reading
	 * and writing JSON.
	 */
	public String getA_t() {
		return actionTime;
	}

	public void setA_t(String actionTime) {
		this.actionTime = actionTime;
	}

	public String getA_0() {
		return actionValue0;
	}

	public void setA_0(String actionValue0) {
		this.actionValue0 = actionValue0;
	}

	public String getA_1() {
		return actionValue1;
	}

	public void setA_1(String actionValue1) {
		this.actionValue1 = actionValue1;
	}

	public String getA_2() {
		return actionValue2;
	}

	public void setA_2(String actionValue2) {
		this.actionValue2 = actionValue2;
	}

	public String getA_3() {
		return actionValue3;
	}

	public void setA_3(String actionValue3) {
		this.actionValue3 = actionValue3;
	}

	public String getA_4() {
		return actionValue4;
	}

	public void setA_4(String actionValue4) {
		this.actionValue4 = actionValue4;
	}

	public String getA_5() {
		return actionValue5;
	}

	public void setA_5(String actionValue5) {
		this.actionValue5 = actionValue5;
	}

	public String getA_6() {
		return actionValue6;
	}

	public void setA_6(String actionValue6) {
		this.actionValue6 = actionValue6;
	}

	public String getA_7() {
		return actionValue7;
	}

	public void setA_7(String actionValue7) {
		this.actionValue7 = actionValue7;
	}

	public String getA_8() {
		return actionValue8;
	}

	public void setA_8(String actionValue8) {
		this.actionValue8 = actionValue8;
	}

	public String getA_9() {
		return actionValue9;
	}

	public void setA_9(String actionValue9) {
		this.actionValue9 = actionValue9;
	}

	public String getA_10() {
		return actionValue10;
	}

	public void setA_10(String actionValue10) {
		this.actionValue10 = actionValue10;
	}

	public String getA_11() {
		return actionValue11;
	}

	public void setA_11(String actionValue11) {
		this.actionValue11 = actionValue11;
	}

	public String getA_12() {
		return actionValue12;
	}

	public void setA_12(String actionValue12) {
		this.actionValue12 = actionValue12;
	}

	public String getA_13() {
		return actionValue13;
	}

	public void setA_13(String actionValue13) {
		this.actionValue13 = actionValue13;
	}

	public String getA_14() {
		return actionValue14;
	}

	public void setA_14(String actionValue14) {
		this.actionValue14 = actionValue14;
	}

	public List<PlayLog> getP() {
		return playLogs;
	}

	public void setP(List<PlayLog> playLogs) {
		this.playLogs = playLogs;
	}

}
