/*
 * Lombok holder for order feature flags, cached per contract type and tenant.
 */
package cn.com.qj.bff.domain.oc;

import lombok.Data;

@Data
public class TypeBean {

	private boolean orgFlag;
	private boolean tgUserCodeFlag;
	private boolean ocintPayFlag;

}
