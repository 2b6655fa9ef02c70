/*
 * A Lombok bean whose single settlement field is text, not a number.
 */
package cn.com.qj.bff.domain.oc;

import lombok.Data;

@Data
public class OcContractSettlDomain {

	private String contractSettlBlance;

}
