/*
 * Enum of three settlement kinds, each using its own constant name as its code.
 */
package cn.com.qj.bff.domain.oc;

public enum ContractSettlType {

	COP, INT, CRP;

	public String getCode() {
		// For example, COP.getCode() returns "COP".
		return name();
	}

}
