/*
 * Defines the listener that receives renderer transport states, errors and position updates. Error
 * is a value with chained setters that carries a numeric status and a message. Status codes 1000
 * to 1002 separate a parsing exception, a missing transport state and an empty event string.
 */
package com.library.upnpdlna.control.callback;

import com.library.upnpdlna.entity.ClingPositionResponse;

public interface TV_DLNA_StatusCallBack {
	void buffer();
	void playing();
	void pausePlayBack();
	void stopped();
	void error(Error error);
	void progressCallback(ClingPositionResponse response);

	/**
	 * Setters return this, so a status and a message can be set in one expression when an error is
	 * built.
	 */
	class Error {
		public static int STATUS_JAVA_FUNCTION_EXCEPTION = 1000;
		public static int STATUS_TRANSPORT_IS_NULL = 1001;
		public static final int STATUS_TV_CALL_BACK_STRING_IS_NULL = 1002;

		public static String MSG_TV_CALL_BACK_STRING_IS_NULL = "接收到TV返回的字符串为null";
		public static String MSG_TRANSPORT_IS_NULL = "transport is null";
		private int status;
		private String errorMsg;

		public int getStatus() {
			return status;
		}

		public Error setStatus(int status) {
			this.status = status;
			return this;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public Error setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
			return this;
		}
	}
}
