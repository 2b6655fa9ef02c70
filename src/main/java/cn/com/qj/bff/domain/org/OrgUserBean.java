/*
 * Lombok holder for a cached org user, holding its buyer, employee, department and company data.
 */
package cn.com.qj.bff.domain.org;

import lombok.Data;

@Data
public class OrgUserBean {

	/**
	 * Non-blank values here take priority in makeContractDomain over the order's own fields and
	 * over the session.
	 */
	private String memberBcode;
	private String memberBname;
	private String employeeCode;
	private String employeeName;
	private String departCode;
	private String departShortname;
	private String companyCode;
	private String companyShortname;

}
