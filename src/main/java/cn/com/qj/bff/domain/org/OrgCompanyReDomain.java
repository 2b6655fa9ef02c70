/*
 * A Lombok bean pairing a company code with a company name.
 */
package cn.com.qj.bff.domain.org;

import lombok.Data;

@Data
public class OrgCompanyReDomain {

	private String companyCode;
	private String companyName;

}
