/*
 * Lombok reply envelope: a success flag, an error code, a message and a data payload.
 */
package cn.com.qj.bff.core.bean;

import lombok.Data;

@Data
public class HtmlJsonReBean {

	public static final String ERRORCODE = "error";

	/**
	 * A bean made with the no-arg constructor counts as a success; both error constructors set
	 * this to false.
	 */
	private boolean success = true;
	private String errorCode;
	private String msg;
	private Object dataObj;

	public HtmlJsonReBean() {
	}

	public HtmlJsonReBean(String errorCode) {
		this.success = false;
		this.errorCode = errorCode;
	}

	public HtmlJsonReBean(String errorCode, String msg) {
		this(errorCode);
		this.msg = msg;
	}

}
