/*
 * Lombok holder for the logged-in user's identity, tenant, parent code and company names.
 */
package cn.com.qj.bff.core.auth;

import lombok.Data;

@Data
public class UserSession {

	private String userCode;
	private String userName;
	/**
	 * makeContractDomain falls back to this when the org user has no memberBcode.
	 */
	private String userPcode;
	private String tenantCode;
	private String merberCompname;
	private String companyCode;
	private String companyShortname;
	private String userinfoParentCode;

}
