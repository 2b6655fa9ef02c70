/*
 * Enum of contract types, each mapping to a stored code; CON maps to "00".
 */
package cn.com.qj.bff.domain.oc;

public enum ContractType {

	CON("00");

	private final String code;

	ContractType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
